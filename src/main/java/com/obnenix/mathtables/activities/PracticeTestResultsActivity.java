/*
 * Shows the outcome of a finished quiz: correct and wrong counts, the score, a capped percentage
 * with feedback text, an animated progress circle and a percentage label that counts up. onCreate
 * reads the extras and computes every value before filling the views, then loads an interstitial
 * ad. Play Again stores the button id and shows the ad. Navigation happens in onAdClosed, which
 * reloads the ad and then restarts the tables test with the same range or opens QuizHelpActivity
 * for the operations quiz.
 */
package com.obnenix.mathtables.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsLogger;
import app.quiz.QuizType;
import app.util.AdController;
import app.util.ExtraKeys;

public class PracticeTestResultsActivity extends AppBaseActivity implements AdController.AdCallback {
    int correctAnswers;
    int wrongAnswers;
    int score;
    long totalTime;
    private long elapsedTime;
    int percentage;
    QuizType quizType;
    int animatedPercent;
    int selectedButtonId;

    long tickDelay;

    TextView titleView;
    TextView percentageView;
    ImageView backButton;
    Handler handler;
    AdController adController;

    /**
     * Each tick shows animatedPercent, increments it and posts itself again. For a percentage of
     * 40, the label steps from 0% to 40% over 41 ticks spaced 25 ms apart. Once the counter passes
     * the percentage, the loop stops and calls onAnimationFinished.
     */
    Runnable counterRunnable = new Runnable() {
        @Override
        public void run() {
            if (animatedPercent <= percentage) {
                percentageView.setText("" + animatedPercent++ + "%");
                handler.postDelayed(counterRunnable, tickDelay);
            } else onAnimationFinished();
        }
    };

    /**
     * max is totalTime divided by the value read from the DELAY extra, using integer division. For
     * example, 60 and 3 give a max of 20, and a score of 15 then gives 75. A score above max is
     * capped at 100. A negative score gives a negative percentage.
     */
    private void calculatePercentage() {
        int max = (int) (totalTime / elapsedTime);
        percentage = (score * 100) / max;
        if (percentage > 100) percentage = 100;

        showFeedback(percentage);
    }


