package com.vivo.website.hardwaredetect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's calibration companion app (a system program of the phone, not part of
 * this project): it hears the app's calibration broadcast and answers the support query and each
 * calibration as the app's receivers expect. Codes listed as unsupported fail their calibration.
 */
public class StandInCalibrationApp extends BroadcastReceiver {
    static final String ACTION = "com.vivo.OFFICIAL_WEBSITE.calibration.function";

    private final ArrayList<String> unsupported;
    final List<String> calibrated = new ArrayList<>();

    private StandInCalibrationApp(ArrayList<String> unsupported) {
        this.unsupported = unsupported;
    }

    /** Installs the stand-in on the device; {@code unsupported} are the calibration codes it lacks. */
    static StandInCalibrationApp install(Context context, ArrayList<String> unsupported) {
        StandInCalibrationApp app = new StandInCalibrationApp(unsupported);
        // The app and the companion exchange broadcasts guarded by this permission; both hold it.
        shadowOf((Application) context.getApplicationContext()).grantPermissions(ACTION);
        context.getApplicationContext().registerReceiver(app, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
        return app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("support")) {
            Intent answer = new Intent("WEBSITE_EVENT_SUPPORT_RESULT");
            answer.putExtra("support", true);
            answer.putStringArrayListExtra("notSupportIdList", unsupported);
            context.sendBroadcast(answer);
            return;
        }
        String checkId = intent.getStringExtra("checkID");
        calibrated.add(checkId);
        Intent result = new Intent("WEBSITE_EVENT_ALIGNMENT_RESULT");
        result.putExtra("checkID", checkId);
        result.putExtra("state", unsupported.contains(checkId) ? 2 : 1);
        result.putExtra("content", "calibration " + checkId);
        context.sendBroadcast(result);
    }
}
