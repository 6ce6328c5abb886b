/*
 * Keeps the wall and floor that are applied beside the previews picked in the editor. setWall and
 * setFloor change only the applied option, and the preview setters change only the preview. The
 * option lists and the objects are final references taken from the constructor and returned as
 * they are.
 */
package model;

import java.util.List;

/** One part of a room: its wall and floor with their options, and its objects. A preview is a choice not yet applied. */
public class RoomPart {
    private final int id;
    private RoomItemUpgrade wall;
    private RoomItemUpgrade floor;
    private final List<RoomItemUpgrade> wallUpgrades;
    private final List<RoomItemUpgrade> floorUpgrades;
    private final List<RoomObject> objects;
    /**
     * Null until the preview setters run, since the constructor sets no preview.
     */
    private RoomItemUpgrade wallPreview;
    private RoomItemUpgrade floorPreview;

    public RoomPart(int id, RoomItemUpgrade wall, RoomItemUpgrade floor, List<RoomItemUpgrade> wallUpgrades,
                    List<RoomItemUpgrade> floorUpgrades, List<RoomObject> objects) {
        this.id = id;
        this.wall = wall;
        this.floor = floor;
        this.wallUpgrades = wallUpgrades;
        this.floorUpgrades = floorUpgrades;
        this.objects = objects;
    }

    public int getId() {
        return id;
    }

    public RoomItemUpgrade getWall() {
        return wall;
    }

    /**
     * Leaves wallPreview as it is; the applied wall and the preview can differ.
     */
    public void setWall(RoomItemUpgrade wall) {
        this.wall = wall;
    }

    public RoomItemUpgrade getFloor() {
        return floor;
    }

    public void setFloor(RoomItemUpgrade floor) {
        this.floor = floor;
    }

    public List<RoomItemUpgrade> getWallUpgrades() {
        return wallUpgrades;
    }

    public List<RoomItemUpgrade> getFloorUpgrades() {
        return floorUpgrades;
    }

    public List<RoomObject> getObjects() {
        return objects;
    }

    /**
     * Returns the preview, not the applied wall, and is null while nothing is previewed.
     */
    public RoomItemUpgrade getSelectedWallUpgrade() {
        return wallPreview;
    }

    public void setWallPreview(RoomItemUpgrade wallPreview) {
        this.wallPreview = wallPreview;
    }

    /**
     * Like getSelectedWallUpgrade: the floor preview, or null.
     */
    public RoomItemUpgrade getSelectedFloorUpgrade() {
        return floorPreview;
    }

    public void setFloorPreview(RoomItemUpgrade floorPreview) {
        this.floorPreview = floorPreview;
    }
}
