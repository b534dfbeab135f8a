/*
 * Covers the operations quiz from its help screen through scoring and the one-minute timeout, and
 * the shared results screen that grades both quiz types. Quiz tests read the operands shown on
 * screen, work out the right operator and click it or another one. Time moves only when the main
 * looper is idled, which drives the feedback delay and the countdown. The results helper builds
 * the results screen straight from extras to check the score, percentage, feedback band and
 * play-again routing.
 */
package com.obnenix.mathtables.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.TestExitDialog;
import app.quiz.QuizType;
import app.util.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
public class QuizAndResultsTest {
    /**
     * Order matches operatorIndex: add, subtract, multiply, divide, the same order as the results
     * array and the symbol array below.
     */
    private static final int[] OPERATOR_BUTTONS = {R.id.addBtnId, R.id.subractBtnId, R.id.multiplyBtnId, R.id.divisiontBtnID};

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void helpStartsTheQuizAndItsCloseImagesFinish() {
        QuizHelpActivity help = Robolectric.buildActivity(QuizHelpActivity.class).setup().get();
        help.findViewById(R.id.startBtnId).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // Each close image finishes its activity, so a fresh help screen is built for each one.
        for (int id : new int[]{R.id.imageViewClose, R.id.imageViewCloseBg}) {
            help = Robolectric.buildActivity(QuizHelpActivity.class).setup().get();
            help.findViewById(id).performClick();
            assertTrue(help.isFinishing());
        }
    }

    @Test
    public void rightAndWrongPicksAreScored() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertEquals("Maths Operations Quiz", quiz.getSupportActionBar().getTitle());
        int x = Integer.parseInt(text(quiz, R.id.textviewInputX));
        int y = Integer.parseInt(text(quiz, R.id.textviewInputY));
        int z = Integer.parseInt(text(quiz, R.id.textviewInputZ));
        // Indexed by operatorIndex; with x=6 and y=3 this is {9, 3, 18, 2}, and division is Java
        // integer division.
        int[] results = {x + y, x - y, x * y, x / y};
        assertEquals(z, results[quiz.operatorIndex]);
        quiz.findViewById(OPERATOR_BUTTONS[quiz.operatorIndex]).performClick();
        assertEquals("1/1", text(quiz, R.id.scoreTxtViewId));
        // After an answer the chosen symbol replaces "?" until the next question shows about 300
        // ms later.
        assertEquals(new String[]{"+", "-", "x", "/"}[quiz.operatorIndex], text(quiz, R.id.textviewMultiplyId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("?", text(quiz, R.id.textviewMultiplyId));

        // Adding 1 modulo 4 picks a different operator; index 3 wraps to the add button.
        quiz.findViewById(OPERATOR_BUTTONS[(quiz.operatorIndex + 1) % 4]).performClick();
        assertEquals("1/2", text(quiz, R.id.scoreTxtViewId));
        assertEquals(1, quiz.wrongAnswers);

        quiz.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TestExitDialog);
        // clickMenuItem returns true when the Up item is handled.
        assertTrue("Up goes to the menu", shadowOf(quiz).clickMenuItem(android.R.id.home));
    }

