package app.ui.events;

import model.RoomPart;
import model.RoomItemUpgrade;

/**
 * Asks for the given wall upgrade to be previewed.
 */
public class WallPreviewEvent {

    private final RoomPart roomPart;
    private final RoomItemUpgrade upgrade;

    public WallPreviewEvent(RoomPart roomPart, RoomItemUpgrade upgrade) {
        this.roomPart = roomPart;
        this.upgrade = upgrade;
    }

    public RoomItemUpgrade getUpgrade() {
        return upgrade;
    }
}
