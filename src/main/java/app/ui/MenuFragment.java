/*
 * Main menu screen. The practice, test and quiz buttons store a mode string and show an
 * interstitial ad, and the matching activity opens later from onAdClosed once the ad closes.
 * Share, rate, feedback and the tile linking to another app's store listing act at once, without
 * an ad. The AdController is built in onCreateView with this fragment as its callback, so
 * selectedMode is the state carried from a click to that callback.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsLogger;

import com.obnenix.mathtables.activities.QuizHelpActivity;
import com.obnenix.mathtables.activities.TableSelectionActivity;
import com.obnenix.mathtables.activities.TablesTestTypeActivity;
import com.obnenix.mathtablesbook.R;

import app.util.AdController;
import app.util.FeedbackMailer;
import app.util.MessageDialog;
import app.util.RateUs;
import app.util.ShareApp;

public class MenuFragment extends Fragment implements OnClickListener, AdController.AdCallback {
	Context context;
	//one of TABLES_PRACTICE, TABLES_TEST, QUIZ
	String selectedMode;
	TextView marqueeView;
	AdController adController;

	private void initAdController() {
		adController = new AdController(context, this);
		// Loads ahead of time so an ad can be ready by the first mode click.
		adController.loadInterstitial();
	}

	private void openQuizHelp() {
		Intent intent = new Intent(context, QuizHelpActivity.class );
		startActivity(intent);
	}

	private void openSelectedMode() {
		// Switching on a null string throws NullPointerException, so this relies on onClick having
		// set selectedMode before the ad closes.
		switch (selectedMode) {
			case "TABLES_PRACTICE":
				openTableSelection();
				break;
			case "TABLES_TEST":
				openTablesTest();
				break;
			case "QUIZ":
				openQuizHelp();
				break;
		}
	}

	private void openTablesTest() {
		Intent intent = new Intent(context, TablesTestTypeActivity.class );
		startActivity(intent);
	}

	private void openTableSelection() {
		Intent intent = new Intent(context, TableSelectionActivity.class );
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout_* attributes on the layout's root element are
        // ignored.
        View v = inflater.inflate(R.layout.sub_menu_layout, null);
        // Must be set before initAdController and bindViews, which both use context.
        context = getContext();
        initAdController();
        bindViews(v);
		return v;
	}

	protected void bindViews(View v) {
		// The asset path comes from a string resource; createFromAsset fails at runtime if that
		// font file is absent.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), getString(R.string.font_carter_one));
		marqueeView = (TextView) v.findViewById(R.id.txtMarquee);
		marqueeView.setTypeface(typeface);
		v.findViewById(R.id.btnPractice).setOnClickListener(this);
		v.findViewById(R.id.btnTest).setOnClickListener(this);
		v.findViewById(R.id.btnQuiz).setOnClickListener(this);
		v.findViewById(R.id.imgShareAppLink).setOnClickListener(this);
		v.findViewById(R.id.imgRateApp).setOnClickListener(this);
		v.findViewById(R.id.imgFeedback).setOnClickListener(this);
		v.findViewById(R.id.rLayoutAadhar).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for share, rate, feedback and the store tile, which then return early without
		// showing an ad.
		String mode = null;
		switch (v.getId()) {
			case R.id.btnPractice:
				mode = "TABLES_PRACTICE";
				break;
			case R.id.btnQuiz:
				mode = "QUIZ";
				break;
			case R.id.btnTest:
				mode = "TABLES_TEST";
				break;
			case R.id.rLayoutAadhar:
				try {
					// Tries the Play Store app's market scheme first and falls back to the web
					// listing when no app can handle it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.iba.aadhaarcarddetails")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.iba.aadhaarcarddetails")));
				}

				break;
			case R.id.imgShareAppLink:
				AnalyticsLogger.logEvent(requireContext(), AnalyticsAction.ACT_SHARE_APP, null);
				ShareApp.share(context);
				break;
			case R.id.imgRateApp:
				AnalyticsLogger.logEvent(requireContext(), AnalyticsAction.ACT_RATE_US, null);
				RateUs.rate(context);
				break;
			case R.id.imgFeedback:
				AnalyticsLogger.logEvent(requireContext(), AnalyticsAction.ACT_FEED_BACK, null);
				// Mail is only sent after the user confirms the dialog.
				MessageDialog.show(requireContext(), "Share Feedback", "Please choose any one of the mail only to give feedback", "OK", "", "", new MessageDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						FeedbackMailer.sendFeedback(requireContext());
					}
				});
				break;
		}
		if (mode == null) {
			return;
		}
		selectedMode = mode;
		// The screen is not opened here; openSelectedMode runs from onAdClosed.
		adController.showInterstitial();
	}

	@Override
	public void onAdClosed() {
		// Reloads before navigating so the next mode click has a fresh interstitial.
		adController.loadInterstitial();
		openSelectedMode();
	}
}
