/* Stand-in for a permission-request library (not served). */
package c.a.a.a;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class b_2 {
    private final Activity activity;
    private int code;
    private String[] perms;

    private b_2(Activity a) { activity = a; }

    public static b_2 a(Activity a) { return new b_2(a); }

    public b_2 a(int requestCode) { code = requestCode; return this; }

    public b_2 a(String... permissions) { perms = permissions; return this; }

    public void a() {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != 0) missing.add(p);
        }
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
    }

    public static void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) { }
}
