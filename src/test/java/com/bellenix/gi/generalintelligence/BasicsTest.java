/*
 * Drives the BASICS level screen, from a pick on the home screen's spinner through answering, the
 * previous and next buttons, showing the answer and jumping to a number. The setup picks spinner
 * position 1, which opens set BL01, and reads that set's answers from the same data file the local
 * server returns. Every action that fetches a question is followed by awaitLoaded, because the
 * fetch finishes later on the main looper. The tests check toasts, view visibility and the
 * question header, and one of them stops the server to force a failed load.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A BASICS level, picked on the home screen and played against the question service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicsTest extends QuizTestBase {

    private basics level;
    private TextView question;
    private List<String> answers;

    @Before
    public void pickLevelOne() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((Spinner) home.findViewById(R.id.s1)).setSelection(1);
        // Idling the main looper delivers the spinner's selection callback, and that callback is
        // what starts the level activity that opened() then reads.
        shadowOf(Looper.getMainLooper()).idle();
        level = HomeTest.opened(home, basics.class);
        question = level.findViewById(R.id.tv0);
        // Set BL01 matches spinner position 1, and its answers give both the right option text and
        // the question count used as the navigation limit.
        answers = answers("BL01");
        awaitLoaded();
        assertEquals("ANALOGY", ((TextView) level.findViewById(R.id.tvt)).getText().toString());
        assertQuestion(1, question);
    }

    @Test
    public void rightAnswerAdvancesWrongReloadsAndAnswerShowsIt() throws Exception {
        TextView answer = level.findViewById(R.id.tv00);
        click(level, R.id.b2);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(answers.get(0), answer.getText().toString().trim());

        // A wrong pick first shows that the level reloads the same question instead of advancing,
        // and that it hides the shown answer again.
        pick(level, false, answers.get(0));
        assertEquals("Wrong Answer... :(", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(1, question);
        assertEquals(View.INVISIBLE, answer.getVisibility());

        pick(level, true, answers.get(0));
        assertEquals("Right Answer... :)", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(2, question);
    }

    @Test
    public void previousStopsAtOneAndNextAtTheLimit() throws Exception {
        // The thread count is read before navigating, so the last check can show that all these
        // fetches share one request queue: four or fewer new dispatcher threads.
        long threads = networkThreads();
        click(level, R.id.b1);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        // Counting from 2 up to answers.size() reaches the last question; with ten answers, for
        // example, this clicks next nine times.
        for (int number = 2; number <= answers.size(); number++) {
            click(level, R.id.b3);
            awaitLoaded();
            assertQuestion(number, question);
        }
        // The reset makes the next assertion prove that the limit toast came from this click and
        // not from the earlier one at question 1.
        ShadowToast.reset();
        click(level, R.id.b3);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        click(level, R.id.b1);
        awaitLoaded();
        assertQuestion(answers.size() - 1, question);
        assertTrue(networkThreads() - threads <= 4);
    }

    @Test
    public void jumpGoesToANumberWithinTheLimit() throws Exception {
        EditText number = level.findViewById(R.id.e);
        click(level, R.id.b007);
        click(level, R.id.b009);
        assertEquals("Please! Enter Question Nos...", ShadowToast.getTextOfLatestToast());
        // A number too large, a non-numeric entry and one too long for an int must all give the
        // range toast, which names answers.size() as its upper bound.
        for (String entry : new String[] {"9", "x1", "99999999999"}) {
            number.setText(entry);
            click(level, R.id.b009);
            assertEquals("Please! Enter Question Nos. between 1 to " + answers.size() + " ...", ShadowToast.getTextOfLatestToast());
        }
        // A rejected entry leaves the question where it was.
        click(level, R.id.b3);
        awaitLoaded();
        assertQuestion(2, question);
        // b007 reveals the number entry; after a valid jump the entry hides and b007 shows again.
        click(level, R.id.b007);
        number.setText("3");
        click(level, R.id.b009);
        awaitLoaded();
        assertQuestion(3, question);
        assertEquals(View.INVISIBLE, number.getVisibility());
        assertEquals(View.VISIBLE, level.findViewById(R.id.b007).getVisibility());
    }

    @Test
    public void aFailedLoadStepsTheQuestionNumberBack() throws Exception {
        // With the server stopped, the next fetch fails. startService in finally brings the shared
        // class-wide server back even if an assertion fails, so later tests can still fetch.
        stopService();
        try {
            click(level, R.id.b3);
            awaitLoaded();
            assertEquals("Please! Check your internet connection...", ShadowToast.getTextOfLatestToast());
        } finally {
            startService();
        }
        // After the failed load of question 2, next loads question 2 again, which shows the number
        // was stepped back to 1 rather than left at 2.
        click(level, R.id.b3);
        awaitLoaded();
        assertQuestion(2, question);
    }
}
