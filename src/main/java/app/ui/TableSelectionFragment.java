/*
 * Grid of tables to pick from. A tap stores the one-based table number, marks the mode and shows
 * an interstitial ad. Only when AdController reports the ad closed is the detail activity started,
 * with the number in its extras. The interstitial is loaded in onCreateView and reloaded after
 * each close.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.obnenix.mathtables.activities.TableDetailActivity;
import com.obnenix.mathtablesbook.R;

import app.adapter.TableGridAdapter;
import app.util.AdController;
import app.util.ExtraKeys;

public class TableSelectionFragment extends Fragment implements  AdController.AdCallback {
	Context context;
	GridView gridView;

	//set to TABLES when a table is picked
	String selectedMode;
	int selectedTable = 1;
	AdController adController;

	private void setupAdapter() {
		TableGridAdapter adapter = new TableGridAdapter(getContext());
		gridView.setAdapter(adapter);
	}

	private void initAdController() {
		adController = new AdController(context, this);
		adController.loadInterstitial();
	}

	private void bindViews(View v) {
		gridView = (GridView) v.findViewById(R.id.gridTableSelection);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid position 0 maps to table 1, so the ninth cell, position 8, opens table 9.
				selectTable(selectedTable = position + 1);
			}
		});
	}

	private void onTableChosen() {
		// Only "TABLES" opens anything; a null mode would throw NullPointerException in this
		// switch.
		switch (selectedMode) {
			case "TABLES":
				openTableDetail();
				break;
		}
	}

	private void openTableDetail() {
		Intent intent = new Intent(context, TableDetailActivity.class );
		Bundle data = new Bundle();
		// TableDetailFragment reads this key as its starting page number.
		data.putInt(ExtraKeys.EXTRA_TABLE_NUMBER, selectedTable);
		intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.table_selection_gridview_layout, null);
        context = getContext();
        bindViews(v);
		initAdController();
		setupAdapter();
		return v;
	}

	public void selectTable(int i) {
		selectedTable = i;
		selectedMode = "TABLES";
		adController.showInterstitial();           // the table opens once the ad is closed
	}
	
	@Override
	public void onAdClosed() {
		// Reloads first so the next pick has an ad ready.
		adController.loadInterstitial();
		onTableChosen();
	}

}
