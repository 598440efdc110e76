/*
 * Drives the training screen that the home screen's b5 button opens, over set bgi_training. Any
 * pick advances and shows a right or wrong toast. The previous, next, show-answer and jump buttons
 * are checked against the set's size. Unlike the BASICS level, a wrong pick here moves on instead
 * of reloading.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Training, opened from the home screen and played against the question service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest extends QuizTestBase {

    private Ctraining training;
    private TextView question;
    private List<String> answers;

    @Before
    public void openTraining() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.b5).performClick();
        training = HomeTest.opened(home, Ctraining.class);
        question = training.findViewById(R.id.tv0);
        answers = answers("bgi_training");
        awaitLoaded();
        assertQuestion(1, question);
    }

    @Test
    public void anyAnswerAdvancesAndSaysWhetherItWasRight() throws Exception {
        // A wrong pick on question 1 still goes to 2, and then a right pick on 2 goes to 3.
        pick(training, false, answers.get(0));
        assertEquals("Wrong Answer... :(", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(2, question);
        pick(training, true, answers.get(1));
        assertEquals("Right Answer... :)", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(3, question);
    }

    @Test
    public void previousNextAnswerAndJump() throws Exception {
        // The thread count is taken before navigating, so the final assertion shows that all these
        // fetches shared one request queue.
        long threads = networkThreads();
        click(training, R.id.b1);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        click(training, R.id.b3);
        awaitLoaded();
        assertQuestion(2, question);
        // b2 shows the current question's answer in tv00; here the current question is 2.
        click(training, R.id.b2);
        assertEquals(answers.get(1), ((TextView) training.findViewById(R.id.tv00)).getText().toString().trim());
        click(training, R.id.b1);
        awaitLoaded();
        assertQuestion(1, question);

        EditText number = training.findViewById(R.id.e);
        click(training, R.id.b007);
        click(training, R.id.b009);
        assertEquals("Please! Enter Question Nos...", ShadowToast.getTextOfLatestToast());
        // Only an entry too large and a non-numeric one are tried here; both give the range toast
        // naming answers.size().
        for (String entry : new String[] {"9", "x1"}) {
            number.setText(entry);
            click(training, R.id.b009);
            assertEquals("Please! Enter Question Nos. between 1 to " + answers.size() + " ...", ShadowToast.getTextOfLatestToast());
        }
        number.setText("3");
        click(training, R.id.b009);
        awaitLoaded();
        assertQuestion(3, question);

        // Next goes on to the last question, and stops there.
        for (int next = 4; next <= answers.size(); next++) {
            click(training, R.id.b3);
            awaitLoaded();
            assertQuestion(next, question);
        }
        // At the last question, next is refused with the same toast that previous gives at
        // question 1.
        click(training, R.id.b3);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        assertTrue(networkThreads() - threads <= 4);
    }
}
