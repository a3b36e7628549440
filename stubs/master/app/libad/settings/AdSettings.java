/* Stand-in for the ad SDK's settings: reads the "ad_settings" prefs. */
package master.app.libad.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AdSettings {
    private final SharedPreferences sp;

    private AdSettings(Context c) { sp = c.getSharedPreferences("ad_settings", 0); }

    public static AdSettings getInstance(Context c) { return new AdSettings(c); }

    public boolean isForegroundServiceEnabled() { return sp.getBoolean("foreground_service", false); }

    public boolean shouldShowSplashAd() { return sp.getBoolean("splash_ad", false); }
}
