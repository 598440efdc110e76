/*
 * Runs a timed quiz of 40 multiple-choice questions, fetched one at a time from a server and
 * answered by picking one of four radio buttons. The start button starts a four-minute countdown
 * and requests question 1. Each pick bumps the shared counter ids, scores the pick against
 * correctAnswer and requests the next number until ids reaches 41, when the final score is shown.
 * getData sends each request, and showJSON fills the screen and sets correctAnswer, so a pick is
 * judged against the reply that arrived last. Spoken messages, banner and interstitial ads, and a
 * back key that returns to the quiz menu surround this flow.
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

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class WarZoneIV extends Activity implements View.OnClickListener {


	Button b1,b2,b3;
	TextView tv1,tv2,tv3,tm;
	RadioGroup radioGroup1;
	RadioButton rb1,rb2,rb3,rb4;
	private ProgressDialog loading;
	private RequestQueue requestQueue;
	/**
	 * Four minutes in total, ticking once a second. b1 starts it. Finishing all 40 questions, b2
	 * or the back key cancels it, and running out calls onFinish.
	 */
	final CounterClass timer = new CounterClass(240000, 1000);
	/**
	 * ids is the 1-based question number sent to the server; 41 marks that all 40 have been
	 * answered. score is the count of correct answers.
	 */
	int ids=1,score=0;
	TextToSpeech textToSpeech;
	/**
	 * correctAnswer stays null until the first reply is parsed, and a failed fetch resets it to
	 * null. String.equals with null is false, so no pick scores while it is null.
	 */
	String correctAnswer=null,device,rssymbol="",valreward=" ",valb1=" ";
	double rs=0,fvalreward=0,accountbalance=0,total=0;
	/**
	 * The server base comes from the system property gi.server, or the default given here. getData
	 * appends the question number, so question 7 is fetched from the base followed by
	 * /bgi_four.php?id=7.
	 */
	public static final String DATA_URL = System.getProperty("gi.server", "https://quiz.example") + "/bgi_four.php?id=";
	/**
	 * These keys describe the expected reply: an object whose "result" array holds at least one
	 * object with the question, four options and the answer, all read as strings.
	 */
	public static final String JSON_ARRAY = "result";
	public static final String QUESTION = "question";
	public static final String OPTIONA = "optiona";
	public static final String OPTIONB = "optionb";
	public static final String OPTIONC = "optionc";
	public static final String OPTIOND = "optiond";
	public static final String ANSWER = "answer";
	private AdView adView;
	private InterstitialAd interstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_war_zone_iv);
		adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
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

			// The interstitial is shown as soon as it finishes loading, so it can appear over the
			// quiz at any point after the screen opens.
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
		tv2=findViewById(R.id.tv2);
		tv3=findViewById(R.id.tv3);
		tm=findViewById(R.id.tm);
		// Initialisation finishes asynchronously. The UK locale is set only when the engine does
		// not report an error; otherwise the engine's default language stays.
		textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if(status != TextToSpeech.ERROR) {
					textToSpeech.setLanguage(Locale.UK);
				}
			}
		});
		radioGroup1=findViewById(R.id.radioGroup1);
		rb1=findViewById(R.id.rb1);
		rb2=findViewById(R.id.rb2);
		rb3=findViewById(R.id.rb3);
		rb4=findViewById(R.id.rb4);
		b1=findViewById(R.id.b1);
		b2=findViewById(R.id.b2);
		// Matches the 240000 ms timer, so the clock reads four minutes before the first tick.
		tm.setText("00:04:00");
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		// Speech, ads and the request queue are released with the screen. Stopping the queue halts
		// its dispatchers for any fetch still pending.
		textToSpeech.shutdown();
		adView.destroy();
		interstitialAd.destroy();
		if (requestQueue != null) requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Cancelling first keeps the countdown from reaching onFinish and opening its dialog after
		// the screen has been left.
		timer.cancel();
		startActivity(new Intent(WarZoneIV.this, quiz_menu.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key here and does the same as onBackPressed: cancel the
		// timer, open the quiz menu and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			timer.cancel();
			Intent myIntent = new Intent(WarZoneIV.this, quiz_menu.class);
			startActivity(myIntent);
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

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
			// Splits the remaining milliseconds into hours, leftover minutes and leftover seconds.
			// For 185000 ms that is 0 h, 3 min and 185 − 180 = 5 s, shown as 00:03:05.
			String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
			System.out.println(hms);
			tm.setText(" "+hms+" ");
		}
		@Override
		public void onFinish()
		{
			// Runs when the four minutes elapse without a cancel. The dialog's button opens
			// Main2Activity, dismisses the dialog and finishes this screen.
			final Dialog dialog = new Dialog(WarZoneIV.this);
			dialog.setContentView(R.layout.alert);
			dialog.setTitle("");
			dialog.setCancelable(true);
			// Time is up: no more answers.
			radioGroup1.setVisibility(View.INVISIBLE);
			textToSpeech.speak("Time Up! Please! Try Again", TextToSpeech.QUEUE_FLUSH, null);
			TextView text = dialog.findViewById(R.id.TextView01);
			text.setText("Time Up! Please! Try Again");
			Button dialogButton = dialog.findViewById(R.id.Button01);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent in = new Intent(WarZoneIV.this,Main2Activity.class);
					startActivity(in);
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
	}


	public void getAdd( )
	{
		// Adds one correct answer to the score and announces the running total by voice and toast.
		// QUEUE_FLUSH cuts off any speech still playing.
		score=score+1;
		String message=("You Scored "+score);
		textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
		Toast.makeText(getApplicationContext(), "You Scored "+score, Toast.LENGTH_LONG).show();
	}
	public void getData(String id){

		// The dialog cannot be cancelled, so the user waits until the response or error listener
		// dismisses it.
		loading = ProgressDialog.show(this,"Please wait...","Loading...",false,false);
		String url = DATA_URL+id;

		// A StringRequest built from a URL alone is a GET. The reply text goes to showJSON only
		// after the loading dialog is dismissed.
		StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				loading.dismiss();
				showJSON(response);
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Undoes the increment the answer handler made before this fetch, so the next pick
				// on the question still shown requests the same number again.
				ids=ids-1;
				// The answer of the question still shown is dropped, so it cannot score twice.
				correctAnswer = null;
				textToSpeech.speak("Please! Check your internet connection...", TextToSpeech.QUEUE_FLUSH, null);
				Toast.makeText(getApplicationContext(),"Please! Check your internet connection...", Toast.LENGTH_LONG).show();
				loading.dismiss();
			}
		});

		// One request queue serves all the screen's fetches; onDestroy stops it.
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(stringRequest);
	}

	/**
	 * Shows the first question of the reply. If the JSON is malformed or a key is missing, the
	 * exception is printed. Fields read before the failure are kept, the rest stay empty and
	 * answer stays null, so the screen may show blanks and no pick can score.
	 */
	private void showJSON(String response){
		String question="";
		String optiona="",optionb="",optionc="",optiond="",answer=null;
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject(response);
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
		// ids already holds the number of the question being shown, because the handlers increment
		// it before requesting; the seventh fetch shows " Q.No - 7 : " and its text.
		tv2.setText(" Q.No - "+ids+" : "+question+" ");
		// Options get a trailing space, which is why the answer handlers trim the button text
		// before comparing it with correctAnswer.
		rb1.setText(optiona+" ");
		rb2.setText(optionb+" ");
		rb3.setText(optionc+" ");
		rb4.setText(optiond+" ");
		// correctAnswer holds the answer of the current question until the next fetch
		// replaces it.
		correctAnswer=answer;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1:
			// The countdown begins on this press, and b1 is hidden just below while ids is within
			// 1 to 40.
			timer.start();
			String welcome="Welcome! To War Zone FOURTH ";
			textToSpeech.speak(welcome, TextToSpeech.QUEUE_FLUSH, null);
			// ids is 1 on a fresh screen, so this branch requests question 1 and attaches the
			// answer listener.
			if(ids>=1 && ids<=40)
			{
				b1.setVisibility(View.INVISIBLE);
				b2.setVisibility(View.INVISIBLE);
				tv2.setVisibility(View.VISIBLE);
				tv3.setVisibility(View.INVISIBLE);
				tm.setVisibility(View.VISIBLE);
				radioGroup1.setVisibility(View.VISIBLE);

				getData(Integer.toString(ids));
				// All four cases do the same work. They differ only in which button's text is
				// compared with correctAnswer.
				radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override 
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) 
						{
						case R.id.rb1:
							// The guard ignores any pick once ids has passed 40, after the final
							// score is up.
							if(ids<=40)
							{
								// Incremented before scoring and fetching, so value names the next
								// question. Answering question 40 makes ids 41, which ends the
								// quiz instead of fetching.
								ids=ids+1;
								String selectedText = rb1.getText().toString().trim();
								// showJSON adds a trailing space to each option, so trim makes an
								// option shown as "Mars " match an answer of "Mars".
								if (selectedText.equals(correctAnswer))
									getAdd();
								String value = Integer.toString(ids);
								b1.setVisibility(View.INVISIBLE);
								b2.setVisibility(View.INVISIBLE);
								tv2.setVisibility(View.VISIBLE);
								tv3.setVisibility(View.INVISIBLE);
								radioGroup1.setVisibility(View.VISIBLE);
								// At 41 the options are hidden, b2 appears, the timer stops, and
								// the total is shown and spoken, e.g. " You Scored 27 Out of 40.
								// ".
								if(ids!=41)
									getData(value);
								else
								{
									b1.setVisibility(View.INVISIBLE);
									b2.setVisibility(View.VISIBLE);
									tv2.setVisibility(View.INVISIBLE);
									tv3.setVisibility(View.VISIBLE);
									radioGroup1.setVisibility(View.INVISIBLE);
									// Cancelling keeps the timer from later opening the time-up
									// dialog over the final score.
									timer.cancel();
									String message=" You Scored "+score+" Out of 40. ";
									textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
									tv3.setText(" You Scored "+score+" Out of 40. ");
								}
								// Clears the pick, so the next question starts with no option
								// selected.
								rb1.setChecked(false);
								rb2.setChecked(false);
								rb3.setChecked(false);
								rb4.setChecked(false);
							}
							break;
						case R.id.rb2:
							if(ids<=40)
							{
								ids=ids+1;
								String selectedText = rb2.getText().toString().trim();
								if (selectedText.equals(correctAnswer))
									getAdd();
								String value = Integer.toString(ids);
								b1.setVisibility(View.INVISIBLE);
								b2.setVisibility(View.INVISIBLE);
								tv2.setVisibility(View.VISIBLE);
								tv3.setVisibility(View.INVISIBLE);
								radioGroup1.setVisibility(View.VISIBLE);				

								if(ids!=41)
									getData(value);
								else
								{
									b1.setVisibility(View.INVISIBLE);
									b2.setVisibility(View.VISIBLE);
									tv2.setVisibility(View.INVISIBLE);
									tv3.setVisibility(View.VISIBLE);
									radioGroup1.setVisibility(View.INVISIBLE);
									timer.cancel();
									String message=" You Scored "+score+" Out of 40. ";
									textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
									tv3.setText(" You Scored "+score+" Out of 40. ");
								}
								rb1.setChecked(false);
								rb2.setChecked(false);
								rb3.setChecked(false);
								rb4.setChecked(false);
							}
							break;
						case R.id.rb3:
							if(ids<=40)
							{
								ids=ids+1;
								String selectedText = rb3.getText().toString().trim();
								if (selectedText.equals(correctAnswer))
									getAdd();
								String value = Integer.toString(ids);
								b1.setVisibility(View.INVISIBLE);
								b2.setVisibility(View.INVISIBLE);
								tv2.setVisibility(View.VISIBLE);
								tv3.setVisibility(View.INVISIBLE);
								radioGroup1.setVisibility(View.VISIBLE);				

								if(ids!=41)
									getData(value);
								else
								{
									b1.setVisibility(View.INVISIBLE);
									b2.setVisibility(View.VISIBLE);
									tv2.setVisibility(View.INVISIBLE);
									tv3.setVisibility(View.VISIBLE);
									radioGroup1.setVisibility(View.INVISIBLE);
									timer.cancel();
									String message=" You Scored "+score+" Out of 40. ";
									textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
									tv3.setText(" You Scored "+score+" Out of 40. ");
								}
								rb1.setChecked(false);
								rb2.setChecked(false);
								rb3.setChecked(false);
								rb4.setChecked(false);
							}
							break;
						case R.id.rb4:
							if(ids<=40)
							{
								ids=ids+1;
								String selectedText = rb4.getText().toString().trim();
								if (selectedText.equals(correctAnswer))
									getAdd();
								String value = Integer.toString(ids);
								b1.setVisibility(View.INVISIBLE);
								b2.setVisibility(View.INVISIBLE);
								tv2.setVisibility(View.VISIBLE);
								tv3.setVisibility(View.INVISIBLE);
								radioGroup1.setVisibility(View.VISIBLE);				

								if(ids!=41)
									getData(value);
								else
								{
									b1.setVisibility(View.INVISIBLE);
									b2.setVisibility(View.VISIBLE);
									tv2.setVisibility(View.INVISIBLE);
									tv3.setVisibility(View.VISIBLE);
									radioGroup1.setVisibility(View.INVISIBLE);
									timer.cancel();
									String message=" You Scored "+score+" Out of 40. ";
									textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
									tv3.setText(" You Scored "+score+" Out of 40. ");
								}
								rb1.setChecked(false);
								rb2.setChecked(false);
								rb3.setChecked(false);
								rb4.setChecked(false);
							}
							break;
						default:
							break;
						}

					}
				});
			}
			break;
		case R.id.b2:
			// b2 becomes visible after the last answer. Pressing it stops the timer and hides the
			// button itself.
			timer.cancel();
			b2.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
