package app.ui.events;

import model.RoomObject;
import model.RoomItemUpgrade;

/**
 * Asks for the given upgrade of a room object to be previewed.
 */
public class ObjectPreviewEvent {

    private final RoomObject object;
    private final RoomItemUpgrade upgrade;

    public ObjectPreviewEvent(RoomObject object, RoomItemUpgrade upgrade) {
        this.object = object;
        this.upgrade = upgrade;
    }

    public RoomObject getObject() {
        return object;
    }

    public RoomItemUpgrade getUpgrade() {
        return upgrade;
    }
}
