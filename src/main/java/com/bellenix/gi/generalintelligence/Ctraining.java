/*
 * Runs a multiple-choice practice screen that fetches one question at a time from a web service
 * and speaks its prompts and results aloud. loadQuestion checks ids against 1..idl, resets the
 * options and calls getData, which queues a Volley request whose reply goes to showJSON; showJSON
 * fills the views, stores correctAnswer, updates idl and sets shown. Picking an option compares
 * its label with correctAnswer, announces right or wrong, advances ids and loads again, while the
 * step, reveal and jump buttons change ids and call loadQuestion. All handlers share ids, shown
 * and idl: ids is moved before a fetch and set back to shown if it fails. Banner and interstitial
 * ads load in onCreate, and onDestroy releases speech, ads and the request queue.
 */
package com.bellenix.gi.generalintelligence;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ctraining extends Activity {

    /**
     * Voice output for every prompt and right/wrong result, switched to a UK locale once
     * initialised.
     */
    TextToSpeech textToSpeech;
    private InterstitialAd interstitialAd;
    private AdView adView;
    RadioGroup radioGroup1;
    RadioButton rb1, rb2, rb3, rb4;
    /**
     * b1 steps back, b2 reveals the answer, b3 steps forward, b007 opens the jump box and b009
     * submits it.
     */
    Button b1, b2, b3, b007,b009;
    /**
     * tv0 shows the numbered question; tv00 holds the answer and stays hidden until b2 is pressed.
     */
    TextView tv0, tv00, tvt;
    /**
     * Number field of the jump box, visible only while the box is open.
     */
    EditText e;
    /**
     * Number of the question requested or to be requested next; starts at 1 and is moved by the
     * step buttons, the jump box and each answer pick.
     */
    int ids = 1;
    /**
     * The number of the question on screen, 0 until one is shown. A failed load goes back to it.
     */
    int shown = 0;
    /**
     * Highest question number allowed; starts at 100 and is replaced by the questionlimit of each
     * handled reply.
     */
    int idl = 100;
    /**
     * Base of every question request, with ids appended as the id value; the host comes from the
     * gi.server system property when set, else the built-in default.
     */
    public static final String DATA_URL = System.getProperty("gi.server", "https://www.viralegyaan.com") + "/bgi_training.php?id=";
    /**
     * Keys of the server's JSON reply: the question object sits at index 0 of the array under
     * JSON_ARRAY, and QUESTIONLIMIT holds the number that becomes idl.
     */
    public static final String JSON_ARRAY="result";
    public static final String QUESTION = "question";
    public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";
    public static final String ANSWER="answer";
    public static final String QUESTIONLIMIT="questionlimit";
    /**
     * Answer text of the shown question, compared with the trimmed label of the picked option;
     * null until a reply supplies one.
     */
    String correctAnswer=null;
    String passvalue=" ";
    private ProgressDialog loading;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctraining);
        // All views are looked up here, before loadQuestion or any handler touches them.
        tv0 = findViewById(R.id.tv0);
        tv00 = findViewById(R.id.tv00);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        rb4 = findViewById(R.id.rb4);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        b3 = findViewById(R.id.b3);
        b007 = findViewById(R.id.b007);
        b009 = findViewById(R.id.b009);
        e = findViewById(R.id.e);

        // The banner is added to banner_container and requested at once, with the placement id
        // passed as given.
        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();


        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad as soon as it is loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Loading here means the interstitial appears over the screen whenever it arrives, through
        // onAdLoaded.
        interstitialAd.loadAd();

        // Runs before textToSpeech is assigned. This works because textToSpeech is only read inside
        // callbacks, which the main thread delivers after onCreate returns.
        loadQuestion();
        textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The UK locale is set only when initialisation did not report ERROR.
                if(status !=TextToSpeech.ERROR){
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        // Opens the jump box: hides b007, shows the field e and the submit button b009, and
        // prompts by voice and toast.
        b007.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toSpeak = "Please! Enter Question Number in Digits only...";
                textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                Toast.makeText(getApplicationContext(), "Please! Enter Question Nos. in Digits only...", Toast.LENGTH_SHORT).show();
                b007.setVisibility(View.INVISIBLE);
                b009.setVisibility(View.VISIBLE);
                e.setVisibility(View.VISIBLE);
            }
        });
        // Submits the jump box; a valid number closes the box and loads that question, anything
        // else prompts and leaves the box open.
        b009.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected. Text with non-digits or too many digits is out of range
                // like 0.
                String ch = e.getText().toString().trim();
                if(ch.equals(""))
                {
                    String toSpeak = "Please! Enter Question Number...";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(), "Please! Enter Question Nos...", Toast.LENGTH_SHORT).show();
                }
                else {
                    int c;
                    try { c = Integer.parseInt(ch); } catch (NumberFormatException ex) { c = 0; }
                    // Only a value within 1..idl replaces ids.
                    if (c <= idl && c >= 1) {
                        ids = c;
                        e.setText("");
                        b007.setVisibility(View.VISIBLE);
                        b009.setVisibility(View.INVISIBLE);
                        e.setVisibility(View.INVISIBLE);
                        loadQuestion();
                    } else {
                        // The limit quoted is the one from the last reply, or 100 before any has
                        // arrived.
                        String toSpeak = "Please! Enter Question Number between 1 to " + idl + " ...";
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(), "Please! Enter Question Nos. between 1 to " + idl + " ...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Steps back one question. Above 1 it decrements and loads; at exactly 1 it only says
        // stop; below 1, as when the first fetch fails and ids falls back to shown = 0, it opens
        // the jump box instead.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes any open jump box and hides the revealed answer whichever branch follows.
                e.setText("");
                tv00.setVisibility(View.INVISIBLE);
                b007.setVisibility(View.VISIBLE);
                b009.setVisibility(View.INVISIBLE);
                e.setVisibility(View.INVISIBLE);
                tv00.setVisibility(View.INVISIBLE);
                if (ids > 1) {
                    ids--;
                    loadQuestion();
                }
                else if(!(ids <= idl + 2 && ids >= 1)) {
                    b007.setVisibility(View.INVISIBLE);
                    b009.setVisibility(View.VISIBLE);
                    e.setVisibility(View.VISIBLE);
                    String toSpeak = "Please! Enter Question Number between 1 to " + idl + " in EditBox. And Press Jump Button...";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(), "Please! Enter Question Nos. between 1 to " + idl + " in EditBox and Press Jump Button...", Toast.LENGTH_SHORT).show();
                }
                else {
                    String toSpeak = "Please! Stop.";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(), "Please! Stop.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Reveals tv00, which showJSON filled with the answer and getData hides again on every
        // fetch.
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv00.setVisibility(View.VISIBLE);
            }
        });
        // Steps forward one question; from ids 0, left by a failed first fetch, it moves to 1 and
        // loads that.
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                e.setText("");
                tv00.setVisibility(View.INVISIBLE);
                b007.setVisibility(View.VISIBLE);
                b009.setVisibility(View.INVISIBLE);
                e.setVisibility(View.INVISIBLE);
                tv00.setVisibility(View.INVISIBLE);
                // Reaching the else-branches means ids >= idl. With idl 100, ids 100 to 102 get
                // "Stop", while 103 and above bring up the jump box.
                if (ids < idl) {
                    ids++;
                    loadQuestion();
                }
                else if(!(ids <= idl + 2 && ids >= 1)) {
                    b007.setVisibility(View.INVISIBLE);
                    b009.setVisibility(View.VISIBLE);
                    e.setVisibility(View.VISIBLE);
                    String toSpeak = "Please! Enter Question Number between 1 to " + idl + " in EditBox. And Press Jump Button...";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(), "Please! Enter Question Nos. between 1 to " + idl + " in EditBox and Press Jump Button...", Toast.LENGTH_SHORT).show();
                }
                else {
                    String toSpeak = "Please! Stop.";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(), "Please! Stop.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests question ids, e.g. ids 7 appends "7" to DATA_URL. The progress dialog is not
     * cancellable, so it blocks the screen until one of the two listeners dismisses it.
     */
    public void getData(){
        tv00.setVisibility(View.INVISIBLE);
        String con=Integer.toString(ids);
        loading = ProgressDialog.show(this,"Please wait...","Loading...",false,false);
        String url = DATA_URL + con;
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog goes first on success, then the reply is parsed and shown.
                        loading.dismiss();
                        showJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Goes back to the question on screen, undoing the step made by Next,
                        // Previous, a jump or an answer, so the next Next press asks again.
                        ids=shown;
                        String toSpeak = "Please! Check your internet connection...";
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(),"Please! Check your internet connection...", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });

        // One RequestQueue serves all the screen's fetches; onDestroy stops it.
        if(requestQueue==null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the question views from the first element of "result". If parsing throws partway,
     * fields not yet read stay empty and are still shown, and an unread answer stays null, so no
     * option matches it.
     */
    private void showJSON(String response){
        String question="";
        String optiona="";
        String optionb="";
        String optionc="";
        String optiond="";
        String answer=null;
        try {
            // Expected shape: an object whose result array holds the question at index 0 with
            // string fields for the question, four options, answer and questionlimit; later
            // elements are not read.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            JSONObject questionData = result.getJSONObject(0);
            question = questionData.getString(QUESTION);
            optiona = questionData.getString(OPTIONA);
            optionb = questionData.getString(OPTIONB);
            optionc = questionData.getString(OPTIONC);
            optiond = questionData.getString(OPTIOND);
            answer = questionData.getString(ANSWER);
            // Because idl follows the reply, the range checks in loadQuestion, the jump box and
            // the step buttons all use the newest limit; a limit of 50 makes 51 and above out of
            // range.
            idl=Integer.parseInt(questionData.getString(QUESTIONLIMIT));
        } catch (JSONException e){
            e.printStackTrace();
        }
        // The label uses ids, the number that was requested, and shown is set to the same value
        // below.
        tv0.setText(" Q.No - " + ids + " : "+question+" ");
        // Options get a trailing space for display; onCheckedChanged trims the label before
        // comparing, so an option equal to the answer still matches.
        rb1.setText(optiona+" ");
        rb2.setText(optionb+" ");
        rb3.setText(optionc+" ");
        rb4.setText(optiond+" ");
        tv00.setText(answer+" ");
        correctAnswer=answer;
        shown=ids;
        // The step and reveal buttons are made visible after each handled reply.
        b1.setVisibility(View.VISIBLE);
        b2.setVisibility(View.VISIBLE);
        b3.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the jump box, answer view and options, then fetches ids only when it lies in 1..idl.
     * Out of range, no request is made and the listener is not replaced, so the last question
     * stays on screen.
     */
    private void loadQuestion() {
        b007.setVisibility(View.VISIBLE);
        b009.setVisibility(View.INVISIBLE);
        e.setVisibility(View.INVISIBLE);
        tv00.setVisibility(View.INVISIBLE);
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
        // ids 0, left by a failed first fetch, and ids 101 with idl 100, after answering the last
        // question, both fall outside and request nothing.
        if(ids>=1 && ids<=idl)
        {
            // Within 1..idl no question is stepped back: ids 100 with idl 100 requests question 100.
            if(ids>idl)
            {
                ids--;
                getData();
            }
            else
            {
                getData();
            }
            // Each in-range load installs a fresh listener that replaces the previous one; the
            // four cases follow one flow: while ids <= idl, advance ids, compare the trimmed label
            // with correctAnswer, announce the result, clear the options and load the next
            // question.
            radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb1:
                            // Worked case: at ids 100 with idl 100 a pick moves ids to 101, so
                            // loadQuestion fetches nothing and question 100 stays shown; Next then
                            // says stop and Previous loads 100 again.
                            if(ids<=idl) {
                                ids++;
                                String choice = rb1.getText().toString().trim();
                                if (choice.equals(correctAnswer)) {
                                    String toSpeak = "Right Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Right Answer... :)", Toast.LENGTH_LONG).show();
                                    // Options are cleared before loadQuestion so the next question
                                    // starts with none selected.
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                } else {
                                    String toSpeak = "Wrong Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Wrong Answer... :(", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                }
                            }
                            break;
                        case R.id.rb2:
                            if(ids<=idl) {
                                ids++;
                                String choice = rb2.getText().toString().trim();
                                if (choice.equals(correctAnswer)) {
                                    String toSpeak = "Right Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Right Answer... :)", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                } else {
                                    String toSpeak = "Wrong Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Wrong Answer... :(", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                }
                            }
                            break;
                        case R.id.rb3:
                            if(ids<=idl) {
                                ids++;
                                String choice = rb3.getText().toString().trim();
                                if (choice.equals(correctAnswer)) {
                                    String toSpeak = "Right Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Right Answer... :)", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                } else {
                                    String toSpeak = "Wrong Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Wrong Answer... :(", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                }
                            }
                            break;
                        case R.id.rb4:
                            if(ids<=idl) {
                                ids++;
                                String choice = rb4.getText().toString().trim();
                                if (choice.equals(correctAnswer)) {
                                    String toSpeak = "Right Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Right Answer... :)", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                } else {
                                    String toSpeak = "Wrong Answer";
                                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                                    Toast.makeText(getApplicationContext(), "Wrong Answer... :(", Toast.LENGTH_LONG).show();
                                    rb1.setChecked(false);
                                    rb2.setChecked(false);
                                    rb3.setChecked(false);
                                    rb4.setChecked(false);
                                    loadQuestion();
                                }
                            }
                            break;
                        // Any other checked id is ignored.
                        default:
                            break;
                    }
                }
            });
        }
    }
    /**
     * Releases the speech engine and both ads, and stops the request queue only if a fetch created
     * it; super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        if(requestQueue!=null) requestQueue.stop();
        super.onDestroy();
    }

    private void sayStop(){
        String toSpeak = "Please! Stop.";
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
        Toast.makeText(getApplicationContext(), "Please! Stop.", Toast.LENGTH_LONG).show();
    }
}
