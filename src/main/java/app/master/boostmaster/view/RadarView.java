/*
 * A bare View with the code and XML constructors; it adds no drawing or behaviour of its own.
 */
package app.master.boostmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
