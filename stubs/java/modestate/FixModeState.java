// Stand-in for the system's repair-mode state, which no registry serves; written from its callers
// (MaintainModeActivity, MaintainDialogController). The system daemon that owns the mode publishes it
// in the global settings read here ("fix_mode_state": 1 while the phone is in repair mode,
// "fix_mode_ready": 1 once the daemon can switch it on); a screen lock is the keyguard's secure state.
package modestate;

import android.app.KeyguardManager;
import android.content.Context;
import android.provider.Settings;

import com.vivo.website.core.ui.base.BaseApplication;

public class FixModeState {
    public static final String KEY_STATE = "fix_mode_state";
    public static final String KEY_READY = "fix_mode_ready";

    public static boolean isMaintainModeOn() {
        return Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(), KEY_STATE, 0) == 1;
    }

    public static boolean isFixModeReady() {
        return Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(), KEY_READY, 0) == 1;
    }

    public static boolean hasScreenLock(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }
}
