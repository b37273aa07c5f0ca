/*
 * Handles an accessibility dump broadcast by writing the current activity's view hierarchy to a
 * file under the app's external files directory. An optional path extra goes through
 * resolveInsideDir and is refused unless it resolves inside that directory. Without the extra,
 * window_dump.xml in that directory is used.
 */
package com.vivo.website.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;

import dump.DumpUtils;

import java.io.File;
import java.io.IOException;

public class DumpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.vivo.a11y.DUMP_HIERARCHY".equals(intent.getAction())) {
            WebSiteLog.error("DumpReceiver", "onReceive");
            if (BaseApplication.getInstance().getCurrentActivity() == null) {
                WebSiteLog.error("DumpReceiver", "no current activity to dump");
                return;
            }
            Window window = BaseApplication.getInstance().getCurrentActivity().getWindow();
            View rootView = window.getDecorView();
            String dumpPath;
            File toSaveFile;
            dumpPath = intent.getStringExtra("path");
            File baseDir = context.getExternalFilesDir(null);
            if (dumpPath != null) {
                toSaveFile = resolveInsideDir(baseDir, dumpPath);
                if (toSaveFile == null) {
                    WebSiteLog.error("DumpReceiver", "dump path not allowed: " + dumpPath);
                    return;
                }
            } else {
                toSaveFile = new File(baseDir, "window_dump.xml");
            }
            // Creates any missing parent directories so the dump can write to a nested path.
            if (toSaveFile.getParentFile()!= null) {
                toSaveFile.getParentFile().mkdirs();
            }

            DumpUtils.dump(rootView, toSaveFile);
        }
    }

    /**
     * Returns null when baseDir is null, when canonicalization fails, or when the result is not
     * strictly below the base. Example with base /b: "sub/x.xml" gives /b/sub/x.xml, while
     * "../x.xml" resolves to /x.xml and is rejected. The base itself also fails, because a
     * separator is appended before the prefix check.
     */
    private static File resolveInsideDir(File baseDir, String path) {
        if (baseDir == null) {
            return null;
        }
        try {
            File base = baseDir.getCanonicalFile();
            File target = new File(path);
            if (!target.isAbsolute()) {
                target = new File(base, path);
            }
            target = target.getCanonicalFile();
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            WebSiteLog.error("DumpReceiver", "resolve dump path" + e);
        }
        return null;
    }

}
