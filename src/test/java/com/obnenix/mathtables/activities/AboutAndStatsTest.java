/*
 * Checks two screens: the About list and its other-apps link, which open store and web intents,
 * and the fill-in-the-blanks stats screen, which grades an answer list against an expected map
 * sent through a parcelled intent. Each test builds its activity with Robolectric and reads the
 * started intents or the result text.
 */
package com.obnenix.mathtables.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.obnenix.mathtablesbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import app.math.tables.adapter.LinkListAdapter;
import app.util.ExtraKeys;
import shared.app.tables.model.Question;

@RunWith(RobolectricTestRunner.class)
public class AboutAndStatsTest {

    @Test
    public void rowOpensItsLinkAndOtherAppsOpensTheMakersPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = about.findViewById(R.id.listView);
        assertEquals(LinkListAdapter.links.length, list.getAdapter().getCount());
        // Clicks the second row, position 1, so the started intent must carry the link at index 1
        // of the same array that sized the adapter.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LinkListAdapter.links[1], intent.getDataString());
        about.findViewById(R.id.otherApps).performClick();
        assertEquals("market://search?q=pub:obnenix", shadowOf(about).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a bare Question holding only its number and chosen option, which is all the stats
     * screen compares here.
     */
    private static Question question(int number, String option) {
        Question question = new Question();
        question.questionNumber = number;
        question.answerOption = option;
        return question;
    }

    @Test
    public void gradedSetCountsRightWrongAndUnanswered() {
        HashMap<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 1);
        expected.put(2, 2);
        expected.put(3, 5);
        expected.put(4, 3);
        expected.put(5, 4);
        // Five questions are expected but only four answers go in, so one question has no entry at
        // all.
        ArrayList<Question> answers = new ArrayList<>();
        answers.add(question(1, "A"));
        answers.add(question(2, "C"));
        answers.add(question(3, "E"));
        // 4 is left blank and 5 is missing: both are unanswered, not wrong.
        answers.add(question(4, ""));
        Intent intent = new Intent().putExtra(ExtraKeys.ANSWER_MAP, expected).putParcelableArrayListExtra(ExtraKeys.QUESTION_LIST, answers);
        // The intent crosses a parcel, as it does between processes.
        Parcel parcel = Parcel.obtain();
        // Writing, rewinding with setDataPosition(0) and reading back makes the extras survive a
        // real marshal; without the rewind the read would start at the end of the written data.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The stats activity reads both extras from this rebuilt intent and writes its counts into
        // txtResult as one concatenated string.
        TestFillInTheBlanksStatsActivity stats = Robolectric.buildActivity(TestFillInTheBlanksStatsActivity.class, intent).setup().get();
        assertEquals("rightAnswerCount : 2-wrongAnswerCount : 1unAnswerCount : -2",
                ((TextView) stats.findViewById(R.id.txtResult)).getText().toString());
    }
}
