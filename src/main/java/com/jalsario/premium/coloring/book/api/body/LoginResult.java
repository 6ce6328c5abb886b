/*
 * Holds the login answer as Gson parsed it: there are no setters or constructor, so every value
 * comes from the JSON key of the same name. A key the server leaves out gives 0 for numbers and
 * null for strings, sets, lists and maps, so readers of the getters must expect null.
 */
package com.jalsario.premium.coloring.book.api.body;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answer of the login call: the token and the account's saved balances and progress.
 */
public class LoginResult {
    private String token;
    private int gems;
    private int keys;
    private int coins;
    private int buckets;
    private int hints;
    private int brushes;
    private int energy;
    private long energyTime;
    private int userExp;
    /**
     * Holds only the level keys, without the finish times sent in FinishedLevel. Gson builds a set
     * here, so repeated keys in the JSON collapse to one.
     */
    private Set<String> finishedLevels;
    private List<String> finishedStories;
    private Map<String, String> finishedBranches;
    private Set<Integer> unlockedAchievements;
    private List<HouseUpgrade> houseUpgrades;
    /**
     * Gson turns the JSON's string keys into Integers, so "3" becomes 3.
     */
    private Map<Integer, Integer> housesExp;

    public String getToken() {
        return token;
    }

    public int getGems() {
        return gems;
    }

    public int getKeys() {
        return keys;
    }

    public int getCoins() {
        return coins;
    }

    public int getBuckets() {
        return buckets;
    }

    public int getHints() {
        return hints;
    }

    public int getBrushes() {
        return brushes;
    }

    public int getEnergy() {
        return energy;
    }

    public long getEnergyTime() {
        return energyTime;
    }

    public int getUserExp() {
        return userExp;
    }

    public Set<String> getFinishedLevels() {
        return finishedLevels;
    }

    public List<String> getFinishedStories() {
        return finishedStories;
    }

    public Map<String, String> getFinishedBranches() {
        return finishedBranches;
    }

    public Set<Integer> getUnlockedAchievements() {
        return unlockedAchievements;
    }

    public List<HouseUpgrade> getHouseUpgrades() {
        return houseUpgrades;
    }

    public Map<Integer, Integer> getHousesExp() {
        return housesExp;
    }
}
