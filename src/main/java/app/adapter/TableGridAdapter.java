/*
 * Supplies the twenty numbered cells of a grid, each a TextView showing its table number; the cell
 * text and getItem both use position + 1.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

/**
 * Grid of the tables 1..TABLE_COUNT: position p is table p+1.
 */
public class TableGridAdapter extends BaseAdapter {
    public static final int TABLE_COUNT = 20;
    private final Context context;

    public TableGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TABLE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Returns the table number boxed as an Integer, so position 4 gives 5.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the grid recycles one; a fresh cell is inflated with the
        // parent's layout params but not attached, and the layout's root must be a TextView or the
        // cast fails.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.table_grid_item, parent, false));
        cell.setText(String.valueOf(position + 1));
        return cell;
    }
}
