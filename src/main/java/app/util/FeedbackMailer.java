/*
 * Opens a mail-app chooser for feedback, with the app name in the subject.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obnenix.mathtablesbook.R;

public class FeedbackMailer {

    public static void sendFeedback(Context context) {
        // The bare mailto: URI with ACTION_SENDTO limits the chooser to email apps; no recipient
        // is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
