package coloring;

/**
 * One palette entry: an area colour (opaque ARGB, also the palette key), its number as drawn on
 * the labels, and whether every area of it is painted.
 */
public class ColorItem {

    private final int color;
    private int number;
    private boolean completed;

    public ColorItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * The colour itself: areas, events and the adapter key palette entries by their ARGB value.
     */
    public int getColorId() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
