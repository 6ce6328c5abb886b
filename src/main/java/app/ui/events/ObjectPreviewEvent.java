package app.ui.events;

import com.jalsario.premium.coloring.book.model.RoomObject;
import com.jalsario.premium.coloring.book.model.RoomItemUpgrade;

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
