/*
 * Starts the app's main screen as a Cordova activity, which builds its web view before the
 * configured start page is opened.
 */
package com.GarteTor.OptimaTouch;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class OptimaTouch extends CordovaActivity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the start page that config.xml names
        loadUrl(launchUrl);
    }
}
