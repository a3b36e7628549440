/*
 * Stand-in for the ad SDK's settings (not rebuilt): its answers come from the "ad_settings"
 * SharedPreferences file so that a test can set them.
 */
package master.app.libad.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AdSettings {
    private final SharedPreferences settings;

    private AdSettings(Context context) {
        settings = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static AdSettings getInstance(Context context) {
        return new AdSettings(context);
    }

    public boolean isForegroundServiceEnabled() {
        return settings.getBoolean("foreground_service", false);
    }

    public boolean shouldShowSplashAd() {
        return settings.getBoolean("splash_ad", false);
    }
}
