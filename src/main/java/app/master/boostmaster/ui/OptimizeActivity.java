/*
 * Shows the common screen. If the intent carries a nonzero fullscreen_adkey extra, it asks
 * AdManager to show that interstitial over the screen; a missing extra reads as 0 and shows none.
 */
package app.master.boostmaster.ui;

import android.os.Bundle;

import app.master.boostmaster.helper.AdManager;

public class OptimizeActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int key = getIntent().getIntExtra("fullscreen_adkey", 0);
        // The clean page hands over the interstitial's key on the first back after a clean only.
        if (key != 0) {
            AdManager.getInstance(this).showInterstitial(this, key);
        }
    }
}
