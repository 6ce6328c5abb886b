package app.ui.events;

/**
 * Posted when registration and login with the server have finished; carries nothing.
 */
public class LoginFinishedEvent {
}
