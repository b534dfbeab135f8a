/*
 * Shows the quiz instructions and then either starts the operator quiz or closes.
 */
package com.obnenix.mathtables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnenix.mathtablesbook.R;

public class QuizHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_help);

        Button startBtn = (Button)findViewById(R.id.startBtnId);
        // The close background and the close icon both just finish the screen.
        ImageView closeBgImg = (ImageView)findViewById(R.id.imageViewCloseBg);
        ImageView closeImg = (ImageView)findViewById(R.id.imageViewClose);

        startBtn.setOnClickListener(v -> startQuiz());
        closeBgImg.setOnClickListener(v -> finish());
        closeImg.setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Finishes first, so back from the quiz returns to the screen beneath instead of these
     * instructions.
     */
    public void startQuiz() {
        finish();
        Intent intent = new Intent(this, QuizActivity.class);
        startActivity(intent);

    }
}
