package model;

import java.util.List;

/** A room of a house; its parts are the pages of the room editor. */
public class Room {
    private final int houseId;
    private final int roomId;
    private final List<RoomPart> parts;

    public Room(int houseId, int roomId, List<RoomPart> parts) {
        this.houseId = houseId;
        this.roomId = roomId;
        this.parts = parts;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getRoomId() {
        return roomId;
    }

    public List<RoomPart> getParts() {
        return parts;
    }
}
