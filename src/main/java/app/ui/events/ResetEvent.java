package app.ui.events;

/**
 * Asks the story screen to reset; carries nothing.
 */
public class ResetEvent {
}
