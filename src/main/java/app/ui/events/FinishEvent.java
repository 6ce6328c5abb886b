package app.ui.events;

/**
 * Posted when the Finish button on a story's last slide is tapped; carries nothing.
 */
public class FinishEvent {
}
