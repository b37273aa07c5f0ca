package device;

import android.content.Context;
import android.os.UserManager;

/**
 * Device states the manual sends with its menu request, as "true" or "false": whether the device
 * offers more than one user, and whether apps are cloned into a second profile.
 */
public final class DeviceStateUtils {
    private DeviceStateUtils() {
    }

    public static String getMultiUserState(Context context) {
        return String.valueOf(UserManager.supportsMultipleUsers());
    }

    public static String getAppCloneState(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return String.valueOf(userManager != null && userManager.getUserProfiles().size() > 1);
    }
}
