/*
 * Runs a timed quiz of up to thirty multiple-choice questions, each fetched from a server by its
 * number and with results spoken through text-to-speech. The start button starts a three-minute
 * CounterClass countdown, fetches question ids through getData and installs a radio-group
 * listener. Each pick is checked against correctAnswer, may score through getAdd, advances ids and
 * fetches the next question, until ids reaches 31 and the score is shown. getData's Volley
 * response goes to showJSON, which fills the question views and sets correctAnswer for the next
 * pick. Leaving by the back key cancels the timer, the timer running out opens a time-up dialog
 * instead, and onDestroy releases the speech engine, ads and request queue.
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
 * Screen state is carried only by view visibility: once started, both buttons and the score text
 * are hidden while the question, timer and options show, and at the end the question and options
 * are hidden while the stop button and score text show.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressLint("NewApi")
public class WarZoneThree extends Activity implements View.OnClickListener
{
    /**
     * Counts down three minutes (180000 ms) in one-second steps; started by the start button and
     * cancelled after the last question, by the stop button or on leaving the screen.
     */
    final CounterClass timer = new CounterClass(180000, 1000);

    TextView questiontext;
    TextView scoretext;
    TextToSpeech speech;
    Button startbutton, stopbutton;
    RadioGroup rg;
    RadioButton option1, option2, option3, option4;
    TextView timertext,tv1;
    /**
     * Number of the question being fetched or shown, starting at 1; each pick raises it before the
     * next fetch, a failed fetch lowers it back by one, and 31 marks that all 30 questions are
     * answered.
     */
    int ids = 1;
    /**
     * Correct picks so far, raised only by getAdd and never reset on this screen.
     */
    int score = 0;
    /**
     * The answer text of the question on screen, compared against the picked option.
     */
    String correctAnswer = null, device;
    String rssymbol="",valreward=" ",valb1=" ";
    double rupees=0.0, fvalreward=0.0, accountbalance=0.0,total=0.0;
    /**
     * Progress dialog opened by getData and dismissed in both the response and the error callback,
     * so it closes whether or not the fetch succeeds.
     */
    private ProgressDialog loading;
    /**
     * Created on the first getData call and reused for every later fetch; onDestroy stops it only
     * if it was created.
     */
    private RequestQueue requestQueue;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Base URL for question fetches; the server part can be set through the gi.server system
     * property, and getData appends the question number, so id 5 gives .../bgi_three.php?id=5.
     */
    public static final String DATA_URL = System.getProperty("gi.server", "https://quizdata.example") + "/bgi_three.php?id=";
    /**
     * Keys read by showJSON: JSON_ARRAY names the array holding the question record, and the rest
     * name that record's fields.
     */
    public static final String JSON_ARRAY = "result";
    public static final String QUESTION = "question";
    public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";
    public static final String ANSWER = "answer";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war_zone_three);

        // Banner ad placed into the layout's banner container and loaded at once; destroyed in
        // onDestroy.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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

            // The interstitial is shown as soon as it finishes loading, so it can appear over the
            // quiz screen after onCreate.
            @Override
            public void onAdLoaded(Ad ad) {

                // Show the ad when it's loaded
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

        // Load the interstitial ad
        interstitialAd.loadAd();


        questiontext = findViewById(R.id.tv2);
        scoretext = findViewById(R.id.tv3);
        timertext = findViewById(R.id.tm);
        rg = findViewById(R.id.radioGroup1);
        option1 = findViewById(R.id.rb1);
        option2 = findViewById(R.id.rb2);
        option3 = findViewById(R.id.rb3);
        option4 = findViewById(R.id.rb4);
        startbutton = findViewById(R.id.b1);
        stopbutton = findViewById(R.id.b2);

        // The engine initializes asynchronously; the UK locale is set only when init did not
        // report an error, and every later speak call uses QUEUE_FLUSH, cutting off whatever is
        // still being spoken.
        speech = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if(status != TextToSpeech.ERROR){
                            speech.setLanguage(Locale.UK);
                        }
                    }
                });


        // Matches the timer's full 180000 ms, so the display reads three minutes before the first
        // tick.
        timertext.setText("00:03:00");
        startbutton.setOnClickListener(this);
        stopbutton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine and both ads; the request queue is stopped only if getData
        // ever created it.
        speech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Cancelling first keeps onFinish from opening its dialog after this screen is left. The
     * activity is finished once quiz_menu is started.
     */
    @Override
    public void onBackPressed() {

        timer.cancel();
        Intent myintent = new Intent(WarZoneThree.this , quiz_menu.class);
        startActivity(myintent);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here the same way as in onBackPressed; returning true consumes
        // the event, so super.onKeyDown's default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            timer.cancel();
            Intent myintent = new Intent(WarZoneThree.this ,quiz_menu.class);
            startActivity(myintent);
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner class so its callbacks can update the activity's timer text, option group and speech
     * engine directly.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer {
        public CounterClass( long start_duration,long interval) {
            super(start_duration, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Splits the remaining time into hours, minutes within the hour and seconds within the
            // minute; for example 125000 ms gives 0 h, 2 - 0 = 2 min and 125 - 120 = 5 s, shown as
            // 00:02:05.
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            System.out.println(hms);
            timertext.setText(" "+hms+" ");
        }

        @Override
        public void onFinish() {

            // Reached only when the three minutes run out without the timer being cancelled, that
            // is without answering all 30, pressing stop or leaving; the options are hidden and a
            // dialog announces the end.
            Dialog dialog = new Dialog(WarZoneThree.this);
            dialog.setContentView(R.layout.alert);
            dialog.setTitle("");
            dialog.setCancelable(true);
            // Time is up: no more answers.
            rg.setVisibility(View.INVISIBLE);
            String message = "Time Up! Please! Try Again";
            speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);

            TextView text = dialog.findViewById(R.id.TextView01);
            text.setText(message);

            Button dialogButton = dialog.findViewById(R.id.Button01);
            // the dialog button leads to Main2Activity
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Goes to Main2Activity and finishes this screen, so back navigation does not
                    // return to the expired quiz.
                    Intent myintent = new Intent(WarZoneThree.this , Main2Activity.class);
                    startActivity(myintent);
                    dialog.dismiss();
                    finish();


                }
            });

            dialog.show();
        }

    }

    public void getAdd() {

        // Called only after a pick whose trimmed text equals correctAnswer; the new score is
        // announced both by speech and by a long toast.
        score++;


        String message="You Scored "+score;
        speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
        Toast.makeText(getApplicationContext(), "You Scored " +score ,Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches question i asynchronously; the result arrives later through showJSON, so the views
     * and correctAnswer have not changed yet when this returns.
     */
    public void getData(String i) {
        // Not cancelable, so this modal dialog blocks further picks until the request's response
        // or error callback dismisses it.
        loading = ProgressDialog.show(this, "Please wait...", "Loading...", false, false);
        //Creating a string request
        String url = DATA_URL + i;

        // A GET request for question number i; Volley delivers the response or error on the main
        // thread, so both callbacks can update views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        //calling the method showJSON
                        showJSON(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Undoes the increment made by the pick that triggered this fetch, so the
                        // same number is requested again next time: a pick on question 5 raised
                        // ids to 6, the fetch of 6 failed, ids returns to 5, and the next pick
                        // raises it to 6 and retries.
                        ids = ids - 1;
                        // The answer of the question still shown is dropped, so it cannot score twice.
                        correctAnswer = null;
                        String message = "Please! Check your internet connection...";
                        speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(), "Please! Check your internet connection...",Toast.LENGTH_LONG).show();

                        loading.dismiss();

                    }
                });

        //Creating a request queue
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    //this method will parse json
    private void showJSON(String json) {

        // Defaults used when parsing fails: empty texts and a null answer that no pick can equal,
        // so a malformed response shows a blank question that cannot score; fields read before the
        // failing key keep their parsed values.
        String question ="";  String optiona ="";  String optionb ="";  String optionc ="";
        String optiond ="";  String answer =null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            // Only the first element of the result array is used; an empty array throws and leaves
            // the defaults in place.
            JSONObject questionData = result.getJSONObject(0);
            question = questionData.getString(QUESTION);
            optiona = questionData.getString(OPTIONA);
            optionb = questionData.getString(OPTIONB);
            optionc = questionData.getString(OPTIONC);
            optiond = questionData.getString(OPTIOND);
            answer = questionData.getString(ANSWER);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Numbered from ids, so ids 5 shows Q.No - 5 followed by the question text.
        questiontext.setText(" Q.No - "+ids+" : "+question+" ");
        // Each option gets a trailing space; the pick handler trims it off before comparing with
        // the answer.
        option1.setText(optiona+" ");
        option2.setText(optionb+" ");
        option3.setText(optionc+" ");
        option4.setText(optiond+" ");
        // Set even when parsing failed, so a failed parse also clears the previous question's
        // answer.
        correctAnswer =answer;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                // Starts the three-minute countdown and greets the player; the questions
                // themselves start only if ids is within 1 to 30.
                timer.start();
                String message = "Welcome! To "+ "War Zone THIRD ";


                speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);


                // Switches to the question state and fetches question ids; the listener below is
                // installed on each start press and replaces any earlier one.
                if (ids >= 1 && ids <= 30) {
                    startbutton.setVisibility(v.INVISIBLE);
                    stopbutton.setVisibility(v.INVISIBLE);
                    questiontext.setVisibility(v.VISIBLE);
                    scoretext.setVisibility(v.INVISIBLE);
                    timertext.setVisibility(v.VISIBLE);
                    rg.setVisibility(v.VISIBLE);
                    getData(Integer.toString(ids));

                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.rb1:
                                    // Guard against picks after question 30; once ids is 31 a pick
                                    // changes nothing.
                                    if (ids <= 30) {
                                        // Advanced before the answer check. The check still works
                                        // because correctAnswer keeps the current question's answer
                                        // until the next response arrives.
                                        ids++;

                                        // Trimming removes the space showJSON appended, so the
                                        // text can match the server answer exactly; the comparison
                                        // is case-sensitive.
                                        String checkedAnswer = option1.getText().toString().trim();



                                        // equals returns false for a null correctAnswer, so a pick
                                        // after a failed fetch or parse never scores.
                                        if (checkedAnswer.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }
                                        String ids1 = Integer.toString(ids);

                                        startbutton.setVisibility(v.INVISIBLE);
                                        stopbutton.setVisibility(v.INVISIBLE);
                                        questiontext.setVisibility(v.VISIBLE);
                                        scoretext.setVisibility(v.INVISIBLE);
                                        rg.setVisibility(v.VISIBLE);
                                        // ids 31 means question 30 has just been answered;
                                        // otherwise the next question is fetched, so a pick on
                                        // question 12 fetches 13.
                                        if(ids!=31)
                                        {
                                            getData(ids1);
                                        }
                                        else
                                        {
                                            startbutton.setVisibility(v.INVISIBLE);
                                            stopbutton.setVisibility(v.VISIBLE);
                                            questiontext.setVisibility(v.INVISIBLE);
                                            scoretext.setVisibility(v.VISIBLE);

                                            rg.setVisibility(v.INVISIBLE);

                                            // Cancelling here keeps onFinish's time-up dialog from
                                            // appearing over the final score.
                                            timer.cancel();
                                            String scoreMessage = " You Scored " + score + " Out of 30. ";
                                            speech.speak(scoreMessage, TextToSpeech.QUEUE_FLUSH, null);

                                            scoretext.setText(" You Scored " + score + " Out of 30. ");

                                        }

                                        // Clears the selection so the group starts blank for the
                                        // next question.
                                        option1.setChecked(false);
                                        option2.setChecked(false);
                                        option3.setChecked(false);
                                        option4.setChecked(false);


                                    }

                                    break;

                                // Same steps as the first option, checking the second option's
                                // text.
                                case R.id.rb2:
                                    if (ids <= 30) {
                                        ids++;

                                        String checkedAnswer = option2.getText().toString().trim();



                                        if (checkedAnswer.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        String ids1 = Integer.toString(ids);

                                        startbutton.setVisibility(v.INVISIBLE);
                                        stopbutton.setVisibility(v.INVISIBLE);
                                        questiontext.setVisibility(v.VISIBLE);
                                        scoretext.setVisibility(v.INVISIBLE);
                                        rg.setVisibility(v.VISIBLE);
                                        if(ids!=31)
                                        {
                                            getData(ids1);
                                        }
                                        else
                                        {

                                            startbutton.setVisibility(v.INVISIBLE);
                                            stopbutton.setVisibility(v.VISIBLE);
                                            questiontext.setVisibility(v.INVISIBLE);
                                            scoretext.setVisibility(v.VISIBLE);

                                            rg.setVisibility(v.INVISIBLE);

                                            timer.cancel();
                                            String scoreMessage = " You Scored " + score + " Out of 30. ";
                                            speech.speak(scoreMessage, TextToSpeech.QUEUE_FLUSH, null);

                                            scoretext.setText(" You Scored " + score + " Out of 30. ");

                                        }
                                        option1.setChecked(false);
                                        option2.setChecked(false);
                                        option3.setChecked(false);
                                        option4.setChecked(false);


                                    }
                                    break;


                                // Same steps as the first option, checking the third option's
                                // text.
                                case R.id.rb3:
                                    if (ids <= 30) {
                                        ids++;

                                        String checkedAnswer = option3.getText().toString().trim();



                                        if (checkedAnswer.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        String ids1 = Integer.toString(ids);

                                        startbutton.setVisibility(v.INVISIBLE);
                                        stopbutton.setVisibility(v.INVISIBLE);
                                        questiontext.setVisibility(v.VISIBLE);
                                        scoretext.setVisibility(v.INVISIBLE);
                                        rg.setVisibility(v.VISIBLE);
                                        if(ids!=31)
                                        {
                                            getData(ids1);
                                        }
                                        else
                                        {

                                            startbutton.setVisibility(v.INVISIBLE);
                                            stopbutton.setVisibility(v.VISIBLE);
                                            questiontext.setVisibility(v.INVISIBLE);
                                            scoretext.setVisibility(v.VISIBLE);


                                            rg.setVisibility(v.INVISIBLE);

                                            timer.cancel();
                                            String scoreMessage = " You Scored " + score + " Out of 30. ";
                                            speech.speak(scoreMessage, TextToSpeech.QUEUE_FLUSH, null);

                                            scoretext.setText(" You Scored " + score + " Out of 30. ");

                                        }
                                        option1.setChecked(false);
                                        option2.setChecked(false);
                                        option3.setChecked(false);
                                        option4.setChecked(false);


                                    }
                                    break;


                                // Same steps as the first option, checking the fourth option's
                                // text.
                                case R.id.rb4:
                                    if (ids <= 30) {
                                        ids++;

                                        String checkedAnswer = option4.getText().toString().trim();



                                        if (checkedAnswer.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        String ids1 = Integer.toString(ids);

                                        startbutton.setVisibility(v.INVISIBLE);
                                        stopbutton.setVisibility(v.INVISIBLE);
                                        questiontext.setVisibility(v.VISIBLE);
                                        scoretext.setVisibility(v.INVISIBLE);
                                        rg.setVisibility(v.VISIBLE);
                                        if(ids!=31)
                                        {
                                            getData(ids1);
                                        }
                                        else
                                        {
                                            startbutton.setVisibility(v.INVISIBLE);
                                            stopbutton.setVisibility(v.VISIBLE);
                                            questiontext.setVisibility(v.INVISIBLE);
                                            scoretext.setVisibility(v.VISIBLE);
                                            rg.setVisibility(v.INVISIBLE);

                                            timer.cancel();
                                            String scoreMessage = " You Scored " + score + " Out of 30. ";
                                            speech.speak(scoreMessage, TextToSpeech.QUEUE_FLUSH, null);

                                            scoretext.setText(" You Scored " + score + " Out of 30. ");

                                        }
                                        option1.setChecked(false);
                                        option2.setChecked(false);
                                        option3.setChecked(false);
                                        option4.setChecked(false);


                                    }
                                    break;

                            }
                        }
                    });


                }
                break;
            case R.id.b2:
                // Cancels the countdown so onFinish will not run, then hides the stop button.
                timer.cancel();
                stopbutton.setVisibility(v.INVISIBLE);
                break;


        }
    }

}
