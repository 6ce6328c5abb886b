package model;

import android.util.Pair;

import java.util.List;

/**
 * An object of a room part: the option in place, the one selected in the editor (at first the one in
 * place), and the objects of other parts, as (part id, object id), that take the same option with it.
 */
public class RoomObject {
    private final int id;
    private RoomItemUpgrade currentUpgrade;
    private RoomItemUpgrade selectedUpgrade;
    private final List<RoomItemUpgrade> upgrades;
    private List<Pair<Integer, Integer>> linkedObjects;

    public RoomObject(int id, RoomItemUpgrade currentUpgrade, List<RoomItemUpgrade> upgrades) {
        this.id = id;
        this.currentUpgrade = currentUpgrade;
        this.selectedUpgrade = currentUpgrade;
        this.upgrades = upgrades;
    }

    public int getId() {
        return id;
    }

    public RoomItemUpgrade getUpgrade() {
        return currentUpgrade;
    }

    public void setUpgrade(RoomItemUpgrade currentUpgrade) {
        this.currentUpgrade = currentUpgrade;
    }

    public RoomItemUpgrade getSelectedUpgrade() {
        return selectedUpgrade;
    }

    public void setSelectedUpgrade(RoomItemUpgrade selectedUpgrade) {
        this.selectedUpgrade = selectedUpgrade;
    }

    public List<RoomItemUpgrade> getUpgrades() {
        return upgrades;
    }

    public List<Pair<Integer, Integer>> getLinkedObjects() {
        return linkedObjects;
    }

    public void setLinkedObjects(List<Pair<Integer, Integer>> linkedObjects) {
        this.linkedObjects = linkedObjects;
    }
}
