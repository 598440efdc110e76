/*
 * Builds the app's home screen: a banner ad, an interstitial ad that shows itself, a blinking
 * promo button, share, rate and promo buttons that hand off to other apps, buttons that open other
 * activities, and two spinners that turn a picked level into a code for the basics activity.
 * onCreate binds every view and listener in one pass. Those bound views are then read by the
 * listeners and by blink. Spinner picks flow through openBasicsLevel or openAdvanceLevel, which
 * write the shared passvalue field and send it under the PASSVALUE extra key. onDestroy releases
 * the speech engine and both ads, and blink stops starting new threads once the activity is
 * destroyed.
 */
package com.bellenix.gi.generalintelligence;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;

/**
 * Extends the framework Activity directly, so its lifecycle here is onCreate to create and wire
 * everything and onDestroy to release what onCreate created.
 */
public class Main2Activity extends Activity {

    /**
     * Key under which the level code travels in the intent extras; the receiving activity has to
     * read the same key to get the code.
     */
    public static final String PASSVALUE = "passvalue";

    private boolean isclick;
    /**
     * Last level code sent by either spinner, such as "BL03" or "AL11". Both open methods
     * overwrite it, and it holds a single space until the first pick.
     */
    String passvalue = " ";
    String selectedLevel = "";
    String selectedValue = "";
    String device;
    String model;
    private boolean isClicked;
    Spinner levelSpinner, advanceSpinner;
    Button secondShareButton;
    Button dQuizButton,quizMenuButton,trainingButton,aboutButton,rateButton,promoButton;
    TextToSpeech textToSpeech;
    private AdView adView;
    private InterstitialAd interstitialAd;


