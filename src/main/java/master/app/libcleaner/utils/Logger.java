/*
 * Debug logging through android.util.Log, silenced while AppConfig.DEBUG is false.
 */
package master.app.libcleaner.utils;

import android.util.Log;

import master.app.libcleaner.config.AppConfig;

public class Logger {
    public static void d(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
