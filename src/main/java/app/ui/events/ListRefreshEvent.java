package app.ui.events;

/**
 * Asks for the slide list to be refreshed; carries nothing.
 */
public class ListRefreshEvent {
}
