package model;

/**
 * One option for a wall, a floor or an object: its image and preview, where it sits in the part and where
 * its plus button goes (fractions of the part; a plus position below 0 means no button), and what it costs.
 */
public class RoomItemUpgrade {
    private final int id;
    private final int imageRes;
    private final int preview;
    private final float x;
    private final float y;
    private final float plusX;
    private final float plusY;
    private boolean unlocked;
    private final boolean premium;
    private final int price;
    private final boolean shown;
    private int level;

    public RoomItemUpgrade(int id, int imageRes, int preview, float x, float y, float plusX, float plusY,
                           boolean unlocked, boolean premium, int price, boolean shown) {
        this.id = id;
        this.imageRes = imageRes;
        this.preview = preview;
        this.x = x;
        this.y = y;
        this.plusX = plusX;
        this.plusY = plusY;
        this.unlocked = unlocked;
        this.premium = premium;
        this.price = price;
        this.shown = shown;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return imageRes;
    }

    public int getPreview() {
        return preview;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPlusX() {
        return plusX;
    }

    public float getPlusY() {
        return plusY;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isPremium() {
        return premium;
    }

    public int getPrice() {
        return price;
    }

    /** Applied without paying: owned already, or priced at nothing. */
    public boolean isFree() {
        return unlocked || price == 0;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
