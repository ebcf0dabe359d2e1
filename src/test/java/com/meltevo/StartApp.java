/*
 * Everything the app needs is passed to it before the first screen is built: the backend's base
 * URL goes into a system property, so that step must come first. From then on, control stays in
 * one loop that advances the main looper, takes the next started-activity intent if there is one,
 * builds that screen and prints it. Each screen shown this way becomes the current screen, and any
 * intent it starts is picked up on a later pass.
 */
package com.meltevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.meltevo.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The host's part of the README's start command, not a test: it starts the backend replacement on
 * the sample catalogue, points the Firebase stand-in at it, opens SplashActivity as the launcher
 * does, runs the main looper, and opens each activity that the app starts, printing the screen
 * that is up and its visible texts. It stops once no screen has been started for five seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The last argument is 0, so the URL is never built by hand; it is always read back
        // through baseUrl() on the next line.
        BackendServer backend = BackendServer.start(new File("stubs/sample/catalogue.json"), new File("stubs/sample/media"), 0);
        // Set before SplashActivity is built, because the splash screen's remote read, checked in
        // SplashActivityTest, goes to the address in this property.
        System.setProperty("firebase.database.url", backend.baseUrl());
        show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The quiet window is a deadline that each new screen pushes 5000 ms further. For example,
        // screens started at 0 s and 3 s end the loop at about 8 s.
        long quietUntil = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < quietUntil) {
            // Each pass moves the looper clock on by 100 ms so that posted delays fire. The 10 ms
            // real sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Only one intent is taken per pass. Intents without a component, such as implicit
            // views, are dropped and never shown.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity, and
                // that ends the whole run.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                show(Robolectric.buildActivity(screen, next).setup().get());
                quietUntil = System.currentTimeMillis() + 5000;
            }
        }
        backend.stop();
    }

    /**
     * Walking from the decor view covers the whole window, so titles and bars outside the content
     * view are printed too.
     */
    private static void show(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * This is a depth-first walk. A TextView with shown, non-empty text is printed and not
     * descended into; hidden or empty ones print nothing. Buttons are TextView subclasses, so
     * their labels print as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
