/*
 * Shows the splash layout for a fixed time, then replaces itself with the OptimaTouch activity
 * through a one-shot timer.
 */
package com.GarteTor.OptimaTouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity{
	// Set the display time, in milliseconds (or extract it out as a configurable parameter)
    private long splashDelay = 5000;

    /** Called when the activity is first created. */
    @Override   
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

     // Create a task to start the main activity and finish this splash screen activity
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Start the OptimaTouch activity
                finish();       // destroy this activity so it won't appear when user press the back button from the OptimaTouch activity
                Intent mainIntent = new Intent().setClass(SplashActivity.this, OptimaTouch.class);
                startActivity(mainIntent);
            }
        };

        // Run the task once the splash delay has elapsed.
        Timer timer = new Timer();
        // The Timer runs the task once, on its own background thread, after splashDelay ms (5000),
        // so onCreate returns at once and the layout stays visible meanwhile.
        timer.schedule(task, splashDelay);
    }
}
