/*
 * Supplies the daily-bonus schedule and helpers around it: a seven-entry reward table looked up by
 * day, a local calendar-day counter, the app's first install time, and a conversion of positive
 * integers to Roman numerals. getDailyBonus rebuilds the table on each call and wraps any index
 * past its end back to the first entry.
 */
package app.support;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.DailyBonusItem;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.List;
import java.util.TreeMap;

public class DailyBonusHelper {

    /**
     * Values run from high to low and include the subtractive pairs (900, 400, 90, 9, 4...), so
     * toRoman can greedily take the largest key not above the number.
     */
    private final static TreeMap<Integer, String> ROMAN_NUMERALS = new TreeMap<Integer, String>() {
        {
            put(1000, "M");
            put(900, "CM");
            put(500, "D");
            put(400, "CD");
            put(100, "C");
            put(90, "XC");
            put(50, "L");
            put(40, "XL");
            put(10, "X");
            put(9, "IX");
            put(5, "V");
            put(4, "IV");
            put(1, "I");
        }
    };

    /**
     * Returns 0 when the package lookup fails, so callers get 0 for an unknown install time.
     */
    public static long getInstallTime() {
        long installTime = 0;
        PackageManager pm = App.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installTime;
    }

    public static int getDayIndex() {
        long now = System.currentTimeMillis();
        // Days since 1 Jan 1970 of the local date: grows by one per day, across year ends too.
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
    }

    /**
     * An index of 7 or more falls back to the first entry. A negative day reaches items.get and
     * throws IndexOutOfBoundsException.
     */
    public static DailyBonusItem getDailyBonus(int currentDay) {
        List<DailyBonusItem> items = getDailyBonusItems();

        if (currentDay >= items.size()) {
            currentDay = 0;
        }

        return items.get(currentDay);
    }

    public static List<DailyBonusItem> getDailyBonusItems() {
        List<DailyBonusItem> items = new ArrayList<>();

        // Day 1
        items.add(new DailyBonusItem(10, 0, 0, 0, 0));

        // Day 2
        items.add(new DailyBonusItem(10, 20, 0, 0, 0));

        // Day 3
        items.add(new DailyBonusItem(15, 25, 0, 0, 0));

        // Day 4
        items.add(new DailyBonusItem(15, 30, 0, 0, 0));

        // Day 5
        items.add(new DailyBonusItem(20, 40, 0, 0, 0));

        // Day 6
        items.add(new DailyBonusItem(20, 50, 0, 0, 0));

        // Day 7
        items.add(new DailyBonusItem(25, 75, 5, 3, 3));

        return items;
    }

    /**
     * Works by greedy recursion: 14 takes floorKey 10 ("X") and recurses on 4, which matches
     * exactly ("IV"), giving "XIV". The number must be at least 1, since below that floorKey
     * returns null and unboxing it throws.
     */
    public static String toRoman(int number) {
        int l = ROMAN_NUMERALS.floorKey(number);
        if (number == l) {
            return ROMAN_NUMERALS.get(number);
        }
        return ROMAN_NUMERALS.get(l) + toRoman(number - l);
    }
}
