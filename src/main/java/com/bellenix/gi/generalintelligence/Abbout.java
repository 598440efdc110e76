/*
 * Displays the activity_abbout layout when created and adds no behaviour of its own.
 */
package com.bellenix.gi.generalintelligence;

import android.app.Activity;
import android.os.Bundle;

public class Abbout extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abbout);
    }
}
