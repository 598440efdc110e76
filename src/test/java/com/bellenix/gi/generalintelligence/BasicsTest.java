package com.bellenix.gi.generalintelligence;

import static com.bellenix.gi.generalintelligence.QuestionService.assertQuestion;
import static com.bellenix.gi.generalintelligence.QuestionService.awaitLoaded;
import static com.bellenix.gi.generalintelligence.QuestionService.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A BASICS level, picked on the home screen and played against the question service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicsTest {

    private basics level;
    private TextView question;
    private List<String> answers;

    @BeforeClass
    public static void startService() throws Exception {
        QuestionService.start();
    }

    @AfterClass
    public static void stopService() {
        QuestionService.stop();
    }

    @Before
    public void pickLevelOne() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((Spinner) home.findViewById(R.id.s1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        level = HomeTest.opened(home, basics.class);
        question = level.findViewById(R.id.tv0);
        answers = QuestionService.answers("BL01");
        awaitLoaded();
        assertEquals("ANALOGY", ((TextView) level.findViewById(R.id.tvt)).getText().toString());
        assertQuestion(1, question);
    }

    private void click(int id) throws Exception {
        assertEquals(View.VISIBLE, level.findViewById(id).getVisibility());
        level.findViewById(id).performClick();
    }

    private void pickAnswer(boolean right) {
        pick(right, answers.get(level.questionNo - 1), (RadioButton) level.findViewById(R.id.rb1),
                level.findViewById(R.id.rb2), level.findViewById(R.id.rb3), level.findViewById(R.id.rb4));
    }

    @Test
    public void rightAnswerAdvancesWrongReloadsAndAnswerShowsIt() throws Exception {
        TextView answer = level.findViewById(R.id.tv00);
        click(R.id.b2);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(answers.get(0), answer.getText().toString().trim());

        pickAnswer(false);
        assertEquals("Wrong Answer... :(", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(1, question);
        assertEquals(View.INVISIBLE, answer.getVisibility());

        pickAnswer(true);
        assertEquals("Right Answer... :)", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(2, question);
    }

    @Test
    public void previousStopsAtOneAndNextAtTheLimit() throws Exception {
        click(R.id.b1);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        for (int number = 2; number <= answers.size(); number++) {
            click(R.id.b3);
            awaitLoaded();
            assertQuestion(number, question);
        }
        ShadowToast.reset();
        click(R.id.b3);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        click(R.id.b1);
        awaitLoaded();
        assertQuestion(answers.size() - 1, question);
    }

    @Test
    public void jumpGoesToANumberWithinTheLimit() throws Exception {
        EditText number = level.findViewById(R.id.e);
        click(R.id.b007);
        click(R.id.b009);
        assertEquals("Please! Enter Question Nos...", ShadowToast.getTextOfLatestToast());
        number.setText("9");
        click(R.id.b009);
        assertEquals("Please! Enter Question Nos. between 1 to " + answers.size() + " ...", ShadowToast.getTextOfLatestToast());
        number.setText("3");
        click(R.id.b009);
        awaitLoaded();
        assertQuestion(3, question);
        assertEquals(View.INVISIBLE, number.getVisibility());
        assertEquals(View.VISIBLE, level.findViewById(R.id.b007).getVisibility());
    }

    @Test
    public void aFailedLoadStepsTheQuestionNumberBack() throws Exception {
        QuestionService.stop();
        try {
            click(R.id.b3);
            awaitLoaded();
            assertEquals("Please! Check your internet connection...", ShadowToast.getTextOfLatestToast());
        } finally {
            QuestionService.start();
        }
        click(R.id.b3);
        awaitLoaded();
        assertQuestion(2, question);
    }
}
