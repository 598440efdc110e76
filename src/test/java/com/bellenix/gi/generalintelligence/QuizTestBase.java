/*
 * Shared support for the quiz screen tests. It runs a local question server over
 * stubs/questions.tsv on the port taken from the gi.server system property. Its helpers read the
 * expected answers, wait for loads, count Volley's network threads, tap options and check question
 * headers. The server is static: it starts before each test class and stops after it. A test that
 * stops it must start it again so later tests in that class can still fetch.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import questionservice.QuestionServer;

/**
 * Base of the quiz tests: starts the question service stand-in at the address that the gi.server
 * setting gives the screens, and holds what the tests need around it.
 */
public abstract class QuizTestBase {

    private static final String DATA = "stubs/questions.tsv";
    /**
     * Only one server is held at a time: serve replaces the reference, so the current server must
     * be stopped first, since both would need the same port.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startService() throws IOException {
        serve(DATA);
    }

    /** Starts the stand-in over the given data file at the address that gi.server gives. */
    static void serve(String data) throws IOException {
        // Only the port of gi.server is used. If the property is not set for the test JVM,
        // URI.create gets null and throws.
        server = QuestionServer.start(URI.create(System.getProperty("gi.server")).getPort(), data);
    }

    @AfterClass
    public static void stopService() {
        server.stop(0);
    }

    /** The answers of one set, in order, as the data file holds them. */
    static List<String> answers(String set) throws IOException {
        List<String> answers = new ArrayList<>();
        // Column 6 of each row is the answer; the row written in WarZonesTest shows the layout:
        // set, question, four options, answer.
        for (String[] question : QuestionServer.read(DATA).get(set)) {
            answers.add(question[6]);
        }
        return answers;
    }

    /** Waits for the loading dialog of the last fetch to close; Volley answers on the main looper. */
    static void awaitLoaded() throws InterruptedException {
        // The latest dialog is taken, so this must be called after the action that opened a
        // loading dialog; if no dialog was ever shown, the next line throws on null.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loop runs at most 500 rounds of 20 ms, about ten seconds, before failing; each round
        // idles the main looper so Volley's posted response can close the dialog.
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (loading.isShowing()) {
            fail("the question did not load");
        }
    }

    /** Volley's network threads that are running: each request queue starts four. */
    static long networkThreads() {
        // Counts the live NetworkDispatcher threads in the whole JVM. Tests compare the count
        // before and after a run, so four or fewer new threads means at most one new request
        // queue.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /**
     * Starts a timed quiz with the service down: a pick after the failed first load loads question
     * 1, and a pick of the still-shown answer after a failed load of question 2 scores no second time.
     */
    static void failedLoadsNeitherCrashNorScoreTwice(Activity quiz, String firstAnswer) throws Exception {
        ShadowToast.reset();
        stopService();
        quiz.findViewById(R.id.b1).performClick();
        awaitLoaded();
        startService();
        // Tapping an option after the failed first load is what fetches question 1 again, now that
        // the server is back.
        quiz.findViewById(R.id.rb1).performClick();
        awaitLoaded();
        assertQuestion(1, quiz.findViewById(R.id.tv2));
        stopService();
        // This right pick scores 1 and asks for question 2, and that request fails because the
        // server is down.
        pick(quiz, true, firstAnswer);
        awaitLoaded();
        startService();
        assertEquals("Please! Check your internet connection...", ShadowToast.getTextOfLatestToast());
        // Picking the same answer again, still shown, must load question 2 without counting it
        // twice, so no toast may contain "You Scored 2".
        pick(quiz, true, firstAnswer);
        awaitLoaded();
        assertQuestion(2, quiz.findViewById(R.id.tv2));
        assertFalse(ShadowToast.showedToast("You Scored 2"));
    }

    static void click(Activity screen, int id) {
        // The view must be visible, so a test cannot pass by clicking a hidden control.
        assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        screen.findViewById(id).performClick();
    }

    static void assertQuestion(int number, TextView question) {
        // The question's own text is the failure message, so a failure shows what the screen
        // displayed.
        assertTrue(question.getText().toString(), question.getText().toString().startsWith(" Q.No - " + number + " : "));
    }

    /** Taps the screen's option that holds the answer, or with right false one that doesn't. */
    static void pick(Activity screen, boolean right, String answer) {
        for (int id : new int[] {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4}) {
            RadioButton option = screen.findViewById(id);
            // Comparing the match to right taps the first option that matches when right is true,
            // and the first that doesn't when it is false. The option text is trimmed before
            // comparing.
            if (option.getText().toString().trim().equals(answer) == right) {
                option.performClick();
                return;
            }
        }
        fail("no option to pick for " + answer);
    }
}
