/*
 * Runs a timed ten-question multiple-choice quiz: the first button starts a one-minute countdown
 * and fetches question 1 from a server, and picking any option scores it against the fetched
 * answer and fetches the next question until ten are answered. The question number, the score and
 * the current correct answer are fields shared by the click handler, the radio-group listener, the
 * Volley callbacks and the timer. getData has to run before an answer is checked, because showJSON
 * is what sets correctAnswer. A failed fetch rolls questionNumber back, so the next selection asks
 * for the same number again. A banner and an interstitial ad load in onCreate, spoken feedback
 * goes through TextToSpeech, and onDestroy releases these along with the request queue.
 */
package com.bellenix.gi.generalintelligence;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the start and finish buttons both reach onClick,
 * which tells them apart by view id.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class WarZoneOne extends Activity implements View.OnClickListener  {

    Button firstButton, secondButton, b3;
    RadioGroup radioGroup;
    RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
    TextView resultText, questionText, timerText, titleText;
    /**
     * Counts down 60000 ms in 1000 ms steps, so onTick fires about once a second. The same
     * instance is started by the first button and cancelled on finish, on back navigation and
     * after the tenth answer.
     */
    final CounterClass timer = new CounterClass(60000, 1000);
    /**
     * Holds the number of the question being fetched or shown, from 1 to 10 during the quiz. It
     * becomes 11 once the tenth answer is taken, and it drops back by one when a fetch fails.
     */
    int questionNumber = 1;
    /**
     * Raised only by getAdd, once per option whose text matches correctAnswer, so the final "Out
     * of 10" total lies between 0 and 10.
     */
    int score = 0;
    /**
     * Holds the answer text from the latest successful fetch. It is null before the first response
     * and after a failed one, and no option text equals null, so no point is scored then.
     */
    String correctAnswer = null;
    private ProgressDialog loadingDialog;
    private RequestQueue requestQueue;
    /**
     * Evaluated once when the class loads, using the gi.server system property as the host when it
     * is set. getData appends the question number, so question 3 is requested with id=3.
     */
    public static final String DATA_URL = System.getProperty("gi.server", "https://quiz.example") + "/bgi_one.php?id=";
    /**
     * Keys read from the server's JSON: an object whose "result" array holds question objects with
     * these six string fields.
     */
    public static final String JSON_ARRAY = "result";
    public static final String QUESTION = "question";
    public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";
    public static final String ANSWER = "answer";
    String rupeeSymbol = "", rewardValue = " ", device;
    String valueB1 = " ";
    double rupees = 0.00, floatRewardValue = 0.00, accountBalance = 0.00, total = 0.0;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Created asynchronously in onCreate. The language is set to UK English only when
     * initialisation does not report ERROR.
     */
    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war_zone_one);


        // The banner is attached to the layout container before loadAd, so it has a place to
        // render once it loads.
        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The listener is set before loadAd, so onAdLoaded can show the interstitial as soon as it
        // arrives. The other callbacks do nothing.
        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's done loading.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();

        questionText = findViewById(R.id.tv2);
        resultText = findViewById(R.id.tv3);
        timerText = findViewById(R.id.tm);

        // The init listener refers to the textToSpeech field, which is assigned by the time the
        // asynchronous callback runs.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        radioGroup = findViewById(R.id.radioGroup1);
        radioButton1 = findViewById(R.id.rb1);
        radioButton2 = findViewById(R.id.rb2);
        radioButton3 = findViewById(R.id.rb3);
        radioButton4 = findViewById(R.id.rb4);
        firstButton = findViewById(R.id.b1);
        secondButton = findViewById(R.id.b2);
        // Shows the full minute before the first tick replaces it with the countdown.
        timerText.setText("00:01:00");
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine and both ads. The queue is created lazily in getData, so it
        // stays null when no question was ever requested.
        textToSpeech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Stops the countdown so its finish dialog does not appear over the menu, then finishes
        // this activity.
        timer.cancel();
        Intent intent = new Intent(WarZoneOne.this, quiz_menu.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key without calling super. The timer is stopped before
        // the menu opens, and this activity is finished.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            timer.cancel();
            Intent intent = new Intent(WarZoneOne.this, quiz_menu.class);

            startActivity(intent);
            finish();


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Despite the name, this records one correct answer: it bumps score, then speaks and toasts
     * the new total.
     */
    public void getAdd() {
        score += 1;
        String msg = "You Scored " + score;
        textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
        Toast.makeText(getApplicationContext(), "You Scored "+score, Toast.LENGTH_LONG).show();
    }

    public void getData(String id){
        // Not cancelable (the last argument is false), so the user cannot dismiss it. Only the
        // success or error listener below closes it.
        loadingDialog = ProgressDialog.show(this, "Please wait...", "Loading...", false, false);
        String url = DATA_URL+id;

        // Volley delivers both callbacks on the main thread, which is why they can update views
        // and fields directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        showJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Undoes the increment made when an option was picked. For example,
                        // answering question 2 raises questionNumber to 3; if fetching 3 fails it
                        // returns to 2, and the next selection raises it to 3 and fetches 3 again,
                        // without scoring, because correctAnswer is null.
                        questionNumber = questionNumber - 1;
                        // The answer of the question still shown is dropped, so it cannot score twice.
                        correctAnswer = null;
                        textToSpeech.speak("Please! Check your internet connection...", TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(), "Please! Check your internet connection...", Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }
                });

        // One request queue serves all the screen's fetches; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses one server response and fills the question and option views. It also replaces
     * correctAnswer, always, even with null when parsing fails.
     */
    private void showJSON(String response){
        String question="";
        String optiona="";
        String optionb="";
        String optionc="";
        String optiond="";
        String answer=null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            // Only the first element of the "result" array is read. An empty array throws
            // JSONException and falls through to the blank defaults, with a null answer that no option
            // matches.
            JSONObject questionData = result.getJSONObject(0);
            // Each getString throws when its key is missing, which ends the block early. For
            // example, without "answer" the question and options still show, but correctAnswer
            // stays null.
            question = questionData.getString(QUESTION);
            optiona = questionData.getString(OPTIONA);
            optionb = questionData.getString(OPTIONB);
            optionc = questionData.getString(OPTIONC);
            optiond = questionData.getString(OPTIOND);
            answer = questionData.getString(ANSWER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Renders as, for example, " Q.No - 3 : <question> ", using the already-advanced
        // questionNumber.
        questionText.setText(" Q.No - "+questionNumber+" : "+question+" ");
        // Options get a trailing space for display. The listener trims the text again before
        // comparing it with correctAnswer, so the match is exact and case-sensitive.
        radioButton1.setText(optiona+" ");
        radioButton2.setText(optionb+" ");
        radioButton3.setText(optionc+" ");
        radioButton4.setText(optiond+" ");
        correctAnswer = answer;
    }

    @Override
    public void onClick(View v) {
        // b1 starts or restarts the quiz; b2 appears only on the results view.
        switch (v.getId()) {

            case R.id.b1:
                // Starts the countdown on each press of the first button, before the range check,
                // so the minute starts even when the quiz block below is skipped.
                timer.start();
                String text = "Welcome! To War Zone FIRST ";
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

                // After the tenth answer questionNumber is 11, so a later press restarts only the
                // timer and the speech, not the quiz.
                if(questionNumber>=1 && questionNumber<=10){
                    firstButton.setVisibility(View.INVISIBLE);
                    secondButton.setVisibility(View.INVISIBLE);
                    questionText.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.INVISIBLE);
                    timerText.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                    // Fetches the current question. With a fresh activity this is question 1;
                    // after a failed first fetch questionNumber is 0 and this block no longer
                    // runs.
                    getData(Integer.toString(questionNumber));


                    // A new listener replaces the previous one on every press, so only one handles
                    // selections at a time.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The four cases are identical except for which button's text they
                            // read. Any change made to one has to be repeated in the other three.
                            switch (checkedId) {
                                case R.id.rb1:
                                    // Rejects selections once the quiz has ended at 11. The radio
                                    // group is also hidden then, and when time runs out.
                                    if (questionNumber <= 10) {
                                        // Advanced before scoring and fetching, so qno below names
                                        // the next question, not the one just answered.
                                        questionNumber += 1;
                                        String checkedAnswer = radioButton1.getText().toString().trim();
                                        if (checkedAnswer.equals(correctAnswer)) {
                                            getAdd();
                                        }
                                        String qno = Integer.toString(questionNumber);
                                        firstButton.setVisibility(View.INVISIBLE);
                                        secondButton.setVisibility(View.INVISIBLE);
                                        questionText.setVisibility(View.VISIBLE);
                                        resultText.setVisibility(View.INVISIBLE);
                                        radioGroup.setVisibility(View.VISIBLE);
                                        // Reached after the tenth answer: it swaps to the results
                                        // view, shows the finish button, stops the timer and
                                        // announces the score out of ten.
                                        if (questionNumber == 11) {
                                            firstButton.setVisibility(View.INVISIBLE);
                                            secondButton.setVisibility(View.VISIBLE);
                                            questionText.setVisibility(View.INVISIBLE);
                                            resultText.setVisibility(View.VISIBLE);
                                            radioGroup.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String msg = " You Scored " + score + " Out of 10. ";
                                            textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                                            resultText.setText(" You Scored " + score + " Out of 10. ");
                                        } else {
                                            // Questions 2 to 10 are each fetched only after the
                                            // previous one is answered.
                                            getData(qno);
                                        }
                                        // Clears the choice so the next question starts with
                                        // nothing selected and a choice of the same position still
                                        // registers as a change.
                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }
                                    break;
                                // Same flow as rb1, scored with the second option's text.
                                case R.id.rb2:
                                    if (questionNumber <= 10) {
                                        questionNumber += 1;
                                        String checkedAnswer = radioButton2.getText().toString().trim();
                                        if (checkedAnswer.equals(correctAnswer)) {
                                            getAdd();
                                        }
                                        String qno = Integer.toString(questionNumber);
                                        firstButton.setVisibility(View.INVISIBLE);
                                        secondButton.setVisibility(View.INVISIBLE);
                                        questionText.setVisibility(View.VISIBLE);
                                        resultText.setVisibility(View.INVISIBLE);
                                        radioGroup.setVisibility(View.VISIBLE);
                                        if (questionNumber == 11) {
                                            firstButton.setVisibility(View.INVISIBLE);
                                            secondButton.setVisibility(View.VISIBLE);
                                            questionText.setVisibility(View.INVISIBLE);
                                            resultText.setVisibility(View.VISIBLE);
                                            radioGroup.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String msg = " You Scored " + score + " Out of 10. ";
                                            textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                                            resultText.setText(" You Scored " + score + " Out of 10. ");
                                        } else {
                                            getData(qno);
                                        }
                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }
                                    break;
                                // Same flow as rb1, scored with the third option's text.
                                case R.id.rb3:
                                    if (questionNumber <= 10) {
                                        questionNumber += 1;
                                        String checkedAnswer = radioButton3.getText().toString().trim();
                                        if (checkedAnswer.equals(correctAnswer)) {
                                            getAdd();
                                        }
                                        String qno = Integer.toString(questionNumber);
                                        firstButton.setVisibility(View.INVISIBLE);
                                        secondButton.setVisibility(View.INVISIBLE);
                                        questionText.setVisibility(View.VISIBLE);
                                        resultText.setVisibility(View.INVISIBLE);
                                        radioGroup.setVisibility(View.VISIBLE);
                                        if (questionNumber == 11) {
                                            firstButton.setVisibility(View.INVISIBLE);
                                            secondButton.setVisibility(View.VISIBLE);
                                            questionText.setVisibility(View.INVISIBLE);
                                            resultText.setVisibility(View.VISIBLE);
                                            radioGroup.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String msg = " You Scored " + score + " Out of 10. ";
                                            textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                                            resultText.setText(" You Scored " + score + " Out of 10. ");
                                        } else {
                                            getData(qno);
                                        }
                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }
                                    break;
                                // Same flow as rb1, scored with the fourth option's text.
                                case R.id.rb4:
                                    if (questionNumber <= 10) {
                                        questionNumber += 1;
                                        String checkedAnswer = radioButton4.getText().toString().trim();
                                        if (checkedAnswer.equals(correctAnswer)) {
                                            getAdd();
                                        }
                                        String qno = Integer.toString(questionNumber);
                                        firstButton.setVisibility(View.INVISIBLE);
                                        secondButton.setVisibility(View.INVISIBLE);
                                        questionText.setVisibility(View.VISIBLE);
                                        resultText.setVisibility(View.INVISIBLE);
                                        radioGroup.setVisibility(View.VISIBLE);
                                        if (questionNumber == 11) {
                                            firstButton.setVisibility(View.INVISIBLE);
                                            secondButton.setVisibility(View.VISIBLE);
                                            questionText.setVisibility(View.INVISIBLE);
                                            resultText.setVisibility(View.VISIBLE);
                                            radioGroup.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String msg = " You Scored " + score + " Out of 10. ";
                                            textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                                            resultText.setText(" You Scored " + score + " Out of 10. ");
                                        } else {
                                            getData(qno);
                                        }
                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }
                                    break;
                            }
                        }
                    });
                }
                break;
            // Finish button on the results view: stops the countdown and hides itself. It does not
            // reset questionNumber or score.
            case R.id.b2:
                timer.cancel();

                secondButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into hours, minutes and leftover seconds. For example,
            // 45300 ms gives 0 h, 0 min and 45 s, shown as "00:00:45".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            // Also writes each tick to standard output alongside the on-screen label.
            System.out.println(hms);
            timerText.setText(" " + hms + " ");
        }

        /**
         * Runs when the minute elapses, even if questions remain unanswered. The dialog can be
         * cancelled, and its button opens Main2Activity, closing the dialog and this screen.
         */
        @Override
        public void onFinish() {
            final Dialog dialog = new Dialog(WarZoneOne.this);
            dialog.setContentView(R.layout.alert);
            dialog.setTitle("");
            dialog.setCancelable(true);
            // Time is up: no more answers.
            radioGroup.setVisibility(View.INVISIBLE);
            textToSpeech.speak("Time Up! Please! Try Again", TextToSpeech.QUEUE_FLUSH, null);
            // The alert layout supplies the message view and the single button looked up by id
            // here.
            TextView text = dialog.findViewById(R.id.TextView01);
            text.setText("Time Up! Please! Try Again");
            Button declineButton = dialog.findViewById(R.id.Button01);
            declineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The intent is built from the outer activity, because this listener's own
                    // this is the anonymous class.
                    Intent intent = new Intent(WarZoneOne.this, Main2Activity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
