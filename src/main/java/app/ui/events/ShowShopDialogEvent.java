package app.ui.events;

/**
 * Asks the game screen to open the shop dialog; carries nothing.
 */
public class ShowShopDialogEvent {
}
