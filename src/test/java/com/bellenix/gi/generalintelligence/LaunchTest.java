/*
 * Finds the app's launcher activity through the package manager, starts it, collects the labels on
 * its screen and draws its decor view into a PNG. It then checks the home screen's class, one
 * label, the ad banner and the promo button's blinking, before and after the activity is
 * destroyed. Native graphics mode makes draw() produce real pixels for the saved picture.
 */
package com.bellenix.gi.generalintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the manifest's launcher activity, prints the labels of its screen and saves
 * it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsTheHomeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bellenix.gi.generalintelligence");
        // The class comes from the launch intent's component, so a change of launcher activity in
        // the manifest reaches this test, and the instanceof check below catches it.
        ActivityController<? extends Activity> start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity home = start.get();
        View screen = home.getWindow().getDecorView();

        List<String> labels = new ArrayList<>();
        collectLabels(screen, labels);
        System.out.println("Home screen: " + labels);
        // The decor view has its size from setup's layout pass; a width or height of zero would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The file path is relative to the working directory, and the target directory must
        // already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(home instanceof Main2Activity);
        assertTrue(labels.contains("  BASICS  "));
        LinearLayout banner = home.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // The promo button blinks: hidden after a second, shown again after the next.
        View promo = home.findViewById(R.id.s2);
        assertEquals(View.VISIBLE, promo.getVisibility());
        // Each 1.5 second wait falls between one-second toggles, so each check comes after one
        // toggle and before the next.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, promo.getVisibility());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, promo.getVisibility());

        // Once the screen is destroyed, the blink posted before stays the last.
        start.pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // The first read after destroy may include a toggle posted before destroy; only the second
        // interval must leave visibility unchanged.
        int last = promo.getVisibility();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, promo.getVisibility());
    }

    /**
     * Walks the view tree depth first. A shown TextView with text adds that text, buttons included
     * since they are TextViews. A Spinner adds its selected item instead of walking its children,
     * and other groups recurse. Hidden or empty TextViews add nothing.
     */
    private static void collectLabels(View view, List<String> labels) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            labels.add(((TextView) view).getText().toString());
        } else if (view instanceof Spinner) {
            labels.add(String.valueOf(((Spinner) view).getSelectedItem()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
