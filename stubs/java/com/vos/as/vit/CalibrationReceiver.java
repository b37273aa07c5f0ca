// Stand-in for the phone's calibration companion ("com.vos.as.vit"), a system app of the device that runs
// the self-service calibrations of the hardware check (rear dual camera 904, light sensor 905, infrared 906,
// screen fingerprint 907); a plain stand-in that answers the app's broadcasts, not a calibration service.
package com.vos.as.vit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The companion's receiver of the app's calibration broadcast. A support query ("support") is answered
 * with WEBSITE_EVENT_SUPPORT_RESULT and the codes this phone lacks; a calibration ("checkID") runs and is
 * answered with WEBSITE_EVENT_ALIGNMENT_RESULT, state 1 when done, 2 when it failed or the phone lacks it.
 * Both answers go to the asking app ("packageName"). What the phone lacks and which calibrations fail on it
 * are its settings: the system properties {@link #UNSUPPORTED} and {@link #FAILING}, codes separated by commas.
 */
public class CalibrationReceiver extends BroadcastReceiver {
    /** The action, and the permission that both the app and the companion hold. */
    public static final String ACTION = "com.vivo.OFFICIAL_WEBSITE.calibration.function";
    public static final String UNSUPPORTED = "ro.vit.calibration.unsupported";
    public static final String FAILING = "persist.vit.calibration.failing";

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> unsupported = codes(UNSUPPORTED);
        Intent answer;
        if (intent.hasExtra("support")) {
            answer = new Intent("WEBSITE_EVENT_SUPPORT_RESULT");
            answer.putExtra("support", true);
            answer.putStringArrayListExtra("notSupportIdList", unsupported);
        } else {
            String checkId = intent.getStringExtra("checkID");
            boolean done = !unsupported.contains(checkId) && !codes(FAILING).contains(checkId);
            answer = new Intent("WEBSITE_EVENT_ALIGNMENT_RESULT");
            answer.putExtra("checkID", checkId);
            answer.putExtra("state", done ? 1 : 2);
            answer.putExtra("content", "calibration " + checkId + (done ? " done" : " failed"));
        }
        answer.setPackage(intent.getStringExtra("packageName"));
        context.sendBroadcast(answer);
    }

    private static ArrayList<String> codes(String property) {
        ArrayList<String> codes = new ArrayList<>();
        for (String code : Arrays.asList(SystemProperties.get(property, "").split(","))) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }
}
