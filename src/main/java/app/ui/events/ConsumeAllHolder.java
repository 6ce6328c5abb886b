package app.ui.events;

/**
 * Asks the store to consume all owned purchases; carries nothing.
 */
public class ConsumeAllHolder {
}
