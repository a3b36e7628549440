/* Stand-in for the native-ad layer: loads no ads; reads the "ad_settings" prefs. */
package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.*;

public class NativeAdHelper {
    private final Context context;

    private NativeAdHelper(Context c) { context = c; }

    public static NativeAdHelper getInstance(Context c) { return new NativeAdHelper(c); }

    public void loadAd(FrameLayout container, int count, int adKey) { }

    public boolean shouldShowRate() { return context.getSharedPreferences("ad_settings", 0).getBoolean("show_rate", false); }

    public boolean shouldHideUpperAd() { return context.getSharedPreferences("ad_settings", 0).getBoolean("hide_upper_ad", false); }

    public void showRate(RelativeLayout rateLayout, ImageView hand) {
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialogHelper.getInstance((Activity) context).show();
            }
        });
    }
}
