package app.ui.events;

import android.view.View;

import model.RoomPart;

/**
 * Posted when the wall of a room part is tapped; the view is its background.
 */
public class WallClickEvent {

    private final RoomPart roomPart;
    private final View view;

    public WallClickEvent(RoomPart roomPart, View view) {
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
