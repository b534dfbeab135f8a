/*
 * Builds one pager page per table, fills its text with that table's rows and points both nav
 * buttons at the supplied fragment. The page view itself is the key the pager keeps: it is added
 * in instantiateItem and removed in destroyItem.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.obnenix.mathtablesbook.R;

import app.util.ViewState;

/**
 * Page i lists table i+1 from x 1 to x 10, or to x 20 once ViewState.moreHidden is set. The
 * fragment passed in handles each page's prev and next clicks.
 */
public class TablePagerAdapter extends PagerAdapter {
    /**
     * Must implement View.OnClickListener, since each page casts it to one.
     */
    private final Fragment fragment;

    public TablePagerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return TableGridAdapter.TABLE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.table_page, container, false);
        int table = position + 1;
        // Read when each page is built, so pages already instantiated keep their old row count
        // after the flag changes.
        int rows = ViewState.moreHidden ? 20 : 10;
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= rows; i++) {
            // The ternary leaves no newline after the last row; table 3 with 10 rows runs from "3
            // x 1 = 3" to "3 x 10 = 30".
            text.append(table).append(" x ").append(i).append(" = ").append(table * i).append(i < rows ? "\n" : "");
        }
        ((TextView) page.findViewById(R.id.txtTableRows)).setText(text);
        View.OnClickListener listener = (View.OnClickListener) fragment;
        page.findViewById(R.id.btnPrev).setOnClickListener(listener);
        page.findViewById(R.id.btnNext).setOnClickListener(listener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returned the page view itself as the key.
        return view == object;
    }
}
