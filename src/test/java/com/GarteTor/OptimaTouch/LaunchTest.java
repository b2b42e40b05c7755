/*
 * Checks the launch path under Robolectric: the splash screen shows its image, then later starts
 * OptimaTouch and finishes, and the main screen loads the bundled start page.
 */
package com.GarteTor.OptimaTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashShowsItsImageThenStartsTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The splash's only content child must be an image built from R.drawable.screen.
        assertEquals(R.drawable.screen, shadowOf(image.getDrawable()).getCreatedFromResId());

        ShadowActivity shadow = shadowOf(splash);
        // Nothing is started right after setup, so the switch to the main screen has to come
        // later.
        assertNull(shadow.getNextStartedActivity());
        Intent next = null;
        // Polls every 100 ms for up to 10 seconds; if no start arrives, next stays null and the
        // test fails below.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            next = shadow.getNextStartedActivity();
        }
        assertEquals(OptimaTouch.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself so Back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenLoadsTheStartPage() throws Exception {
        OptimaTouch main = Robolectric.buildActivity(OptimaTouch.class).setup().get();
        WebView web = (WebView) main.findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
        // Opening a missing asset throws, so these lines check that the start page and cordova.js
        // are packaged.
        main.getAssets().open("www/index.html").close();
        main.getAssets().open("www/cordova.js").close();
    }
}
