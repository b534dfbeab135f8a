/*
 * Bottom-sheet confirmation shown before leaving the app: Yes finishes the host activity and No
 * only dismisses the sheet. When a preloaded native ad is passed in, it fills the ad template;
 * when none is passed, the template is hidden and the button row gets a bottom margin instead.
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

public class AppExitDialog extends BottomSheetDialog {

    Activity activity;
    /**
     * May be null; null selects the no-ad layout branch in onCreate.
     */
    NativeAd recentAd;

    public AppExitDialog(Activity activity, NativeAd recentAd) {
        super(activity, R.style.BottomSheetDialog);
        this.activity = activity;
        this.recentAd = recentAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, or Android throws, so this
        // stays above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dailog_app);

        Button btnYes = findViewById(R.id.btn_yes);
        Button btnNo = findViewById(R.id.btn_no);
        LinearLayout linearLayoutButtons = findViewById(R.id.linearLayoutButtons);

        btnYes.setOnClickListener(v -> {
            // Finishes the activity that created the dialog, not just the sheet.
            activity.finish();
        });
        btnNo.setOnClickListener(v -> {
            AppExitDialog.this.dismiss();
        });

        TemplateView template = findViewById(R.id.native_ad_template);
        if (recentAd == null) {
            template.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this gap of 70 varies in size with screen density.
            linearLayoutParams.setMargins(0, 0, 0, 70);
            linearLayoutButtons.setLayoutParams(linearLayoutParams);
        } else {
            template.setVisibility(View.VISIBLE);
            template.setNativeAd(recentAd);
        }
    }
}
