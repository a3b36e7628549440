package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.master27.secure.clean.power.app.R;

import app.master.boostmaster.prefs.AppPrefs;

public class RateDialogHelper {
    private final Activity activity;

    private RateDialogHelper(Activity a) { activity = a; }

    public static RateDialogHelper getInstance(Activity a) { return new RateDialogHelper(a); }

    public void show() {
        new AlertDialog.Builder(activity)
            .setTitle(R.string.rate_title)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int w) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            })
            .setNegativeButton(R.string.rate_later, null)
            .show();
        AppPrefs.getInstance().setRateShownTime(System.currentTimeMillis());
    }
}
