package app.ui.events;

import model.RoomPart;
import model.RoomItemUpgrade;

/**
 * Asks for the given floor upgrade to be previewed.
 */
public class FloorPreviewEvent {

    private final RoomPart roomPart;
    private final RoomItemUpgrade upgrade;

    public FloorPreviewEvent(RoomPart roomPart, RoomItemUpgrade upgrade) {
        this.roomPart = roomPart;
        this.upgrade = upgrade;
    }

    public RoomItemUpgrade getUpgrade() {
        return upgrade;
    }
}
