/*
 * Typed getters and setters over one "app_prefs" preferences file, each bound to its own key.
 * Missing values read as 0, or as null for the cleaned size.
 */
package app.master.boostmaster.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.master.boostmaster.BoostApplication;

/**
 * The values that the screens store and read, kept in SharedPreferences so that they outlive the
 * screen and the process.
 */
public class AppPrefs {
    /**
     * Read when the object is built, so BoostApplication.onCreate must already have run or this
     * throws NullPointerException.
     */
    private final SharedPreferences sp = BoostApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

    public static AppPrefs getInstance() {
        // Returns a new wrapper on every call; all of them read the same named file.
        return new AppPrefs();
    }

    public long getStartClickTime() {
        return sp.getLong("start_click", 0);
    }

    public void setStartClickTime(long time) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp.edit().putLong("start_click", time).apply();
    }

    public long getLastCleanTime() {
        return sp.getLong("last_clean", 0);
    }

    public void setLastCleanTime(long time) {
        sp.edit().putLong("last_clean", time).apply();
    }

    public void setJunkCleanTime(long time) {
        sp.edit().putLong("junk_clean", time).apply();
    }

    public String getCleanedSize() {
        return sp.getString("cleaned_size", null);
    }

    public void setCleanedSize(String size) {
        sp.edit().putString("cleaned_size", size).apply();
    }

    public int getCleanCount() {
        return sp.getInt("clean_count", 0);
    }

    public void setCleanCount(int count) {
        sp.edit().putInt("clean_count", count).apply();
    }

    public int getTotalCleanCount() {
        return sp.getInt("total_count", 0);
    }

    public void setTotalCleanCount(int count) {
        sp.edit().putInt("total_count", count).apply();
    }

    public long getRateShownTime() {
        return sp.getLong("rate_shown", 0);
    }

    public void setRateShownTime(long time) {
        sp.edit().putLong("rate_shown", time).apply();
    }
}
