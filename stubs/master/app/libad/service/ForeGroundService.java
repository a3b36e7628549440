/* Stand-in for the ad SDK's foreground service (not rebuilt): a plain Service that does nothing. */
package master.app.libad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ForeGroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
