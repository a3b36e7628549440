/*
 * Stand-in for the ad SDK's config (not rebuilt): its answers come from the "ad_settings"
 * SharedPreferences file so that a test can set them.
 */
package master.app.libad.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    private final SharedPreferences settings;

    private AdConfig(Context context) {
        settings = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static AdConfig getInstance(Context context) {
        return new AdConfig(context);
    }

    public int getRateSwitch() {
        return settings.getInt("rate_switch", 1);
    }

    public boolean isRated() {
        return settings.getBoolean("rated", false);
    }
}
