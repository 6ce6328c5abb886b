package app.ui.events;

import model.Room;

/**
 * Posted when the selected upgrades of the given room have been applied.
 */
public class UpgradeAppliedEvent {

    private final Room room;

    public UpgradeAppliedEvent(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }
}
