/*
 * Runs a timed twenty-question multiple-choice quiz. Pressing the start button starts a two-minute
 * countdown and fetches question 1 from a web endpoint. Each choice of a radio option scores the
 * answer and fetches the next question. The counters questionNumber, score and correctAnswer are
 * shared by the click handler, the radio listener, the Volley callbacks and showJSON, all of which
 * run on the main thread. Each fetch goes from getData through Volley to showJSON, which fills the
 * views and sets correctAnswer, the value the next choice is compared with. The quiz ends on the
 * twentieth answer, which shows the score, or when the countdown's onFinish opens a time-up
 * dialog.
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
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for the start and stop buttons, so onClick tells them
 * apart by view id.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressLint("NewApi")
public class WarZoneTwo extends Activity implements View.OnClickListener {

    //Default UI Elements
    Button startButton, stopButton, b3;
    /**
     * questionView shows the current question, resultView shows the final score and timerView
     * shows the countdown text written by CounterClass.onTick.
     */
    TextView headerView, timerView, questionView, resultView;
    /**
     * The four options sit in one RadioGroup, whose check listener is installed on start and
     * advances the quiz.
     */
    RadioGroup radioGroup1;
    /**
     * Each button's text is an option followed by one space, as set in showJSON.
     */
    RadioButton radioButton1, radioButton2, radioButton3, radioButton4;

    //Text To Speech Object
    TextToSpeech textToSpeech;

    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private com.facebook.ads.AdView adView;
    /**
     * getData shows this dialog for each fetch, and both the success callback and the error
     * callback dismiss it; it is created non-cancelable, so only those dismissals release the
     * screen.
     */
    private ProgressDialog loading;
    /**
     * Created on the first fetch and reused afterwards, so onDestroy checks it for null before
     * stopping it.
     */
    private RequestQueue requestQueue;
    /**
     * Shows itself from its own onAdLoaded callback, so it appears as soon as loading completes.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Two minutes, 120000 ms, ticking once a second, which matches the "00:02:00" label set in
     * onCreate. It is started on a start press and cancelled at the quiz end, by the stop button,
     * and when leaving via Back.
     */
    final CounterClass timer = new CounterClass(120000, 1000);

    //Default value
    int questionNumber = 1, score = 0;
    /**
     * Answer text of the question on screen, from the last parse. It is null before the first
     * question and after a failed fetch or parse, and a null never equals an option's text, so no
     * choice scores then.
     */
    String correctAnswer = null;

    //Setting the URL Address
    public static final String DATA_URL = System.getProperty("gi.server", "https://www.quizdata.example") + "/bgi_two.php?id=";

    //Database Variables
    public static final String QUESTION = "question";
    /**
     * JSON keys read by showJSON from the first element of the response's result array.
     */
    public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";
    /**
     * Compared as plain text with the trimmed text of the chosen radio button, so it must match an
     * option exactly, case included.
     */
    public static final String ANSWER = "answer";

    //JSON Tag
    public static final String JSON_ARRAY = "result";

    String device;
    String rssymbol = "";

    String  valreward =" ";
    String  valb1 =" ";
    double rewardRupees = 0, fvalreward = 0;
    double accountbalance = 0, total = 0;


    /**
     * Builds the screen once: ads, view lookups, the speech engine and the button listeners. No
     * question is fetched until the start button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war_zone_two);

        //Create an ad
        adView = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();


        // The interstitial shows itself once it loads. The other callbacks are left empty, so an
        // ad error does not change the quiz flow.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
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

//Name Of TextView
        questionView = findViewById(R.id.tv2);
        resultView = findViewById(R.id.tv3);
        timerView = findViewById(R.id.tm);

        //Name Of RadioGroup
        radioGroup1 = findViewById(R.id.radioGroup1);

        //Name Of RadioButton
        radioButton1 = findViewById(R.id.rb1);
        radioButton2 = findViewById(R.id.rb2);
        radioButton3 = findViewById(R.id.rb3);
        radioButton4 = findViewById(R.id.rb4);

        //Name Of Button
        startButton = findViewById(R.id.b1);
        stopButton = findViewById(R.id.b2);

        //Text To Speech
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set to UK English only when initialisation did not report ERROR;
                // otherwise the engine is left as it started.
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // Shows the full time before the first tick replaces it.
        timerView.setText("00:02:00");


        // Both buttons route to this activity's onClick.
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);


    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine and both ads, and stops the request queue only if a fetch
        // created it.
        textToSpeech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Cancelling first keeps the countdown from reaching onFinish, which would open its
        // dialog, after this screen has been left for the quiz menu.
        timer.cancel();
        startActivity(new Intent(this, quiz_menu.class));
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here with the same three steps as onBackPressed; returning true skips
        // the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { // Handle the Back button pressed event
            timer.cancel();
            startActivity(new Intent(this, quiz_menu.class));
            finish();

            return true;
        }
        // Other keys keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called once per correct choice. It raises score and speaks and toasts the running total.
     * QUEUE_FLUSH drops any speech still queued, such as the welcome prompt.
     */
    public void getAdd() {
        score++;

        String textReview = "You Scored "+score;
        textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);
        Toast.makeText(getApplicationContext(), "You Scored " + score, Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the question whose number is given as text; for example, id "7" requests DATA_URL
     * followed by 7. On success showJSON fills the screen, and on failure the counter is wound
     * back.
     */
    public void getData(String id) {
        // Created non-cancelable, so the user cannot dismiss it while the fetch is in flight.
        loading = ProgressDialog.show(WarZoneTwo.this, "Please wait...", "Loading...", false, false);

        String url = DATA_URL + id;


        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before showJSON runs, whatever the parse yields.
                        loading.dismiss();
                        showJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The radio listener advances questionNumber before fetching, and winding
                        // it back returns it to the question still displayed. For example, after
                        // answering 5 the counter is 6; fetching 6 fails and the counter returns
                        // to 5; the next choice raises it to 6 and retries that fetch without
                        // scoring.
                        questionNumber = questionNumber - 1;
                        // The answer of the question still shown is dropped, so it cannot score twice.
                        correctAnswer = null;

                        String textReview = "Please! Check your internet connection...";

                        textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(), "Please! Check your internet connection...", Toast.LENGTH_LONG).show();

                        loading.dismiss();
                    }
                });

        // One request queue serves all the screen's fetches; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(WarZoneTwo.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Parses an object whose result array holds the question and uses only the first element. It
     * writes the question and the four options to the views, then sets correctAnswer to the
     * answer.
     */
    private void showJSON(String response) {
        String question="";
        String opa="";
        String opb="";
        String opc="";
        String opd="";
        String ans=null;

        // If parsing fails, the empty defaults are still shown, and the answer stays null, so no
        // option matches it.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing key or an empty array throws JSONException here, which the catch below
            // absorbs.
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            JSONObject jo = result.getJSONObject(0);
            question = jo.getString(QUESTION);
            opa = jo.getString(OPTIONA);
            opb = jo.getString(OPTIONB);
            opc = jo.getString(OPTIONC);
            opd = jo.getString(OPTIOND);
            ans = jo.getString(ANSWER);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shows the number that was requested, e.g. " Q.No - 3 : ... ", because the radio listener
        // increments questionNumber before fetching.
        questionView.setText(" Q.No - "+questionNumber+" : "+question+" ");
        // The listener trims the text before comparing it, so this trailing space never affects
        // scoring.
        radioButton1.setText(opa+" ");
        radioButton2.setText(opb+" ");
        radioButton3.setText(opc+" ");
        radioButton4.setText(opd+" ");

        // Set last, after the new options are on screen, so the next choice is checked against the
        // question it was made on.
        correctAnswer = ans;
    }

    /**
     * Start (b1) starts the countdown and, while questionNumber is 1 to 20, shows the quiz views,
     * fetches the current question and installs the radio listener. Stop (b2) cancels the
     * countdown and hides itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                timer.start();

                String textPrompt = "Welcome! To War Zone SECOND ";
                textToSpeech.speak(textPrompt, TextToSpeech.QUEUE_FLUSH, null);

                // Guards the fetch: once the counter has left the range 1 to 20, a start press
                // only starts the countdown and speaks the welcome.
                if(questionNumber>=1 && questionNumber<=20){

                    //Start
                    startButton.setVisibility(View.INVISIBLE);
                    stopButton.setVisibility(View.INVISIBLE);
                    questionView.setVisibility(View.VISIBLE);
                    resultView.setVisibility(View.INVISIBLE);

                    //Show
                    timerView.setVisibility(View.VISIBLE);
                    radioGroup1.setVisibility(View.VISIBLE);

                    //Get Question From The Database For Display
                    getData(Integer.toString(questionNumber));

                    // Each qualifying start press installs this listener, replacing any earlier
                    // one. All four cases run the same steps and differ only in which button's
                    // text is compared with correctAnswer.
                    radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                    {
                        public void onCheckedChanged(RadioGroup group, int checkedId)
                        {
                            // This will get the radiobutton that has changed in its check state
                            switch (checkedId) {
                                case R.id.rb1:
                                    // Ignores choices once the twentieth answer has moved the
                                    // counter to 21.
                                    if (questionNumber <= 20) {
                                        // Advanced before scoring, so from here on questionNumber
                                        // is the next question's number. For example, answering
                                        // question 20 makes it 21, which selects the end branch
                                        // below.
                                        questionNumber++;

                                        //Radio 1 Clicked
                                        String ansR1 = radioButton1.getText().toString().trim();
                                        // Returns false when correctAnswer is null, so a choice
                                        // made after a failed fetch or parse scores nothing.
                                        if (ansR1.equals(correctAnswer)) {
                                            getAdd();
                                        }

                                        String qnumber1 = Integer.toString(questionNumber);

                                        //Start
                                        startButton.setVisibility(View.INVISIBLE);
                                        stopButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);

                                        //Show
                                        radioGroup1.setVisibility(View.VISIBLE);


                                        // Below 21 the next question is fetched; at 21 the quiz
                                        // ends and the result replaces the question.
                                        if (questionNumber != 21) {

                                            getData(qnumber1);
                                        } else {
                                            //End

                                            startButton.setVisibility(View.INVISIBLE);
                                            stopButton.setVisibility(View.VISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);

                                            //Show
                                            radioGroup1.setVisibility(View.INVISIBLE);

                                            // Stopping the countdown here keeps onFinish's time-up
                                            // dialog from appearing over the final score.
                                            timer.cancel();
                                            // Twenty choices were counted by now; for example, 14
                                            // correct gives " You Scored 14 Out of 20. ".
                                            String textReview = " You Scored " + score + " Out of 20. ";
                                            textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored " + score + " Out of 20. ");
                                        }

                                        // Clearing all four buttons leaves none shown as selected
                                        // for the next question.
                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }

                                    break;

                                case R.id.rb2:
                                    // Same steps as the first option's case, using the second
                                    // button's text.
                                    if (questionNumber <= 20) {
                                        questionNumber++;

                                        //Radio 2 Clicked
                                        String ansR2 = radioButton2.getText().toString().trim();
                                        if (ansR2.equals(correctAnswer)) {
                                            getAdd();
                                        }

                                        String qnumber2 = Integer.toString(questionNumber);

                                        //Start
                                        startButton.setVisibility(View.INVISIBLE);
                                        stopButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);

                                        //Show
                                        radioGroup1.setVisibility(View.VISIBLE);


                                        if (questionNumber != 21) {

                                            getData(qnumber2);
                                        } else {
                                            //End

                                            startButton.setVisibility(View.INVISIBLE);
                                            stopButton.setVisibility(View.VISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);

                                            //Show
                                            radioGroup1.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String textReview = " You Scored " + score + " Out of 20. ";
                                            textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored " + score + " Out of 20. ");
                                        }

                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }

                                    break;

                                case R.id.rb3:

                                    // Same steps as the first option's case, using the third
                                    // button's text.
                                    if (questionNumber <= 20) {
                                        questionNumber++;

                                        //Radio 3 Clicked
                                        String ansR3 = radioButton3.getText().toString().trim();
                                        if (ansR3.equals(correctAnswer)) {
                                            getAdd();
                                        }

                                        String qnumber3 = Integer.toString(questionNumber);

                                        //Start
                                        startButton.setVisibility(View.INVISIBLE);
                                        stopButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);

                                        //Show
                                        radioGroup1.setVisibility(View.VISIBLE);


                                        if (questionNumber != 21) {

                                            getData(qnumber3);
                                        } else {
                                            //End

                                            startButton.setVisibility(View.INVISIBLE);
                                            stopButton.setVisibility(View.VISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);

                                            //Show
                                            radioGroup1.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String textReview = " You Scored " + score + " Out of 20. ";
                                            textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored " + score + " Out of 20. ");
                                        }

                                        radioButton1.setChecked(false);
                                        radioButton2.setChecked(false);
                                        radioButton3.setChecked(false);
                                        radioButton4.setChecked(false);
                                    }

                                    break;

                                case R.id.rb4:
                                    // Same steps as the first option's case, using the fourth
                                    // button's text.
                                    if (questionNumber <= 20) {
                                        questionNumber++;

                                        //Radio 4 Clicked
                                        String ansR4 = radioButton4.getText().toString().trim();
                                        if (ansR4.equals(correctAnswer)) {
                                            getAdd();
                                        }

                                        String qnumber4 = Integer.toString(questionNumber);

                                        //Start
                                        startButton.setVisibility(View.INVISIBLE);
                                        stopButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);

                                        //Show
                                        radioGroup1.setVisibility(View.VISIBLE);


                                        if (questionNumber != 21) {

                                            getData(qnumber4);
                                        } else {
                                            //End

                                            startButton.setVisibility(View.INVISIBLE);
                                            stopButton.setVisibility(View.VISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);

                                            //Show
                                            radioGroup1.setVisibility(View.INVISIBLE);
                                            timer.cancel();
                                            String textReview = " You Scored " + score + " Out of 20. ";
                                            textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored " + score + " Out of 20. ");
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
            // The end screen makes this button visible. Pressing it cancels the countdown, which
            // has no effect if it is already stopped, and hides the button.
            case R.id.b2:
                timer.cancel();
                stopButton.setVisibility(View.INVISIBLE);

                break;

        }

    }

    /**
     * An inner, non-static class, so its callbacks can reach the activity's views and speech
     * engine. Its one instance lives in the timer field.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
    public class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Splits the remaining time into whole hours, the minutes left after those hours and
            // the seconds left after those minutes. For example, 95000 ms gives 0 h, 1 min and 95
            // - 60 = 35 s, shown as 00:01:35.
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            System.out.println(hms);
            // The label is padded with one space on each side.
            timerView.setText(" " + hms + " ");
        }

        @Override
        public void onFinish() {
            // Runs when the two minutes pass before the quiz ends or the screen is left through
            // Back.
            Dialog dialog = new Dialog(WarZoneTwo.this);

            //tell the Dialog to use the alert layout
            dialog.setContentView(R.layout.alert);
            dialog.setTitle("");
            dialog.setCancelable(true);
            // Time is up: no more answers.
            radioGroup1.setVisibility(View.INVISIBLE);

            String textReview = "Time Up! Please! Try Again";
            textToSpeech.speak(textReview, TextToSpeech.QUEUE_FLUSH, null);

            // These lookups search the alert layout set above, so setContentView must run before
            // them.
            TextView txt = dialog.findViewById(R.id.TextView01);
            txt.setText("Time Up! Please! Try Again");

            Button bt = dialog.findViewById(R.id.Button01);

            bt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Opens Main2Activity and finishes this screen, so this quiz's counters and
                    // score are discarded with it.
                    Intent i=new Intent(WarZoneTwo.this, Main2Activity.class);
                    startActivity(i);
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
