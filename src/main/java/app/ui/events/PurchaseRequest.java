/*
 * Holds two strings fixed by the constructor and read back through getFirst and getSecond; nothing
 * reassigns them.
 */
package app.ui.events;

public class PurchaseRequest {

    private String first;
    private String second;

    public PurchaseRequest(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
