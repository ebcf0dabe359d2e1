/*
 * Checks the splash screen's start-up. It reads the server URL from the address in the
 * "firebase.database.url" property, stores it in Config.URL and under "URL" in the PREFRENCE
 * preferences, then finishes and opens DashActivity. A failed read still opens DashActivity, using
 * the URL saved earlier.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.backend;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meltevo.utl.Config;
import com.meltevo.utl.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared after each test to keep it from reaching
        // other tests.
        System.clearProperty("firebase.database.url");
    }

    @Test
    public void readsTheServerUrlFromTheRemoteConfigThenOpensDash() throws Exception {
        String base = backend().baseUrl();
        System.setProperty("firebase.database.url", base);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        follow(DashActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(base, Config.URL);
        assertEquals(base, splash.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).getString("URL", null));
    }

    @Test
    public void aFailedReadGoesOnToDashWithTheUrlKeptBefore() throws Exception {
        String base = backend().baseUrl();
        // Seeds the saved URL and clears the static one, so a correct Config.URL can only come
        // back from preferences.
        Preference.setURL(RuntimeEnvironment.getApplication(), base);
        Config.URL = null;
        // Appending "missing/" points the read at an address that fails.
        System.setProperty("firebase.database.url", base + "missing/");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        follow(DashActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(base, Config.URL);
    }
}
