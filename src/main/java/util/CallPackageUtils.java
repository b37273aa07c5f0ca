package util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

/** The package of the app that opened a screen: the caller, or the referrer it named. */
public class CallPackageUtils {
    public static String getCallPackageName(Activity activity) {
        String packageName = activity.getCallingPackage();
        if (TextUtils.isEmpty(packageName)) {
            Uri referrer = activity.getReferrer();
            if (referrer != null && "android-app".equals(referrer.getScheme())) {
                packageName = referrer.getHost();
            }
        }
        return packageName;
    }
}
