/*
 * Runs one quiz screen that fetches a single multiple-choice question at a time from a web server
 * and shows it with four options. The question is chosen by its number and by the level code
 * passed in the starting Intent. Startup reads the level, maps it to a heading and calls
 * loadQuestion; loadQuestion resets the controls and, when questionNo is within 1..questionLimit,
 * calls getData. The Volley response from getData goes to showJSON, which fills the views and
 * refreshes questionLimit, correctAnswer and shownNo. Previous, Next, the Jump and Go pair, and a
 * right answer each change questionNo first and then call loadQuestion, while a failed fetch puts
 * questionNo back to shownNo. Results and prompts are spoken through text-to-speech and shown as
 * toasts, and banner and interstitial ads load alongside.
 */
package com.bellenix.gi.generalintelligence;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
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

/**
 * Volley delivers both of its listeners on the main thread, so the click handlers and the response
 * handlers read and write questionNo, shownNo and the views without any locking.
 */
public class basics extends Activity {


    /**
     * The banner ad is created in onCreate and released in onDestroy.
     */
    private AdView adView;
    /**
     * The interstitial is shown from its own load callback and released in onDestroy.
     */
    private InterstitialAd interstitialAd;

    /**
     * The current question is 1-based. It is valid only within 1..questionLimit, and
     * loadQuestion loads nothing outside that range.
     */
    int questionNo = 1;
    /**
     * The number of the question on screen, 0 until one is shown. A failed load goes back to it.
     */
    int shownNo = 0;
    /**
     * Upper bound for question numbers. It stays 100 until a response carries a questionlimit
     * field, and showJSON overwrites it on each full parse. Go, Next, loadQuestion and the option
     * listener all test against the current value.
     */
    int questionLimit=100;
    /**
     * The answer from the latest response, compared with the trimmed text of the chosen option.
     */
    String correctAnswer = null;
    /**
     * Replaced in onCreate by the Intent extra. The same string selects the heading in settitle
     * and is sent as the lvl query parameter.
     */
    String level = " ";
    /**
     * Keys that showJSON reads from the response: an array under "result", whose first object
     * holds the question, four options, the answer and the limit.
     */
    public static final String JSON_ARRAY ="result";
    public static final String QUESTIONLIMIT="questionlimit";
    public static final String QUESTION="question";
    public static final String OPTIONA="optiona";
    public static final String OPTIONB="optionb";
    public static final String OPTIONC="optionc";
    public static final String OPTIOND="optiond";
    public static final String ANSWER="answer";
    Button jumpButton,goButton;
    Button previousButton,answerButton,nextButton;
    EditText numberEdit;
    TextToSpeech textToSpeech;
    TextView questionText;
    TextView answerText,titleText;
    RadioGroup optionGroup;
    RadioButton optionButtonA,optionButtonB,optionButtonC,optionButtonD;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    /**
     * Finds every view before settitle runs, because settitle may call loadQuestion, which changes
     * the visibility of these views and fetches into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basics);

        // The banner is added to the layout's container first and then asked to load.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // When the interstitial loads, it is shown at once. Its error and other callbacks do
        // nothing, so the quiz runs the same whether or not an ad arrives.
        interstitialAd.setAdListener ( new InterstitialAdListener () {
            @Override
            public void onError(Ad ad, AdError adError) {

            }
            @Override
            public void onAdLoaded(Ad ad) {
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
        // Load a new interstitial ad
        interstitialAd.loadAd();


        // Engine setup finishes later in onInit. UK English is set only when the status is not
        // ERROR. Every speak call in this class uses QUEUE_FLUSH, so a new prompt cuts off any
        // speech still playing.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        // Read before settitle, which compares this value with the known codes.
        level = getIntent().getStringExtra("passvalue");
        titleText=findViewById(R.id.tvt);
        questionText = findViewById(R.id.tv0);
        answerText=findViewById(R.id.tv00);
        optionGroup = findViewById(R.id.radioGroup1);
        optionButtonA=findViewById(R.id.rb1);
        optionButtonB=findViewById(R.id.rb2);
        optionButtonC=findViewById(R.id.rb3);
        optionButtonD=findViewById(R.id.rb4);
        previousButton=findViewById(R.id.b1);
        answerButton=findViewById(R.id.b2);
        nextButton=findViewById(R.id.b3);
        jumpButton=findViewById(R.id.b007);
        goButton=findViewById(R.id.b009);
        numberEdit=findViewById(R.id.e);

        // Must stay after all the findViewById calls above.
        settitle();


        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the prompt and also shows it as a toast.
                textToSpeech.speak("Please! Enter Question Number in Digits only...", TextToSpeech.QUEUE_FLUSH, null);
                Toast.makeText(getApplicationContext(),"Please! Enter Question Nos. in Digits only...",Toast.LENGTH_SHORT).show();
                // Swaps the Jump button for the number box and the Go button. Go, Previous, Next
                // and loadQuestion swap them back.
                jumpButton.setVisibility(View.INVISIBLE);
                goButton.setVisibility(View.VISIBLE);
                numberEdit.setVisibility(View.VISIBLE);

            }
        });


        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are removed, so an entry of only spaces counts as empty.
                String qnostr=numberEdit.getText().toString().trim();

                if(qnostr.equals("")){
                    textToSpeech.speak("Please! Enter Question Number...", TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(),"Please! Enter Question Nos...",Toast.LENGTH_SHORT).show();
                }
                else{
                    int qno;
                    // An entry that is no number, or too long for one, is out of range like 0.
                    try{ qno=Integer.parseInt(qnostr); } catch (NumberFormatException e){ qno=0; }

                    // The range is checked against the limit from the last response, not a fixed
                    // 100. Only an entry within it replaces questionNo.
                    if(qno<=questionLimit&&qno>=1){
                        // Example with questionLimit 100: an entry of 42 sets questionNo to 42,
                        // clears and hides the box, and fetches question 42.
                        questionNo=qno;
                        numberEdit.setText("");
                        jumpButton.setVisibility(View.VISIBLE);
                        goButton.setVisibility(View.INVISIBLE);
                        numberEdit.setVisibility(View.INVISIBLE);
                        loadQuestion();
                    }else {

                        // With questionLimit 100, entries of 0, 150 or abc all end here. The box
                        // stays open with its text kept, and questionNo does not change.
                        String toSpeak ="Please! Enter Question Number between 1 to "+ questionLimit+" ...";
                        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(),"Please! Enter Question Nos. between 1 to "+ questionLimit+" ...",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Moves back one question, or prompts the user when already at the lower end.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the branch, this clears the box, hides the answer and restores the Jump
                // button. The middle branch then reopens the box.
                numberEdit.setText("");
                answerText.setVisibility(View.INVISIBLE);
                jumpButton.setVisibility(View.VISIBLE);
                goButton.setVisibility(View.INVISIBLE);
                numberEdit.setVisibility(View.INVISIBLE);
                // Example: from 5 this loads 4. At 1, the stop prompt is given. At 0, which a
                // failed load of question 1 leaves behind, the jump box opens.
                if(questionNo>1){

                    questionNo=questionNo-1;
                    loadQuestion();
                }
                else if(questionNo>(questionLimit+2)||questionNo<1){
                    jumpButton.setVisibility(View.INVISIBLE);
                    goButton.setVisibility(View.VISIBLE);
                    numberEdit.setVisibility(View.VISIBLE);

                    String toSpeak ="Please! Enter Question Number between 1 to "+ questionLimit
                            +" in EditBox. And Press Jump Button...";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(),"Please! Enter Question Nos. between 1 to "
                            + questionLimit+" in EditBox and Press Jump Button...",Toast.LENGTH_SHORT).show();
                }


                else{
                    textToSpeech.speak("Please! Stop.", TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(),"Please! Stop.",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Reveals the answer text for the question on screen.
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // answerText already holds the fetched answer from showJSON. Next, Previous and
                // every load hide it again.
                answerText.setVisibility(View.VISIBLE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before branching, this resets the controls in the same way Previous does.
                numberEdit.setText("");
                answerText.setVisibility(View.INVISIBLE);

                jumpButton.setVisibility(View.VISIBLE);
                goButton.setVisibility(View.INVISIBLE);
                numberEdit.setVisibility(View.INVISIBLE);

                answerText.setVisibility(View.INVISIBLE);

                // Example with questionLimit 100: from 99 this loads 100. At 100, or at 101 (left
                // by a right answer on the last question), the stop prompt is given. At 0 the test
                // passes, so question 1 is loaded.
                if(questionNo<questionLimit){


                    questionNo=questionNo+1;
                    loadQuestion();
                }
                else if(questionNo>(questionLimit+2)||questionNo<1){
                    jumpButton.setVisibility(View.INVISIBLE);
                    goButton.setVisibility(View.VISIBLE);
                    numberEdit.setVisibility(View.VISIBLE);

                    String toSpeak ="Please! Enter Question Number between 1 to "+ questionLimit
                            +" in EditBox. And Press Jump Button...";
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(),"Please! Enter Question Nos. between 1 to "
                            + questionLimit+" in EditBox and Press Jump Button...",Toast.LENGTH_SHORT).show();
                }


                else{
                    textToSpeech.speak("Please! Stop.", TextToSpeech.QUEUE_FLUSH, null);
                    Toast.makeText(getApplicationContext(),"Please! Stop.",Toast.LENGTH_SHORT).show();
                }



            }
        });

    }

    /**
     * Maps the level code to a heading and starts the first fetch. The codes are distinct strings,
     * so at most one test matches and at most one fetch starts. With an unmatched code, the
     * heading keeps its layout text and nothing is loaded until Next or Go fetches with that code.
     */
    private void settitle() {
        if(level.equals("BL01")){
            titleText.setText("ANALOGY");
            loadQuestion();
        }
        if(level.equals("BL02")){
            titleText.setText("CLASSIFICATION");
            loadQuestion();
        }
        if(level.equals("BL03")){
            titleText.setText("CODING-DECODING");
            loadQuestion();
        }
        if(level.equals("BL04")){
            titleText.setText("BLOOD RELATIONS");
            loadQuestion();
        }
        if(level.equals("BL05")){
            titleText.setText("DISTANCE AND DIRECTION");
            loadQuestion();
        }
        if(level.equals("BL06")){
            titleText.setText("RANKING AND ARRANGEMENT");
            loadQuestion();
        }
        if(level.equals("BL07")){
            titleText.setText("WORD FORMATION");
            loadQuestion();
        }
        if(level.equals("BL08")){
            titleText.setText("ARRANGEMENT OF WORDS");
            loadQuestion();
        }
        if(level.equals("BL09")){
            titleText.setText("MATHEMATICAL OPERATIONS");
            loadQuestion();
        }
        if(level.equals("BL10")){
            titleText.setText("SITUATION REACTION TEST");
            loadQuestion();
        }
        if(level.equals("BL11")){
            titleText.setText("SCHEDULE TIME/DATE/DAY/YEAR");
            loadQuestion();
        }

        if(level.equals("AL01")){
            titleText.setText("COMPUTER MEMORY");
            loadQuestion();
        }
        if(level.equals("AL02")){
            titleText.setText("COMPUTER NETWORKING");
            loadQuestion();
        }
        if(level.equals("AL03")){
            titleText.setText("DATABASE MANAGEMENT");
            loadQuestion();
        }
        if(level.equals("AL04")){
            titleText.setText("OPERATING SYSTEM");
            loadQuestion();
        }
        if(level.equals("AL05")){
            titleText.setText("SOFTWARE ENGINEERING");
            loadQuestion();
        }
        if(level.equals("AL06")){
            titleText.setText("PROGRAMMING FUNDAMENTALS");
            loadQuestion();
        }
        if(level.equals("AL07")){
            titleText.setText("DATA STRUCTURE");
            loadQuestion();
        }
        if(level.equals("AL08")){
            titleText.setText("PARALLEL COMPUTING");
            loadQuestion();
        }
        if(level.equals("AL09")){
            titleText.setText("DATAMINING & DATAWAREHOUSE");
            loadQuestion();
        }
        if(level.equals("AL10")){
            titleText.setText("MACELLANEOUS");
            loadQuestion();
        }
        if(level.equals("AL11")){
            titleText.setText("EXAM QUESTIONS");
            loadQuestion();
        }
    }

