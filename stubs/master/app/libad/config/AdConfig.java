/* Stand-in for the ad SDK's config: reads the "ad_settings" prefs. */
package master.app.libad.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    private final SharedPreferences sp;

    private AdConfig(Context c) { sp = c.getSharedPreferences("ad_settings", 0); }

    public static AdConfig getInstance(Context c) { return new AdConfig(c); }

    public int getRateSwitch() { return sp.getInt("rate_switch", 1); }

    public boolean isRated() { return sp.getBoolean("rated", false); }
}
