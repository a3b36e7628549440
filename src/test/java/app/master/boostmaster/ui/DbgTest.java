package app.master.boostmaster.ui;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.master27.secure.clean.power.app.R;
import app.master.boostmaster.prefs.AppPrefs;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/dbg/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void t() throws Exception {
        CleanActivityTest.plant("Android/data/com.example.other/cache/c.bin", 3000);
        CleanActivityTest.plant("b.log", 300000);
        CleanActivityTest.plant("x.apk", 3000000);
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        shot(m, "splash");
        m.findViewById(R.id.start_button).performClick();
        shot(m, "main");
        CleanActivity c = Robolectric.setupActivity(CleanActivity.class);
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(500);
        shot(c, "scan");
        c.findViewById(R.id.main_clean_button).performClick();
        Thread.sleep(500);
        shot(c, "cleaning");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shot(c, "result");
        shot(Robolectric.setupActivity(CleanActivity.class), "already");
        shot(Robolectric.setupActivity(MenuActivity.class), "menu");
    }
}