    @Test
    public void eachQuestionHasOneRightOperator() {
        // Paused, so the one-minute timer is cancelled and the questions keep coming.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().pause().get();
        // Division is tested as z * y == x so truncation cannot match: for 7 and 2 with z=3, 3*2=6
        // is not 7. Exactly one of the four must hold for every question.
        for (int i = 0; i < 4000; i++) {
            int x = Integer.parseInt(text(quiz, R.id.textviewInputX));
            int y = Integer.parseInt(text(quiz, R.id.textviewInputY));
            int z = Integer.parseInt(text(quiz, R.id.textviewInputZ));
            int right = (x + y == z ? 1 : 0) + (x - y == z ? 1 : 0) + (x * y == z ? 1 : 0) + (z * y == x ? 1 : 0);
            assertEquals(x + " ? " + y + " = " + z, 1, right);
            // Add is pressed whether right or wrong, and the 300 ms idle lets the next question
            // appear.
            quiz.findViewById(R.id.addBtnId).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void timeUpOpensTheResults() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // After 1.5 s the one-minute countdown shows a leading space and 0:5x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(text(quiz, R.id.timerTxtViewId).matches(" 0:5\\d"));
        // Another 60 s runs past the end of the minute, which starts the results screen and
        // finishes the quiz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(PracticeTestResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(QuizType.MATH_OPRNS_QUIZ, results.getSerializableExtra("quiz_type"));
        assertEquals(60000L, results.getLongExtra(ExtraKeys.DURATION, 0));
        assertEquals(2000L, results.getLongExtra(ExtraKeys.DELAY, 0));
        assertTrue(quiz.isFinishing());
    }

    /**
     * Builds the results screen for a given type and counts, with a 60000 ms duration, a 4000 ms
     * delay and tables 4 to 9, then idles 3 s so delayed work on that screen runs before the
     * checks.
     */
    private static PracticeTestResultsActivity results(QuizType type, int correct, int wrong) {
        Intent intent = new Intent().putExtra("quiz_type", type)
                .putExtra(ExtraKeys.CORRECT_ANSWERS, correct).putExtra(ExtraKeys.WRONG_ANSWERS, wrong)
                .putExtra(ExtraKeys.DURATION, 60000L).putExtra(ExtraKeys.DELAY, 4000L)
                .putExtra("from_table", 4).putExtra("to_table", 9);
        PracticeTestResultsActivity activity = Robolectric.buildActivity(PracticeTestResultsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void resultsShowScorePercentageAndBand() {
        // 12 right, 9 wrong: 12 - 9/4 = 10; 60000 / 4000 = 15 questions at most; 10 * 100 / 15 = 66%.
        PracticeTestResultsActivity activity = results(QuizType.MATH_TBLS_QUIZ, 12, 9);
        assertEquals("10", text(activity, R.id.txtScoreValue));
        assertEquals("66%", text(activity, R.id.txtPercentageValue));
        assertEquals(66, ((ProgressBar) activity.findViewById(R.id.circularProgressbar)).getProgress());
        // 66% falls in the "Excellent" band but still gets the "Can do better" subtitle.
        assertEquals("Excellent", text(activity, R.id.feedbackMain));
        assertEquals("- Can do better!", text(activity, R.id.feedbacksubTitle));
        assertEquals("Tables Test Results: ", text(activity, R.id.txtTestResultTitle));

        // Over the maximum is capped at 100%.
        activity = results(QuizType.MATH_OPRNS_QUIZ, 20, 0);
        // 20 - 0/4 = 20 against a maximum of 15 gives 133%, shown as 100%.
        assertEquals("100%", text(activity, R.id.txtPercentageValue));
        assertEquals("Awesome", text(activity, R.id.feedbackMain));
        assertEquals("Operations Quiz Results:", text(activity, R.id.txtTestResultTitle));
        // The back image finishes the results screen.
        activity.findViewById(R.id.imgViewBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playAgainRestartsEachQuizType() {
        // Play again on a tables quiz restarts the test with the same 4 to 9 range taken from the
        // extras.
        PracticeTestResultsActivity activity = results(QuizType.MATH_TBLS_QUIZ, 3, 1);
        activity.findViewById(R.id.btnPlayAgain).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(TablesPracticeTestActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(4, again.getIntExtra("from_table", 0));
        assertEquals(9, again.getIntExtra("to_table", 0));
        assertTrue(activity.isFinishing());

        // Play again on an operations quiz goes back to its help screen, not straight into the
        // quiz.
        activity = results(QuizType.MATH_OPRNS_QUIZ, 3, 1);
        activity.findViewById(R.id.btnPlayAgain).performClick();
        assertEquals(QuizHelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
