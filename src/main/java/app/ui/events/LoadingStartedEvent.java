package app.ui.events;

/**
 * Posted when a content load starts; carries nothing.
 */
public class LoadingStartedEvent {
}
