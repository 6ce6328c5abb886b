/*
 * Serves both directions of the account sync. The constructor builds entries for the synchronize
 * upload, and Gson fills the same fields by name from a login answer, with no setters involved.
 * The getters are the only access, so no method changes an entry after it is created.
 */
package com.jalsario.premium.coloring.book.api.body;

/**
 * One unlocked wall, floor or object upgrade of a house, as synchronised and restored at login.
 * Wall and floor entries carry -1 as object id.
 */
public class HouseUpgrade {
    private int houseId;
    private int level;
    private int roomPartId;
    private int objectId;
    private int upgradeId;
    private boolean wall;
    private boolean floor;
    private boolean current;

    /**
     * Arguments go to the fields of the same name in order; swapping two of the int arguments,
     * such as roomPartId and objectId, still compiles.
     */
    public HouseUpgrade(int houseId, int level, int roomPartId, int objectId, int upgradeId, boolean wall, boolean floor, boolean current) {
        this.houseId = houseId;
        this.level = level;
        this.roomPartId = roomPartId;
        this.objectId = objectId;
        this.upgradeId = upgradeId;
        this.wall = wall;
        this.floor = floor;
        this.current = current;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getLevel() {
        return level;
    }

    public int getRoomPartId() {
        return roomPartId;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getUpgradeId() {
        return upgradeId;
    }

    public boolean isWall() {
        return wall;
    }

    public boolean isFloor() {
        return floor;
    }

    public boolean isCurrent() {
        return current;
    }
}
