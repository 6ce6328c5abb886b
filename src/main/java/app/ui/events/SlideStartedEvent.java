package app.ui.events;

/**
 * Posted when a slide is started from the story screen; carries nothing.
 */
public class SlideStartedEvent {
}
