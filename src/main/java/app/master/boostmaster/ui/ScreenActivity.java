/*
 * Base for the app's plain screens. Every subclass gets the same layout, its title in the
 * screen_title view, and a back control that finishes it.
 */
package app.master.boostmaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.master27.secure.clean.power.app.R;

/** A plain screen with its title (the manifest's label) and a back control that closes it. */
abstract class ScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain screen_title and screen_back, since both are looked up right
        // after without a null check.
        setContentView(R.layout.activity_screen);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
        findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
