package util;

import android.app.Activity;
import android.net.Uri;

/**
 * The app that opened an activity.
 */
public class CallPackageUtils {

    private CallPackageUtils() {
    }

    /**
     * The caller's package: the one the system reports for a result call, else the referrer's
     * host (android-app://package); "" when neither is known.
     */
    public static String getCallPackageName(Activity activity) {
        String caller = activity.getCallingPackage();
        if (caller != null) {
            return caller;
        }
        Uri referrer = activity.getReferrer();
        if (referrer != null && "android-app".equals(referrer.getScheme()) && referrer.getHost() != null) {
            return referrer.getHost();
        }
        return "";
    }
}
