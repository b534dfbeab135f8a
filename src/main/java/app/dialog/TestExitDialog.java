/*
 * Bottom-sheet confirmation for leaving a test, built on the test exit layout: Yes finishes the
 * activity running the test and No dismisses only the sheet. A supplied native ad is shown in the
 * template, while a null ad hides the template and pads the buttons from below.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obnenix.mathtablesbook.R;

public class TestExitDialog extends BottomSheetDialog {

    Activity activity;
    /**
     * Null means no ad is shown and the buttons get the extra bottom margin.
     */
    NativeAd recentAd;

    public TestExitDialog(Activity activity, NativeAd recentAd) {
        super(activity, R.style.BottomSheetDialog);
        this.activity = activity;
        this.recentAd = recentAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dailog_test);

        Button btnYes = findViewById(R.id.btn_yes);
        Button btnNo = findViewById(R.id.btn_no);
        LinearLayout linearLayoutButtons = findViewById(R.id.linearLayoutButtons);

        btnYes.setOnClickListener(v -> {
            // Ends the whole host activity rather than just closing this dialog.
            activity.finish();
        });
        btnNo.setOnClickListener(v -> {
            TestExitDialog.this.dismiss();
        });

        TemplateView template = findViewById(R.id.native_ad_template);
        if (recentAd == null) {
            template.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Bottom margin in pixels, so with the template gone the buttons don't sit on the
            // sheet edge.
            linearLayoutParams.setMargins(0, 0, 0, 70);
            linearLayoutButtons.setLayoutParams(linearLayoutParams);
        } else {
            template.setVisibility(View.VISIBLE);
            template.setNativeAd(recentAd);
        }
    }
}
