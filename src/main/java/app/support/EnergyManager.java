/*
 * Keeps a regenerating energy balance in the app's secure preferences and prices slides in energy.
 * The stored pair lastTimeEnergy and lastEnergyCount is updated lazily: getEnergyCount and
 * getEnergyTimeLeft replay each elapsed regeneration interval, add one point per interval up to
 * the cap, and write the pair back. addEnergy and spendEnergy read through getEnergyCount first,
 * so regeneration is applied before the change. Premium owners get a higher cap and faster
 * regeneration. A discount window started elsewhere replaces the slide cost with a flat price.
 */
package app.support;

import android.content.SharedPreferences;

import com.jalsario.premium.coloring.book.App;

import java.util.Locale;

public class EnergyManager {

    private static EnergyManager INSTANCE = new EnergyManager();

    private EnergyManager() {

    }

    public static EnergyManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return App.getInstance().getSecurePreferences();
    }

    /**
     * When both remote step values are non-zero, the price grows linearly. For example, start 10,
     * step 5, increase 3 and index 12 give 10 + (12/5)*3 = 16, capped by the max price when that
     * is non-zero. Otherwise the cost falls back to fixed tiers above the start price.
     */
    private int calculateEnergyCost(int index) {
        int slideStartPrice = RemoteConfig.getInstance().getSlideStartPrice();
        int slideCostStep = RemoteConfig.getInstance().getSlideCostStep();
        int slideEnergyCostIncrease = RemoteConfig.getInstance().getSlideEnergyCostIncrease();
        int slideMaxPrice = RemoteConfig.getInstance().getSlideMaxPrice();

        if (slideCostStep != 0 && slideEnergyCostIncrease != 0) {
            int scaledCost = slideStartPrice + (index / slideCostStep) * slideEnergyCostIncrease;

            if (slideMaxPrice == 0) {
                return scaledCost;
            }

            return Math.min(scaledCost, slideMaxPrice);
        }

        // Tier example: index 31 is above 30 but not above 80, so the cost is the start price +
        // 15. Indices 0 to 5 pay only the start price.
        if (index > 200) {
            return slideStartPrice + 30;
        } else if (index > 140) {
            return slideStartPrice + 25;
        } else if (index > 80) {
            return slideStartPrice + 20;
        } else if (index > 30) {
            return slideStartPrice + 15;
        } else if (index > 15) {
            return slideStartPrice + 10;
        } else if (index > 5) {
            return slideStartPrice + 5;
        }

        return slideStartPrice;
    }

    /**
     * Only the count is written, so the result can go above getMaxEnergy. Later regeneration adds
     * nothing while the count is at or above the cap.
     */
    public void addEnergy(int energy) {
        int currentEnergyCount = getEnergyCount();
        int newEnergyCount = currentEnergyCount + energy;
        getPreferences().edit().putInt("lastEnergyCount", newEnergyCount).apply();
    }

    public int getMaxEnergy() {
        if (AppPreferences.hasPremiumSku()) {
            return 200;
        } else {
            return 100;
        }
    }

    public String getDiscountAdsTimeLeft() {
        // discountAdsTime marks the start of a 20-minute window (1,200,000 ms). A value of zero
        // means no discount was ever started.
        long discountAdsTime = getPreferences().getLong("discountAdsTime", 0L);
        if (discountAdsTime == 0L) {
            return null;
        }
        long timeLeft = (discountAdsTime + 1200000L) - System.currentTimeMillis();
        if (timeLeft < 0L) {
            return null;
        }
        long seconds = timeLeft / 1000L;
        // For example, 125,400 ms left is 125 seconds, shown as 2:05.
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    public int getEnergyCount() {
        long lastTimeEnergy = getPreferences().getLong("lastTimeEnergy", 0L);
        long requestTime = System.currentTimeMillis();
        boolean needUpdatePrefs = true;
        int energyCount;

        if (lastTimeEnergy == 0L) {
            // first start: energy begins full
            energyCount = getMaxEnergy();
        } else {
            needUpdatePrefs = false;
            energyCount = getPreferences().getInt("lastEnergyCount", 0);

            // Each whole interval that has passed since lastTimeEnergy adds one point. At the
            // 180,000 ms rate, 7 minutes add 2 points and move lastTimeEnergy forward 6 minutes,
            // so the leftover minute still counts.
            while (getEnergyRegenInterval() + lastTimeEnergy < requestTime) {
                if (energyCount < getMaxEnergy()) {
                    ++energyCount;
                }
                lastTimeEnergy += getEnergyRegenInterval();
                needUpdatePrefs = true;
            }

            // while not full, keep the start of the running regeneration interval
            if (energyCount < getMaxEnergy()) {
                requestTime = lastTimeEnergy;
            }
        }

        // When the count is full, requestTime stays at the current time, so the next interval is
        // counted from this read. The preferences are written only when something changed.
        if (needUpdatePrefs) {
            getPreferences().edit().putLong("lastTimeEnergy", requestTime).putInt("lastEnergyCount", energyCount).apply();
        }

        return energyCount;
    }

    public long getEnergyRegenInterval() {
        if (AppPreferences.hasPremiumSku()) {
            return 90000L;
        } else {
            return 180000L;
        }
    }

    public String getEnergyTimeLeft() {
        long lastTime = getPreferences().getLong("lastTimeEnergy", 0L);
        long now = System.currentTimeMillis();
        boolean needUpdate;
        int energyCount;

        if (lastTime == 0L) {
            energyCount = getMaxEnergy();
            needUpdate = true;
        } else {
            // A stored time in the future is clamped to now, so the countdown can never be longer
            // than one interval.
            if (now - lastTime < 0L) {
                lastTime = now;
                needUpdate = true;
            } else {
                needUpdate = false;
            }

            energyCount = getPreferences().getInt("lastEnergyCount", 0);

            while (getEnergyRegenInterval() + lastTime < now) {
                if (energyCount < getMaxEnergy()) {
                    ++energyCount;
                }
                lastTime += getEnergyRegenInterval();
                needUpdate = true;
            }

            if (energyCount < getMaxEnergy()) {
                now = lastTime;
            }
        }

        if (needUpdate) {
            getPreferences().edit().putLong("lastTimeEnergy", now).putInt("lastEnergyCount", energyCount).apply();
        }

        // Null means the count is at the cap and no countdown applies.
        if (energyCount >= getMaxEnergy()) {
            return null;
        }

        long timeLeft = (System.currentTimeMillis() - now);
        // Here timeLeft is the time already elapsed. Adding 1000 rounds the remaining seconds up:
        // at the 180,000 ms interval with 500 ms elapsed, (180000 - 500 + 1000) / 1000 = 180,
        // shown as 3:00.
        long secondsLeft = ((getEnergyRegenInterval() - timeLeft) + 1000L) / 1000L;
        long minutesLeft = secondsLeft / 60L;
        secondsLeft %= 60L;

        return String.format(Locale.getDefault(), "%d:%02d", minutesLeft, secondsLeft);
    }

    public int getEnergyCost(int slideIndex) {
        // While the discount is active, every slide costs a flat 15, whatever its index.
        return isDiscountActive() ? 15 : calculateEnergyCost(slideIndex);
    }

    public boolean isDiscountActive() {
        long discountStartTime = getPreferences().getLong("discountAdsTime", 0L);

        if (discountStartTime != 0L) {
            long discountEndTime = discountStartTime + 1200000L;
            return discountEndTime > System.currentTimeMillis();
        }

        return false;
    }

    /**
     * Precondition: amount should not exceed getEnergyCount(), because the difference is stored
     * without any check.
     */
    public void spendEnergy(int amount) {
        int currentEnergy = getEnergyCount();
        int newEnergy = currentEnergy - amount;
        getPreferences().edit().putInt("lastEnergyCount", newEnergy).apply();
    }
}
