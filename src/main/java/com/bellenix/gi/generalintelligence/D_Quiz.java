/*
 * A ten-question daily quiz screen. The start button begins one 60-second countdown for the whole
 * quiz and fetches question 1 from a server by its number. Each option tap compares the tapped
 * option's text with the stored answer, advances questionNumber and fetches the next question,
 * until the count reaches 11 and the score out of 10 is shown and spoken. questionNumber, score
 * and correctAnswer are shared: the tap handler advances the number before getData runs, showJSON
 * replaces correctAnswer, and the error callback rolls the number back. When the timer runs out,
 * or the back key is pressed, the quiz ends and the user is led to Main2Activity.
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

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that both the start and finish buttons are routed through the
 * single onClick switch below.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class D_Quiz extends Activity implements View.OnClickListener
{


    /**
     * The base comes from the "gi.server" system property, or the built-in default when it is
     * unset, followed by the script path and an id parameter. getData appends the question number,
     * so question 3 requests "...?id=3".
     */
    public static final String DATA_URL = System.getProperty("gi.server", "https://daily-quiz.example") + "/bgi_daily.php?id=";
    /**
     * Key names in the expected response, shaped as {"result":[{"question":…, "optiona":…,
     * "optionb":…, "optionc":…, "optiond":…, "answer":…}]}. showJSON reads these keys from the
     * first array entry.
     */
    public static final String JSON_ARRAY = "result";
    public static final String QUESTION = "question";
    public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";
    public static final String ANSWER = "answer";

    Button startButton, finishButton, b3;
    RadioGroup optionGroup;
    RadioButton optionA, optionB, optionC, optionD;
    TextView titleView, questionView, resultView, monthView, yearView, dayView, timerText;
    /**
     * onCreate fills dayOfMonth, month (1 to 12) and year from the device calendar for the date
     * display.
     */
    int dayOfMonth, month, year, tempDay, tempMonth, tempYear, monthCopy;

    private InterstitialAd interstitialAd;
    private ProgressDialog loading;
    private RequestQueue requestQueue;
    TextToSpeech textToSpeech;
    /**
     * Counts down 60,000 ms with a tick every 1,000 ms, one countdown for all ten questions
     * together. The start button starts it. Reaching question 11, the finish button and the back
     * key cancel it.
     */
    final CounterClass quizTimer = new CounterClass(60000, 1000);
    /**
     * The 1-based number of the question being asked. It becomes 11 after the tenth answer, which
     * ends the quiz, and a failed fetch lowers it by one again.
     */
    int questionNumber = 1;
    /**
     * The number of correct answers so far; only getAdd raises it.
     */
    int score = 0;
    /**
     * Null until a question has been parsed. The option listener compares it, case-sensitively,
     * with the trimmed text of the tapped option.
     */
    String correctAnswer = null;
    String rupeeSymbol = "";
    String rewardText = " ";
    String b1Text = " ";
    double rupeeAmount = 0.00;
    double formattedReward = 0.00;
    double accountbalance = 0.00;
    double total = 0.00;
    private AdView adView;
    String device;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d__quiz);



        // The banner is added to banner_container before loading, so the loaded ad already has a
        // place in the layout.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();



        // The listener's onAdLoaded shows the interstitial as soon as it arrives, over whatever
        // the quiz is showing. Its other callbacks do nothing, so a load error just leaves the
        // screen without the ad.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();




        titleView = findViewById(R.id.tv1);
        questionView = findViewById(R.id.tv2);
        resultView = findViewById(R.id.tv3);
        dayView = findViewById(R.id.tv13);
        monthView = findViewById(R.id.tv14);
        yearView = findViewById(R.id.tv15);
        timerText = findViewById(R.id.tm);

        optionGroup = findViewById(R.id.radioGroup1);
        optionA = findViewById(R.id.rb1);
        optionB = findViewById(R.id.rb2);
        optionC = findViewById(R.id.rb3);
        optionD = findViewById(R.id.rb4);
        startButton = findViewById(R.id.b1);
        finishButton = findViewById(R.id.b2);



        // The speech engine starts asynchronously. The UK locale is applied in onInit only when
        // initialisation did not report ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener()
        {
            @Override
            public void onInit(int status)
            {
                if (status != TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });



        // Matches the HH:MM:SS format that CounterClass.onTick writes, showing the full minute
        // before the countdown starts.
        timerText.setText("00:01:00");
        startButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);





        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.getTime();
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added: in October get returns 9, month becomes 10
        // and the chain below shows "OCT".
        month =(c.get(Calendar.MONTH)+1);
        year = c.get(Calendar.YEAR);



        dayView.setText(Integer.toString(dayOfMonth));
        // Each of the twelve checks tests one month value. Since month is always 1 to 12, exactly
        // one of them sets the label.
        if(month==1)
        {
            monthView.setText("JAN");
        }

        if(month==2)
        {
            monthView.setText("FEB");
        }

        if(month==3)
        {
            monthView.setText("MAR");
        }

        if(month==4)
        {
            monthView.setText("APR");
        }

        if(month==5)
        {
            monthView.setText("MAY");
        }

        if(month==6)
        {
            monthView.setText("JUN");
        }

        if(month==7)
        {
            monthView.setText("JUL");
        }

        if(month==8)
        {
            monthView.setText("AUG");
        }

        if(month==9)
        {
            monthView.setText("SEP");
        }

        if(month==10)
        {
            monthView.setText("OCT");
        }

        if(month==11)
        {
            monthView.setText("NOV");
        }

        if(month==12)
        {
            monthView.setText("DEC");
        }
        yearView.setText(Integer.toString(year));


    }



    @Override
    protected void onDestroy()
    {
        // Releases the speech engine and both ad objects. The request queue exists only if getData
        // has run at least once, hence the null check before stopping its dispatch threads.
        textToSpeech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        if (requestQueue != null)
        {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Cancelling the countdown first keeps its onFinish from later building a dialog for a screen
     * that has already finished. The user is then returned to Main2Activity.
     */
    @Override
    public void onBackPressed()
    {
        quizTimer.cancel();
        Intent Retry = new Intent(this, Main2Activity.class);
        startActivity(Retry);
        finish();
    }


    /**
     * Handles BACK the same way as onBackPressed. Returning true consumes the key, so the default
     * back handling does not also run; any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            quizTimer.cancel();
            Intent Retry = new Intent(this, Main2Activity.class);
            startActivity(Retry);
            finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Called by the option listener only when the tapped option matched. QUEUE_FLUSH cuts off
     * whatever is still being spoken, such as the welcome line. On the second correct answer it
     * speaks and shows "You Scored 2".
     */
    public void getAdd()
    {
        score = score + 1;
        String s = "You Scored " + score;
        textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        Toast.makeText(getApplicationContext(), "You Scored " + score, Toast.LENGTH_LONG).show();
    }

    /**
     * The progress dialog is not cancelable (last argument false), which blocks option taps until
     * the success or error callback dismisses it. Volley runs both callbacks on the main thread,
     * so they can update views directly. The request uses Volley's default GET.
     */
    public void getData(String ID)
    {
        loading = ProgressDialog.show(D_Quiz.this, "Please wait...", "Loading...", false, false);
        String url = DATA_URL + ID;
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // The dialog is dismissed before showJSON, so it closes even if the
                        // response is rendered with blanks.
                        loading.dismiss();
                        showJSON(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Undoes the increment made by the tap that asked for the failed question,
                        // so questionNumber names the question still on screen. Example: a tap on
                        // question 4 raised it to 5, fetching 5 fails, it drops back to 4, and the
                        // next tap fetches 5 again.
                        questionNumber = questionNumber - 1;
                        // The answer of the question still shown is dropped, so it cannot score twice.
                        correctAnswer = null;
                        String error_msg = "Please! Check your internet connection...";
                        textToSpeech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });

        // One request queue serves all the screen's fetches; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Volley sends the request off the main thread; until a callback runs, the previous
        // question stays displayed.
        requestQueue.add(stringRequest);
    }

    /**
     * Parses one question from the response and puts it on screen. The label uses the
     * already-advanced questionNumber, for example " Q.No - 3 : …".
     */
    private void showJSON(String response)
    {
        String question = "";
        String optiona = "";
        String optionb = "";
        String optionc = "";
        String optiond = "";
        String answer = null;
        try
        {
            // Only the first entry of the "result" array is read. On a parse failure, any fields
            // not yet read stay empty and the question still renders with blanks; an unread answer
            // stays null, so no option matches it.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            JSONObject questionData = result.getJSONObject(0);

            question = questionData.getString(QUESTION);
            optiona = questionData.getString(OPTIONA);
            optionb = questionData.getString(OPTIONB);
            optionc = questionData.getString(OPTIONC);
            optiond = questionData.getString(OPTIOND);
            answer = questionData.getString(ANSWER);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        questionView.setText(" Q.No - "+questionNumber+" : " + question+" ");
        // A trailing space is appended to each option; the listener trims it off again before
        // comparing with the answer.
        optionA.setText(optiona+" ");
        optionB.setText(optionb+" ");
        optionC.setText(optionc+" ");
        optionD.setText(optiond+" ");
        // Set only after the views are filled, so the next tap is judged against the question now
        // shown.
        correctAnswer = answer;
    }





    /**
     * b1 starts the quiz and fetches the current question; b2, which is visible only on the result
     * screen, stops the countdown and hides itself.
     */
    @Override
    public void onClick(View v)
    {


        switch (v.getId())
        {
            case R.id.b1:
                // The countdown starts before the range check, so it runs even when questionNumber
                // is outside 1 to 10.
                quizTimer.start();
                textToSpeech.speak("Welcome! To Today's Quiz ", TextToSpeech.QUEUE_FLUSH, null);

                // Only fetches while a question remains. After a failed first fetch,
                // questionNumber is 0 and this range check fails.
                if (questionNumber >= 1 && questionNumber <= 10)
                {


                    startButton.setVisibility(View.INVISIBLE);
                    finishButton.setVisibility(View.INVISIBLE);
                    questionView.setVisibility(View.VISIBLE);
                    resultView.setVisibility(View.INVISIBLE);
                    timerText.setVisibility(View.VISIBLE);
                    optionGroup.setVisibility(View.VISIBLE);

                    // Fetches the current questionNumber; this path does not advance the number
                    // first.
                    getData(Integer.toString(questionNumber));


                    // The listener is registered each time start is pressed. Its four cases differ
                    // only in which option's text is compared.
                    optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId)
                        {
                            switch (checkedId)
                            {
                                case R.id.rb1:

                                    // Stops answers once questionNumber has passed 10. The
                                    // increment comes before the comparison, but correctAnswer
                                    // still belongs to the shown question because the next fetch
                                    // has not been made yet.
                                    if (questionNumber <= 10)
                                    {
                                        questionNumber = questionNumber + 1;

                                        // trim removes the space showJSON appended, so the option
                                        // text "Delhi " becomes "Delhi", which equals an answer of
                                        // "Delhi". The answer itself is not trimmed, so it must
                                        // match exactly.
                                        String selection=optionA.getText().toString().trim();
                                        if (selection.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        // The next question's id, for example "5" after question 4
                                        // is answered.
                                        String ID = Integer.toString(questionNumber);
                                        startButton.setVisibility(View.INVISIBLE);
                                        finishButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);
                                        optionGroup.setVisibility(View.VISIBLE);

                                        // 11 means all ten questions are answered. The view
                                        // switches to the result, the countdown is cancelled and
                                        // the score is spoken, for example " You Scored 7 Out of
                                        // 10. ".
                                        if (questionNumber == 11)
                                        {
                                            startButton.setVisibility(View.INVISIBLE);
                                            finishButton.setVisibility(View.VISIBLE);
                                            titleView.setVisibility(View.INVISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);
                                            optionGroup.setVisibility(View.INVISIBLE);
                                            quizTimer.cancel();
                                            String s = " You Scored "+score+" Out of 10. ";
                                            textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored "+score+" Out of 10. ");
                                        }
                                        else
                                        {
                                            // Fetches the next question. The old question stays
                                            // visible until the response arrives and showJSON
                                            // replaces it.
                                            getData(ID);
                                        }
                                        // Clears every option so the next question starts with
                                        // nothing selected.
                                        optionA.setChecked(false);
                                        optionB.setChecked(false);
                                        optionC.setChecked(false);
                                        optionD.setChecked(false);
                                    }
                                    break;

                                // Same steps as option A, judged on option B's text.
                                case R.id.rb2:

                                    if (questionNumber <= 10)
                                    {
                                        questionNumber = questionNumber + 1;

                                        String selection=optionB.getText().toString().trim();
                                        if (selection.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        String ID = Integer.toString(questionNumber);
                                        startButton.setVisibility(View.INVISIBLE);
                                        finishButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);
                                        optionGroup.setVisibility(View.VISIBLE);

                                        if (questionNumber == 11)
                                        {
                                            startButton.setVisibility(View.INVISIBLE);
                                            finishButton.setVisibility(View.VISIBLE);
                                            titleView.setVisibility(View.INVISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);
                                            optionGroup.setVisibility(View.INVISIBLE);
                                            quizTimer.cancel();
                                            String s = " You Scored "+score+" Out of 10. ";
                                            textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored "+score+" Out of 10. ");
                                        }
                                        else
                                        {
                                            getData(ID);
                                        }
                                        optionA.setChecked(false);
                                        optionB.setChecked(false);
                                        optionC.setChecked(false);
                                        optionD.setChecked(false);

                                    }
                                    break;

                                // Same steps as option A, judged on option C's text.
                                case R.id.rb3:

                                    if (questionNumber <= 10)
                                    {
                                        questionNumber = questionNumber + 1;

                                        String selection=optionC.getText().toString().trim();
                                        if (selection.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        String ID = Integer.toString(questionNumber);
                                        startButton.setVisibility(View.INVISIBLE);
                                        finishButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);
                                        optionGroup.setVisibility(View.VISIBLE);

                                        if (questionNumber == 11)
                                        {
                                            startButton.setVisibility(View.INVISIBLE);
                                            finishButton.setVisibility(View.VISIBLE);
                                            titleView.setVisibility(View.INVISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);
                                            optionGroup.setVisibility(View.INVISIBLE);
                                            quizTimer.cancel();
                                            String s = " You Scored "+score+" Out of 10. ";
                                            textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored "+score+" Out of 10. ");
                                        }
                                        else
                                        {
                                            getData(ID);
                                        }
                                        optionA.setChecked(false);
                                        optionB.setChecked(false);
                                        optionC.setChecked(false);
                                        optionD.setChecked(false);

                                    }
                                    break;

                                // Same steps as option A, judged on option D's text.
                                case R.id.rb4:

                                    if (questionNumber <= 10)
                                    {
                                        questionNumber = questionNumber + 1;

                                        String selection=optionD.getText().toString().trim();
                                        if (selection.equals(correctAnswer))
                                        {
                                            getAdd();
                                        }

                                        String ID = Integer.toString(questionNumber);
                                        startButton.setVisibility(View.INVISIBLE);
                                        finishButton.setVisibility(View.INVISIBLE);
                                        questionView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.INVISIBLE);
                                        optionGroup.setVisibility(View.VISIBLE);

                                        if (questionNumber == 11)
                                        {
                                            startButton.setVisibility(View.INVISIBLE);
                                            finishButton.setVisibility(View.VISIBLE);
                                            titleView.setVisibility(View.INVISIBLE);
                                            questionView.setVisibility(View.INVISIBLE);
                                            resultView.setVisibility(View.VISIBLE);
                                            optionGroup.setVisibility(View.INVISIBLE);
                                            quizTimer.cancel();
                                            String s = " You Scored "+score+" Out of 10. ";
                                            textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                                            resultView.setText(" You Scored "+score+" Out of 10. ");
                                        }
                                        else
                                        {
                                            getData(ID);
                                        }
                                        optionA.setChecked(false);
                                        optionB.setChecked(false);
                                        optionC.setChecked(false);
                                        optionD.setChecked(false);

                                    }
                                    break;
                            }
                        }
                    });
                }
                break;

            // Cancelling here keeps the countdown from reaching onFinish and its time-up dialog
            // after the result is shown.
            case R.id.b2:
                quizTimer.cancel();
                finishButton.setVisibility(View.INVISIBLE);
                break;
        }
    }



    /**
     * An inner class, so its callbacks can reach the activity's views, the speech engine and
     * D_Quiz.this for the dialog.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer
    {
        public CounterClass(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Converts the remaining milliseconds to whole hours, then the minutes left after the
            // hours, then the seconds left after the minutes, each truncated. Example: 45,500 ms
            // gives 0, 0 and 45, which is "00:00:45".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            // Also writes the remaining time to standard output on every tick.
            System.out.println(hms);
            timerText.setText(" " + hms + " ");
        }

        @Override
        public void onFinish()
        {
            // A dialog built from the alert layout. Because it is cancelable, the back key closes
            // it and leaves the quiz screen open with the options hidden.
            Dialog dialog = new Dialog(D_Quiz.this);
            dialog.setContentView(R.layout.alert);
            dialog.setTitle("");
            dialog.setCancelable(true);
            // Time is up: no more answers.
            optionGroup.setVisibility(View.INVISIBLE);

            // The same message is both spoken and shown in the dialog.
            String timeup = "Time Up! Please! Try Again";
            textToSpeech.speak(timeup, TextToSpeech.QUEUE_FLUSH, null);

            TextView text = dialog.findViewById(R.id.TextView01);
            text.setText(timeup);

            Button ExitButton = dialog.findViewById(R.id.Button01);
            // The exit button opens Main2Activity and dismisses the dialog before finish, so the
            // dialog is not left attached to a finished activity.
            ExitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent Retry = new Intent(D_Quiz.this, Main2Activity.class);
                    startActivity(Retry);
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }
}
