package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import questionservice.QuestionServer;

/**
 * The question service stand-in at the address that the gi.server setting gives the screens, and
 * what the quiz tests need around it.
 */
final class QuestionService {

    private static final String DATA = "stubs/questions.tsv";
    private static HttpServer server;

    static void start() throws IOException {
        server = QuestionServer.start(URI.create(System.getProperty("gi.server")).getPort(), DATA);
    }

    static void stop() {
        server.stop(0);
    }

    /** The answers of one set, in order, as the data file holds them. */
    static List<String> answers(String set) throws IOException {
        List<String> answers = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells[0].equals(set)) {
                answers.add(cells[6]);
            }
        }
        return answers;
    }

    /** Waits for the loading dialog of the last fetch to close; Volley answers on the main looper. */
    static void awaitLoaded() throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (loading.isShowing()) {
            fail("the question did not load");
        }
    }

    static void assertQuestion(int number, TextView question) {
        assertTrue(question.getText().toString(), question.getText().toString().startsWith(" Q.No - " + number + " : "));
    }

    /** Taps the option that holds the answer, or with right false one that doesn't. */
    static void pick(boolean right, String answer, RadioButton... options) {
        for (RadioButton option : options) {
            if (option.getText().toString().trim().equals(answer) == right) {
                option.performClick();
                return;
            }
        }
        fail("no option to pick for " + answer);
    }
}
