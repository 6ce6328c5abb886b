/*
 * Builds the whole in-game house model from fixed tables and saved player state, and holds the
 * formulas for timed income, capacities, score levels and upgrade multipliers. createHouses calls
 * createRooms, which calls createRoom and createRoomParts; each room part gets wall and floor
 * upgrade lists from createWallUpgrades and createFloorUpgrades and its furniture from
 * createObjects. Every list is matched against a saved selection by the getCurrent*Upgrade
 * helpers, so the selected entry must exist in its list. The only shared state is AppPreferences,
 * which supplies unlock flags, current selections, timestamps and the per-house values this class
 * reads and writes; the class itself keeps no fields.
 */
package game.house;

import android.util.Pair;

import com.jalsario.miastories.R;

import app.support.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.House;
import model.HouseLevel;
import model.Room;
import model.RoomItemUpgrade;
import model.RoomObject;
import model.RoomPart;

/**
 * Stateless holder of static methods. Every value it returns is either a literal from the tables
 * below or is read from AppPreferences when the call runs, so two calls can give different models
 * if saved state changed in between.
 */
public class HouseFactory {

    /**
     * Returns the ordered upgrade choices for one wall, chosen by nested switches on house, room
     * and wall. An unknown house, or a room that house does not have, throws; a wallId other than
     * 0, 1 or 2 matches no inner case and gives an empty list, which getCurrentWallUpgrade then
     * rejects by throwing. In every table the first constructor argument counts up from 0 in list
     * order, and the wall selection lookup compares the saved id against these ids.
     */
    private static List<RoomItemUpgrade> createWallUpgrades(int houseId, int room, int wallId) {
        // A new list on each call, so one room part's list is never shared with another part or
        // another build.
        List<RoomItemUpgrade> upgrades = new ArrayList<>();
        // Only house ids 0 and 1 have tables; any other id reaches the outer default and throws.
        switch (houseId) {
            case 0:
                // House 0 owns rooms 0, 1 and 2. Room ids are unique across houses rather than
                // restarting at 0, so room 3 exists only under house 1.
                switch (room) {
                    case 0:
                        // No default here: an unlisted wallId leaves the list empty instead of
                        // throwing at this point.
                        switch (wallId) {
                            case 0:
                                // Entry 0 is the starting option. Its unlock flag is the literal
                                // true rather than a preference read, so a fresh save always has
                                // at least one usable wall, and its integer before the last
                                // boolean is 0 while later entries carry 600, 800 and 700.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_wall_0_0,
                                        2131231742,
                                        0,
                                        0,
                                        0.2f,
                                        0.4f,
                                        true,
                                        false, 0, true
                                ));
                                // The unlock query takes house, room and upgrade index but not
                                // wallId. Walls 0, 1 and 2 of one room therefore read the same
                                // unlock record for index 1, so unlocking it once makes it
                                // unlocked on all three walls.
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_wall_0_1,
                                        2131231744,
                                        0,
                                        0,
                                        0.2f,
                                        0.4f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 600, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_wall_0_2,
                                        2131231746,
                                        0,
                                        0,
                                        0.2f,
                                        0.4f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                // The last living room wall option is the only one with true as
                                // its ninth argument. Its integer 700 sits below the 800 of the
                                // entry before it, so the list order is not an order of that
                                // integer.
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_wall_0_3,
                                        2131231748,
                                        0,
                                        0,
                                        0.2f,
                                        0.4f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 3),
                                        true, 700, true
                                ));
                                break;
                            // Wall 1 mirrors wall 0 entry for entry, with the same third-argument
                            // constants and the same integers, and differs only in its own
                            // drawables and in a seventh argument of 0.1f instead of 0.4f.
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_wall_1_0,
                                        2131231742,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_wall_1_1,
                                        2131231744,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 600, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_wall_1_2,
                                        2131231746,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_wall_1_3,
                                        2131231748,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 3),
                                        true, 700, true
                                ));
                                break;
                            // Wall 2 repeats the same four options with a sixth argument of 0.8f
                            // where walls 0 and 1 use 0.2f.
                            case 2:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_wall_2_0,
                                        2131231742,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_wall_2_1,
                                        2131231744,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 600, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_wall_2_2,
                                        2131231746,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_wall_2_3,
                                        2131231748,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 3),
                                        true, 700, true
                                ));
                                break;
                        }
                        break;
                    // The kitchen, room 1 of house 0, has five wall options with ids 0 to 4, one
                    // more than the living room. Their integers run 0, 500, 750, 950 and then drop
                    // to 850 for the last entry, which again carries true in the ninth position.
                    case 1:
                        switch (wallId) {
                            case 0:
                                // Kitchen wall 0 uses 0.5f as its sixth argument; walls 1 and 2
                                // use 0.8f. The seventh argument is 0.1f on all three kitchen
                                // walls.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_wall_0_0,
                                        2131231603,
                                        0,
                                        0,
                                        0.5f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_wall_0_1,
                                        2131231605,
                                        0,
                                        0,
                                        0.5f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_wall_0_2,
                                        2131231607,
                                        0,
                                        0,
                                        0.5f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 750, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_wall_0_3,
                                        2131231609,
                                        0,
                                        0,
                                        0.5f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 3),
                                        false, 950, true
                                ));
                                // Id 4 must stay in this list as long as the saved wall selection
                                // can be 4; if it is removed, getCurrentWallUpgrade throws for
                                // such a save and the whole room build fails.
                                upgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_wall_0_4,
                                        2131231611,
                                        0,
                                        0,
                                        0.5f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 4),
                                        true, 850, true
                                ));
                                break;
                            // Same five options as kitchen wall 0, including the same
                            // third-argument constants, with the sixth argument changed to 0.8f.
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_wall_1_0,
                                        2131231603,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_wall_1_1,
                                        2131231605,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_wall_1_2,
                                        2131231607,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 750, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_wall_1_3,
                                        2131231609,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 3),
                                        false, 950, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_wall_1_4,
                                        2131231611,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 4),
                                        true, 850, true
                                ));
                                break;
                            // Kitchen wall 2 is identical to wall 1 apart from its drawables.
                            case 2:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_wall_2_0,
                                        2131231603,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_wall_2_1,
                                        2131231605,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_wall_2_2,
                                        2131231607,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 750, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_wall_2_3,
                                        2131231609,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 3),
                                        false, 950, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_wall_2_4,
                                        2131231611,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 4),
                                        true, 850, true
                                ));
                                break;
                        }
                        break;
                    // The atelier, room 2 of house 0, has only three wall options, ids 0 to 2,
                    // with integers 0, 500 and 750, and none of them carries true in the ninth
                    // position.
                    case 2:
                        switch (wallId) {
                            case 0:
                                // A saved atelier wall id above 2 has no matching entry here and
                                // makes getCurrentWallUpgrade throw.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_wall_0_0,
                                        2131230920,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_wall_0_1,
                                        2131230922,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_wall_0_2,
                                        2131230924,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 750, true
                                ));
                                break;
                            // Atelier wall 1 uses 0.6f as its seventh argument where walls 0 and 2
                            // use 0.1f.
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_wall_1_0,
                                        2131230920,
                                        0,
                                        0,
                                        0.2f,
                                        0.6f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_wall_1_1,
                                        2131230922,
                                        0,
                                        0,
                                        0.2f,
                                        0.6f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_wall_1_2,
                                        2131230924,
                                        0,
                                        0,
                                        0.2f,
                                        0.6f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 750, true
                                ));
                                break;
                            // Atelier wall 2 moves the sixth argument to 0.8f and keeps the other
                            // numbers of wall 0.
                            case 2:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_wall_2_0,
                                        2131230920,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_wall_2_1,
                                        2131230922,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_wall_2_2,
                                        2131230924,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 750, true
                                ));
                                break;
                        }
                        break;
                    // Any other room under house 0, including room 3, is rejected with the house
                    // and room in the message.
                    default:
                        throw new RuntimeException("No wall upgrades for houseId " + houseId + ", roomId " + room);
                }
                break;
            // House 1 holds a single room whose id is 3, not 0; passing room 0 with house 1 throws
            // from the default below.
            case 1:
                switch (room) {
                    case 3:
                        switch (wallId) {
                            case 0:
                                // The bedroom walls have three options each, ids 0 to 2, none with
                                // true in the ninth position.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_wall_0_0,
                                        2131230990,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                // The bedroom wall integers, 1200 and then 1600, are the highest
                                // wall values in these tables.
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_wall_0_1,
                                        2131230992,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 1200, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_wall_0_2,
                                        2131230994,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 1600, true
                                ));
                                break;
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_wall_1_0,
                                        2131230990,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_wall_1_1,
                                        2131230992,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 1200, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_wall_1_2,
                                        2131230994,
                                        0,
                                        0,
                                        0.2f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 1600, true
                                ));
                                break;
                            case 2:
                                // As elsewhere, wall 2 differs from walls 0 and 1 only by a sixth
                                // argument of 0.8f and its drawables.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_wall_2_0,
                                        2131230990,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_wall_2_1,
                                        2131230992,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 1),
                                        false, 1200, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_wall_2_2,
                                        2131230994,
                                        0,
                                        0,
                                        0.8f,
                                        0.1f,
                                        AppPreferences.isWallUpgradeUnlocked(houseId, room, 2),
                                        false, 1600, true
                                ));
                                break;
                        }
                        break;
                    // House 1 knows no room but 3.
                    default:
                        throw new RuntimeException("No wall upgrades for houseId " + houseId + ", roomId " + room);
                }
                break;
            // Reached for any house id other than 0 and 1, before any list is filled.
            default:
                throw new RuntimeException("No wall upgrades for houseId " + houseId);
        }
        // Entries are in ascending id order, which is also the order the selection lookups scan
        // them.
        return upgrades;
    }

    /**
     * Only forwards house and room ids to AppPreferences.addHouseExperience; no in-memory Room,
     * RoomPart or upgrade list is touched, so objects built earlier keep their old state until
     * they are rebuilt.
     */
    public static void resetRoom(int houseId, int room) {
        AppPreferences.addHouseExperience(houseId, room);
    }

    /**
     * Computes how much has accrued since lastTime at the normal rate: level units for each full
     * 30-minute interval, capped at getCapacity. Example at level 3: 95 minutes is 5,700,000 ms,
     * which holds 3 full intervals, so 3 × 3 = 9 is returned, below the cap of 18; after 4 hours
     * it is 8 × 3 = 24, clipped to 18.
     */
    public static int getPendingIncome(HouseLevel houseLevel, long lastTime) {
        // Both values are milliseconds since the epoch; getHouseTime returns such a value, written
        // by setHouseTime from System.currentTimeMillis.
        long delta = System.currentTimeMillis() - lastTime;
        int capacity = getCapacity(houseLevel);
        // If lastTime is now or in the future, for example after the device clock moved back,
        // delta is not positive and 0 is returned instead of a negative amount.
        if (delta > 0) {
            // The division truncates, so a partial interval counts for nothing: 29 minutes 59
            // seconds still yields 0.
            int ready = houseLevel.getLevel() * (int)(delta / 1800000L);
            // The cap means waiting longer than the time needed to fill it gives nothing more.
            return Math.min(ready, capacity);
        } else {
            return 0;
        }
    }

    /**
     * Same as getPendingIncome but one level higher in both rate and cap. At level 3, 95 minutes
     * give 3 intervals × 4 = 12 against a cap of getNextCapacity, (3 + 1) × 6 = 24.
     */
    public static int getPendingIncomeBoosted(HouseLevel houseLevel, long lastTime) {
        long delta = System.currentTimeMillis() - lastTime;
        // The cap is the next level's capacity, so boosted and normal income fill in the same
        // number of intervals: capacity divided by rate is 6 in both.
        int capacity = getNextCapacity(houseLevel);
        if (delta > 0) {
            // Level plus one per full 30-minute interval; a non-positive delta is handled by the
            // else branch.
            int ready = (houseLevel.getLevel() + 1) * (int)(delta / 1800000L);
            return Math.min(ready, capacity);
        } else {
            return 0;
        }
    }

    /**
     * A third, slower accrual: half the level rounded up per full 3-hour interval, capped at the
     * fixed base capacity of 20 whatever the level.
     */
    public static int getPendingIncomeSlow(HouseLevel houseLevel, long lastTime) {
        long delta = System.currentTimeMillis() - lastTime;
        if (delta > 0) {
            // The conditional is ceiling(level / 2): level 1 gives 1, level 3 gives 2, level 4
            // gives 2, level 10 gives 5.
            int d = (houseLevel.getLevel() % 2 == 1) ? ((houseLevel.getLevel() / 2) + 1) : (houseLevel.getLevel() / 2);
            // 10,800,000 ms is 3 hours. Example at level 3 with 7 hours elapsed: 2 full intervals
            // × 2 = 4.
            int ready = d * (int)(delta / 10800000L);
            // Level does not raise this cap: at level 10 the 20 is reached after 4 intervals, at
            // level 1 only after 20 intervals.
            return Math.min(ready, getBaseCapacity());
        } else {
            return 0;
        }
    }

    /**
     * Maps a house score to one of ten levels, each with lower and upper score bounds. Bounds are
     * inclusive and adjacent, for example 2 covers 100 to 999 and 3 starts at 1000, so every int
     * score falls in exactly one band.
     */
    public static HouseLevel getLevelForScore(House house) {
        // Thresholds are tested from the highest down, so each branch needs only a lower bound;
        // reordering them would let a high score stop at a low band. Score 25000 fails the first
        // test and returns level 9.
        if (house.getScore() >= 30000) {
            // The top level has Integer.MAX_VALUE as its upper bound, so no score moves past level
            // 10.
            return new HouseLevel(10, 30000, Integer.MAX_VALUE);
        } else if (house.getScore() >= 25000) {
            return new HouseLevel(9, 25000, 29999);
        } else if (house.getScore() >= 20000) {
            return new HouseLevel(8, 20000, 24999);
        } else if (house.getScore() >= 15000) {
            return new HouseLevel(7, 15000, 19999);
        } else if (house.getScore() >= 10000) {
            return new HouseLevel(6, 10000, 14999);
        } else if (house.getScore() >= 5000) {
            return new HouseLevel(5, 5000, 9999);
        } else if (house.getScore() >= 2000) {
            return new HouseLevel(4, 2000, 4999);
        } else if (house.getScore() >= 1000) {
            return new HouseLevel(3, 1000, 1999);
        } else if (house.getScore() >= 100) {
            return new HouseLevel(2, 100, 999);
        } else {
            // Scores from 0 to 99, and also any negative score, land here because nothing lower is
            // tested.
            return new HouseLevel(1, 0, 99);
        }
    }

    /**
     * Chooses a multiplier from the upgrade's premium flag and price. Premium prices of 700 or
     * more give 1.25, 400 to 699 give 1.15, below 400 give 1.1; non-premium prices of 500 or more
     * give 1.2, 300 to 499 give 1.12, below 300 give 1.05.
     */
    public static float getUpgradeMultiplier(RoomItemUpgrade upgrade) {
        float result;
        // Premium bands have higher thresholds than the non-premium ones: a price of 600 gives
        // 1.15 when premium but 1.2 when not.
        if (upgrade.isPremium()) {
            if (upgrade.getPrice() >= 700) {
                result = 1.25f;
            } else if (upgrade.getPrice() >= 400) {
                result = 1.15f;
            } else {
                result = 1.1f;
            }
        } else {
            // A price of 0 is non-premium and below 300, so it gets 1.05.
            if (upgrade.getPrice() >= 500) {
                result = 1.2f;
            } else if (upgrade.getPrice() >= 300) {
                result = 1.12f;
            } else {
                result = 1.05f;
            }
        }
        return result;
    }

    /**
     * Finds the list entry whose id equals the wall selection saved for the room. The saved id is
     * keyed only by house and room, so all three walls of a room resolve to the same index; each
     * wall list therefore has to contain that index.
     */
    private static RoomItemUpgrade getCurrentWallUpgrade(int houseId, int room,
                                                         List<RoomItemUpgrade> upgrades) {
        int id = AppPreferences.getCurrentWallsUpgradeId(houseId, room);
        // Linear scan returning the first match; if two entries shared an id, the earlier one
        // would always win.
        for (RoomItemUpgrade upgrade : upgrades) {
            if (upgrade.getId() == id) {
                return upgrade;
            }
        }
        // A saved id with no entry, or an empty list from an unknown wallId, stops the whole room
        // build here.
        throw new RuntimeException("No current wall upgrade for roomId " + room);
    }

    /**
     * Floor counterpart of getCurrentWallUpgrade: the saved floor id is also keyed by house and
     * room only and is shared by the three floors of a room.
     */
    private static RoomItemUpgrade getCurrentFloorUpgrade(int houseId, int room,
                                                         List<RoomItemUpgrade> upgrades) {
        // Read at every call, so the returned entry reflects the selection stored at build time.
        int id = AppPreferences.getCurrentFloorUpgradeId(houseId, room);
        for (RoomItemUpgrade upgrade : upgrades) {
            if (upgrade.getId() == id) {
                return upgrade;
            }
        }
        // Thrown, for example, if an atelier floor selection of 3 is saved, since atelier floor
        // lists only hold ids 0 to 2.
        throw new RuntimeException("No current floor upgrade for roomId " + room);
    }

    /**
     * Unlike walls and floors, object selections are keyed by room part and object id too, so each
     * piece of furniture in each part keeps its own choice.
     */
    private static RoomItemUpgrade getCurrentObjectUpgrade(int houseId, int room, int roomPartId, int objectId,
                                                           List<RoomItemUpgrade> upgrades) {
        // The objectId passed here must match the one used in that object's unlock queries and in
        // its RoomObject, or the selection and the unlocks refer to different records.
        int id = AppPreferences.getCurrentObjectUpgradeId(houseId, room, roomPartId, objectId);
        for (RoomItemUpgrade upgrade : upgrades) {
            if (upgrade.getId() == id) {
                return upgrade;
            }
        }
        // The message names room, part and object so the failing lookup can be found.
        throw new RuntimeException("No current upgrade for roomId " + room + " roomPartId " +
                roomPartId + " objectId " + objectId);
    }

    /**
     * Returns the floor choices for one floor, with the same house, room and id switch structure
     * as createWallUpgrades: unknown house or room throws, and an unknown floorId returns an empty
     * list that getCurrentFloorUpgrade then rejects.
     */
    private static List<RoomItemUpgrade> createFloorUpgrades(int houseId, int room, int floorId) {
        // New list on every call, never shared between room parts.
        List<RoomItemUpgrade> upgrades = new ArrayList<>();
        switch (houseId) {
            // Floor tables exist for the same room ids as the wall tables: rooms 0 to 2 for house
            // 0 and room 3 for house 1.
            case 0:
                switch (room) {
                    case 0:
                        // No default case: an unlisted floorId gives back an empty list.
                        switch (floorId) {
                            case 0:
                                // In every floor entry the fourth and fifth arguments are 0; only
                                // the sixth and seventh vary between floors.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_floor_0_0,
                                        2131231662,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                // Like the wall query, the floor unlock query omits floorId, so
                                // one unlock covers that index on all three floors of the room.
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_floor_0_1,
                                        2131231664,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_floor_0_2,
                                        2131231666,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 700, true
                                ));
                                // Living room floors end with a ninth argument of true on id 3,
                                // whose integer 600 is below the 700 of id 2.
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_floor_0_3,
                                        2131231668,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 3),
                                        true, 600, true
                                ));
                                break;
                            // Floor 1 of the living room uses 0.2f and 0.95f where floor 0 uses
                            // 0.8f and 0.9f; the integers 0, 500, 700, 600 are the same.
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_floor_1_0,
                                        2131231662,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_floor_1_1,
                                        2131231664,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_floor_1_2,
                                        2131231666,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 700, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_floor_1_3,
                                        2131231668,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 3),
                                        true, 600, true
                                ));
                                break;
                            // Floor 2 keeps 0.2f but uses 0.9f as its seventh argument.
                            case 2:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_floor_2_0,
                                        2131231662,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_floor_2_1,
                                        2131231664,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_floor_2_2,
                                        2131231666,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 700, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_floor_2_3,
                                        2131231668,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 3),
                                        true, 600, true
                                ));
                                break;
                        }
                        break;
                    // The kitchen floor lists have five options each, with integers 0, 500, 800,
                    // 1000 and 700, the last carrying true in the ninth position.
                    case 1:
                        switch (floorId) {
                            case 0:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_floor_0_0,
                                        2131231503,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_floor_0_1,
                                        2131231505,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_floor_0_2,
                                        2131231507,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_floor_0_3,
                                        2131231509,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 3),
                                        false, 1000, true
                                ));
                                // Id 4 is the highest id in the kitchen floor list; a saved floor
                                // id of 4 for any other room has no match and throws in
                                // getCurrentFloorUpgrade.
                                upgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_floor_0_4,
                                        2131231511,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 4),
                                        true, 700, true
                                ));
                                break;
                            // Kitchen floor 1 uses 0.8f and 0.9f in place of 0.2f and 0.95f.
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_floor_1_0,
                                        2131231503,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_floor_1_1,
                                        2131231505,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_floor_1_2,
                                        2131231507,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_floor_1_3,
                                        2131231509,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 3),
                                        false, 1000, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_floor_1_4,
                                        2131231511,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 4),
                                        true, 700, true
                                ));
                                break;
                            // Kitchen floor 2 uses 0.2f and 0.9f; the three kitchen floors differ
                            // only in these two numbers and their drawables.
                            case 2:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_floor_2_0,
                                        2131231503,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_floor_2_1,
                                        2131231505,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_floor_2_2,
                                        2131231507,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_floor_2_3,
                                        2131231509,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 3),
                                        false, 1000, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_floor_2_4,
                                        2131231511,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 4),
                                        true, 700, true
                                ));
                                break;
                        }
                        break;
                    // The atelier floors have three options, ids 0 to 2, with integers 0, 500 and
                    // 800 and no true in the ninth position.
                    case 2:
                        switch (floorId) {
                            case 0:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_floor_0_0,
                                        2131230878,
                                        0,
                                        0,
                                        0.8f,
                                        0.95f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_floor_0_1,
                                        2131230880,
                                        0,
                                        0,
                                        0.8f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_floor_0_2,
                                        2131230882,
                                        0,
                                        0,
                                        0.8f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                break;
                            // Atelier floor 1 differs from floor 0 only by 0.9f instead of 0.95f
                            // as its seventh argument.
                            case 1:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_floor_1_0,
                                        2131230878,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_floor_1_1,
                                        2131230880,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_floor_1_2,
                                        2131230882,
                                        0,
                                        0,
                                        0.8f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                break;
                            // Atelier floor 2 moves the sixth argument to 0.2f.
                            case 2:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_floor_2_0,
                                        2131230878,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_floor_2_1,
                                        2131230880,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_floor_2_2,
                                        2131230882,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 800, true
                                ));
                                break;
                        }
                        break;
                    // Reached for room 3 or any other room under house 0.
                    default:
                        throw new RuntimeException("No floor upgrades for houseId " + houseId + ", roomId " + room);
                }
                break;
            case 1:
                switch (room) {
                    // The bedroom floors hold three options with integers 0, 500 and 700.
                    case 3:
                        switch (floorId) {
                            case 0:
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_floor_0_0,
                                        2131230964,
                                        0,
                                        0,
                                        0.8f,
                                        0.95f,
                                        true,
                                        false, 0, true
                                ));
                                // The floor unlock record read here is the one written for house
                                // 1, room 3 and index 1.
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_floor_0_1,
                                        2131230966,
                                        0,
                                        0,
                                        0.8f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_floor_0_2,
                                        2131230968,
                                        0,
                                        0,
                                        0.8f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 700, true
                                ));
                                break;
                            case 1:
                                // Bedroom floor 1 uses 0.2f and 0.95f; floor 0 uses 0.8f and
                                // 0.95f.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_floor_1_0,
                                        2131230964,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_floor_1_1,
                                        2131230966,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_floor_1_2,
                                        2131230968,
                                        0,
                                        0,
                                        0.2f,
                                        0.95f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 700, true
                                ));
                                break;
                            case 2:
                                // Bedroom floor 2 uses 0.2f and 0.9f.
                                upgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_floor_2_0,
                                        2131230964,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        true,
                                        false, 0, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_floor_2_1,
                                        2131230966,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 1),
                                        false, 500, true
                                ));
                                upgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_floor_2_2,
                                        2131230968,
                                        0,
                                        0,
                                        0.2f,
                                        0.9f,
                                        AppPreferences.isFloorUpgradeUnlocked(houseId, room, 2),
                                        false, 700, true
                                ));
                                break;
                        }
                        break;
                    // House 1 has no floors for any room but 3.
                    default:
                        throw new RuntimeException("No floor upgrades for houseId " + houseId + ", roomId " + room);
                }
                break;
            // Any house id other than 0 and 1.
            default:
                throw new RuntimeException("No floor upgrades for houseId " + houseId);
        }
        // Ids are in ascending order, which the getCurrentFloorUpgrade scan relies on only for
        // choosing the first match.
        return upgrades;
    }

    /**
     * Builds the furniture of one room part. For each object it fills an upgrade list, resolves
     * that object's saved selection against the finished list and wraps both in a RoomObject whose
     * first argument is the object id used in the unlock and selection queries. Unknown house or
     * room throws; an unlisted roomPartId leaves the list empty without an error.
     */
    private static List<RoomObject> createObjects(int houseId, int room, int roomPartId) {
        // Object ids within one part start at 0 and are consecutive in the order objects are added
        // here.
        List<RoomObject> objects = new ArrayList<>();
        switch (houseId) {
            case 0:
                switch (room) {
                    case 0:
                        // All case labels of one switch share a single block scope, so a list
                        // variable declared in one case cannot be declared again in another case
                        // of the same switch; that is why names such as lampUpgrades,
                        // lampsUpgrades and diningTableUpgrades differ.
                        switch (roomPartId) {
                            case 0:
                                // Object 0 of living room part 0. Its unlock queries pass object
                                // id 0 together with roomPartId, so its unlocks are separate from
                                // object 0 of parts 1 and 2.
                                List<RoomItemUpgrade> frame = new ArrayList<>();
                                // Entry 0 of each object list is unlocked by the literal true,
                                // matching the wall and floor tables, so each object always has
                                // one selectable option.
                                frame.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_picture_0_0,
                                        2131231702,
                                        0.49f,
                                        0.23f,
                                        0.37f,
                                        0.14f,
                                        true,
                                        false, 0, true
                                ));
                                frame.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_picture_0_1,
                                        2131231704,
                                        0.49f,
                                        0.23f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 100, true
                                ));
                                frame.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_picture_0_2,
                                        2131231706,
                                        0.49f,
                                        0.23f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 300, true
                                ));
                                // Id 3 uses 0.49f and 0.11f as its sixth and seventh arguments
                                // where ids 0 to 2 use 0.37f and 0.14f; these numbers are stored
                                // per entry, so changing the selection can change them.
                                frame.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_picture_0_3,
                                        2131231708,
                                        0.49f,
                                        0.23f,
                                        0.49f,
                                        0.11f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        true, 200, true
                                ));
                                // The lookup runs only after all four entries have been added;
                                // moving it earlier would scan a partial list and could throw for
                                // a valid saved id.
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, frame),
                                        frame
                                ));

                                // Object 1 of part 0. Its unlock queries pass object id 1, which
                                // must stay equal to the RoomObject id given below.
                                List<RoomItemUpgrade> lampUpgrades = new ArrayList<>();
                                lampUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_nightstand_0_0,
                                        2131231686,
                                        0.55f,
                                        0.59f,
                                        0.58f,
                                        0.52f,
                                        true,
                                        false, 0, true
                                ));
                                // This entry's seventh argument is 0.54f while the other three
                                // entries of this object use 0.52f.
                                lampUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_nightstand_0_1,
                                        2131231688,
                                        0.55f,
                                        0.59f,
                                        0.58f,
                                        0.54f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 300, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_nightstand_0_2,
                                        2131231690,
                                        0.55f,
                                        0.59f,
                                        0.58f,
                                        0.52f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 500, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_nightstand_0_3,
                                        2131231692,
                                        0.55f,
                                        0.59f,
                                        0.58f,
                                        0.52f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        true, 400, true
                                ));
                                // Object ids 0, 1 and 2 here match the object ids used in the
                                // unlock queries of each list.
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, lampUpgrades),
                                        lampUpgrades
                                ));

                                // Object 2 of part 0, with integers 0, 300, 500 and 400, the last
                                // again carrying true in the ninth position.
                                List<RoomItemUpgrade> chair = new ArrayList<>();
                                chair.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_chair_0_0,
                                        2131231638,
                                        0.44f,
                                        0.67f,
                                        0.23f,
                                        0.55f,
                                        true,
                                        false, 0, true
                                ));
                                chair.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_chair_0_1,
                                        2131231640,
                                        0.44f,
                                        0.67f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 300, true
                                ));
                                chair.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_chair_0_2,
                                        2131231642,
                                        0.44f,
                                        0.67f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 500, true
                                ));
                                chair.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_chair_0_3,
                                        2131231644,
                                        0.44f,
                                        0.67f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        true, 400, true
                                ));
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, chair),
                                        chair
                                ));
                                // Part 0 of the living room ends with three objects.
                                break;
                            // Part 1 of the living room has five objects, ids 0 to 4, the most of
                            // any part in these tables.
                            case 1:
                                // Object ids restart at 0 in each part, so this list's unlock
                                // records use object id 0 of part 1, not the part-0 frame's
                                // records.
                                List<RoomItemUpgrade> mirrorUpgrades = new ArrayList<>();
                                // Entries 0 and 3 use 0.175f as their fifth argument, entries 1
                                // and 2 use 0.2f.
                                mirrorUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_mirror_1_0,
                                        2131231678,
                                        0.5f,
                                        0.175f,
                                        0.37f,
                                        0.14f,
                                        true,
                                        false, 0, true
                                ));
                                mirrorUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_mirror_1_1,
                                        2131231680,
                                        0.5f,
                                        0.2f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 100, true
                                ));
                                mirrorUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_mirror_1_2,
                                        2131231682,
                                        0.5f,
                                        0.2f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 200, true
                                ));
                                mirrorUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_mirror_1_3,
                                        2131231684,
                                        0.5f,
                                        0.175f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        true, 150, true
                                ));
                                // The lookup scans mirrorUpgrades for the saved selection of part
                                // 1, object 0.
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, mirrorUpgrades),
                                        mirrorUpgrades
                                ));

                                // Object 1 of part 1, with integers 0, 500, 900 and 700.
                                List<RoomItemUpgrade> fieldUpgrades = new ArrayList<>();
                                fieldUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_fireplace_1_0,
                                        2131231654,
                                        0.525f,
                                        0.48f,
                                        0.2f,
                                        0.5f,
                                        true,
                                        false, 0, true
                                ));
                                // The fourth and fifth arguments shift slightly from entry to
                                // entry here, from 0.525f and 0.48f down to 0.5f and 0.479f.
                                fieldUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_fireplace_1_1,
                                        2131231656,
                                        0.52f,
                                        0.481f,
                                        0.2f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 500, true
                                ));
                                fieldUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_fireplace_1_2,
                                        2131231658,
                                        0.5f,
                                        0.479f,
                                        0.2f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 900, true
                                ));
                                fieldUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_fireplace_1_3,
                                        2131231660,
                                        0.5f,
                                        0.48f,
                                        0.2f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        true, 700, true
                                ));
                                // Same pattern of list, then lookup, then RoomObject as every
                                // other object; the object id 1 passed to the lookup and to the
                                // RoomObject must match.
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId, 1, fieldUpgrades),
                                        fieldUpgrades
                                ));

                                // Object 2 of part 1, whose entry 0 uses 0.65f, 0.275f, 0.7f and
                                // 0.25f while entries 1 to 3 use 0.72f, 0.8f and 0.2f with
                                // differing fifth arguments.
                                List<RoomItemUpgrade> plantUpgrades = new ArrayList<>();
                                plantUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_plant_1_0,
                                        2131231718,
                                        0.65f,
                                        0.275f,
                                        0.7f,
                                        0.25f,
                                        true,
                                        false, 0, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_plant_1_1,
                                        2131231720,
                                        0.72f,
                                        0.246f,
                                        0.8f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 100, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_plant_1_2,
                                        2131231722,
                                        0.72f,
                                        0.232f,
                                        0.8f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 200, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_plant_1_3,
                                        2131231724,
                                        0.72f,
                                        0.26f,
                                        0.8f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        true, 150, true
                                ));
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, plantUpgrades),
                                        plantUpgrades
                                ));

                                // Object 3 of part 1; all four entries share the same four floats,
                                // so switching options changes only the drawable and the other
                                // arguments.
                                List<RoomItemUpgrade> rugUpgrades = new ArrayList<>();
                                rugUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_rug_1_0,
                                        2131231726,
                                        0.52f,
                                        0.85f,
                                        0.5f,
                                        0.88f,
                                        true,
                                        false, 0, true
                                ));
                                rugUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_rug_1_1,
                                        2131231728,
                                        0.52f,
                                        0.85f,
                                        0.5f,
                                        0.88f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 3, 1),
                                        false, 150, true
                                ));
                                rugUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_rug_1_2,
                                        2131231730,
                                        0.52f,
                                        0.85f,
                                        0.5f,
                                        0.88f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 3, 2),
                                        false, 300, true
                                ));
                                rugUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_rug_1_3,
                                        2131231732,
                                        0.52f,
                                        0.85f,
                                        0.5f,
                                        0.88f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 3, 3),
                                        true, 200, true
                                ));
                                objects.add(new RoomObject(
                                        3,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  3, rugUpgrades),
                                        rugUpgrades
                                ));

                                // Object 4 of part 1, with integers 0, 400, 500 and 450.
                                List<RoomItemUpgrade> ottomanUpgrades = new ArrayList<>();
                                ottomanUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_ottoman_1_0,
                                        2131231694,
                                        0.69f,
                                        0.75f,
                                        0.8f,
                                        0.75f,
                                        true,
                                        false, 0, true
                                ));
                                ottomanUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_ottoman_1_1,
                                        2131231696,
                                        0.69f,
                                        0.75f,
                                        0.8f,
                                        0.75f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 4, 1),
                                        false, 400, true
                                ));
                                ottomanUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_ottoman_1_2,
                                        2131231698,
                                        0.69f,
                                        0.75f,
                                        0.8f,
                                        0.75f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 4, 2),
                                        false, 500, true
                                ));
                                ottomanUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_ottoman_1_3,
                                        2131231700,
                                        0.69f,
                                        0.75f,
                                        0.8f,
                                        0.75f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 4, 3),
                                        true, 450, true
                                ));
                                // Object 4 is the last of part 1; the object id must stay in step
                                // with the fourth argument of the unlock queries above.
                                objects.add(new RoomObject(
                                        4,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  4, ottomanUpgrades),
                                        ottomanUpgrades
                                ));
                                break;
                            // Part 2 of the living room holds three objects, ids 0 to 2.
                            case 2:
                                List<RoomItemUpgrade> cupboardUpgrades = new ArrayList<>();
                                cupboardUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_cupboard_2_0,
                                        2131231646,
                                        0.39f,
                                        0.41f,
                                        0.25f,
                                        0.14f,
                                        true,
                                        false, 0, true
                                ));
                                // Entry 1 uses 0.36f as its fourth argument; the other cupboard
                                // entries use 0.39f.
                                cupboardUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_cupboard_2_1,
                                        2131231648,
                                        0.36f,
                                        0.41f,
                                        0.25f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 600, true
                                ));
                                // The integer 1000 here is the highest among the living room
                                // objects, matched only by nothing else in this room.
                                cupboardUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_cupboard_2_2,
                                        2131231650,
                                        0.39f,
                                        0.41f,
                                        0.25f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 1000, true
                                ));
                                cupboardUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_cupboard_2_3,
                                        2131231652,
                                        0.39f,
                                        0.41f,
                                        0.25f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        true, 700, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, cupboardUpgrades),
                                        cupboardUpgrades
                                ));

                                // Object 1 of part 2, with integers 0, 100, 300 and 200.
                                List<RoomItemUpgrade> pictureUpgrades = new ArrayList<>();
                                pictureUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_picture_2_0,
                                        2131231710,
                                        0.77f,
                                        0.36f,
                                        0.8f,
                                        0.28f,
                                        true,
                                        false, 0, true
                                ));
                                pictureUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_picture_2_1,
                                        2131231712,
                                        0.77f,
                                        0.36f,
                                        0.8f,
                                        0.28f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 100, true
                                ));
                                pictureUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_picture_2_2,
                                        2131231714,
                                        0.77f,
                                        0.36f,
                                        0.8f,
                                        0.28f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 300, true
                                ));
                                pictureUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_picture_2_3,
                                        2131231716,
                                        0.77f,
                                        0.36f,
                                        0.8f,
                                        0.28f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        true, 200, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, pictureUpgrades),
                                        pictureUpgrades
                                ));

                                // Object 2 of part 2, with integers 0, 500, 900 and 600.
                                List<RoomItemUpgrade> sofaUpgrades = new ArrayList<>();
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.livingroom_sofa_2_0,
                                        2131231734,
                                        0.5f,
                                        0.75f,
                                        0.75f,
                                        0.8f,
                                        true,
                                        false, 0, true
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.livingroom_sofa_2_1,
                                        2131231736,
                                        0.5f,
                                        0.75f,
                                        0.75f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 500, true
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.livingroom_sofa_2_2,
                                        2131231738,
                                        0.5f,
                                        0.75f,
                                        0.75f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 900, true
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.livingroom_sofa_2_3,
                                        2131231740,
                                        0.5f,
                                        0.75f,
                                        0.75f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        true, 600, true
                                ));
                                // Part 2 ends with three objects, so a selection saved for object
                                // id 3 of this part is never read here.
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, sofaUpgrades),
                                        sofaUpgrades
                                ));
                                break;
                        }
                        break;
                    // The kitchen's three parts each hold three objects, and every kitchen object
                    // list has five entries, ids 0 to 4.
                    case 1:
                        switch (roomPartId) {
                            case 0:
                                // Object 0 of kitchen part 0, with integers 0, 700, 800, 1000 and
                                // 800.
                                List<RoomItemUpgrade> setUpgrades = new ArrayList<>();
                                setUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_set_0_0,
                                        2131231563,
                                        0.499f,
                                        0.373f,
                                        0.2f,
                                        0.2f,
                                        true,
                                        false, 0, true
                                ));
                                setUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_set_0_1,
                                        2131231565,
                                        0.499f,
                                        0.373f,
                                        0.2f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 700, true
                                ));
                                setUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_set_0_2,
                                        2131231567,
                                        0.499f,
                                        0.373f,
                                        0.2f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 800, true
                                ));
                                setUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_set_0_3,
                                        2131231569,
                                        0.499f,
                                        0.373f,
                                        0.2f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        false, 1000, true
                                ));
                                setUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_set_0_4,
                                        2131231571,
                                        0.499f,
                                        0.373f,
                                        0.2f,
                                        0.2f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 4),
                                        true, 800, true
                                ));
                                // Kept in a variable instead of being added directly, because its
                                // link list has to be attached before it is put in the list.
                                RoomObject setObject = new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, setUpgrades),
                                        setUpgrades
                                );
                                // pairs of (room part, object) tied to this kitchen set
                                List<Pair<Integer, Integer>> linkedObjects = new ArrayList<>();
                                // Points at object 0 of part 1, which is the second kitchen set
                                // built further down.
                                linkedObjects.add(new Pair<>(1, 0));
                                // Only the two kitchen sets receive link lists in these tables; no
                                // other RoomObject here calls setLinkedObjects.
                                setObject.setLinkedObjects(linkedObjects);
                                objects.add(setObject);

                                // Object 1 of kitchen part 0; the variable is named lampsUpgrades
                                // because lampUpgrades is declared in case 2 of this same switch.
                                List<RoomItemUpgrade> lampsUpgrades = new ArrayList<>();
                                lampsUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_lamps_0_0,
                                        2131231543,
                                        0.5f,
                                        0.2f,
                                        0.63f,
                                        0.33f,
                                        true,
                                        false, 0, true
                                ));
                                // Entry 0 uses 0.63f and 0.33f as sixth and seventh arguments;
                                // entries 1 to 4 use 0.6f and 0.3f.
                                lampsUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_lamps_0_1,
                                        2131231545,
                                        0.5f,
                                        0.2f,
                                        0.6f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 500, true
                                ));
                                lampsUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_lamps_0_2,
                                        2131231547,
                                        0.5f,
                                        0.2f,
                                        0.6f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 600, true
                                ));
                                lampsUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_lamps_0_3,
                                        2131231549,
                                        0.5f,
                                        0.2f,
                                        0.6f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        false, 700, true
                                ));
                                lampsUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_lamps_0_4,
                                        2131231551,
                                        0.5f,
                                        0.2f,
                                        0.6f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 4),
                                        true, 600, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, lampsUpgrades),
                                        lampsUpgrades
                                ));

                                // Object 2 of kitchen part 0, with integers 0, 700, 800, 900 and
                                // 800.
                                List<RoomItemUpgrade> tableUpgrades = new ArrayList<>();
                                tableUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_table_0_0,
                                        2131231583,
                                        0.5f,
                                        0.75f,
                                        0.23f,
                                        0.55f,
                                        true,
                                        false, 0, true
                                ));
                                tableUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_table_0_1,
                                        2131231585,
                                        0.5f,
                                        0.75f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 700, true
                                ));
                                tableUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_table_0_2,
                                        2131231587,
                                        0.5f,
                                        0.75f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 800, true
                                ));
                                tableUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_table_0_3,
                                        2131231589,
                                        0.5f,
                                        0.75f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        false, 900, true
                                ));
                                tableUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_table_0_4,
                                        2131231591,
                                        0.5f,
                                        0.75f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 4),
                                        true, 800, true
                                ));
                                // Part 0 of the kitchen ends with the set, the lamps and this
                                // table.
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, tableUpgrades),
                                        tableUpgrades
                                ));
                                break;
                            // Kitchen part 1 has three objects: the second set, the fridge and a
                            // plant.
                            case 1:
                                List<RoomItemUpgrade> secondSetUpgrades = new ArrayList<>();
                                // The sixth and seventh arguments of this set are -1.0f in every
                                // entry, the only negative numbers in these tables; the other
                                // kitchen set uses 0.2f there.
                                secondSetUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_set_1_0,
                                        2131231573,
                                        0.292f,
                                        0.403f,
                                        -1.0f,
                                        -1.0f,
                                        true,
                                        false, 0, true
                                ));
                                secondSetUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_set_1_1,
                                        2131231575,
                                        0.292f,
                                        0.403f,
                                        -1.0f,
                                        -1.0f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 700, true
                                ));
                                secondSetUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_set_1_2,
                                        2131231577,
                                        0.292f,
                                        0.403f,
                                        -1.0f,
                                        -1.0f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 800, true
                                ));
                                secondSetUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_set_1_3,
                                        2131231579,
                                        0.292f,
                                        0.403f,
                                        -1.0f,
                                        -1.0f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        false, 1000, true
                                ));
                                secondSetUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_set_1_4,
                                        2131231581,
                                        0.292f,
                                        0.403f,
                                        -1.0f,
                                        -1.0f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 4),
                                        true, 800, true
                                ));
                                // Same id 0 as the set in part 0; the two are told apart by their
                                // room part, which is what the link pairs record.
                                RoomObject secondSetObject = new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, secondSetUpgrades),
                                        secondSetUpgrades
                                );
                                // pairs of (room part, object) tied to this kitchen set
                                List<Pair<Integer, Integer>> secondLinkedObjects = new ArrayList<>();
                                // Links back to part 0, object 0, so each of the two kitchen sets
                                // names the other; adding a third linked object would need its
                                // pair added on both sides.
                                secondLinkedObjects.add(new Pair<>(0, 0));
                                secondSetObject.setLinkedObjects(secondLinkedObjects);
                                objects.add(secondSetObject);

                                // Object 1 of kitchen part 1, with integers 0, 500, 700, 900 and
                                // 700.
                                List<RoomItemUpgrade> fridgeUpgrades = new ArrayList<>();
                                fridgeUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_fridge_1_0,
                                        2131231523,
                                        0.75f,
                                        0.42f,
                                        0.7f,
                                        0.35f,
                                        true,
                                        false, 0, true
                                ));
                                fridgeUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_fridge_1_1,
                                        2131231525,
                                        0.75f,
                                        0.42f,
                                        0.7f,
                                        0.35f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 500, true
                                ));
                                fridgeUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_fridge_1_2,
                                        2131231527,
                                        0.75f,
                                        0.42f,
                                        0.7f,
                                        0.35f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 700, true
                                ));
                                fridgeUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_fridge_1_3,
                                        2131231529,
                                        0.75f,
                                        0.42f,
                                        0.7f,
                                        0.35f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        false, 900, true
                                ));
                                fridgeUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_fridge_1_4,
                                        2131231531,
                                        0.75f,
                                        0.42f,
                                        0.7f,
                                        0.35f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 4),
                                        true, 700, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, fridgeUpgrades),
                                        fridgeUpgrades
                                ));

                                // This plantUpgrades lives in the kitchen part switch, a different
                                // block from the living room one, so reusing the name is allowed.
                                List<RoomItemUpgrade> plantUpgrades = new ArrayList<>();
                                plantUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_plant_1_0,
                                        2131231553,
                                        0.35f,
                                        0.83f,
                                        0.25f,
                                        0.8f,
                                        true,
                                        false, 0, true
                                ));
                                // Kitchen plant integers run 0, 100, 200, 300 and then 200 for the
                                // last entry, which carries true in the ninth position.
                                plantUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_plant_1_1,
                                        2131231555,
                                        0.35f,
                                        0.83f,
                                        0.25f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 100, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_plant_1_2,
                                        2131231557,
                                        0.35f,
                                        0.83f,
                                        0.25f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 200, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_plant_1_3,
                                        2131231559,
                                        0.35f,
                                        0.83f,
                                        0.25f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        false, 300, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_plant_1_4,
                                        2131231561,
                                        0.35f,
                                        0.83f,
                                        0.25f,
                                        0.8f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 4),
                                        true, 200, true
                                ));
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, plantUpgrades),
                                        plantUpgrades
                                ));
                                break;
                            // Kitchen part 2 holds a clock, a lamp and a dining table.
                            case 2:
                                // Object 0 of kitchen part 2, with integers 0, 300, 400, 500 and
                                // 400.
                                List<RoomItemUpgrade> clockUpgrades = new ArrayList<>();
                                clockUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_clock_2_0,
                                        2131231493,
                                        0.5f,
                                        0.45f,
                                        0.4f,
                                        0.3f,
                                        true,
                                        false, 0, true
                                ));
                                clockUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_clock_2_1,
                                        2131231495,
                                        0.5f,
                                        0.45f,
                                        0.4f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 300, true
                                ));
                                clockUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_clock_2_2,
                                        2131231497,
                                        0.5f,
                                        0.45f,
                                        0.4f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 400, true
                                ));
                                clockUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_clock_2_3,
                                        2131231499,
                                        0.5f,
                                        0.45f,
                                        0.4f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        false, 500, true
                                ));
                                clockUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_clock_2_4,
                                        2131231501,
                                        0.5f,
                                        0.45f,
                                        0.4f,
                                        0.3f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 4),
                                        true, 400, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, clockUpgrades),
                                        clockUpgrades
                                ));

                                // This lampUpgrades is the reason the part 0 lamps list uses a
                                // different name in the same switch.
                                List<RoomItemUpgrade> lampUpgrades = new ArrayList<>();
                                lampUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_lamp_2_0,
                                        2131231533,
                                        0.5f,
                                        0.08f,
                                        0.6f,
                                        0.1f,
                                        true,
                                        false, 0, true
                                ));
                                // Entry 1 uses 0.48f as its fourth argument; the other four
                                // entries use 0.5f.
                                lampUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_lamp_2_1,
                                        2131231535,
                                        0.48f,
                                        0.08f,
                                        0.6f,
                                        0.1f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 300, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_lamp_2_2,
                                        2131231537,
                                        0.5f,
                                        0.08f,
                                        0.6f,
                                        0.1f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 400, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_lamp_2_3,
                                        2131231539,
                                        0.5f,
                                        0.08f,
                                        0.6f,
                                        0.1f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        false, 500, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_lamp_2_4,
                                        2131231541,
                                        0.5f,
                                        0.08f,
                                        0.6f,
                                        0.1f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 4),
                                        true, 400, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, lampUpgrades),
                                        lampUpgrades
                                ));

                                // Named diningTableUpgrades because tableUpgrades is already
                                // declared in case 0 of this switch.
                                List<RoomItemUpgrade> diningTableUpgrades = new ArrayList<>();
                                // Integers for this object are 0, 700, 800, 1000 and 700.
                                diningTableUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.kitchen_table_2_0,
                                        2131231593,
                                        0.5f,
                                        0.71f,
                                        0.6f,
                                        0.7f,
                                        true,
                                        false, 0, true
                                ));
                                diningTableUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.kitchen_table_2_1,
                                        2131231595,
                                        0.5f,
                                        0.71f,
                                        0.6f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 700, true
                                ));
                                diningTableUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.kitchen_table_2_2,
                                        2131231597,
                                        0.5f,
                                        0.71f,
                                        0.6f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 800, true
                                ));
                                diningTableUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.kitchen_table_2_3,
                                        2131231599,
                                        0.5f,
                                        0.71f,
                                        0.6f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        false, 1000, true
                                ));
                                diningTableUpgrades.add(new RoomItemUpgrade(
                                        4,
                                        R.drawable.kitchen_table_2_4,
                                        2131231601,
                                        0.5f,
                                        0.71f,
                                        0.6f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 4),
                                        true, 700, true
                                ));
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, diningTableUpgrades),
                                        diningTableUpgrades
                                ));
                                break;
                        }
                        break;
                    // Atelier objects hold three entries each, ids 0 to 2, and none has true in
                    // the ninth position.
                    case 2:
                        switch (roomPartId) {
                            case 0:
                                List<RoomItemUpgrade> plantUpgrades = new ArrayList<>();
                                // In the atelier and bedroom object tables, entry 0 passes false
                                // as the last argument while every other entry in the file passes
                                // true, and all these entry-0 rows share one third-argument
                                // constant.
                                plantUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_plant_0_0,
                                        2131232215,
                                        0.67f,
                                        0.54f,
                                        0.8f,
                                        0.6f,
                                        true,
                                        false, 0, false
                                ));
                                // Entry 1 uses 0.7f and 0.56f in place of 0.67f and 0.54f; entry 2
                                // goes back to the entry 0 values.
                                plantUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_plant_0_1,
                                        2131230911,
                                        0.7f,
                                        0.56f,
                                        0.8f,
                                        0.6f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 100, true
                                ));
                                plantUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_plant_0_2,
                                        2131230913,
                                        0.67f,
                                        0.54f,
                                        0.8f,
                                        0.6f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 300, true
                                ));
                                // The saved selection for part 0, object 0 of the atelier must be
                                // 0, 1 or 2, or this lookup throws.
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, plantUpgrades),
                                        plantUpgrades
                                ));

                                // Object 1 of atelier part 0, with integers 0, 300 and 500.
                                List<RoomItemUpgrade> wallMirrorUpgrades = new ArrayList<>();
                                wallMirrorUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_mirror_0_0,
                                        2131232215,
                                        0.5f,
                                        0.55f,
                                        0.5f,
                                        0.75f,
                                        true,
                                        false, 0, false
                                ));
                                wallMirrorUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_mirror_0_1,
                                        2131230901,
                                        0.5f,
                                        0.55f,
                                        0.5f,
                                        0.75f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 300, true
                                ));
                                wallMirrorUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_mirror_0_2,
                                        2131230903,
                                        0.5f,
                                        0.55f,
                                        0.5f,
                                        0.75f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 500, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId, 1, wallMirrorUpgrades),
                                        wallMirrorUpgrades
                                ));

                                // Object 2 of atelier part 0, with integers 0, 300 and 500.
                                List<RoomItemUpgrade> mannequinUpgrades = new ArrayList<>();
                                mannequinUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_mannequin_0_0,
                                        2131232215,
                                        0.28f,
                                        0.684f,
                                        0.23f,
                                        0.55f,
                                        true,
                                        false, 0, false
                                ));
                                mannequinUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_mannequin_0_1,
                                        2131230896,
                                        0.28f,
                                        0.684f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 300, true
                                ));
                                mannequinUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_mannequin_0_2,
                                        2131230898,
                                        0.28f,
                                        0.684f,
                                        0.23f,
                                        0.55f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 500, true
                                ));
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, mannequinUpgrades),
                                        mannequinUpgrades
                                ));
                                break;
                            // Atelier part 1 holds two objects, ids 0 and 1.
                            case 1:
                                // Object 0 of atelier part 1, with integers 0, 100 and 200.
                                List<RoomItemUpgrade> picturesUpgrades = new ArrayList<>();
                                picturesUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_pictures_1_0,
                                        2131232215,
                                        0.525f,
                                        0.29f,
                                        0.37f,
                                        0.14f,
                                        true,
                                        false, 0, false
                                ));
                                picturesUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_pictures_1_1,
                                        2131230906,
                                        0.525f,
                                        0.29f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 100, true
                                ));
                                picturesUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_pictures_1_2,
                                        2131230908,
                                        0.525f,
                                        0.29f,
                                        0.37f,
                                        0.14f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 200, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, picturesUpgrades),
                                        picturesUpgrades
                                ));

                                // Object 1 of atelier part 1, with integers 0, 500 and 900.
                                List<RoomItemUpgrade> computerUpgrades = new ArrayList<>();
                                computerUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_computer_1_0,
                                        2131232215,
                                        0.49f,
                                        0.56f,
                                        0.8f,
                                        0.4f,
                                        true,
                                        false, 0, false
                                ));
                                computerUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_computer_1_1,
                                        2131230874,
                                        0.49f,
                                        0.56f,
                                        0.8f,
                                        0.4f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 500, true
                                ));
                                computerUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_computer_1_2,
                                        2131230876,
                                        0.49f,
                                        0.56f,
                                        0.8f,
                                        0.4f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 900, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, computerUpgrades),
                                        computerUpgrades
                                ));
                                break;
                            // Atelier part 2 also holds two objects.
                            case 2:
                                // This sofaUpgrades is in the atelier part switch and does not
                                // clash with the living room list of the same name.
                                List<RoomItemUpgrade> sofaUpgrades = new ArrayList<>();
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_sofa_2_0,
                                        2131232215,
                                        0.647f,
                                        0.6f,
                                        0.3f,
                                        0.5f,
                                        true,
                                        false, 0, false
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_sofa_2_1,
                                        2131230916,
                                        0.647f,
                                        0.6f,
                                        0.3f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 600, true
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_sofa_2_2,
                                        2131230918,
                                        0.647f,
                                        0.6f,
                                        0.3f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 1000, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, sofaUpgrades),
                                        sofaUpgrades
                                ));

                                // Object 1 of atelier part 2, with integers 0, 100 and 300.
                                List<RoomItemUpgrade> machineUpgrades = new ArrayList<>();
                                machineUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.atelier_machine_2_0,
                                        2131232215,
                                        0.63f,
                                        0.775f,
                                        0.8f,
                                        0.78f,
                                        true,
                                        false, 0, false
                                ));
                                machineUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.atelier_machine_2_1,
                                        2131230891,
                                        0.63f,
                                        0.775f,
                                        0.8f,
                                        0.78f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 100, true
                                ));
                                machineUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.atelier_machine_2_2,
                                        2131230893,
                                        0.63f,
                                        0.775f,
                                        0.8f,
                                        0.78f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 300, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, machineUpgrades),
                                        machineUpgrades
                                ));
                                // The atelier has eight objects across its three parts: three, two
                                // and three... more precisely three in part 0, two in part 1 and
                                // two in part 2.
                                break;
                        }
                        break;
                    default:
                        throw new RuntimeException("No objects for houseId " + houseId + ", roomId " + room);
                }
                break;
            // House 1 has object tables only for room 3.
            case 1:
                switch (room) {
                    case 3:
                        switch (roomPartId) {
                            case 0:
                                // Bedroom object lists hold four entries, ids 0 to 3, and none has
                                // true in the ninth position.
                                List<RoomItemUpgrade> closetUpgrades = new ArrayList<>();
                                closetUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_cupboard_0_0,
                                        2131232215,
                                        0.53f,
                                        0.45f,
                                        0.51f,
                                        0.42f,
                                        true,
                                        false, 0, false
                                ));
                                // Closet integers rise steadily, 400, 800 and 1200, unlike the
                                // living room and kitchen lists where the last entry drops.
                                closetUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_cupboard_0_1,
                                        2131230951,
                                        0.53f,
                                        0.45f,
                                        0.51f,
                                        0.42f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 400, true
                                ));
                                closetUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_cupboard_0_2,
                                        2131230953,
                                        0.53f,
                                        0.45f,
                                        0.51f,
                                        0.42f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 800, true
                                ));
                                closetUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.bedroom_cupboard_0_3,
                                        2131230955,
                                        0.53f,
                                        0.45f,
                                        0.51f,
                                        0.42f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        false, 1200, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, closetUpgrades),
                                        closetUpgrades
                                ));

                                // Object 1 of bedroom part 0, with integers 0, 200, 400 and 600.
                                List<RoomItemUpgrade> carpetUpgrades = new ArrayList<>();
                                carpetUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_carpet_0_0,
                                        2131232215,
                                        0.49f,
                                        0.85f,
                                        0.49f,
                                        0.85f,
                                        true,
                                        false, 0, false
                                ));
                                carpetUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_carpet_0_1,
                                        2131230944,
                                        0.49f,
                                        0.85f,
                                        0.49f,
                                        0.85f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 200, true
                                ));
                                carpetUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_carpet_0_2,
                                        2131230946,
                                        0.49f,
                                        0.85f,
                                        0.49f,
                                        0.85f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 400, true
                                ));
                                carpetUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.bedroom_carpet_0_3,
                                        2131230948,
                                        0.49f,
                                        0.85f,
                                        0.49f,
                                        0.85f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        false, 600, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, carpetUpgrades),
                                        carpetUpgrades
                                ));
                                break;
                            // Bedroom part 1 has a single object, id 0.
                            case 1:
                                // Integers 0, 500, 1000 and 1500; the 1500 is the highest value in
                                // any object table.
                                List<RoomItemUpgrade> bedUpgrades = new ArrayList<>();
                                bedUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_bed_1_0,
                                        2131232215,
                                        0.51f,
                                        0.55f,
                                        0.5f,
                                        0.6f,
                                        true,
                                        false, 0, false
                                ));
                                bedUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_bed_1_1,
                                        2131230937,
                                        0.51f,
                                        0.55f,
                                        0.5f,
                                        0.6f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 500, true
                                ));
                                bedUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_bed_1_2,
                                        2131230939,
                                        0.51f,
                                        0.55f,
                                        0.5f,
                                        0.6f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 1000, true
                                ));
                                bedUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.bedroom_bed_1_3,
                                        2131230941,
                                        0.51f,
                                        0.55f,
                                        0.5f,
                                        0.6f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        false, 1500, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, bedUpgrades),
                                        bedUpgrades
                                ));
                                break;
                            // Bedroom part 2 has three objects, ids 0 to 2.
                            case 2:
                                // Object 0 of bedroom part 2, with integers 0, 200, 400 and 600.
                                List<RoomItemUpgrade> decorUpgrades = new ArrayList<>();
                                decorUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_decor_2_0,
                                        2131232215,
                                        0.56f,
                                        0.24f,
                                        0.56f,
                                        0.24f,
                                        true,
                                        false, 0, false
                                ));
                                decorUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_decor_2_1,
                                        2131230958,
                                        0.56f,
                                        0.24f,
                                        0.56f,
                                        0.24f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 1),
                                        false, 200, true
                                ));
                                decorUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_decor_2_2,
                                        2131230960,
                                        0.56f,
                                        0.24f,
                                        0.56f,
                                        0.24f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 2),
                                        false, 400, true
                                ));
                                decorUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.bedroom_decor_2_3,
                                        2131230962,
                                        0.56f,
                                        0.24f,
                                        0.56f,
                                        0.24f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 0, 3),
                                        false, 600, true
                                ));
                                objects.add(new RoomObject(
                                        0,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  0, decorUpgrades),
                                        decorUpgrades
                                ));

                                // Object 1 of bedroom part 2, with integers 0, 300, 600 and 900.
                                List<RoomItemUpgrade> lampUpgrades = new ArrayList<>();
                                lampUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_lamp_2_0,
                                        2131232215,
                                        0.24f,
                                        0.515f,
                                        0.2f,
                                        0.5f,
                                        true,
                                        false, 0, false
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_lamp_2_1,
                                        2131230977,
                                        0.24f,
                                        0.515f,
                                        0.2f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 1),
                                        false, 300, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_lamp_2_2,
                                        2131230979,
                                        0.24f,
                                        0.515f,
                                        0.2f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 2),
                                        false, 600, true
                                ));
                                lampUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.bedroom_lamp_2_3,
                                        2131230981,
                                        0.24f,
                                        0.515f,
                                        0.2f,
                                        0.5f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 1, 3),
                                        false, 900, true
                                ));
                                objects.add(new RoomObject(
                                        1,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  1, lampUpgrades),
                                        lampUpgrades
                                ));

                                // Object 2 of bedroom part 2, with integers 0, 500, 1000 and 1400.
                                List<RoomItemUpgrade> sofaUpgrades = new ArrayList<>();
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        0,
                                        R.drawable.bedroom_sofa_2_0,
                                        2131232215,
                                        0.55f,
                                        0.63f,
                                        0.75f,
                                        0.7f,
                                        true,
                                        false, 0, false
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        1,
                                        R.drawable.bedroom_sofa_2_1,
                                        2131230984,
                                        0.55f,
                                        0.63f,
                                        0.75f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 1),
                                        false, 500, true
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        2,
                                        R.drawable.bedroom_sofa_2_2,
                                        2131230986,
                                        0.55f,
                                        0.63f,
                                        0.75f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 2),
                                        false, 1000, true
                                ));
                                sofaUpgrades.add(new RoomItemUpgrade(
                                        3,
                                        R.drawable.bedroom_sofa_2_3,
                                        2131230988,
                                        0.55f,
                                        0.63f,
                                        0.75f,
                                        0.7f,
                                        AppPreferences.isObjectUpgradeUnlocked(houseId, room, roomPartId, 2, 3),
                                        false, 1400, true
                                ));
                                objects.add(new RoomObject(
                                        2,
                                        getCurrentObjectUpgrade(houseId, room, roomPartId,  2, sofaUpgrades),
                                        sofaUpgrades
                                ));
                                break;
                        }
                        break;
                    // House 1 has no objects for rooms other than 3.
                    default:
                        throw new RuntimeException("No objects for houseId " + houseId + ", roomId " + room);
                }
                break;
            // Any house id other than 0 and 1.
            default:
                throw new RuntimeException("No objects for houseId " + houseId);
        }
        // Objects are in ascending id order within the part.
        return objects;
    }

    /**
     * Builds the three parts of one room, ids 0 to 2. Each part is made from wall list, floor
     * list, the saved wall and floor entries and the part's objects, and the same part index is
     * used as wallId, floorId and roomPartId.
     */
    private static List<RoomPart> createRoomParts(int houseId, int room) {
        // A room that reaches a valid case always ends with exactly three parts.
        List<RoomPart> parts = new ArrayList<>();
        switch (houseId) {
            case 0:
                switch (room) {
                    // Rooms 0, 1 and 2 fall through to one shared body; the room id passed on
                    // picks the tables in the other create methods.
                    case 0:
                    case 1:
                    case 2:
                        // The lists are built into locals first because each one is used twice,
                        // once for the current-entry lookup and once as the full list kept in the
                        // RoomPart.
                        List<RoomItemUpgrade> wallUpgrades0 = createWallUpgrades(houseId, room, 0);
                        List<RoomItemUpgrade> floorUpgrades0 = createFloorUpgrades(houseId, room, 0);
                        // Java evaluates these arguments left to right, so the wall lookup, then
                        // the floor lookup, then createObjects run in that order; any of them can
                        // throw and abort the room.
                        parts.add(new RoomPart(
                                0,
                                getCurrentWallUpgrade(houseId, room, wallUpgrades0),
                                getCurrentFloorUpgrade(houseId, room, floorUpgrades0),
                                wallUpgrades0,
                                floorUpgrades0,
                                createObjects(houseId, room, 0)
                        ));
                        // Part 1 uses the same saved wall and floor selections as part 0, because
                        // those lookups are keyed by house and room only.
                        List<RoomItemUpgrade> wallUpgrades1 = createWallUpgrades(houseId, room, 1);
                        List<RoomItemUpgrade> floorUpgrades1 = createFloorUpgrades(houseId, room, 1);
                        parts.add(new RoomPart(
                                1,
                                getCurrentWallUpgrade(houseId, room, wallUpgrades1),
                                getCurrentFloorUpgrade(houseId, room, floorUpgrades1),
                                wallUpgrades1,
                                floorUpgrades1,
                                createObjects(houseId, room, 1)
                        ));
                        // Part 2 completes the room; the wall, floor and object tables for index 2
                        // exist for every room listed here.
                        List<RoomItemUpgrade> wallUpgrades2 = createWallUpgrades(houseId, room, 2);
                        List<RoomItemUpgrade> floorUpgrades2 = createFloorUpgrades(houseId, room, 2);
                        parts.add(new RoomPart(
                                2,
                                getCurrentWallUpgrade(houseId, room, wallUpgrades2),
                                getCurrentFloorUpgrade(houseId, room, floorUpgrades2),
                                wallUpgrades2,
                                floorUpgrades2,
                                createObjects(houseId, room, 2)
                        ));
                        break;
                    // Reached by house 0 with room 3 or any other unlisted room.
                    default:
                        throw new RuntimeException("Room parts for houseId " + houseId + ", roomId " + room + " not found");
                }
                break;
            case 1:
                switch (room) {
                    // The house 1 branch repeats the house 0 body; the locals may reuse the same
                    // names because this inner switch is a separate block.
                    case 3:
                        List<RoomItemUpgrade> wallUpgrades0 = createWallUpgrades(houseId, room, 0);
                        List<RoomItemUpgrade> floorUpgrades0 = createFloorUpgrades(houseId, room, 0);
                        parts.add(new RoomPart(
                                0,
                                getCurrentWallUpgrade(houseId, room, wallUpgrades0),
                                getCurrentFloorUpgrade(houseId, room, floorUpgrades0),
                                wallUpgrades0,
                                floorUpgrades0,
                                createObjects(houseId, room, 0)
                        ));
                        List<RoomItemUpgrade> wallUpgrades1 = createWallUpgrades(houseId, room, 1);
                        List<RoomItemUpgrade> floorUpgrades1 = createFloorUpgrades(houseId, room, 1);
                        parts.add(new RoomPart(
                                1,
                                getCurrentWallUpgrade(houseId, room, wallUpgrades1),
                                getCurrentFloorUpgrade(houseId, room, floorUpgrades1),
                                wallUpgrades1,
                                floorUpgrades1,
                                createObjects(houseId, room, 1)
                        ));
                        List<RoomItemUpgrade> wallUpgrades2 = createWallUpgrades(houseId, room, 2);
                        List<RoomItemUpgrade> floorUpgrades2 = createFloorUpgrades(houseId, room, 2);
                        parts.add(new RoomPart(
                                2,
                                getCurrentWallUpgrade(houseId, room, wallUpgrades2),
                                getCurrentFloorUpgrade(houseId, room, floorUpgrades2),
                                wallUpgrades2,
                                floorUpgrades2,
                                createObjects(houseId, room, 2)
                        ));
                        break;
                    default:
                        throw new RuntimeException("Room parts for houseId " + houseId + ", roomId " + room + " not found");
                }
                break;
            // Any house id other than 0 and 1.
            default:
                throw new RuntimeException("Rooms for houseId " + houseId + " not found");
        }
        // Parts are in the order 0, 1, 2.
        return parts;
    }

    /**
     * Maps room id to built Room for a house. Keys are the room ids themselves, so house 1's map
     * has the single key 3. There is no default case: an unknown house id returns an empty map
     * instead of throwing.
     */
    private static Map<Integer, Room> createRooms(int houseId) {
        Map<Integer, Room> rooms = new HashMap<>();
        switch (houseId) {
            case 0:
                // Each createRoom call reads AppPreferences for every unlock flag and selection in
                // that room.
                rooms.put(0, createRoom(houseId, 0));
                rooms.put(1, createRoom(houseId, 1));
                rooms.put(2, createRoom(houseId, 2));
                break;
            case 1:
                // Room 3 is the only room of house 1.
                rooms.put(3, createRoom(houseId, 3));
                break;
        }
        return rooms;
    }

    /**
     * Builds both houses from scratch on each call, reading unlock flags and current selections
     * once per entry while the lists are filled; the returned objects hold the values read at that
     * moment.
     */
    public static List<House> createHouses() {
        List<House> houses = new ArrayList<>();
        // House 0 uses R.layout.item_house_1 and house 1 uses R.layout.item_house_2; the fourth
        // argument comes from getHousePrice, which reads AppPreferences.getExperienceHouse.
        houses.add(new House(0, R.layout.item_house_1, createRooms(0), getHousePrice(0)));
        houses.add(new House(1, R.layout.item_house_2, createRooms(1), getHousePrice(1)));
        return houses;
    }

    /**
     * Public entry for building a single room; throws for any house and room pair the tables do
     * not cover, such as house 1 with room 0.
     */
    public static Room createRoom(int houseId, int roomId) {
        List<RoomPart> parts = createRoomParts(houseId, roomId);
        // The Room receives the house and room ids alongside its three parts.
        return new Room(houseId, roomId, parts);
    }

    /**
     * Passes house and room ids to AppPreferences.setExperienceHouse; getHousePrice reads the
     * value through AppPreferences.getExperienceHouse with only the house id.
     */
    public static void applyRoomState(int houseId, int roomId) {
        AppPreferences.setExperienceHouse(houseId, roomId);
    }

    /**
     * Each map key is a house id and its value the room id handed to applyRoomState, one call per
     * entry in the map's key order.
     */
    public static void applyRoomStates(Map<Integer, Integer> roomStates) {
        for (Integer houseId : roomStates.keySet()) {
            // The Integer value is unboxed into an int parameter, so a key mapped to null throws
            // NullPointerException and stops the loop partway.
            applyRoomState(houseId, roomStates.get(houseId));
        }
    }

    /**
     * Returns the timestamp in milliseconds that the income methods take as lastTime.
     */
    public static long getHouseTime(House house) {
        return AppPreferences.getLastResourceUpdateMillis(house);
    }

    /**
     * Stores the current time, so pending income computed right afterwards is 0 until a full
     * interval passes.
     */
    public static void setHouseTime(House house) {
        AppPreferences.setLastResourceUpdateMillis(house, System.currentTimeMillis());
    }

    /**
     * Returns the milliseconds left until the slowest of the three accruals is full, or a negative
     * number once that time has passed. The normal and boosted accruals need capacity over rate,
     * always 6 intervals of 30 minutes; the slow one needs 20 over ceiling(level / 2) intervals of
     * 3 hours.
     */
    public static long getTimeToNextCollection(HouseLevel houseLevel, long lastTime) {
        // Same value as getBaseCapacity, kept as a local here; if one changes, the other must
        // change too or this countdown and getPendingIncomeSlow stop agreeing.
        int resourceBaseLevelCapacity = 20;

        // Rate per interval of getPendingIncome.
        int ppsCollector1 = houseLevel.getLevel();
        // Rate per interval of getPendingIncomeBoosted.
        int ppsCollector2 = houseLevel.getLevel() + 1;
        // Rate per interval of getPendingIncomeSlow, ceiling(level / 2). Level 0 would make it 0
        // and the float division below infinite, but getLevelForScore never returns below 1.
        int ppsCollector3 = (houseLevel.getLevel() % 2 == 1) ? ((houseLevel.getLevel() / 2) + 1) : (houseLevel.getLevel() / 2);

        int capCollector1 = getCapacity(houseLevel);
        // Level 3: 18 / 3 = 6 intervals, 6 × 1,800,000 = 10,800,000 ms, three hours.
        long fullTimeCollector1 = (long) ((float) capCollector1 / ppsCollector1 * 1.8E06F); // 0:30:00

        int capCollector2 = getNextCapacity(houseLevel);
        // Level 3: 24 / 4 = 6 intervals, again 10,800,000 ms; at every level the boosted fill time
        // equals the normal one.
        long fullTimeCollector2 = (long) ((float) capCollector2 / ppsCollector2 * 1.8E06F); // 0:30:00

        int capCollector3 = resourceBaseLevelCapacity;
        // Level 3: 20 / 2 = 10 intervals × 10,800,000 = 108,000,000 ms, 30 hours; float division
        // keeps fractions, so level 5 gives 20 / 3 × 10,800,000, about 72,000,000 ms.
        long fullTimeCollector3 = (long) ((float) capCollector3 / ppsCollector3 * 1.08E07F); // 3:00:00

        // For levels 1 to 10 the slow term wins, at least 12 hours against 3 hours for the others,
        // so the result follows the slow accrual.
        long delta = Math.max(Math.max(fullTimeCollector1, fullTimeCollector3), fullTimeCollector2);
        // Elapsed time is subtracted from the full time; at level 3 with 40 hours elapsed the
        // result is 108,000,000 − 144,000,000 = −36,000,000.
        return delta - (System.currentTimeMillis() - lastTime);
    }

    /**
     * Fixed cap for getPendingIncomeSlow, independent of level.
     */
    public static int getBaseCapacity() {
        return 20;
    }

    /**
     * Six units per level: level 1 holds 6, level 10 holds 60.
     */
    public static int getCapacity(HouseLevel houseLevel) {
        return houseLevel.getLevel() * 6;
    }

    /**
     * Capacity one level up, used as the cap of the boosted accrual: level 3 gives 24.
     */
    public static int getNextCapacity(HouseLevel houseLevel) {
        return (houseLevel.getLevel() + 1) * 6;
    }

    /**
     * Reads the stored per-house value from AppPreferences.getExperienceHouse; createHouses passes
     * it to each House as its fourth argument.
     */
    public static int getHousePrice(int houseId) {
        return AppPreferences.getExperienceHouse(houseId);
    }
}
