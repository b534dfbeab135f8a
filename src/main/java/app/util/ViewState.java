/*
 * Holds a process-wide flag that TablePagerAdapter reads when it builds pages.
 */
package app.util;

public class ViewState {
    /**
     * Set once the table pages are to show the rows up to x 20.
     */
    public static boolean moreHidden;
}
