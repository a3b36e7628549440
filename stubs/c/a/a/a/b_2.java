/*
 * Stand-in for a permission-request library that no registry serves: the builder asks Android for
 * those of the given permissions that are not granted yet.
 */
package c.a.a.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    public b_2 a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public b_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void a() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Takes the answer; the app declares nothing for it to call back. */
    public static void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
