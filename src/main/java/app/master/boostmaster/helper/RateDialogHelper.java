package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.master27.secure.clean.power.app.R;

import app.master.boostmaster.prefs.AppPrefs;

/** Asks the user to rate the app; showing it records the shown time. */
public class RateDialogHelper {
    private final Activity activity;

    private RateDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static RateDialogHelper getInstance(Activity activity) {
        return new RateDialogHelper(activity);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
        // show() returns while the dialog is still open, so the time is stored at once, whatever
        // the user then picks.
        AppPrefs.getInstance().setRateShownTime(System.currentTimeMillis());
    }
}
