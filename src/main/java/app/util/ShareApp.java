/*
 * Opens a share chooser with the app name as the subject and its store web link as plain text.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.obnenix.mathtablesbook.R;

public class ShareApp {

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // Uses the running package name, so the link matches whichever package is installed.
        intent.putExtra(Intent.EXTRA_TEXT, RateUs.WEB_STORE + "details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
