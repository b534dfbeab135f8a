/*
 * Runs a timed quiz in which each round shows two operands and a result with the operator hidden,
 * and the player taps one of four operator buttons. generateQuestion picks an operator index,
 * builds numbers that fit it and re-enables the buttons. onClick maps the tapped button to the
 * same 0 to 3 index, and checkAnswer scores it, reveals the tapped operator and schedules the next
 * question 300 ms later. A QuizTimer counts down from timeRemaining while the screen is resumed.
 * When it ends, an interstitial is shown through AdController, and its onAdClosed callback opens
 * the results screen and finishes this activity.
 */
package com.obnenix.mathtables.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.mathtablesbook.R;

import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsLogger;
import app.dialog.TestExitDialog;
import app.quiz.QuizType;
import app.util.AdController;
import app.util.ExtraKeys;
import app.util.ThemeUtil;

import java.util.Random;

public class QuizActivity extends AppBaseActivity implements View.OnClickListener, AdController.AdCallback {

    TextView inputXText;
    TextView inputYText;
    TextView inputZText;
    TextView timerText;
    TextView scoreText;
    ImageView resultImage;
    LinearLayout centerLayout;
    TextView operatorText;
    Button addButton;
    Button subtractButton;
    Button multiplyButton;
    Button divisionButton;

    /**
     * Operands and result as shown on screen; in the division case they are rewritten so operandX
     * holds the dividend and expectedResult the quotient.
     */
    int operandX;
    int operandY;
    int expectedResult;
    Random random = new Random();
    /**
     * Index of the hidden operator (0 add, 1 subtract, 2 multiply, 3 divide); checkAnswer compares
     * the tapped button's index against it.
     */
    int operatorIndex;
    /**
     * score and correctAnswers both count correct taps; score is the one displayed and sent to the
     * results screen as the correct count.
     */
    int correctAnswers;
    int wrongAnswers;
    int score;
    /**
     * Counts every answered question, correct or wrong, and is the denominator of the displayed
     * score.
     */
    int totalQuestions;
    QuizTimer countDownTimer;

    /**
     * Native ad handed to the exit dialog; it stays null until the loader delivers one, and it is
     * destroyed in onDestroy.
     */
    NativeAd nativeAd;
    AdController adManager;

    Animation animation;
    Animation animation500;

    /**
     * Milliseconds left on the quiz clock, starting at 60000; each tick updates it so that a timer
     * rebuilt in onResume continues from where onPause cancelled the old one.
     */
    private long timeRemaining = 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        initBannerAd();
        setupToolbar();
        getSupportActionBar().setTitle("Maths Operations Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        loadNativeAd();
        logScreenView();
    }

    private void initBannerAd() {

        // This activity is the callback, so AdController reports the interstitial closing to
        // onAdClosed, which is the only path to the results screen.
        adManager = new AdController(this, this);
        adManager.loadInterstitial();


        AdView adView = (AdView) findViewById(R.id.adView);
        adManager.loadBanner(adView);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling stops ticks while the screen is hidden; timeRemaining keeps the value from
        // the last tick for the restart.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This also runs after onCreate, so it starts the first 60-second countdown; each resume
        // builds a new timer from the remaining time.
        startTimer(timeRemaining);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (nativeAd != null) nativeAd.destroy();
    }

    private void initViews() {
        animation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in_300);
        animation500 = AnimationUtils.loadAnimation(this,
                R.anim.fade_in_500);
        inputXText = (TextView) findViewById(R.id.textviewInputX);
        inputYText = (TextView) findViewById(R.id.textviewInputY);
        inputZText = (TextView) findViewById(R.id.textviewInputZ);
        timerText = (TextView) findViewById(R.id.timerTxtViewId);
        scoreText = (TextView) findViewById(R.id.scoreTxtViewId);
        operatorText = (TextView) findViewById(R.id.textviewMultiplyId);
        resultImage = (ImageView) findViewById(R.id.imgQueResult);
        centerLayout = (LinearLayout) findViewById(R.id.lLayoutCenter);

