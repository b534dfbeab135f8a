/*
 * Opens the store's search for this maker's apps, with the developer web page in links[1] as the
 * fallback.
 */
package app.math.tables.util;

import android.app.Activity;

import app.math.tables.adapter.LinkListAdapter;
import app.util.RateUs;

public class AppShareHelper {

    public static void showOtherApps(Activity activity) {
        RateUs.openStore(activity, "market://search?q=pub:" + LinkListAdapter.MAKER, LinkListAdapter.links[1]);
    }
}
