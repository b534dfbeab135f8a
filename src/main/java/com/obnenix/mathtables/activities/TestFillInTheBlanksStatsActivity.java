/*
 * Grades a finished fill-in-the-blanks test and shows the tallies. onCreate reads the
 * expected-answer map and the answered question list from the intent. It then turns each chosen
 * option letter into a number keyed by question number, compares those numbers with the expected
 * map, and writes the right, wrong and unanswered counts into one text view. The steps must run in
 * that order, because each reads fields the one before it sets.
 */
package com.obnenix.mathtables.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

import shared.app.tables.model.Question;
import app.util.ExtraKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TestFillInTheBlanksStatsActivity extends AppBaseActivity {

    /**
     * Expected answers keyed by question number; gradeAnswers parses each key's string form as an
     * int.
     */
    HashMap expectedAnswers;
    TextView resultView;
    ArrayList<Question> answers;
    /**
     * Question number mapped to the chosen option's index from 1 to 5, or 0 when no letter A-E was
     * chosen.
     */
    HashMap answerIndexes;

    int rightCount;
    int wrongCount;
    int unansweredCount;

    private void readIntentExtras() {

        expectedAnswers = (HashMap) getIntent().getSerializableExtra(ExtraKeys.ANSWER_MAP);
        // getParcelableArrayListExtra gives null when the extra is absent, and buildAnswerIndexes
        // would then throw on answers.size().
        answers = getIntent().getParcelableArrayListExtra(ExtraKeys.QUESTION_LIST);
    }

    // Maps option letters A-E to 1-5; any other value maps to 0
    private void buildAnswerIndexes() {
        answerIndexes = new HashMap();
        for (int i = 0; i < answers.size(); i++) {
            Question answer = answers.get(i);
            int index = 0;
            // A switch on a null String throws NullPointerException, so every Question needs a
            // non-null answerOption.
            switch (answer.answerOption) {
                case "A":
                    index = 1;
                    break;
                case "B":
                    index = 2;
                    break;
                case "C":
                    index = 3;
                    break;
                case "D":
                    index = 4;
                    break;
                case "E":
                    index = 5;
                    break;
            }
            answerIndexes.put(answer.questionNumber, index);
        }
    }

    private void showResult() {
        resultView = (TextView) findViewById(R.id.txtResult);
        // With 6 right, 3 wrong and 1 unanswered, the view reads rightAnswerCount :
        // 6-wrongAnswerCount : 3unAnswerCount : -1.
        resultView.setText("rightAnswerCount : " + rightCount + "-wrongAnswerCount : " + wrongCount + "unAnswerCount : -" + unansweredCount);

    }

    /**
     * Expected-map keys go through toString and parseInt, so a non-numeric key throws
     * NumberFormatException. An expected entry left blank (index 0) or missing from the answers
     * counts as neither right nor wrong, and unanswered is what remains of the expected entries:
     * 10 questions with 6 right and 3 wrong leave 1.
     */
    private void gradeAnswers() {
        Set set = expectedAnswers.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int idx = Integer.parseInt(entry.getKey().toString());
            if (answerIndexes.get(idx) == null || answerIndexes.get(idx).equals(0)) {
                continue;
            }
            if (answerIndexes.get(idx) == entry.getValue()) {
                rightCount++;
            } else if (answerIndexes.get(idx) != entry.getValue()) {
                wrongCount++;
            }
        }
        unansweredCount = expectedAnswers.size() - (rightCount + wrongCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_stats);
        setupToolbar();
        readIntentExtras();
        buildAnswerIndexes();
        gradeAnswers();
        showResult();

    }
}
