/*
 * Exercises the daily quiz screen that the home screen's b3 button opens: its date header, a full
 * ten-question run and its score, failed loads, the one-minute time limit and the back key. Button
 * b1 starts a run, each pick fetches the next question from the local server, and the score
 * appears in tv3 after question ten. The time-limit checks advance the main looper's clock instead
 * of waiting in real time.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily quiz, opened from the home screen and played against the question service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest extends QuizTestBase {

    private D_Quiz quiz;

    @Before
    public void openDailyQuiz() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.b3).performClick();
        quiz = HomeTest.opened(home, D_Quiz.class);
    }

    /**
     * Reads the text currently shown in the quiz screen's TextView with the given id.
     */
    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayAndScoresTenAnswers() throws Exception {
        Calendar today = Calendar.getInstance();
        assertEquals(Integer.toString(today.get(Calendar.DAY_OF_MONTH)), text(R.id.tv13));
        // The month is compared as its short English name in upper case, formatted from the same
        // moment the test reads.
        assertEquals(new SimpleDateFormat("MMM", Locale.ENGLISH).format(today.getTime()).toUpperCase(Locale.ENGLISH), text(R.id.tv14));
        assertEquals(Integer.toString(today.get(Calendar.YEAR)), text(R.id.tv15));

        List<String> answers = answers("bgi_daily");
        long threads = networkThreads();
        quiz.findViewById(R.id.b1).performClick();
        for (int number = 1; number <= 10; number++) {
            awaitLoaded();
            assertQuestion(number, quiz.findViewById(R.id.tv2));
            // Picks are right for questions 1 to 7 and wrong for 8 to 10, so the expected score is
            // 7 out of 10.
            pick(quiz, number <= 7, answers.get(number - 1));
        }
        assertEquals(" You Scored 7 Out of 10. ", text(R.id.tv3));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv3).getVisibility());
        // Four or fewer new Volley dispatcher threads means all ten fetches went through a single
        // request queue.
        assertTrue(networkThreads() - threads <= 4);
        // The quiz is over, so its minute runs out without a time-up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The latest dialog is still the loading dialog, which has no TextView01, so a null here
        // means no time-up dialog appeared.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.TextView01));
        quiz.findViewById(R.id.b2).performClick();
        // After the quiz is over, b2 hides itself when clicked.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.b2).getVisibility());
    }

    @Test
    public void aFailedLoadNeitherCrashesNorScoresTwice() throws Exception {
        failedLoadsNeitherCrashNorScoreTwice(quiz, answers("bgi_daily").get(0));
    }

    @Test
    public void timeUpAfterAMinuteOffersTheWayHome() throws Exception {
        quiz.findViewById(R.id.b1).performClick();
        awaitLoaded();
        // 61 seconds of looper time passes the one-minute limit by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertEquals("Time Up! Please! Try Again", ((TextView) timeUp.findViewById(R.id.TextView01)).getText().toString());
        // The time-up dialog's Button01 is the way home and starts the home screen.
        timeUp.findViewById(R.id.Button01).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesHomeAndStopsTheTimer() throws Exception {
        quiz.findViewById(R.id.b1).performClick();
        awaitLoaded();
        // The loading dialog is kept so that, after back and another minute, the test can show
        // that no newer dialog, and so no time-up, appeared.
        Dialog loading = ShadowDialog.getLatestDialog();
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main2Activity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }
}
