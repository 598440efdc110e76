package com.bellenix.gi.generalintelligence;

import static com.bellenix.gi.generalintelligence.QuestionService.assertQuestion;
import static com.bellenix.gi.generalintelligence.QuestionService.awaitLoaded;
import static com.bellenix.gi.generalintelligence.QuestionService.pick;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
 * Training, opened from the home screen and played against the question service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    private Ctraining training;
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
    public void openTraining() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.b5).performClick();
        training = HomeTest.opened(home, Ctraining.class);
        question = training.findViewById(R.id.tv0);
        answers = QuestionService.answers("bgi_training");
        awaitLoaded();
        assertQuestion(1, question);
    }

    private void click(int id) {
        assertEquals(View.VISIBLE, training.findViewById(id).getVisibility());
        training.findViewById(id).performClick();
    }

    @Test
    public void anyAnswerAdvancesAndSaysWhetherItWasRight() throws Exception {
        RadioButton[] options = {training.findViewById(R.id.rb1), training.findViewById(R.id.rb2),
                training.findViewById(R.id.rb3), training.findViewById(R.id.rb4)};
        pick(false, answers.get(0), options);
        assertEquals("Wrong Answer... :(", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(2, question);
        pick(true, answers.get(1), options);
        assertEquals("Right Answer... :)", ShadowToast.getTextOfLatestToast());
        awaitLoaded();
        assertQuestion(3, question);
    }

    @Test
    public void previousNextAnswerAndJump() throws Exception {
        click(R.id.b1);
        assertEquals("Please! Stop.", ShadowToast.getTextOfLatestToast());
        click(R.id.b3);
        awaitLoaded();
        assertQuestion(2, question);
        click(R.id.b2);
        assertEquals(answers.get(1), ((TextView) training.findViewById(R.id.tv00)).getText().toString().trim());
        click(R.id.b1);
        awaitLoaded();
        assertQuestion(1, question);

        EditText number = training.findViewById(R.id.e);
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
    }
}
