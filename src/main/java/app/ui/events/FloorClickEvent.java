package app.ui.events;

import android.view.View;

import model.RoomPart;

/**
 * Posted when the floor of a room part is tapped; the view is its background.
 */
public class FloorClickEvent {

    private final RoomPart roomPart;
    private final View view;

    public FloorClickEvent(RoomPart roomPart, View view) {
        this.roomPart = roomPart;
        this.view = view;
    }

    public RoomPart getRoomPart() {
        return roomPart;
    }

    public View getView() {
        return view;
    }
}
