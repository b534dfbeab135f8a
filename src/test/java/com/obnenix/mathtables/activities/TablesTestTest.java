/*
 * Covers the tables test: picking a level or range, the one-minute instruction overlay, answering
 * and scoring, and the timeout that opens the results. Range choices travel as from_table and
 * to_table extras into the test activity, which first starts the overlay and waits for its result.
 * Time moves only through main-looper idles, which drive the feedback delay and the countdown.
 * Each test checks started intents, toasts, view state or the activity's counters.
 */
package com.obnenix.mathtables.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.TestExitDialog;
import app.quiz.QuizType;
import app.util.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
public class TablesTestTest {

    /**
     * Builds the extras that give the test activity the range of tables to ask from.
     */
    private static Intent rangeIntent(int from, int to) {
        return new Intent().putExtra("from_table", from).putExtra("to_table", to);
    }

    @Test
    public void eachLevelStartsTheTestOverItsRange() {
        TablesTestTypeActivity activity = Robolectric.buildActivity(TablesTestTypeActivity.class).setup().get();
        assertEquals("Select the Test", activity.getSupportActionBar().getTitle());
        int[] rows = {R.id.rLayoutEasyTest, R.id.rLayoutMediumTest, R.id.rLayoutHardTest, R.id.rLayoutVeryHardTest};
        // Paired by index with rows; every level starts at table 2 and ends at this bound.
        int[] upper = {10, 20, 50, 100};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(TablesPracticeTestActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(2, intent.getIntExtra("from_table", 0));
            assertEquals(upper[i], intent.getIntExtra("to_table", 0));
        }
        activity.findViewById(R.id.rLayoutOnlyOneTable).performClick();
        assertEquals(OneTableSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rLayoutCustom).performClick();
        assertEquals(CustomTableRangeSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A null "to" leaves that field untouched, for the one-table screen, which reads only the
     * "from" field.
     */
    private static void submit(Activity activity, String from, String to) {
        ((EditText) activity.findViewById(R.id.etFromTableValue)).setText(from);
        if (to != null) {
            ((EditText) activity.findViewById(R.id.etToTableValue)).setText(to);
        }
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void oneTableRefusesEmptyOrNonNumberAndStartsOnAnumber() {
        OneTableSelectionActivity activity = Robolectric.buildActivity(OneTableSelectionActivity.class).setup().get();
        // An empty field and a number past the int maximum, 2147483647, get the same toast and
        // start nothing.
        for (String bad : new String[]{"", "99999999999"}) {
            submit(activity, bad, null);
            assertEquals("Please Enter The Table Number..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // A single table becomes a range from 7 to 7, and the screen finishes.
        submit(activity, "7", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("from_table", 0));
        assertEquals(7, intent.getIntExtra("to_table", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customRangeRefusesEmptyAndFromNotBelowTo() {
        CustomTableRangeSelectionActivity activity = Robolectric.buildActivity(CustomTableRangeSelectionActivity.class).setup().get();
        // An empty "to" is refused; equal values are refused because "to" must be strictly
        // greater; neither starts an activity.
        submit(activity, "3", "");
        assertEquals("Please Enter Table Range..", ShadowToast.getTextOfLatestToast());
        submit(activity, "5", "5");
        assertEquals("'To Table' Range should be grater than 'From Table'", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        submit(activity, "3", "12");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("from_table", 0));
        assertEquals(12, intent.getIntExtra("to_table", 0));
    }

    @Test
    public void overlayShowsOneMinuteAndItsStartOrBackDecides() {
        TablesPracticeTestActivity test = Robolectric.buildActivity(TablesPracticeTestActivity.class, rangeIntent(2, 10)).setup().get();
        // The test activity starts the overlay when it is created; that intent builds the overlay
        // and is also the request later answered by receiveResult.
        Intent overlayIntent = shadowOf(test).getNextStartedActivity();
        PracticeTestOverlayActivity overlay = Robolectric.buildActivity(PracticeTestOverlayActivity.class, overlayIntent).setup().get();
        String body = ((TextView) overlay.findViewById(R.id.txtInstructionsBody)).getText().toString();
        // The body must say "1 min" in the singular and have no %S placeholder left unformatted.
        assertTrue(body, body.contains("1 min") && !body.contains("mins") && !body.contains("%S"));
        overlay.findViewById(R.id.btn_start).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(overlay).getResultCode());
        // Handing the OK result back to the test puts focus on the answer field.
        shadowOf(test).receiveResult(overlayIntent, Activity.RESULT_OK, null);
        assertTrue(test.findViewById(R.id.edittxt_result).isFocused());

        // A second overlay checks the other path: back gives a cancelled result, and the test then
        // finishes.
        overlay = Robolectric.buildActivity(PracticeTestOverlayActivity.class, overlayIntent).setup().get();
        overlay.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(overlay).getResultCode());
        shadowOf(test).receiveResult(overlayIntent, Activity.RESULT_CANCELED, null);
        assertTrue(test.isFinishing());
    }

    @Test
    public void rightWrongAndSkippedAnswersAreScored() {
        // A 7 to 7 range fixes the first factor at 7; the second factor stays between 2 and 10.
        TablesPracticeTestActivity test = Robolectric.buildActivity(TablesPracticeTestActivity.class, rangeIntent(7, 7)).setup().get();
        EditText answer = test.findViewById(R.id.edittxt_result);
        Button saveNext = test.findViewById(R.id.btnSaveAndNext);
        TextView score = test.findViewById(R.id.txt_score);
        // With nothing typed, the button reads "Skip & Next" and Clear cannot be clicked.
        assertEquals("Skip & Next", saveNext.getText().toString());
        assertFalse(test.findViewById(R.id.btnClear).isClickable());
        answer.setText("12345678901");
        // The answer field keeps at most 9 characters, so 11 digits become 123456789.
        assertEquals("123456789", answer.getText().toString());

        int[] product = new int[2];
        for (int i = 0; i < 2; i++) {
            int one = Integer.parseInt(((TextView) test.findViewById(R.id.txt_numone)).getText().toString());
            int two = Integer.parseInt(((TextView) test.findViewById(R.id.txt_numtwo)).getText().toString());
            assertEquals(7, one);
            assertTrue(two >= 2 && two <= 10);
            product[i] = one * two;
            // Adding i makes the first answer right and the second one too high by one.
            answer.setText(String.valueOf(product[i] + i));
            assertEquals("Save & Next", saveNext.getText().toString());
            assertTrue(test.findViewById(R.id.btnClear).isClickable());
            if (i == 0) {
                saveNext.performClick();
            } else {
                // The IME next action submits the same way as the button.
                answer.onEditorAction(EditorInfo.IME_ACTION_NEXT);
            }
            // A second tap before the next question shows is not scored again.
            saveNext.performClick();
            assertEquals(View.VISIBLE, test.findViewById(R.id.imgViewResult).getVisibility());
            // The score counts answered questions, right or wrong: 1, then 2.
            assertEquals(String.valueOf(i + 1), score.getText().toString());
            // 500 ms lets the next question show before the loop reads the operands again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // An empty field skips the question; it still counts toward the score, and skips are
        // counted as wrong, giving 1 right and 2 wrong.
        saveNext.performClick();
        assertEquals("3", score.getText().toString());
        assertEquals(1, test.correctAnswers);
        assertEquals(2, test.wrongAnswers);

        // The back image asks through the exit dialog instead of leaving at once.
        test.findViewById(R.id.imgViewBack).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TestExitDialog);
    }

    @Test
    public void timeUpOpensTheResults() {
        TablesPracticeTestActivity test = Robolectric.buildActivity(TablesPracticeTestActivity.class, rangeIntent(3, 12)).setup().get();
        // Takes the overlay intent off the queue so the next one read is the results intent.
        shadowOf(test).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 s the timer shows 28 to 30 seconds left, leaving room for when each tick fires.
        int secondsLeft = Integer.parseInt(((TextView) test.findViewById(R.id.txt_timer)).getText().toString());
        assertTrue(secondsLeft >= 28 && secondsLeft <= 30);
        // 31 more seconds makes 61 in all, past the 60000 ms duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent results = shadowOf(test).getNextStartedActivity();
        assertEquals(PracticeTestResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(QuizType.MATH_TBLS_QUIZ, results.getSerializableExtra("quiz_type"));
        assertEquals(60000L, results.getLongExtra(ExtraKeys.DURATION, 0));
        // The tables test passes a 2500 ms delay, against 2000 ms for the operations quiz.
        assertEquals(2500L, results.getLongExtra(ExtraKeys.DELAY, 0));
        assertEquals(12, results.getIntExtra("to_table", 0));
        assertTrue(test.isFinishing());
        // With no answers given, the results land in the "Too Bad" band.
        PracticeTestResultsActivity screen = Robolectric.buildActivity(PracticeTestResultsActivity.class, results).setup().get();
        assertEquals("Too Bad", ((TextView) screen.findViewById(R.id.feedbackMain)).getText().toString());
    }
}
