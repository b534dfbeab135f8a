/*
 * Shows two store links in a plain list row layout: this app's details page and its maker's
 * developer page, both built from the package of R.
 */
package app.math.tables.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obnenix.mathtablesbook.R;

import app.util.RateUs;

/**
 * The About list: row i shows links[i].
 */
public class LinkListAdapter extends ArrayAdapter<String> {
    private static final String PACKAGE = R.class.getPackage().getName();
    /** The maker's name, the second part of the package name. */
    public static final String MAKER = PACKAGE.split("\\.")[1];

    /**
     * Relies on PACKAGE and MAKER being set first, which the textual order of static initialisers
     * ensures; MAKER is the second package segment, so a.b.c gives b. AppShareHelper reads index 1
     * as its web fallback.
     */
    public static String[] links = {
            RateUs.WEB_STORE + "details?id=" + PACKAGE,
            RateUs.WEB_STORE + "developer?id=" + MAKER
    };

    public LinkListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, links);
    }
}
