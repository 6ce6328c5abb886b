package app.ui.events;

/**
 * Posted when a rewarded ad opened from the pause dialog is closed; carries nothing.
 */
public class PauseRewardedAdClosedEvent {
}
