package model;

import java.util.Map;

import app.support.AppPreferences;

/** A house on the map: its rooms by global room id, and its experience, which is kept in the preferences. */
public class House {
    private final int id;
    private final int layoutRes;
    private final Map<Integer, Room> rooms;
    private final int price;

    public House(int id, int layoutRes, Map<Integer, Room> rooms, int price) {
        this.id = id;
        this.layoutRes = layoutRes;
        this.rooms = rooms;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public Map<Integer, Room> getRooms() {
        return rooms;
    }

    /** The house's experience: it decides the house level. */
    public int getScore() {
        return AppPreferences.getExperienceHouse(id);
    }
}
