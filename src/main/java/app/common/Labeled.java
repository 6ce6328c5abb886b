/*
 * Declares one method for objects that can report a title string.
 */
package app.common;

public interface Labeled<T> {
    public String getTitle();
}