        addButton = (Button) findViewById(R.id.addBtnId);
        addButton.setOnClickListener(this);
        subtractButton = (Button) findViewById(R.id.subractBtnId);
        subtractButton.setOnClickListener(this);
        multiplyButton = (Button) findViewById(R.id.multiplyBtnId);
        multiplyButton.setOnClickListener(this);
        divisionButton = (Button) findViewById(R.id.divisiontBtnID);
        divisionButton.setOnClickListener(this);

        // The first question is built only after every view is bound, because generateQuestion
        // writes to them.
        generateQuestion();
    }

    private void logScreenView() {

        AnalyticsLogger.logEvent(this, AnalyticsAction.ACTION_OPERATIONS_QUIZ, null);
    }

    private void generateQuestion() {
        // Hides the previous verdict and masks the operator so the player has to infer it.
        resultImage.setVisibility(View.INVISIBLE);
        operatorText.setText("?");

        // Each of the four operators is equally likely; the matching case picks operand ranges
        // that suit it.
        operatorIndex = random.nextInt(4);

        switch (operatorIndex) {
            case 0:
                operandX = ThemeUtil.randomInt(10, 99);
                operandY = ThemeUtil.randomInt(10, 99);

                expectedResult = operandX + operandY;
                break;
            case 1:
                operandX = ThemeUtil.randomInt(10, 99);
                operandY = ThemeUtil.randomInt(10, 99);

                // Operands are swapped when needed so the difference is never negative, e.g. X=23
                // and Y=57 become 57 - 23 = 34; equal operands give 0.
                if (operandX > operandY) {
                    expectedResult = operandX - operandY;
                } else {
                    int smaller = operandX;
                    operandX = operandY;
                    operandY = smaller;
                    expectedResult = operandX - operandY;
                }
                break;
            case 2:
                operandX = ThemeUtil.randomInt(3, 30);
                operandY = ThemeUtil.randomInt(3, 30);
                expectedResult = operandX * operandY;
                break;
            case 3:
                operandX = ThemeUtil.randomInt(1, 9);
                // The divisor starts at 2, and at 3 for a quotient of 2: 7 / 1 = 7 would also be
                // true with x, and 4 / 2 = 2 with -.
                operandY = ThemeUtil.randomInt(operandX == 2 ? 3 : 2, 99);

                // The shown dividend is the product, so the quotient is always a whole number
                int quotient = operandX;
                // Example: quotient 4 and divisor 7 give dividend 28, so the screen shows 28 / 7 =
                // 4.
                expectedResult = operandX * operandY;
                operandX = expectedResult;
                expectedResult = quotient;
                break;
        }

        // All three numbers are shown; only the operator stays hidden.
        inputXText.setText(operandX + "");
        inputYText.setText(operandY + "");
        inputZText.setText(expectedResult + "");

        Log.e("VALUES", "X=" + operandX + "  Y=" + operandY + "  Z=" + expectedResult + "  operator=" + operatorIndex);

        centerLayout.startAnimation(animation500);
        addButton.startAnimation(animation500);
        subtractButton.startAnimation(animation500);
        multiplyButton.startAnimation(animation500);
        divisionButton.startAnimation(animation500);

        // Re-enables the buttons that checkAnswer disabled, which ends the pause between
        // questions.
        enableOptionButtons();
    }

    @Override
    public void onClick(View v) {

        // The button indices here must match the operator cases in generateQuestion, since
        // checkAnswer compares them directly.
        switch (v.getId()) {
            case R.id.addBtnId:
                checkAnswer(0);
                break;
            case R.id.subractBtnId:
                checkAnswer(1);
                break;
            case R.id.multiplyBtnId:
                checkAnswer(2);
                break;
            case R.id.divisiontBtnID:
                checkAnswer(3);
                break;
        }
    }

    private void checkAnswer(int index) {
        // Disabling first stops extra taps during the 300 ms delay from being scored against the
        // same question.
        disableOptionButtons();

        resultImage.setVisibility(View.VISIBLE);
        resultImage.startAnimation(animation);

        // The answer is correct when the tapped button's index equals the operator used to build
        // the question.
        if (operatorIndex == index) {
            totalQuestions++;
            score = score + 1;
            correctAnswers++;
            resultImage.setImageResource(R.drawable.success);

            Log.e("CORRECT", "TOAL QUESTIONS=" + totalQuestions + " CORRECT=" + score);
        } else {
            totalQuestions++;
            wrongAnswers++;
            resultImage.setImageResource(R.drawable.failure);

            Log.e("WRONG", "TOAL QUESTIONS=" + totalQuestions + " Wrong=" + wrongAnswers);
        }

        // Displayed as correct over answered, e.g. 7/10.
        scoreText.setText(score + "/" + totalQuestions);

        // The revealed symbol is the one the player tapped, which may differ from the one used to
        // build the question.
        String operator = "";
        switch (index) {
            case 0:
                operator = "+";
                break;
            case 1:
                operator = "-";
                break;
            case 2:
                operator = "x";
                break;
            case 3:
                operator = "/";
                break;
        }

        operatorText.setText(operator);

        // The next question appears 300 ms later, and generateQuestion then re-enables the
        // buttons.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            generateQuestion();
        }, 300);
    }

    private void disableOptionButtons() {
        addButton.setClickable(false);
        subtractButton.setClickable(false);
        multiplyButton.setClickable(false);
        divisionButton.setClickable(false);
    }

    private void enableOptionButtons() {
        addButton.setClickable(true);
        subtractButton.setClickable(true);
        multiplyButton.setClickable(true);
        divisionButton.setClickable(true);
    }

    /**
     * Requests one native ad per screen; the result is only stored in nativeAd for the exit
     * dialog, and the listener overrides add nothing beyond the defaults.
     */
    private void loadNativeAd() {

        MobileAds.initialize(this, initializationStatus -> {
        });

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_advanced_id));

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }
        });


        builder.forNativeAd(loadedAd -> nativeAd = loadedAd);


        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {

        // Back does not leave the quiz directly; the exit dialog is shown instead.
        showExitDialog();
    }

    private void showExitDialog() {
        // Passes whatever native ad has arrived by now, which may still be null.
        Dialog exitDialog = new TestExitDialog(this, nativeAd);
        exitDialog.show();

        Window window = exitDialog.getWindow();
        // The dialog's window is set to full width and content height, after show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the new timer in countDownTimer so onPause cancels the latest one; it ticks once per
     * second.
     */
    public void startTimer(long time) {

        countDownTimer = new QuizTimer(time, 1000);
        countDownTimer.start();
    }

    @Override
    public void onAdClosed() {
        // AdController calls this when the interstitial closes; it preloads the next interstitial
        // and then leaves for the results screen.
        adManager.loadInterstitial();

        openResultsScreen();
    }

    private void openResultsScreen() {
        Intent intent = new Intent(this, PracticeTestResultsActivity.class);
        // The duration sent is the fixed 60000 ms starting value, not measured time.
        intent.putExtra(ExtraKeys.CORRECT_ANSWERS, score);
        intent.putExtra(ExtraKeys.WRONG_ANSWERS, wrongAnswers);
        intent.putExtra(ExtraKeys.DURATION, 60000L);
        intent.putExtra(ExtraKeys.DELAY, 2000L);

        intent.putExtra("quiz_type", QuizType.MATH_OPRNS_QUIZ);
        startActivity(intent);

        // Finishing removes the completed quiz from the back stack.
        QuizActivity.this.finish();
    }

    /**
     * Its callbacks arrive on the main thread, where onResume creates it, so they can update views
     * and timeRemaining directly.
     */
    private class QuizTimer extends CountDownTimer {

        public QuizTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeRemaining = millisUntilFinished;

            // Example: 65000 ms left gives timeLeft 65, sec 5 and minutes 1, shown as " 1:05";
            // seconds below 10 get a leading zero.
            int timeLeft = (int) millisUntilFinished / 1000;
            int sec = timeLeft % 60;

            String secStr;
            if (sec < 10) {
                secStr = "0" + sec;
            } else {
                secStr = sec + "";
            }

            int minutes = timeLeft / 60;

            timerText.setText(" " + minutes + ":" + secStr);
        }

        @Override
        public void onFinish() {

            // Once time is up the interstitial is shown; the results screen opens later, from
            // onAdClosed.
            timerText.setText("0");
            adManager.showInterstitial();
        }
    }
}
