/*
 * Looks up the cloud app's launch intent by package name on every call, so the support check and
 * the opener each see the current install state. A null intent from the package manager means the
 * app is not installed or has no launch activity.
 */
package cloud;

import android.app.Activity;
import android.content.Intent;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;

/**
 * The system cloud app's backup page: offered when the cloud app is installed, opened with the
 * entry's title for its header.
 */
public class CloudBackupHelper {
    private static final String TAG = "CloudBackupHelper";
    static final String CLOUD_PACKAGE = "com.bbk.cloud";

    public static boolean isCloudBackupSupported() {
        return launchIntent() != null;
    }

    public static void openCloudService(Activity activity, int titleRes) {
        Intent intent = launchIntent();
        if (intent == null) {
            WebSiteLog.info(TAG, "no cloud app");
            return;
        }
        intent.putExtra("title", activity.getString(titleRes));
        // A failed launch is logged and swallowed, so callers never see an exception.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            WebSiteLog.error(TAG, "openCloudService", e);
        }
    }

    private static Intent launchIntent() {
        return BaseApplication.getInstance().getPackageManager().getLaunchIntentForPackage(CLOUD_PACKAGE);
    }
}
