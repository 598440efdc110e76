/*
 * Checks each action on the home screen by clicking its view and looking at the intent the
 * activity started, using Robolectric's record of started activities. The other tests share
 * opened(): it takes the next recorded intent, asserts which class it targets, and builds that
 * activity from the same intent so its extras arrive. The spinner tests idle the main looper,
 * because the selection callback that starts a level runs only then.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's jobs, each reached as a user would: its buttons and the level spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Main2Activity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Runs whatever was posted during setup, including the spinner's first selection of its
        // header, so each test starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the last action started, checking that it is the expected one. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off Robolectric's record, so each call sees the
        // next start in order. If nothing was started, the next line throws a NullPointerException
        // instead of failing an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the intent rather than the class keeps extras such as PASSVALUE readable
        // through getIntent().
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void bothShareButtonsOfferTheAppText() {
        // tb1 and tb3 both wrap an ACTION_SEND intent in a chooser, and the shared text must end
        // with the app's own store id.
        for (int id : new int[] {R.id.tb1, R.id.tb3}) {
            home.findViewById(id).performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("details?id=com.bellenix.gi.generalintelligence"));
        }
    }

    @Test
    public void titleButtonTogglesBetweenTheTwoTitles() {
        Button title = home.findViewById(R.id.tb2);
        title.performClick();
        // The first click shows "General Intelligence" and the second switches back to "Champion's
        // Choice", so each title is the other's toggled state.
        assertEquals("General Intelligence", title.getText().toString());
        title.performClick();
        assertEquals("Champion's Choice", title.getText().toString());
    }

    @Test
    public void rateAndPromoOpenTheirStorePages() {
        home.findViewById(R.id.b9).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bellenix.gi.generalintelligence",
                rate.getDataString());
        home.findViewById(R.id.s2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.aptl.gkguts",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateAndPromoToastWhenNothingCanOpenTheStore() {
        // With checkActivities on, Robolectric resolves each started intent and throws when
        // nothing handles it, which sends the store buttons down their toast path.
        shadowOf(home.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.b9, R.id.s2}) {
            // The toast record is reset for each button, so each assertion sees only the toast
            // from that click.
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals("Could not open Android Play Store!, something is wrong!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutShowsTheAboutPage() {
        home.findViewById(R.id.b7).performClick();
        Abbout about = opened(home, Abbout.class);
        // The first child of the about page's content view is expected to hold the app name.
        TextView name = (TextView) ((ViewGroup) shadowOf(about).getContentView()).getChildAt(0);
        assertEquals("General Intelligence", name.getText().toString());
    }

    @Test
    public void quizMenuOpensEachWarZone() {
        home.findViewById(R.id.b4).performClick();
        quiz_menu menu = opened(home, quiz_menu.class);
        // buttons and zones are parallel arrays, and index i pairs a menu button with the activity
        // it must start.
        int[] buttons = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5};
        Class<?>[] zones = {WarZoneOne.class, WarZoneTwo.class, WarZoneThree.class, WarZoneIV.class, WarZoneFive.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // asSubclass turns the Class<?> into a class of an Activity subtype, so the type
            // parameter of opened can be inferred.
            Activity zone = opened(menu, zones[i].asSubclass(Activity.class));
            assertEquals("Start", ((Button) zone.findViewById(R.id.b1)).getText().toString());
        }
    }

    @Test
    public void basicsSpinnerOpensTheLevelPicked() {
        // The header, selected when the spinner is first laid out, opens nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        Spinner levels = home.findViewById(R.id.s1);
        // Position 3 maps to set BL03; passing false selects it without animation.
        levels.setSelection(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        basics level = opened(home, basics.class);
        assertEquals("BL03", level.getIntent().getStringExtra(Main2Activity.PASSVALUE));
        assertEquals("CODING-DECODING", ((TextView) level.findViewById(R.id.tvt)).getText().toString());
        // Back home, the same level can be picked again.
        levels.setSelection(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        opened(home, basics.class);
    }

    @Test
    public void advanceSpinnerOpensTheLevelPicked() {
        assertNull(shadowOf(home).getNextStartedActivity());
        ((Spinner) home.findViewById(R.id.s3)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        basics level = opened(home, basics.class);
        assertEquals("AL03", level.getIntent().getStringExtra(Main2Activity.PASSVALUE));
        assertEquals("DATABASE MANAGEMENT", ((TextView) level.findViewById(R.id.tvt)).getText().toString());
    }
}
