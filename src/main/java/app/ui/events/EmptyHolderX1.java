/*
 * Declares an empty class with no fields and no methods of its own.
 */
package app.ui.events;

public class EmptyHolderX1 {
}
