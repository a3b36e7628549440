/*
 * Builds its header entirely in code: a large size value with its unit, a description line, a
 * progress line and a horizontal bar from 0 to 100. Callers push values through the setters.
 * updateScroll slides the whole header upward as content scrolls.
 */
package app.master.boostmaster.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MainTopLayout extends LinearLayout {
    private TextView sizeText;
    private TextView unitText;
    private TextView descText;
    private TextView progressText;
    private ProgressBar progressBar;

    public MainTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted to pixels and truncated; at density 2.625 this is 42.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        LinearLayout sizeRow = new LinearLayout(context);
        sizeRow.setGravity(Gravity.BOTTOM);
        // Sizes are in sp, since TextView.setTextSize takes scaled pixels.
        sizeText = newText(context, 56);
        unitText = newText(context, 20);
        sizeRow.addView(sizeText);
        sizeRow.addView(unitText);
        addView(sizeRow);

        descText = newText(context, 14);
        addView(descText);
        progressText = newText(context, 14);
        addView(progressText);

        // The horizontal style is needed for a determinate bar that setProgress can fill.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newText(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(sp);
        text.setSingleLine(true);
        return text;
    }

    public void setTrashSize(String value, String unit) {
        sizeText.setText(value);
        unitText.setText(unit);
    }

    public void setProgress(float progress, String desc, String progressText) {
        // progress is a fraction from 0 to 1; for example, 0.456 becomes 45 because the cast
        // truncates.
        progressBar.setProgress((int) (progress * 100));
        descText.setText(desc);
        this.progressText.setText(progressText);
    }

    public void setProgressAlpha(int alpha) {
        // alpha runs from 0 to 255, so 128 gives about 0.5. Only the bar and the progress line
        // fade; the size and description stay opaque.
        float value = alpha / 255f;
        progressBar.setAlpha(value);
        progressText.setAlpha(value);
    }

    public void updateScroll(int offset, int headerHeight) {
        // Moves up by the offset but never past headerHeight; for example, offset 300 with header
        // 200 gives -200.
        setTranslationY(-Math.min(offset, headerHeight));
    }
}
