/*
 * Holds the running Application in a static field so code without a Context, such as AppPrefs, can
 * reach it once onCreate has run.
 */
package app.master.boostmaster;

import android.app.Application;

public class BoostApplication extends Application {
    private static BoostApplication instance;

    public static BoostApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
