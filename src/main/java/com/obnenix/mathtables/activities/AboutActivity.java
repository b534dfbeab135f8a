/*
 * Shows an about screen with a list of links and a button for other apps, with the action bar
 * hidden. onCreate sets the layout, makes this activity the other-apps button's click listener,
 * then builds the list. When a row is tapped, its position picks a URL from LinkListAdapter.links,
 * which is handed to any installed app that can view it.
 */
package com.obnenix.mathtables.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnenix.mathtablesbook.R;

import app.math.tables.adapter.LinkListAdapter;
import app.math.tables.util.AppShareHelper;

public class AboutActivity extends AppBaseActivity implements View.OnClickListener {

    private ListView listView;
    LinkListAdapter adapter;

    /**
     * A row click is turned into a URL by indexing the static LinkListAdapter.links array with the
     * row position, so each row position must be a valid index into that array.
     */
    private void setupListView() {
        adapter = new LinkListAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                openLink(position);
            }
        });
    }

    private void setupOtherAppsButton() {
        findViewById(R.id.otherApps).setOnClickListener(this);
    }

    private void openLink(int position) {
        String url = LinkListAdapter.links[position];
        // ACTION_VIEW with the parsed URL lets the system choose a handler. If none is installed,
        // startActivity throws ActivityNotFoundException, which is caught and ignored, so the tap
        // does nothing.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No app available to open the link
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.otherApps) {
            AppShareHelper.showOtherApps(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setupOtherAppsButton();
        setupListView();
    }
}
