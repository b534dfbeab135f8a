/*
 * Sends the user to a Play Store page, trying the market: scheme first and the web address second.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateUs {
    public static final String WEB_STORE = "https://play.google.com/store/apps/";

    public static void rate(Context context) {
        String path = "details?id=" + context.getPackageName();
        openStore(context, "market://" + path, WEB_STORE + path);
    }

    /**
     * Opens the store app, or the web page when nothing handles the market link.
     */
    public static void openStore(Context context, String marketLink, String webLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the web link either, this second startActivity throws
            // ActivityNotFoundException to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}
