package app.ui.events;

/**
 * Asks the story screen to hide its tutorial; carries nothing.
 */
public class HideStoryTutorialEvent {
}