    /**
     * Fetches the question numbered questionNo for the current level. Example: questionNo 7 and
     * level BL03 request bgi.php?id=7&lvl=BL03. The base comes from the system property gi.server,
     * or from the built-in default when that property is unset.
     */
    public void getData(){

        answerText.setVisibility(View.INVISIBLE);
        String qnoS=Integer.toString(questionNo);
        // Shown as not cancellable, so it closes only when one of the two listeners below
        // dismisses it.
        progressDialog = ProgressDialog.show(basics.this, "Please wait...", "Loading...", false, false);
        String url=System.getProperty("gi.server", "https://quiz.example")+"/bgi.php?id="+qnoS+"&lvl="+level;
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The dialog is closed before parsing, so it does not stay open if the
                        // response cannot be read.
                        progressDialog.dismiss();
                        showJSON(s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed load moves questionNo back to the question on screen, which
                        // cancels the step that Next, Previous, a jump or a right answer made before
                        // asking. A failed load of question 1 leaves questionNo at 0, and Previous
                        // then shows the jump box.
                        questionNo=shownNo;
                        textToSpeech.speak("Please! Check your internet connection...", TextToSpeech.QUEUE_FLUSH, null);
                        Toast.makeText(getApplicationContext(),"Please! Check your internet connection...",Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });

        // One request queue serves all the screen's fetches; onDestroy stops it.
        if(requestQueue==null) requestQueue = Volley.newRequestQueue(this);
        // The queue is created on the first fetch and reused for later ones.
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the screen from one response and records it as the question now shown. The
     * empty-string defaults leave blank text for anything that could not be read.
     */
    private void showJSON(String json){
        String question="";
        String oa="";
        String ob="";
        String oc="";
        String od="";
        String ca=null;
        // Fields are read in order, and the first missing key jumps to the catch. Any fields after
        // it keep their defaults, and questionLimit, read last, changes only when every other
        // field was present.
        try{
            JSONObject jsonObject=new JSONObject(json);
            // Only the first element of the array is used, and an empty array throws into the
            // catch.
            JSONArray result=jsonObject.getJSONArray(JSON_ARRAY);
            JSONObject jo=result.getJSONObject(0);
            question = jo.getString(QUESTION);
            oa= jo.getString(OPTIONA);
            ob= jo.getString(OPTIONB);
            oc= jo.getString(OPTIONC);
            od= jo.getString(OPTIOND);
            ca= jo.getString(ANSWER);
            questionLimit =Integer.parseInt(jo.getString(QUESTIONLIMIT));
        } catch (JSONException e){
            e.printStackTrace();
        }
        // Uses questionNo as it is when the response arrives. Example: " Q.No - 7 : " followed by
        // the question.
        questionText.setText(" Q.No - "+questionNo+" : "+question+" ");
        // A trailing space is added to each option. The option listener trims it off again before
        // comparing with correctAnswer.
        optionButtonA.setText(oa+" ");
        optionButtonB.setText(ob+" ");
        optionButtonC.setText(oc+" ");
        optionButtonD.setText(od+" ");
        answerText.setText(ca+" ");
        // An answer that could not be read stays null, so no option matches it.
        correctAnswer=ca;
        // This is the number the error listener restores when a later fetch fails.
        shownNo=questionNo;
        // Once a question has been shown, the three navigation buttons are made visible.
        previousButton.setVisibility(View.VISIBLE);
        answerButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

    }

    /**
     * Resets the screen for a new question: Jump is shown, the box and answer are hidden, and all
     * options are cleared. Only when questionNo is in range does it fetch and install a new option
     * listener.
     */
    private void loadQuestion() {
        jumpButton.setVisibility(View.VISIBLE);
        goButton.setVisibility(View.INVISIBLE);
        numberEdit.setVisibility(View.INVISIBLE);
        answerText.setVisibility(View.INVISIBLE);
        optionButtonA.setChecked(false);
        optionButtonB.setChecked(false);
        optionButtonC.setChecked(false);
        optionButtonD.setChecked(false);
            // An out-of-range number leaves the reset screen with the old question text and
            // fetches nothing. Example: a right answer on question 100 with limit 100 sets
            // questionNo to 101, and question 100 stays shown.
            if(questionNo<1 || questionNo>questionLimit){

            }
            else{
                getData();
                // Each call replaces the group's listener. The listener reads questionNo and
                // correctAnswer when an option is chosen, not when it is installed.
                optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // i is the id of the checked button, and ids outside the four options are
                        // ignored.
                        switch (i) {
                            case R.id.rb1:
                                if(questionNo<=questionLimit){
                                    // Example: an answer of B-2 is shown as "B-2 ", trimmed back
                                    // to B-2 here, and so equals correctAnswer.
                                    String opA=optionButtonA.getText().toString().trim();
                                    if(opA.equals(correctAnswer)){
                                        // Only a right answer advances. A wrong answer calls
                                        // loadQuestion with the same number, so the same question
                                        // is fetched again.
                                        questionNo=questionNo+1;
                                        textToSpeech.speak("Right Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Right Answer..."
                                                +" :)",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                    else{
                                        textToSpeech.speak("Wrong Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Wrong Answer..."
                                                +" :(",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                }

                                break;
                            // Cases rb2 to rb4 repeat the rb1 logic for their own button, so any
                            // change to the answer rule must be made in all four.
                            case R.id.rb2:
                                if(questionNo<=questionLimit){
                                    String opB=optionButtonB.getText().toString().trim();
                                    if(opB.equals(correctAnswer)){
                                        questionNo=questionNo+1;
                                        textToSpeech.speak("Right Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Right Answer..."
                                                +" :)",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                    else{
                                        textToSpeech.speak("Wrong Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Wrong Answer..."
                                                +" :(",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                }

                                break;
                            case R.id.rb3:
                                if(questionNo<=questionLimit){
                                    String opC=optionButtonC.getText().toString().trim();

                                    if(opC.equals(correctAnswer)){
                                        questionNo=questionNo+1;
                                        textToSpeech.speak("Right Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Right Answer..."
                                                +" :)",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                    else{
                                        textToSpeech.speak("Wrong Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Wrong Answer..."
                                                +" :(",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                }

                                break;
                            case R.id.rb4:
                                if(questionNo<=questionLimit){
                                    String opD=optionButtonD.getText().toString().trim();
                                    if(opD.equals(correctAnswer)){
                                        questionNo=questionNo+1;
                                        textToSpeech.speak("Right Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Right Answer..."
                                                +" :)",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                               loadQuestion();
                                    }
                                    else{
                                        textToSpeech.speak("Wrong Answer", TextToSpeech.QUEUE_FLUSH, null);
                                        Toast.makeText(getApplicationContext(),"Wrong Answer..."
                                                +" :(",Toast.LENGTH_LONG).show();
                                        optionButtonA.setChecked(false);
                                        optionButtonB.setChecked(false);
                                        optionButtonC.setChecked(false);
                                        optionButtonD.setChecked(false);
                                        loadQuestion();
                                    }
                                }

                                break;
                        }
                    }
                });

            }

    }

    private void sayStop(){
        textToSpeech.speak("Please! Stop.", TextToSpeech.QUEUE_FLUSH, null);
        Toast.makeText(getApplicationContext(),"Please! Stop.",Toast.LENGTH_LONG).show();

    }
    /**
     * Releases the speech engine and both ads, and stops the queue. requestQueue is still null
     * when settitle matched no code and no button ever fetched, hence the check.
     */
    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        if(requestQueue!=null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens Main2Activity and finishes this screen.
        Intent intent=new Intent(basics.this,Main2Activity.class);
        startActivity(intent);
        // After starting Main2Activity, this screen is ended so it is not kept beneath it.
        finish();
    }
    /**
     * The back key is handled like onBackPressed and consumed by returning true. Every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent=new Intent(basics.this,Main2Activity.class);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
