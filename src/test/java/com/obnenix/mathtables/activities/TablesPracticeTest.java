/*
 * Checks table browsing: a grid of 20 tables opens a pager on the chosen one, next and prev move
 * between pages, and "more" lengthens the rows. Each test opens the grid, clicks a cell and builds
 * the detail activity from the intent the click started. currentPage finds the visible page by its
 * text, since the pager keeps neighbouring pages as children too.
 */
package com.obnenix.mathtables.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obnenix.mathtablesbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesPracticeTest {

    /**
     * Idles first so a pending page change is laid out, then picks the child whose rows start with
     * the current table, for example item 6 matches "7 x 1 =". If no child matches, it throws.
     */
    private static View currentPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (rows(page).startsWith((pager.getCurrentItem() + 1) + " x 1 =")) {
                return page;
            }
        }
        throw new AssertionError("no page for the current item");
    }

    private static String rows(View page) {
        return ((TextView) page.findViewById(R.id.txtTableRows)).getText().toString();
    }

    private static TableDetailActivity openTableFromGrid(int position) {
        TableSelectionActivity selection = Robolectric.buildActivity(TableSelectionActivity.class).setup().get();
        assertEquals("Tables", selection.getSupportActionBar().getTitle());
        GridView grid = selection.findViewById(R.id.gridTableSelection);
        // Positions 0 to 19 hold tables 1 to 20.
        assertEquals(20, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(selection).getNextStartedActivity();
        // The detail activity is built from the intent the grid click started, so the pager opens
        // at the clicked position.
        return Robolectric.buildActivity(TableDetailActivity.class, intent).setup().get();
    }

    @Test
    public void gridCellOpensItsTable() {
        ViewPager pager = openTableFromGrid(6).findViewById(R.id.pager);
        assertEquals(6, pager.getCurrentItem());
        String text = rows(currentPage(pager));
        assertTrue(text.startsWith("7 x 1 = 7\n"));
        assertTrue(text.endsWith("7 x 10 = 70"));
    }

    @Test
    public void nextAndPrevMoveAndStopAtTheEnds() {
        ViewPager pager = openTableFromGrid(0).findViewById(R.id.pager);
        // Prev on the first page leaves it at 0.
        currentPage(pager).findViewById(R.id.btnPrev).performClick();
        assertEquals(0, pager.getCurrentItem());
        currentPage(pager).findViewById(R.id.btnNext).performClick();
        assertEquals(1, pager.getCurrentItem());
        currentPage(pager).findViewById(R.id.btnPrev).performClick();
        assertEquals(0, pager.getCurrentItem());

        // On the last page, 19, next leaves the pager where it is.
        pager = openTableFromGrid(19).findViewById(R.id.pager);
        currentPage(pager).findViewById(R.id.btnNext).performClick();
        assertEquals(19, pager.getCurrentItem());
    }

    @Test
    public void moreShowsRowsToTwentyOnTheSameTable() {
        TableDetailActivity activity = openTableFromGrid(6);
        ViewPager pager = activity.findViewById(R.id.pager);
        View more = activity.findViewById(R.id.lLayoutMore);
        // More hides itself and extends the same table to 20 rows: 7 x 20 = 140.
        more.performClick();
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(6, pager.getCurrentItem());
        assertTrue(rows(currentPage(pager)).endsWith("7 x 20 = 140"));
    }
}
