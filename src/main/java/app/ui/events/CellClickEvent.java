package app.ui.events;

import android.view.View;

import model.RoomObject;

/**
 * Posted when an object cell of a room is tapped; the view is the cell.
 */
public class CellClickEvent {

    private final RoomObject roomObject;
    private final View view;

    public CellClickEvent(RoomObject roomObject, View view) {
        this.roomObject = roomObject;
        this.view = view;
    }

    public RoomObject getRoomObject() {
        return roomObject;
    }

    public View getView() {
        return view;
    }
}
