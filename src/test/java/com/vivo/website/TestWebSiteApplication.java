package com.vivo.website;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evmerel.account.base.utils.AccountUtils;
import com.vivo.website.hardwaredetect.StandInCalibrationApp;

import account.StandInAccountApp;

/**
 * Test and start plumbing: the manifest's Application (WebSiteApplication) on a phone whose system apps are
 * there before the app starts. Robolectric runs it, by its name ("Test" before the manifest's class name), for
 * the start and for every test that names no other Application. Each test's app starts as in a new process:
 * without the account SDK state that an earlier test's app left (Robolectric keeps a class's statics), once that
 * app's background work has ended.
 */
public class TestWebSiteApplication extends WebSiteApplication {
    @Override
    public void onCreate() {
        try {
            // an earlier test's app may still be at its background work (AppInitializer's task reaches the account
            // SDK): let it end first, or it makes the SDK's objects again after they are forgotten
            StubServerTest.awaitBackgroundWork();
            StandInAccountApp.forgetSdkState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // as on a phone, unbinding a service does not call the app's own onServiceDisconnected (Robolectric's
        // default does: the account SDK would drop the requests it still waits for)
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        installSystemApps(this);
        super.onCreate();
    }

    /** The device's account app and calibration companion (stand-ins in stubs/java), as a phone has them. */
    public static void installSystemApps(Application app) {
        StandInAccountApp.install(app, AccountUtils.VERSION_FEATURES);
        StandInCalibrationApp.install(app);
    }
}
