/*
 * Shows a menu of five buttons and starts the War Zone activity that matches the tapped one.
 * onCreate registers this activity as the one click listener for all five buttons, and onClick
 * routes each tap by view id.
 */
package com.bellenix.gi.generalintelligence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Menu of the War Zones, with one button each. Main2Activity's quiz menu button and the back key
 * of every War Zone open it.
 */
public class quiz_menu extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_menu);
        // All five buttons share this activity as their listener, so a new button needs both a
        // registration here and a case in onClick, or taps on it do nothing.
        findViewById(R.id.b1).setOnClickListener(this);
        findViewById(R.id.b2).setOnClickListener(this);
        findViewById(R.id.b3).setOnClickListener(this);
        findViewById(R.id.b4).setOnClickListener(this);
        findViewById(R.id.b5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case passes through the switch and starts nothing, and this menu is never
        // finished here, so it stays under each War Zone it starts.
        switch (v.getId()) {
            case R.id.b1:
                startActivity(new Intent(quiz_menu.this, WarZoneOne.class));
                break;
            case R.id.b2:
                startActivity(new Intent(quiz_menu.this, WarZoneTwo.class));
                break;
            case R.id.b3:
                startActivity(new Intent(quiz_menu.this, WarZoneThree.class));
                break;
            case R.id.b4:
                startActivity(new Intent(quiz_menu.this, WarZoneIV.class));
                break;
            case R.id.b5:
                startActivity(new Intent(quiz_menu.this, WarZoneFive.class));
                break;
        }
    }
}
