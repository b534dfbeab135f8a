/*
 * Checks that tapping share on the main menu makes the Firebase Analytics library log an
 * ACT_SHARE_APP event. The test binds the measurement service, turns on verbose logging for the
 * library's tags, clicks, then polls the captured log until the event appears or ten seconds pass.
 */
package com.obnenix.mathtables.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.measurement.AppMeasurementService;
import com.obnenix.mathtablesbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Firebase Analytics keeps one instance per process, fixed by whichever test touches it first, so this
 * class is alone in its test JVM (surefire's reuseForks is false).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void shareOnTheMenuIsLoggedByTheLibrary() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The library works only with these permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Any bind to the measurement service returns the binder of a service Robolectric really
        // created, so the library's client can connect inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppMeasurementService.class),
                Robolectric.buildService(AppMeasurementService.class).create().get()
                        .onBind(new Intent("com.google.android.gms.measurement.START")));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Without verbose logging for both tags, the "Logging event" line never reaches ShadowLog
        // and the poll can only time out.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        ShadowLog.setLoggable("FA-SVC", Log.VERBOSE);

        Robolectric.buildActivity(MainMenuActivity.class).setup().get().findViewById(R.id.imgShareAppLink).performClick();
        String event = "Logging event: origin=app,name=ACT_SHARE_APP,";
        long deadline = System.currentTimeMillis() + 10000;
        // Logging runs off the main thread, so each round runs the posted main-looper work and
        // sleeps 20 ms, up to the 10000 ms deadline.
        while (!logged(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(logged(event));
    }

    /**
     * Searches every captured log message for the substring, whatever its tag or level.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}
