/*
 * Process-wide entry point for scans; each scan gets its own TrashHandler, which holds that scan's
 * results.
 */
package master.app.libcleaner.trash;

import android.content.Context;

import master.app.libcleaner.thread.ThreadPool;

public class TrashManager {
    private static TrashManager instance;
    private final Context context;

    private TrashManager(Context context) {
        this.context = context;
    }

    /** Renewed when the application context changes. */
    public static synchronized TrashManager getInstance(Context context) {
        // Holding the application context keeps the singleton from pinning an Activity.
        Context app = context.getApplicationContext();
        // Compared by identity, so a new application object, as in a fresh Robolectric test, gets
        // a new manager.
        if (instance == null || instance.context != app) {
            instance = new TrashManager(app);
        }
        return instance;
    }

    /**
     * Returns the handler at once and starts its scan on the pool from the next turn of the main
     * loop, so the caller has stored the handler before any callback reads it; flag is unused.
     */
    public TrashHandler scan(final ITrashScanListener listener, boolean flag, final boolean deep) {
        // A new handler per call, so each scan's results stay in their own handler.
        final TrashHandler handler = new TrashHandler(context);
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                ThreadPool.runOnPool(new Runnable() {
                    @Override
                    public void run() {
                        handler.scan(listener, deep);
                    }
                });
            }
        });
        return handler;
    }
}
