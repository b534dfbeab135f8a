/*
 * Drives the main menu: the fragment it opens on, the mode buttons, the share, rate, promo and
 * feedback actions, and the back-press exit sheet. Each test starts a fresh activity through
 * start(), taps views, then checks the next queued started intent or the latest dialog shown.
 * startsOnTheMenu also prints the view tree so a run shows what appeared on screen.
 */
package com.obnenix.mathtables.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obnenix.mathtablesbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.AppExitDialog;
import app.ui.MenuFragment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so views and fragments
     * exist before any click.
     */
    private MainMenuActivity start() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /** The README's start command runs this test: it prints what the app opened. */
    @Test
    public void startsOnTheMenu() {
        MainMenuActivity activity = start();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.baseFrameLayout);
        assertTrue(fragment instanceof MenuFragment);
        // The menu screen hides its action bar.
        assertFalse(activity.getSupportActionBar().isShowing());
        System.out.println("Opened " + activity.getClass().getSimpleName() + " with " + fragment.getClass().getSimpleName() + ":");
        print(activity.findViewById(R.id.baseFrameLayout), "  ");
    }

    /**
     * Prints depth first, adding two spaces of indent per level; TextViews show their text in
     * quotes, and views with an id show its resource entry name after '#', while NO_ID views show
     * none.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void modeButtonsOpenTheirScreensAfterTheAd() {
        MainMenuActivity activity = start();
        // The buttons and screens arrays are paired by index, and each click consumes exactly one
        // queued intent, so the order of checks matches the order of clicks.
        int[] buttons = {R.id.btnPractice, R.id.btnTest, R.id.btnQuiz};
        Class<?>[] screens = {TableSelectionActivity.class, TablesTestTypeActivity.class, QuizHelpActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareRateFeedbackAndPromoFireTheirIntents() {
        MainMenuActivity activity = start();
        activity.findViewById(R.id.imgShareAppLink).performClick();
        // Share is wrapped in a chooser, so the real ACTION_SEND intent is in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obnenix.mathtablesbook"));

        activity.findViewById(R.id.imgRateApp).performClick();
        assertEquals("market://details?id=com.obnenix.mathtablesbook", shadowOf(activity).getNextStartedActivity().getDataString());

        // The promo row opens the store page of a different package.
        activity.findViewById(R.id.rLayoutAadhar).performClick();
        assertEquals("market://details?id=com.iba.aadhaarcarddetails", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.imgFeedback).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The feedback dialog shows only a positive button.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The mail intent is started from work posted after the positive click, so the main looper
        // must run it before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void backOpensTheExitSheetWhoseNoClosesAndYesFinishes() {
        MainMenuActivity activity = start();
        // Back does not finish at once; it shows the exit sheet.
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof AppExitDialog);
        // When opened by back, the sheet shows its native ad template.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.native_ad_template).getVisibility());
        sheet.findViewById(R.id.btn_no).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(activity.isFinishing());

        // A second back shows a new sheet, which getLatestDialog now returns.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitSheetWithoutAnAdHidesTheTemplate() {
        // With null as the second argument, the sheet hides the ad template and the button row
        // gets a bottom margin of 70.
        Dialog sheet = new AppExitDialog(start(), null);
        sheet.show();
        assertEquals(View.GONE, sheet.findViewById(R.id.native_ad_template).getVisibility());
        assertEquals(70, ((ViewGroup.MarginLayoutParams) sheet.findViewById(R.id.linearLayoutButtons).getLayoutParams()).bottomMargin);
    }
}
