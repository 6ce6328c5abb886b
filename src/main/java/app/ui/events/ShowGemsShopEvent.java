package app.ui.events;

/**
 * Asks for the gems shop to be shown; carries nothing.
 */
public class ShowGemsShopEvent {
}