    private void readExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            quizType = (QuizType) extras.getSerializable("quiz_type");
            correctAnswers = extras.getInt(ExtraKeys.CORRECT_ANSWERS, 0);
            wrongAnswers = extras.getInt(ExtraKeys.WRONG_ANSWERS, 0);
            totalTime = extras.getLong(ExtraKeys.DURATION, 0);
            elapsedTime = (int) extras.getLong(ExtraKeys.DELAY, 0);
        }
        // The score must be computed first, because calculatePercentage divides it by max.
        calculateScore();

        calculatePercentage();
    }


    /**
     * Every four wrong answers cost one point, rounded down by integer division. For example, 10
     * correct and 7 wrong give 10 - 1 = 9.
     */
    private void calculateScore() {
        int negativeCount = (wrongAnswers / 4);
        score = correctAnswers - negativeCount;
    }

    private void showFeedback(int percentage) {
        TextView feedbackMain = findViewById(R.id.feedbackMain);
        TextView feedbackSubTitle = findViewById(R.id.feedbacksubTitle);

        String feedback = null;
        String subtitle = null;
        // The bands are 20 points wide. Any value below 20, including a negative one, falls into
        // the lowest band. The cap in calculatePercentage keeps values at or below the top band's
        // limit of 100.
        if (percentage < 20) {
            feedback = "Too Bad";
            subtitle = "Better Luck Next Time!";
        } else if (percentage >= 20 && percentage < 40) {
            feedback = "Poor";
            subtitle = "Practice well!";
        } else if (percentage >= 40 && percentage < 60) {
            feedback = "Good";
            subtitle = "Improve much!";
        } else if (percentage >= 60 && percentage < 80) {
            feedback = "Excellent";
            subtitle = "Can do better!";
        } else if (percentage >= 80 && percentage <= 100) {
            feedback = "Awesome";
            subtitle = "Keep it up!";
        }

        feedbackMain.setText(feedback);
        feedbackSubTitle.setText("- " + subtitle);
    }

    private void handlePlayAgain() {
        if (selectedButtonId == R.id.btnPlayAgain) {
            playAgain();
        }
    }

    private void setupBackButton() {
        backButton = findViewById(R.id.imgViewBack);
        backButton.setOnClickListener(view -> finish());
    }

    private void setupPlayAgainButton() {
        Button playAgain = findViewById(R.id.btnPlayAgain);
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        playAgain.setTypeface(mediumTypeface);
        playAgain.setOnClickListener(view -> {
            onPlayAgainClicked(view.getId());
        });
    }

    private void loadAd() {
        adController = new AdController(this, this);
        adController.loadInterstitial();
    }

    private void playAgain() {
        Intent intent = null;
        switch (quizType) {
            case MATH_TBLS_QUIZ:
                AnalyticsLogger.logEvent(this, AnalyticsAction.ACTION_PLAY_AGAIN_TABLES_TEST, null);
                intent = new Intent(this, TablesPracticeTestActivity.class);
                // A tables replay takes its range from this activity's own intent and falls back
                // to 2 to 20 when either extra is absent.
                int from = getIntent().getIntExtra("from_table", 2);
                int to = getIntent().getIntExtra("to_table", 20);
                intent.putExtra("from_table", from);
                intent.putExtra("to_table", to);

                break;
            case MATH_OPRNS_QUIZ:
                AnalyticsLogger.logEvent(this, AnalyticsAction.ACTION_PLAY_AGAIN_OPERATIONS_QUIZ, null);
                intent = new Intent(this, QuizHelpActivity.class);
                break;
        }
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    private void animateProgress() {
        // The animator moves the progress bar's progress property from 0 to the percentage over
        // 1000 ms, slowing down toward the end. Below HONEYCOMB, the value is set at once instead.
        final ProgressBar progressBar = findViewById(R.id.circularProgressbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, percentage);
            progressAnimator.setDuration(1000);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    onAnimationFinished();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            progressAnimator.start();
        } else {
            progressBar.setProgress(percentage);
            onAnimationFinished();
        }
    }

    private void showResults() {
        TextView correctAnsTextView = findViewById(R.id.txtCorrectAnsValue);
        TextView wrongAnsTextView = findViewById(R.id.txtWrongAnsValue);
        TextView scoreTextView = findViewById(R.id.txtScoreValue);
        percentageView = findViewById(R.id.txtPercentageValue);

        correctAnsTextView.setText("" + correctAnswers);
        wrongAnsTextView.setText("" + wrongAnswers);
        scoreTextView.setText("" + score);

        animateProgress();
        startCounter();
    }

    private void setupTitle() {
        titleView = findViewById(R.id.txtTestResultTitle);
        switch (quizType) {
            case MATH_TBLS_QUIZ:
                titleView.setText("Tables Test Results: ");
                break;
            case MATH_OPRNS_QUIZ:
                titleView.setText("Operations Quiz Results:");
                break;
        }
    }

    private void onPlayAgainClicked(int id) {
        // The id is stored because navigation waits for onAdClosed.
        selectedButtonId = id;
        adController.showInterstitial();
    }

    private void onAnimationFinished() {

    }

    private void startCounter() {
        percentageView.setText("0%");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The delay spreads the count over roughly 1000 ms: 1000 / percentage per step, so 50%
            // ticks every 20 ms. A percentage of zero uses no delay, which also keeps the division
            // from dividing by zero. For a negative percentage, the first run stops at once and
            // leaves the label at 0%.
            tickDelay = (percentage == 0) ? 0 : (1000 / percentage);
            handler.postDelayed(counterRunnable, tickDelay);
        } else {
            percentageView.setText(percentage + "%");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tables_practice_test_results);

        // The handler must exist before showResults starts the counter, because the counter posts
        // to it.
        handler = new Handler();
        readExtras();
        showResults();
        setupBackButton();
        setupTitle();
        // Must run before any play-again click, which calls adController.showInterstitial().
        loadAd();
        setupPlayAgainButton();


    }

    @Override
    public void onAdClosed() {
        // A new interstitial is requested first. Then the stored button id decides whether to
        // navigate to a new round.
        adController.loadInterstitial();
        handlePlayAgain();
    }
}
