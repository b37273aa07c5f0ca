/*
 * Static helpers with no shared state: a thread-pool size derived from the CPU count, a name for
 * each known mode code, quiet stream closing, a permission check for the current process, and a
 * quoted name list built from flag bits.
 */
package com.vivo.analytics.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.annotation.NonNull;

import com.vivo.analytics.internal.log.Logger;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * One less than the core count, clamped to the range 2 to 4: 8 cores gives min(7,4)=4, while 2
     * cores gives min(1,4)=1, which is raised to 2.
     */
    public static final int threadPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    /**
     * Any code other than 101 to 104, including 0 or a negative value, returns the default name.
     */
    public static String getModeName(int mode) {
        String modeName = "unKnow";
        switch (mode) {
            case 101:
                modeName = "trace";
                break;
            case 102:
                modeName = "single";
                break;
            case 103:
                modeName = "monitor";
                break;
            case 104:
                modeName = "warn";
                break;
        }
        return modeName;
    }

    /**
     * Null does nothing, and an IOException is only logged, in debug builds; other exceptions
     * still reach the caller.
     */
    public static final void closeQuietly(Closeable io) {
        if(io != null) {
            try {
                io.close();
            } catch (IOException e) {
                if (Logger.DEBUG)
                    Logger.error(TAG, "closeIO", e);
            }
        }
    }

    public static boolean checkPermission(@NonNull Context context,String permission) {
        boolean hasPermission = false;
        try {
            // Checks against this process's own pid and uid; any throwable is logged and the
            // method returns false.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Throwable e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "check permission exception", e);
            } else {
                Logger.error(TAG, "check permission exception: " + e.getMessage());
            }
        }
        return hasPermission;
    }

    /**
     * Names follow a fixed order and other bits are ignored: 0x404 gives asid,user_id wrapped in
     * quotes, while 0x1 matches none of the four and gives two bare quote marks.
     */
    public static String buildFlagsString(int flags) {
        // parameter validation
        if (flags <= 0) return "";
        StringBuilder flagsString = new StringBuilder();
        flagsString.append("\"");
        flagsString.append((flags & 0x400) == 0x400 ? "asid," : "");
        flagsString.append((flags & 0x4) == 0x4 ? "user_id," : "");
        flagsString.append((flags & 0x80) == 0x80 ? "gaid," : "");
        flagsString.append((flags & 0x100) == 0x100 ? "guid," : "");
        // remove last comma
        if (flagsString.charAt(flagsString.length() - 1) == ',') {
            flagsString.deleteCharAt(flagsString.length() - 1);
        }
        flagsString.append("\"");
        return flagsString.toString();
    }

}
