/*
 * Static helpers that run work on a shared cached thread pool or on the main thread.
 */
package master.app.libcleaner.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** No static Handler: Robolectric renews the main looper per test. */
public class ThreadPool {
    /**
     * A cached pool starts threads on demand and reuses idle ones, so scans and cleans never queue
     * behind each other.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runOnPool(Runnable r) {
        POOL.execute(r);
    }

    public static void runOnUi(Runnable r) {
        // Posts even when called from the main thread, so r always runs on a later turn of the
        // loop, never inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postOnUiDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }
}
