/*
 * Gives subclasses a helper that installs their layout's toolbar as the action bar.
 */
package com.obnenix.mathtables.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obnenix.mathtablesbook.R;

/**
 * Base of the screens: each layout holds its own toolbar, which becomes the action bar.
 */
public class AppBaseActivity extends AppCompatActivity {

    /**
     * Call after setContentView, so that R.id.toolbar is in the view tree.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
