package app.master.boostmaster.prefs;

import android.content.SharedPreferences;

import app.master.boostmaster.BoostApplication;

public class AppPrefs {
    private SharedPreferences sp = BoostApplication.getInstance().getSharedPreferences("app_prefs", 0);

    public static AppPrefs getInstance() { return new AppPrefs(); }
    public long getStartClickTime() { return sp.getLong("start_click", 0); }
    public void setStartClickTime(long v) { sp.edit().putLong("start_click", v).apply(); }
    public long getLastCleanTime() { return sp.getLong("last_clean", 0); }
    public void setLastCleanTime(long v) { sp.edit().putLong("last_clean", v).apply(); }
    public void setJunkCleanTime(long v) { sp.edit().putLong("junk_clean", v).apply(); }
    public String getCleanedSize() { return sp.getString("cleaned_size", null); }
    public void setCleanedSize(String v) { sp.edit().putString("cleaned_size", v).apply(); }
    public int getCleanCount() { return sp.getInt("clean_count", 0); }
    public void setCleanCount(int v) { sp.edit().putInt("clean_count", v).apply(); }
    public int getTotalCleanCount() { return sp.getInt("total_count", 0); }
    public void setTotalCleanCount(int v) { sp.edit().putInt("total_count", v).apply(); }
    public long getRateShownTime() { return sp.getLong("rate_shown", 0); }
    public void setRateShownTime(long v) { sp.edit().putLong("rate_shown", v).apply(); }
}
