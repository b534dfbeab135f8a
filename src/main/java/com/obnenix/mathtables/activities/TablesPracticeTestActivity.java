/*
 * Runs a timed multiplication test over a range of tables passed in the intent. onCreate starts
 * PracticeTestOverlayActivity for a result and prepares the first question behind it; a cancelled
 * overlay closes the test, and an accepted one focuses the answer field with the keyboard shown.
 * Each answer, confirmed by button or keyboard action, goes through checkAnswerInput. It blocks
 * repeats with awaitingNextQuestion, scores the answer or counts an empty field as a skip, then
 * posts clearResultRunnable to show the next question. When PracticeTimer ends, an interstitial is
 * shown, and its onAdClosed callback opens the results screen with the counts and range.
 */
package com.obnenix.mathtables.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class TablesPracticeTestActivity extends AppBaseActivity implements View.OnClickListener, AdController.AdCallback {

    TextView timerText;
    TextView scoreText;
    ImageView resultImage;
    TextView numOneText;
    TextView numTwoText;
    EditText answerInput;
    Button saveNextButton;
    Button clearButton;
    RelativeLayout testContainer;

    /**
     * Posts clearResultRunnable after each answer; it is created in onCreate, before any question
     * can be answered.
     */
    Handler handler;
    /**
     * Range for the first factor, read from the intent, with defaults of 2 and 20 when those
     * extras are missing.
     */
    int fromTable;
    int toTable;
    int expectedResult;
    /**
     * Counts both wrong answers and skipped questions.
     */
    int wrongAnswers;
    int correctAnswers;
    PracticeTimer countDownTimer;
    // Set from an answer or skip until the next question shows, so a second tap is not scored.
    boolean awaitingNextQuestion;

    NativeAd nativeAd;
    AdController adManager;

    Animation fadeIn500Animation;
    Animation fadeIn1000Animation;

    /**
     * Milliseconds left, starting at 60000; each tick updates it so onResume can restart the clock
     * from where onPause cancelled it.
     */
    private long timeRemaining = 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tables_practice_test_main);

        // Read before generateQuestion, which draws the first factor from this range.
        readIntentRange();

        initBannerAd();

        handler = new Handler();

        initViews();

        // The overlay opens first and the question is built underneath, so it is ready when the
        // overlay closes.
        showOverlay();
        generateQuestion();

        loadNativeAd();

        logTablesTest();
    }

    private void openResultsScreen() {
        Intent intent = new Intent(this, PracticeTestResultsActivity.class);
        // Skips are included in the wrong count sent here.
        intent.putExtra(ExtraKeys.CORRECT_ANSWERS, correctAnswers);
        intent.putExtra(ExtraKeys.WRONG_ANSWERS, wrongAnswers);
        intent.putExtra(ExtraKeys.DURATION, 60000L);
        intent.putExtra(ExtraKeys.DELAY, 2500L);

        intent.putExtra("quiz_type", QuizType.MATH_TBLS_QUIZ);
        intent.putExtra("from_table", fromTable);
        intent.putExtra("to_table", toTable);

        startActivity(intent);

        // Finishing keeps the completed test off the back stack.
        TablesPracticeTestActivity.this.finish();
    }

    private void initBannerAd() {

        adManager = new AdController(this, this);
        adManager.loadInterstitial();


        AdView adView = (AdView) findViewById(R.id.adView);
        adManager.loadBanner(adView);
    }

    /**
     * Runs after each answer or skip; clearing the guard here is what lets the next confirm be
     * scored.
     */
    Runnable clearResultRunnable = new Runnable() {
        @Override
        public void run() {

            resultImage.setVisibility(View.INVISIBLE);
            awaitingNextQuestion = false;
            generateQuestion();
        }
    };

    private void readIntentRange() {

        if (getIntent() != null) {
            fromTable = getIntent().getIntExtra("from_table", 2);
            toTable = getIntent().getIntExtra("to_table", 20);
        }
    }

    /**
     * Stores a native ad for the exit dialog once it loads; the listener overrides only call the
     * defaults.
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

    private void initViews() {

        fadeIn500Animation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in_500);
        fadeIn1000Animation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in_1000);

        timerText = (TextView) findViewById(R.id.txt_timer);
        scoreText = (TextView) findViewById(R.id.txt_score);
        resultImage = (ImageView) findViewById(R.id.imgViewResult);
        numOneText = (TextView) findViewById(R.id.txt_numone);
        numTwoText = (TextView) findViewById(R.id.txt_numtwo);
        testContainer = (RelativeLayout) findViewById(R.id.test_container);
        answerInput = (EditText) findViewById(R.id.edittxt_result);
        // The watcher changes the button label as text appears or is cleared.
        answerInput.addTextChangedListener(answerWatcher);
        saveNextButton = (Button) findViewById(R.id.btnSaveAndNext);

        clearButton = (Button) findViewById(R.id.btnClear);
        clearButton.setOnClickListener(this);
        saveNextButton.setOnClickListener(this);

        ImageView imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewBack.setOnClickListener(this);

        // The field starts empty, so the button starts in its skip form with clear disabled.
        updateSkipButton(false);

        // The keyboard's Next action confirms the answer like the button does; returning true
        // consumes the action so focus does not move on.
        answerInput.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkAnswerInput();

                return true;
            }

            return false;
        });
    }

    private void showOverlay() {
        Intent intent = new Intent(this, PracticeTestOverlayActivity.class);
        // onActivityResult matches on the same PracticeTestOverlayActivity.requestCode.
        intent.putExtra(ExtraKeys.DURATION, 1);
        startActivityForResult(intent, PracticeTestOverlayActivity.requestCode);

        overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_slide_out_bottom);
    }

    private void logTablesTest() {

        AnalyticsLogger.logEvent(this, AnalyticsAction.ACTION_TABLES_TEST, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for the overlay's request code brings up the keyboard; RESULT_CANCELED
        // from any request closes the test, and other result codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PracticeTestOverlayActivity.requestCode) {

                if (answerInput.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    TextWatcher answerWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any text switches the button to the save label and enables clear; an empty field,
            // including after showQuestion clears it, switches back to skip.
            if (s.length() > 0) {
                updateSkipButton(true);

            } else {
                updateSkipButton(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void checkAnswerInput() {

        // Confirms are ignored until clearResultRunnable runs, so double taps during the result
        // delay are not counted twice.
        if (awaitingNextQuestion) return;
        awaitingNextQuestion = true;

        // An empty field counts as a skip, which is scored as wrong.
        if (answerInput.getText() == null || answerInput.getText().toString().length() <= 0) {

            skipQuestion();
            return;
        }

        int result = Integer.parseInt(answerInput.getText().toString());
        evaluateAnswer(result);
    }

    private void generateQuestion() {

        // Example: with the default range, factors 7 and 6 give expectedResult 42; the second
        // factor is drawn with ThemeUtil.randomInt(2, 10) whatever the range is.
        int num1 = ThemeUtil.randomInt(fromTable, toTable);
        int num2 = ThemeUtil.randomInt(2, 10);
        expectedResult = num1 * num2;

        showQuestion(num1, num2);
    }

    private void showQuestion(final int num1, final int num2) {

        numOneText.setText(num1 + "");
        numTwoText.setText(num2 + "");
        // Clearing the field fires the watcher, which resets the button to skip for the new
        // question.
        answerInput.getText().clear();

        testContainer.startAnimation(fadeIn1000Animation);
    }

    private void updateSkipButton(boolean enable) {

        String text = getString(enable ? R.string.save_n_next_button : R.string.skip_n_next_button);
        saveNextButton.setText(text);

        // Clear is clickable only while the field has text.
        clearButton.setClickable(enable);
    }

    private void skipQuestion() {
        ++wrongAnswers;
        // Concatenation runs left to right, so the two counts are added before becoming text: 3
        // correct and 2 wrong show "5", the number answered.
        scoreText.setText(correctAnswers + wrongAnswers + "");

        // A skip moves on after 50 ms with no verdict image, while a typed answer waits 500 ms so
        // its image can be seen.
        handler.postDelayed(clearResultRunnable, 50L);
    }

    private void evaluateAnswer(final int answer) {

        // The answer must match num1 * num2 from generateQuestion exactly.
        if (expectedResult == answer) {
            ++correctAnswers;
            resultImage.setBackgroundResource(R.drawable.success);
        } else {
            ++wrongAnswers;
            resultImage.setBackgroundResource(R.drawable.failure);
        }

        resultImage.setVisibility(View.VISIBLE);
        resultImage.startAnimation(fadeIn500Animation);

        scoreText.setText(correctAnswers + wrongAnswers + "");

        handler.postDelayed(clearResultRunnable, 500L);


    }

    @Override
    public void onBackPressed() {

        showExitDialog();
    }

    private void showExitDialog() {
        // Passes the native ad if one has loaded; it may still be null.
        Dialog exitDialog = new TestExitDialog(this, nativeAd);
        exitDialog.show();

        Window window = exitDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSaveAndNext:
                checkAnswerInput();
                break;
            case R.id.btnClear:
                // Clearing also fires the watcher, so the button returns to skip.
                if (answerInput.getText() != null && answerInput.getText().toString().length() > 0) {
                    answerInput.getText().clear();
                }
                break;

            // The back image goes through the same exit dialog as the system back key.
            case R.id.imgViewBack:
                onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops ticks while the screen is hidden; timeRemaining keeps the last value.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This also starts the first countdown after onCreate; each resume builds a new timer from
        // timeRemaining.
        startTimer(timeRemaining);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (nativeAd != null) nativeAd.destroy();
    }

    public void startTimer(long time) {

        countDownTimer = new PracticeTimer(time, 1000);
        countDownTimer.start();
    }

    @Override
    public void onAdClosed() {
        // AdController calls this when the interstitial closes; it preloads another and then
        // leaves for the results screen.
        adManager.loadInterstitial();

        openResultsScreen();
    }

    private class PracticeTimer extends CountDownTimer {

        public PracticeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeRemaining = millisUntilFinished;

            // Shows whole seconds only, e.g. 42500 ms shows 42.
            timerText.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {

            timerText.setText("0");
            // The results screen opens from onAdClosed, not from here.
            adManager.showInterstitial();
        }
    }
}
