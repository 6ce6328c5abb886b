/*
 * Carries the upload of the synchronize call, built through setters only, and Gson writes each
 * field under its own name. Numbers left unset are sent as 0. Lists and maps left unset stay null,
 * and Gson by default leaves them out of the JSON entirely.
 */
package com.jalsario.premium.coloring.book.api.body;

import java.util.List;
import java.util.Map;

/**
 * Body of the synchronize call: balances and the queued progress records.
 */
public class FinishedLevelsBody {
    /**
     * Renaming any of these fields changes the JSON key the server receives.
     */
    private int versionCode;
    private int gems;
    private int coins;
    private int keys;
    private int buckets;
    private int hints;
    private int brushes;
    private int userExp;
    private int energy;
    private long energyTime;
    /**
     * Each entry is written as an object with levelId and time, the two fields of FinishedLevel.
     */
    private List<FinishedLevel> finishedLevels;
    private List<String> finishedStories;
    private Map<String, String> finishedBranches;
    /**
     * These are lists, not sets, so the same value may appear more than once and the order is kept
     * as given.
     */
    private List<Integer> spentDiamonds;
    private List<Integer> spentCoins;
    private List<Integer> spentKeys;
    private List<Integer> unlockedAchievements;
    private List<HouseUpgrade> houseUpgrades;
    /**
     * Gson writes map keys as strings, so house 3 with 120 experience becomes {"3":120}.
     */
    private Map<Integer, Integer> housesExp;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setKeys(int keys) {
        this.keys = keys;
    }

    public void setBuckets(int buckets) {
        this.buckets = buckets;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setBrushes(int brushes) {
        this.brushes = brushes;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setEnergyTime(long energyTime) {
        this.energyTime = energyTime;
    }

    public void setFinishedLevels(List<FinishedLevel> finishedLevels) {
        this.finishedLevels = finishedLevels;
    }

    public void setFinishedStories(List<String> finishedStories) {
        this.finishedStories = finishedStories;
    }

    public void setFinishedBranches(Map<String, String> finishedBranches) {
        this.finishedBranches = finishedBranches;
    }

    public void setSpentDiamonds(List<Integer> spentDiamonds) {
        this.spentDiamonds = spentDiamonds;
    }

    public void setSpentCoins(List<Integer> spentCoins) {
        this.spentCoins = spentCoins;
    }

    public void setSpentKeys(List<Integer> spentKeys) {
        this.spentKeys = spentKeys;
    }

    public void setUnlockedAchievements(List<Integer> unlockedAchievements) {
        this.unlockedAchievements = unlockedAchievements;
    }

    public void setHouseUpgrades(List<HouseUpgrade> houseUpgrades) {
        this.houseUpgrades = houseUpgrades;
    }

    public void setHousesExp(Map<Integer, Integer> housesExp) {
        this.housesExp = housesExp;
    }
}
