package app.ui.events;

/**
 * Posted when a rewarded ad (not opened from the pause dialog) is closed; carries nothing.
 */
public class RewardedAdClosedEvent {
}
