package app.ui.events;

/**
 * Posted when the saved Facebook login changes; carries nothing.
 */
public class LoginChangedEvent {
}