    /**
     * The layout must be set before any findViewById below, since every lookup reads from
     * activity_main2. An id missing from that layout yields null and fails at the first call made
     * on it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The banner is added to banner_container before loadAd, so it already has a place on
        // screen when the ad arrives.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // No show() call follows the load here. The listener below shows the interstitial as soon
        // as it finishes loading, so it appears on its own shortly after the screen opens.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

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

            // Errors, dismissals and clicks are ignored by the other callbacks; only this one
            // acts, showing the ad the moment it is ready.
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

        // Loading starts only after the listener is attached, so the onAdLoaded callback that
        // shows the ad is already in place.
        interstitialAd.loadAd();

        // These three buttons are fields declared near the end of the class. shareButton and
        // secondShareButton get identical share handlers below.
        shareButton = findViewById(R.id.tb1);
        toggleTextButton = findViewById(R.id.tb2);
        secondShareButton = findViewById(R.id.tb3);

        // Reads the R.string.Rs resource text into rssymbol.
        rssymbol = getResources().getString(R.string.Rs);

        dQuizButton = findViewById(R.id.b3);
        quizMenuButton = findViewById(R.id.b4);
        trainingButton = findViewById(R.id.b5);
        aboutButton = findViewById(R.id.b7);
        rateButton = findViewById(R.id.b9);
        promoButton = findViewById(R.id.s2);

        // The engine starts asynchronously and reports through onInit later, so the language
        // cannot be set right after the constructor. It is built on the application context, and
        // onDestroy still shuts it down.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as ready and sets UK English; on ERROR the
                // engine keeps its default language.
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // Starts the once-a-second visibility toggle of promoButton, which must already be bound
        // above or the first toggle would hit a null field.
        blink(); // For Blink Button

        // Sends a plain-text ACTION_SEND through a chooser, so the user picks the target app each
        // time. The text carries the app's store page address.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Make changes for Share button
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "General Intelligence (An Amazing App)");


                share.putExtra(Intent.EXTRA_TEXT, "Hi! There, I am using an amazing app. \n\nYou will enjoy it... :) \nClick Here to Download...\n\nhttps://play.google.com/store/apps/details?id=com.bellenix.gi.generalintelligence");

                startActivity(Intent.createChooser(share, "Please! Choose any one to share this app..."));
            }
        });

        toggleTextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming lets a padded label compare equal. Any text other than exactly "General
                // Intelligence" switches to it, so "Champion's Choice" becomes "General
                // Intelligence" and the next tap flips it back.
                if (toggleTextButton.getText().toString().trim().equals("General Intelligence")){
                    toggleTextButton.setText("Champion's Choice");
                } else {
                    toggleTextButton.setText("General Intelligence");
                }
            }
        });

        // Same share intent as shareButton, attached to a second button.
        secondShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Make changes for Share button
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "General Intelligence (An Amazing App)");


                share.putExtra(Intent.EXTRA_TEXT, "Hi! There, I am using an amazing app. \n\nYou will enjoy it... :) \nClick Here to Download...\n\nhttps://play.google.com/store/apps/details?id=com.bellenix.gi.generalintelligence");

                startActivity(Intent.createChooser(share, "Please! Choose any one to share this app..."));
            }
        });

        // This and the next three buttons each open one in-app activity with an explicit intent
        // and pass no extras.
        dQuizButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Its for Quiz Button
                Intent d = new Intent(Main2Activity.this, D_Quiz.class);
                startActivity(d);
            }
        });

        quizMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Its for Quiz Menu
                Intent m = new Intent(Main2Activity.this, quiz_menu.class);
                startActivity(m);
            }
        });

        trainingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Its for Training
                Intent t = new Intent(Main2Activity.this, Ctraining.class);
                startActivity(t);
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Its for about
                Intent f = new Intent(Main2Activity.this,Abbout.class);
                startActivity(f);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Its for Rate the App...
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bellenix.gi.generalintelligence"));
                // MyStartActivity turns ActivityNotFoundException into false. On false, the same
                // store address is set again and tried a second time, and only if both attempts
                // fail does a short toast report it.
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bellenix.gi.generalintelligence"));
                    if (!MyStartActivity(intent)) {
                        Toast.makeText(Main2Activity.this, "Could not open Android Play Store!, something is wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // Private to this anonymous listener, so the promo listener below declares its own
            // copy.
            private boolean MyStartActivity(Intent aIntent) {
                try
                {
                    startActivity(aIntent);
                    return true;
                }
                catch (ActivityNotFoundException e)
                {
                    return false;
                }
            }
        });

        // For Basics Level
        levelSpinner=findViewById(R.id.s1);
        // The spinner selects position 0 when it is first laid out, so onItemSelected fires once
        // with the header entry before the user picks anything. The header matches no level in
        // openBasicsLevel, so that first callback starts nothing.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custum_spinner, basic);
        // custum_spinner supplies the row layout for each entry of basic.
        levelSpinner.setAdapter(adapter);

        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // Trimming is required because the array entries are padded with two spaces on
                // each side. For example, "  LEVEL-03  " becomes "LEVEL-03", which is the exact
                // form openBasicsLevel compares against.
                selectedLevel = parent.getItemAtPosition(pos).toString().trim();

                // Position 0 gives "BASICS", which matches no branch, so the header starts
                // nothing.
                openBasicsLevel(selectedLevel);
                // Back to the header, so the same level can be picked again.
                if (pos != 0) {
                    // If setSelection(0) fires onItemSelected again, it arrives with position 0.
                    // That call opens nothing and skips this reset, so the listener does not loop.
                    parent.setSelection(0);
                }
            }


            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        // For Advance Level, joined the same way: its header matches no level in
        // openAdvanceLevel either.
        advanceSpinner=findViewById(R.id.s3);
        // The row layout is the same as for the basics spinner, filled from advance.
        advanceSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.custum_spinner, advance));

        advanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // Same flow as the basics listener, but the trimmed entry goes to
                // openAdvanceLevel, so picking "  LEVEL-05  " sends "AL05".
                openAdvanceLevel(parent.getItemAtPosition(pos).toString().trim());
                if (pos != 0) {
                    parent.setSelection(0);
                }
            }


            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });


        // Same structure as the rate button, pointed at another app's store page.
        promoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the promoted app's store page
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.aptl.gkguts"));
                // One retry with the same address, then a toast if both attempts throw
                // ActivityNotFoundException.
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.aptl.gkguts"));
                    if (!MyStartActivity(intent)) {
                        Toast.makeText(Main2Activity.this, "Could not open Android Play Store!, something is wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            private boolean MyStartActivity(Intent aIntent) {
                try
                {
                    startActivity(aIntent);
                    return true;
                }
                catch (ActivityNotFoundException e)
                {
                    return false;
                }
            }
        });
    }

    /**
     * onCreate assigns all three resources unconditionally, so none is null here unless onCreate
     * failed partway. They are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // Frees the speech engine created on the application context; without this it would
        // outlive the activity.
        textToSpeech.shutdown();
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Toggles the promo button's visibility once a second. A background thread sleeps for 1000 ms
     * and then posts the toggle back through the handler. Each toggle calls blink() again, so a
     * new thread is started for every flip and the cycle repeats until the activity is destroyed.
     */
    private void blink() {
        // A Handler built with no arguments uses the calling thread's looper. blink is called from
        // onCreate and from a posted Runnable, both on the main thread, so the toggle below
        // touches views on the UI thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is swallowed, and the toggle is then posted early.
                    Thread.sleep(1000); //1 sec.
                } catch (Exception e) {
                }
                // The view change must go through the handler because this Runnable runs on the
                // background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (promoButton.getVisibility() == View.VISIBLE) {
                            promoButton.setVisibility(View.INVISIBLE);
                        } else {
                            promoButton.setVisibility(View.VISIBLE);
                        }
                        // isDestroyed is checked after the flip, so one last toggle can still run
                        // after destruction, but no new thread starts from then on.
                        if (!isDestroyed()) {
                            blink();
                        }
                    }
                });
            }
        }).start();
    }

    private void openBasicsLevel(String selectedLevel) {

        // Each check is a separate if, not else-if, but the labels differ, so at most one matches.
        // Example: "LEVEL-03" sets passvalue to "BL03", puts it under PASSVALUE and starts basics.
        if (selectedLevel.equals("LEVEL-01")){
            passvalue = "BL01";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-02")){
            passvalue = "BL02";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-03")){
            passvalue = "BL03";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-04")){
            passvalue = "BL04";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-05")){
            passvalue = "BL05";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-06")){
            passvalue = "BL06";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-07")){
            passvalue = "BL07";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-08")){
            passvalue = "BL08";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-09")){
            passvalue = "BL09";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        // Two-digit numbering keeps every code at four characters: "LEVEL-10" gives "BL10".
        if (selectedLevel.equals("LEVEL-10")){
            passvalue = "BL10";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        // Last branch. An entry of basic with no branch here, such as the header, falls through
        // and starts nothing.
        if (selectedLevel.equals("LEVEL-11")){
            passvalue = "BL11";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

    }

    /**
     * Same mapping as openBasicsLevel but with the "AL" prefix, for example "LEVEL-11" gives
     * "AL11". It still targets basics, so the receiver tells the two sets apart only by the prefix
     * of the code.
     */
    private void openAdvanceLevel(String selectedLevel) {

        // Only the prefix differs from the basics branches. The header "ADVANCE" matches none of
        // these, just as "BASICS" matches none there.
        if (selectedLevel.equals("LEVEL-01")){
            passvalue = "AL01";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-02")){
            passvalue = "AL02";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-03")){
            passvalue = "AL03";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-04")){
            passvalue = "AL04";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-05")){
            passvalue = "AL05";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-06")){
            passvalue = "AL06";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-07")){
            passvalue = "AL07";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-08")){
            passvalue = "AL08";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-09")){
            passvalue = "AL09";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        if (selectedLevel.equals("LEVEL-10")){
            passvalue = "AL10";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }

        // After this branch the method returns; if nothing matched, passvalue keeps its previous
        // value.
        if (selectedLevel.equals("LEVEL-11")){
            passvalue = "AL11";
            Intent intent=new Intent(Main2Activity.this,basics.class);
            intent.putExtra(PASSVALUE, passvalue);
            startActivity(intent);
        }
    }



    double rupees = 0;
    double accountbalance = 0;
    double total = 0;
    String balanceDisplay = "";
    String Tempps = "";
    String getav = "";
    String getlav = "";
    String balanceText = "";
    String getta = " ";
    String getcp = " ";
    String getun = " ";
    String getps = " ";
    String getmo = " ";
    String getop = " ";
    String getem = " ";
    String getba = " ";
    String getlbd = " ";
    String password;
    String getms = "";
    String getmss = "";
    String valueseen = "";
    String id=" ";
    String idss=" ";
    String app_version="";
    String BVALUE1;
    String BVALUE2;
    /**
     * Bound to tb1 in onCreate and given the first share handler there.
     */
    Button shareButton;
    /**
     * Bound to tb2. Its own label is the only state the toggle handler reads and writes.
     */
    Button toggleTextButton;
    Button b1,b2,b6,b8,b10,b11;
    /**
     * Holds the R.string.Rs resource text loaded in onCreate.
     */
    String rssymbol = "";
    Handler handler;
    /**
     * Index 0 is a header, not a level. Adding a level needs both an entry here and a matching
     * branch in openBasicsLevel, or selecting it will start nothing.
     */
    String[] basic = new String[] { "  BASICS  ", "  LEVEL-01  ", "  LEVEL-02  ","  LEVEL-03  ",
            "  LEVEL-04  ", "  LEVEL-05  ",
            "  LEVEL-06  ", "  LEVEL-07  ",
            "  LEVEL-08  ", "  LEVEL-09  ",
            "  LEVEL-10  ", "  LEVEL-11  ",};
    /**
     * Counterpart list for openAdvanceLevel, with the header "ADVANCE" at index 0.
     */
    String[] advance = new String[] { "  ADVANCE  ", "  LEVEL-01  ", "  LEVEL-02  ","  LEVEL-03  ",
            "  LEVEL-04  ", "  LEVEL-05  ",
            "  LEVEL-06  ", "  LEVEL-07  ",
            "  LEVEL-08  ", "  LEVEL-09  ",
            "  LEVEL-10  ", "  LEVEL-11  ",};

}
