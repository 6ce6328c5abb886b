package app.ui.events;

/**
 * Posted when a rewarded ad opened from the pause dialog fails to show; carries nothing.
 */
public class PauseRewardedAdFailedEvent {
}
