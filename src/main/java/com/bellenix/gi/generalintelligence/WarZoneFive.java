/*
 * Runs a timed 50-question multiple-choice quiz. Each question is fetched by its number from a web
 * service with Volley, and its four options are shown on radio buttons. Pressing start begins a
 * five-minute countdown and loads the current question. Each pick compares the option text with
 * the stored answer, adds to the score on a match, advances the question number and fetches the
 * next question. After question 50 it shows the final score, and when time runs out a dialog leads
 * away. The question number, score and current answer are shared by the click, selection, network
 * and timer callbacks. Banner and interstitial ads are loaded alongside, and scores and errors are
 * also spoken through text-to-speech.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
 * Handles clicks for both the start button and the stop button, telling them apart by view id in
 * onClick.
 */
@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD) public class WarZoneFive extends Activity implements OnClickListener {

	TextView tv1,questionText,resultText,timerText;
	RadioGroup optionGroup;
	RadioButton optionButton1,optionButton2,optionButton3,optionButton4;
	Button startButton,stopButton,thirdButton;	
	final CounterClass timer = new CounterClass(300000, 1000); // creating timer object for 5 minutes and change in every 1 seconds
	/**
	 * questionNumber is the question on screen, from 1 to 50. Answering question 50 makes it 51,
	 * which ends the quiz. score only grows through getAdd.
	 */
	int questionNumber = 1,score=0 ; 
	/**
	 * correctAnswer is null before the first load, after a failed fetch, and when a response lacks
	 * an answer. In each of these cases no option text equals it, so a pick cannot score.
	 */
	String correctAnswer = null,rupeeSymbol="",rewardText=" ",buttonText=" ",deviceId ;
	double reward = 0.0 , fixedReward = 0.0, balance = 0.0 , totalAmount = 0.0;
	/**
	 * The base address is read from the system property gi.server when that property is set, and
	 * the question number is appended as the id parameter, for example "...bgi_five.php?id=7".
	 */
	public static final String DATA_URL = System.getProperty("gi.server", "https://quiz.example") + "/bgi_five.php?id=";
	/**
	 * These keys describe the expected response: an object whose "result" array holds question
	 * objects carrying the question, four option strings and the answer.
	 */
	public static final String JSON_ARRAY = "result";
	public static final String QUESTION = "question";
	public static final String OPTIONA = "optiona";
    public static final String OPTIONB = "optionb";
    public static final String OPTIONC = "optionc";
    public static final String OPTIOND = "optiond";public static final String ANSWER = "answer";
    /**
     * A new blocking dialog is created on every fetch and dismissed in both the success and error
     * callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * The queue is created on the first fetch and reused after that, so it can still be null when
     * onDestroy runs.
     */
    private RequestQueue requestQueue;
	TextToSpeech speech; // speech use for audio output

	private AdView adView;
	private InterstitialAd interstitialAd;

	
	/**
	 * Sets up the ads, the views, text-to-speech and both buttons. Nothing is fetched and the
	 * timer does not run until the start button is pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_war_zone_five);

		// Instantiate an AdView view
		adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		//find the Ad Container
		LinearLayout adContainer = findViewById(R.id.banner_container);
		// Add the ad view to your activity layout
		adContainer.addView(adView);
		// Request an ad
		adView.loadAd();

		//Inter Ad
		interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");

		// Only onAdLoaded does anything: it shows the interstitial as soon as it arrives, so it
		// appears when the screen opens.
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


		questionText = findViewById(R.id.tv2);
		resultText = findViewById(R.id.tv3);
		timerText = findViewById(R.id.tm); 
		optionGroup = findViewById(R.id.radioGroup1);
		optionButton1 = findViewById(R.id.rb1); 
		optionButton2 = findViewById(R.id.rb2);
		optionButton3 = findViewById(R.id.rb3);
		optionButton4 = findViewById(R.id.rb4);
		startButton = findViewById(R.id.b1);
		stopButton = findViewById(R.id.b2);
		// Initialisation is asynchronous, and the UK locale is applied only when it did not fail.
		// A speak call made before then may produce no audio.
		speech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					speech.setLanguage(Locale.UK);
				}	
			}
		});
		timerText.setText("00:05:00"); // initializing timer value	
		startButton.setOnClickListener(this); // attached listener events with buttons
		stopButton.setOnClickListener(this);

	}
	
	/**
	 * Releases the speech engine and both ads, and stops the request queue only if a fetch ever
	 * created it.
	 */
	@Override
	protected void onDestroy() {
		speech.shutdown();
		adView.destroy();
		interstitialAd.destroy();
		if (requestQueue != null) requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * Cancelling the timer first stops its onFinish from opening the time-up dialog after this
	 * screen is gone.
	 */
	@Override
	public void onBackPressed() { // for closing points
		timer.cancel();
		Intent intent = new Intent(this, quiz_menu.class);
        	startActivity(intent); 
        	finish();
		
	}
	
	/**
	 * Does the same work as onBackPressed for the back key and returns true to consume the event.
	 * All other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // for closing points
		  if (keyCode == KeyEvent.KEYCODE_BACK)
		  { 
			  timer.cancel();
				Intent intent = new Intent(this, quiz_menu.class);
		        startActivity(intent);  
		        finish();
		      
		    return true;
		  }
		  return super.onKeyDown(keyCode, event);
		}
	
	
	/**
	 * Called once for each correct pick. It raises the score and announces the running total, and
	 * QUEUE_FLUSH cuts off any speech still playing.
	 */
	public void getAdd()
	{
		score++;
		String message  = "You Scored "+score;
		speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
		Toast.makeText(getApplicationContext(),
				"You Scored "+score, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * The dialog cannot be cancelled by the user, so input stays blocked until one of the two
	 * callbacks dismisses it. Volley delivers these callbacks on the main thread, so they can
	 * touch views and the shared fields directly.
	 */
	public void getData(String id){
     //Showing a progress dialog

     progressDialog = ProgressDialog.show(this,"Please wait...","Loading...",false,false);
    
     //Creating a string request
      
     String url = DATA_URL+id;
     // The url-and-listeners constructor issues a GET request, and the whole response body is
     // passed to showJSON as text.
     StringRequest stringRequest = new StringRequest(url,
                     new Response.Listener<String>() {
                         @Override
                         public void onResponse(String response) {
                             progressDialog.dismiss();
                             //Calling method to show the JSON object
                             showJSON(response);
                        }
                    },
                    new Response.ErrorListener() {
                         @Override
                         public void onErrorResponse(VolleyError error) {
                        	 // The selection handler has already advanced the number, so this
                        	 // undoes it. For example, if question 3 was just answered and
                        	 // fetching 4 fails, the number returns to 3, and the next pick
                        	 // advances it to 4 and retries that fetch without scoring.
                        	 questionNumber = questionNumber-1;
                        	 // The answer of the question still shown is dropped, so it cannot score twice.
                        	 correctAnswer = null;
                        	 speech.speak("Please! Check your internet connection..."  , TextToSpeech.QUEUE_FLUSH, null);
 							Toast.makeText(getApplicationContext(),"Please! Check your internet connection...",Toast.LENGTH_LONG).show();
                        	 progressDialog.dismiss();
                        	}
                    });
     //Creating a request queue
     if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
      
     //Adding our request to the queue
     requestQueue.add(stringRequest);
}

/**
 * Parses one response and shows it. It only ever reads the first element of the array, so a
 * response with an empty array leaves every text empty.
 */
private void showJSON(String response){
	String question="";
     String optiona="";
     String optionb="";
     String optionc="";
     String optiond="";
    
     String answer=null;
	// Fields read before a parse failure keep their values and the rest stay empty, but an unread
	// answer stays null, so no option matches it. Only the first
	// element of the result array is used.
	try {
         // Parsing runs top to bottom, so a missing key leaves the later strings with their
         // initial values.
         JSONObject jsonObject = new JSONObject(response);
         JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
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
     
	 // The question number shown is the one current when the response arrives.
	 questionText.setText(" Q.No - "+questionNumber+" : "+question+" ");		
	 optionButton1.setText(optiona+" ");		
	 optionButton2.setText(optionb+" ");
     optionButton3.setText(optionc+" ");
     optionButton4.setText(optiond+" ");
     // correctAnswer is replaced here, and dropped when a fetch fails.
     correctAnswer = answer ;
    
}



	/**
	 * Handles the start and stop buttons.
	 */
	@Override
	public void onClick(View v) { // for 2 buttons

		switch (v.getId()) {


		case R.id.b1: // 1st Button
			// The timer is started before the range check, so it runs on every start press.
			timer.start();
			speech.speak("Welcome! To War Zone FIFTH " , TextToSpeech.QUEUE_FLUSH, null);
			// The range check lets start work only while questions remain.
			if(questionNumber >= 1 && questionNumber <=50 ) // Checking number of questions should be at most 50
			{	startButton.setVisibility(View.INVISIBLE);
			stopButton.setVisibility(View.INVISIBLE);	
			questionText.setVisibility(View.VISIBLE); 	
			resultText.setVisibility(View.INVISIBLE);
			timerText.setVisibility(View.VISIBLE);
			optionGroup.setVisibility(View.VISIBLE);
			// Loads the current question, which is 1 on a first start.
			getData(Integer.toString(questionNumber));	
			// Each start press registers a new listener, and it replaces the previous one.
			optionGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					String checkedAnswer = null;			
					switch (checkedId) {
					// All four cases run the same steps with their own button. They advance the
					// number, score if the trimmed option text equals the answer, then fetch the
					// next question or, at 51, show the final result.
					case R.id.rb1:								
						
						if(questionNumber<=50)
						{		
							questionNumber++;
							// The trailing space that showJSON appended is removed by trim so that
							// the text can equal the raw answer string.
							checkedAnswer=optionButton1.getText().toString().trim();
							if(checkedAnswer.equals(correctAnswer))
							{
								getAdd();
							}
							String qno = Integer.toString(questionNumber);
							startButton.setVisibility(View.INVISIBLE);
							stopButton.setVisibility(View.INVISIBLE);
							questionText.setVisibility(View.VISIBLE); 	
							resultText.setVisibility(View.INVISIBLE);
							optionGroup.setVisibility(View.VISIBLE);
							// When question 50 is answered the number becomes 51. No fetch follows
							// that; the timer stops and the quiz view switches to the score text,
							// for example "You Scored 37 Out of 50."
							if(questionNumber!=51)
							{
							getData(qno);
							}
							else
							{

								startButton.setVisibility(View.INVISIBLE);
								stopButton.setVisibility(View.VISIBLE);
								questionText.setVisibility(View.INVISIBLE); 	
								resultText.setVisibility(View.VISIBLE);
								optionGroup.setVisibility(View.INVISIBLE);
								timer.cancel();
								String message  = " You Scored "+score+" Out of 50. ";
								speech.speak(message   , TextToSpeech.QUEUE_FLUSH, null);
								resultText.setText(" You Scored "+score+" Out of 50. ");
							}

							// All four buttons are unchecked so that the next question opens with
							// no pick selected.
							optionButton1.setChecked(false);
							optionButton2.setChecked(false);
							optionButton3.setChecked(false);
							optionButton4.setChecked(false);
						}

						break;
					// Same steps as the first option, but read from the second button.
					case R.id.rb2:
						if(questionNumber<=50)
						{
							questionNumber++;
							checkedAnswer=optionButton2.getText().toString().trim();
							if(checkedAnswer.equals(correctAnswer))
							{
								getAdd();
							}
							String qno = Integer.toString(questionNumber);
							startButton.setVisibility(View.INVISIBLE);
							stopButton.setVisibility(View.INVISIBLE);
							questionText.setVisibility(View.VISIBLE); 	
							resultText.setVisibility(View.INVISIBLE);
							optionGroup.setVisibility(View.VISIBLE);
							if(questionNumber!=51)
							{
							getData(qno);
							}
							else
							{

								startButton.setVisibility(View.INVISIBLE);
								stopButton.setVisibility(View.VISIBLE);
								questionText.setVisibility(View.INVISIBLE); 	
								resultText.setVisibility(View.VISIBLE);
								optionGroup.setVisibility(View.INVISIBLE);
								timer.cancel();
								String message  = " You Scored "+score+" Out of 50. ";
								speech.speak(message   , TextToSpeech.QUEUE_FLUSH, null);
								resultText.setText(" You Scored "+score+" Out of 50. ");
							}

							optionButton1.setChecked(false);
							optionButton2.setChecked(false);
							optionButton3.setChecked(false);
							optionButton4.setChecked(false);
						}

						break;
					// Same steps as the first option, but read from the third button.
					case R.id.rb3:
						if(questionNumber<=50)
						{		
							questionNumber++;
							checkedAnswer=optionButton3.getText().toString().trim();
							if(checkedAnswer.equals(correctAnswer))
							{
								getAdd();
							}
							String qno = Integer.toString(questionNumber);
							startButton.setVisibility(View.INVISIBLE);
							stopButton.setVisibility(View.INVISIBLE);
							questionText.setVisibility(View.VISIBLE); 	
							resultText.setVisibility(View.INVISIBLE);
							optionGroup.setVisibility(View.VISIBLE);
							if(questionNumber!=51)
							{
							getData(qno);
							}
							else
							{

								startButton.setVisibility(View.INVISIBLE);
								stopButton.setVisibility(View.VISIBLE);
								questionText.setVisibility(View.INVISIBLE); 	
								resultText.setVisibility(View.VISIBLE);
								optionGroup.setVisibility(View.INVISIBLE);
								timer.cancel();
								String message  = " You Scored "+score+" Out of 50. ";
								speech.speak(message   , TextToSpeech.QUEUE_FLUSH, null);
								resultText.setText(" You Scored "+score+" Out of 50. ");
							}
							optionButton1.setChecked(false);
							optionButton2.setChecked(false);
							optionButton3.setChecked(false);
							optionButton4.setChecked(false);
						}

						break;
					// Same steps as the first option, but read from the fourth button.
					case R.id.rb4:	
						if(questionNumber<=50)
						{		
							questionNumber++;
							checkedAnswer=optionButton4.getText().toString().trim();
							if(checkedAnswer.equals(correctAnswer))
							{
								getAdd();
							}
							String qno = Integer.toString(questionNumber);
							startButton.setVisibility(View.INVISIBLE);
							stopButton.setVisibility(View.INVISIBLE);
							questionText.setVisibility(View.VISIBLE); 	
							resultText.setVisibility(View.INVISIBLE);
							optionGroup.setVisibility(View.VISIBLE);
							if(questionNumber!=51)
							{
							getData(qno);
							}
							else
							{

								startButton.setVisibility(View.INVISIBLE);
								stopButton.setVisibility(View.VISIBLE);
								questionText.setVisibility(View.INVISIBLE); 	
								resultText.setVisibility(View.VISIBLE);
								optionGroup.setVisibility(View.INVISIBLE);
								timer.cancel();
								String message  = " You Scored "+score+" Out of 50. ";
								speech.speak(message   , TextToSpeech.QUEUE_FLUSH, null);
								resultText.setText(" You Scored "+score+" Out of 50. ");
							}

							optionButton1.setChecked(false);
							optionButton2.setChecked(false);
							optionButton3.setChecked(false);
							optionButton4.setChecked(false);
						}

						break;
					}
				}
			});
			}

			break;
		

		// The stop button is made visible only on the final score screen. Here it stops the
		// countdown and hides itself.
		case R.id.b2: // 2nd Button
			timer.cancel();
			stopButton.setVisibility(View.INVISIBLE);
			break;
		}

	}

	/**
	 * Inner class so that its callbacks can update the timer text, the options and the activity
	 * directly.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD) public class CounterClass extends CountDownTimer { // setting time in timer set currently it is 5 minutes
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		// timer value should change in every 1 seconds
		@Override
		public void onTick(long millisUntilFinished) { // when timer value change below code write calculating hours, minutes, seconds    	      
			// Splits the remaining time into fields. For example, 125000 ms gives 0 hours, 2 − 0 =
			// 2 minutes and 125 − 120 = 5 seconds, which formats as "00:02:05".
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
					- TimeUnit.HOURS
					.toMinutes(TimeUnit.MILLISECONDS
							.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
					- TimeUnit.MINUTES
					.toSeconds(TimeUnit.MILLISECONDS
							.toMinutes(millisUntilFinished)));
			System.out.println(hms);
			timerText.setText(" " + hms+" "); // calculated value printed in textview                   

		}
		/**
		 * Runs only if the full five minutes pass without a cancel, that is without finishing all
		 * 50 questions, pressing stop or going back.
		 */
		@Override
		public void onFinish() { // Writing finish event

			final Dialog dialog = new Dialog(WarZoneFive.this);
			dialog.setContentView(R.layout.alert);
			dialog.setTitle("");
			dialog.setCancelable(true);
			// Time is up: no more answers.
			optionGroup.setVisibility(View.INVISIBLE);
			speech.speak("Time Up! Please! Try Again" , TextToSpeech.QUEUE_FLUSH, null);
			TextView text = dialog.findViewById(R.id.TextView01);
			text.setText("Time Up! Please! Try Again");
			Button btn_ok = dialog.findViewById(R.id.Button01);
			// OK opens the next screen, closes the dialog and finishes this activity. Dismissing
			// the dialog any other way leaves the user on this screen with the options hidden.
			btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(WarZoneFive.this,Main2Activity.class);
					WarZoneFive.this.startActivity(myIntent);
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
	}
}
