package platform;

import android.app.Activity;
import android.os.Build;

import com.vivo.website.core.ui.base.BaseApplication;

/**
 * Multi-window state of the app's screen: whether the system offers split screen, and how many
 * windows share the display (2 while the current activity is in split screen, else 1).
 */
public class MultiWindowState {

    private MultiWindowState() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static int getCount() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        return activity != null && activity.isInMultiWindowMode() ? 2 : 1;
    }
}
