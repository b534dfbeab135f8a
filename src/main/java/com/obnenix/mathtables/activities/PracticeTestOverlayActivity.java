/*
 * Shows the test instructions over a translucent dark background and reports back to its caller:
 * RESULT_OK when Start is tapped, RESULT_CANCELED on back. onCreate reads the test length from the
 * DURATION extra before setupViews, which puts that number into the instruction text.
 */
package com.obnenix.mathtables.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

import app.util.ExtraKeys;

public class PracticeTestOverlayActivity extends Activity {
    private int durationMinutes;
    /**
     * This is a public request code that callers can use when they start this screen for a result.
     */
    public static int requestCode = 100;

    private void finishWithOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setupViews(){
        TextView txtInstructionsBody = findViewById(R.id.txtInstructionsBody);
        Button btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(v -> {
            finishWithOk();
        });

        String instFormat = getResources().getString(R.string.TableInstructionsBody);
        // Only the first literal %S in the string resource is replaced with the minutes, so 3
        // gives "3 mins". When the value is exactly 1, the first "mins" becomes "min".
        String instructions = instFormat.replaceFirst("%S", ""+durationMinutes);

        if (durationMinutes == 1)
            instructions = instructions.replaceFirst("mins", "min");

        txtInstructionsBody.setText(instructions);
    }

    private void readIntent(){
        Intent intent = getIntent();

        if ( intent != null){
            // The duration falls back to 1 when the extra is missing.
            durationMinutes = intent.getIntExtra(ExtraKeys.DURATION, 1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        setContentView(R.layout.tables_practice_test_overlay);
        readIntent();
        setupViews();
    }
}
