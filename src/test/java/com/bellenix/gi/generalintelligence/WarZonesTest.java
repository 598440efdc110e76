/*
 * Plays each of the five War Zones reached through the quiz menu: full runs to the final score,
 * failed loads, an empty result from the server, and the time limit with its dialog and the back
 * key. Zones are indexed 0 to 4 across three parallel arrays of menu buttons, activity classes and
 * data sets. openZone builds a fresh home screen each time, so every zone starts in a new
 * activity.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The five War Zones, opened from the quiz menu and played against the question service stand-in:
 * War Zone n has 10 n questions and n minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class WarZonesTest extends QuizTestBase {

    private static final int[] BUTTONS = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5};
    private static final Class<?>[] ZONES = {WarZoneOne.class, WarZoneTwo.class, WarZoneThree.class, WarZoneIV.class, WarZoneFive.class};
    /**
     * SETS[i] names the data set the server returns for ZONES[i].
     */
    private static final String[] SETS = {"bgi_one", "bgi_two", "bgi_three", "bgi_four", "bgi_five"};

    /**
     * Goes home, presses b4 to open the menu and then the zone's button; opened asserts that each
     * started activity is the expected one.
     */
    private static Activity openZone(int zone) {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.b4).performClick();
        quiz_menu menu = HomeTest.opened(home, quiz_menu.class);
        menu.findViewById(BUTTONS[zone]).performClick();
        return HomeTest.opened(menu, ZONES[zone].asSubclass(Activity.class));
    }

    @Test
    public void eachWarZonePlaysToItsFinalScore() throws Exception {
        for (int zone = 0; zone < 5; zone++) {
            Activity quiz = openZone(zone);
            // Zone index 2, for example, is War Zone Three, with 30 questions.
            int count = 10 * (zone + 1);
            List<String> answers = answers(SETS[zone]);
            long threads = networkThreads();
            quiz.findViewById(R.id.b1).performClick();
            for (int number = 1; number <= count; number++) {
                awaitLoaded();
                assertQuestion(number, quiz.findViewById(R.id.tv2));
                // Odd question numbers are picked right and even ones wrong, so the score is count
                // / 2; for zone index 2 that is 15 out of 30.
                pick(quiz, number % 2 == 1, answers.get(number - 1));
            }
            assertEquals(" You Scored " + count / 2 + " Out of " + count + ". ",
                    ((TextView) quiz.findViewById(R.id.tv3)).getText().toString());
            assertTrue(networkThreads() - threads <= 4);
            // The quiz is over, so its time runs out without a time-up dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(zone + 1));
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.TextView01));
        }
    }

    @Test
    public void aFailedLoadNeitherCrashesNorScoresTwice() throws Exception {
        for (int zone = 0; zone < 5; zone++) {
            failedLoadsNeitherCrashNorScoreTwice(openZone(zone), answers(SETS[zone]).get(0));
        }
    }

    @Test
    public void anEmptyResultScoresNoPick() throws Exception {
        // A service whose War Zone Two set ends after one question answers question 2 with an empty result.
        Path data = Files.createTempFile("questions", ".tsv");
        // The one row holds a set, a question, four options and the answer "4". The wrong pick
        // taps "3", and that loads question 2, which the set does not have.
        Files.write(data, List.of("bgi_two\tWhich is even?\t3\t4\t5\t7\t4"));
        stopService();
        serve(data.toString());
        try {
            Activity quiz = openZone(1);
            quiz.findViewById(R.id.b1).performClick();
            awaitLoaded();
            pick(quiz, false, "4");
            awaitLoaded();
            quiz.findViewById(R.id.rb1).performClick();
            // Only question 1 existed and it was answered wrong, so a "You Scored 1" toast would
            // mean the tap on the empty result was counted.
            assertFalse(ShadowToast.showedToast("You Scored 1"));
        } finally {
            // The temporary data file is removed and the server restarts over the default data, so
            // later tests in the class see the usual sets.
            stopService();
            Files.delete(data);
            startService();
        }
    }

    @Test
    public void timeUpGoesHomeAndBackOpensTheQuizMenu() throws Exception {
        for (int zone = 0; zone < 5; zone++) {
            Activity quiz = openZone(zone);
            quiz.findViewById(R.id.b1).performClick();
            awaitLoaded();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Two seconds short of the limit the latest dialog is still the loading one; three
            // more seconds cross the limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60L * (zone + 1) - 2));
            assertEquals(loading, ShadowDialog.getLatestDialog());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Dialog timeUp = ShadowDialog.getLatestDialog();
            assertTrue(timeUp.isShowing());
            assertEquals("Time Up! Please! Try Again", ((TextView) timeUp.findViewById(R.id.TextView01)).getText().toString());
            // Once time is up, the group of options is hidden.
            assertEquals(View.INVISIBLE, quiz.findViewById(R.id.radioGroup1).getVisibility());
            timeUp.findViewById(R.id.Button01).performClick();
            assertEquals(Main2Activity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

            // Back from a War Zone starts the quiz menu, whereas back from the daily quiz goes
            // home.
            quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(quiz_menu.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
