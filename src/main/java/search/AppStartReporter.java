package search;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.stats.ReportFacade;

/**
 * Reports each start of the app once: the entry that reports marks the intent or link it hands on,
 * and the screen it opens skips its own report.
 */
public class AppStartReporter {
    /** The app-start event. */
    private static final String EVENT_APP_START = "00001|009";
    private static final String KEY_REPORTED = "app_start_reported";

    public static void report(String jumpOrigin, String page, String fromPackage, String fromModule) {
        HashMap<String, String> params = new HashMap<>();
        params.put("jump_origin", TextUtils.isEmpty(jumpOrigin) ? "0" : jumpOrigin);
        params.put("page", page);
        params.put("from_package", fromPackage == null ? "" : fromPackage);
        params.put("from_module", fromModule == null ? "" : fromModule);
        ReportFacade.reportAsync(EVENT_APP_START, params);
    }

    public static void reportStart(String jumpOrigin, String page, String fromPackage, String fromModule) {
        report(jumpOrigin, page, fromPackage, fromModule);
    }

    public static void reportAppStart(String jumpOrigin, String page, String fromPackage, String fromModule) {
        report(jumpOrigin, page, fromPackage, fromModule);
    }

    /** Marks the intent: the start it makes is reported already. */
    public static void markIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra(KEY_REPORTED, true);
        }
    }

    public static void markReported(Intent intent) {
        markIntent(intent);
    }

    public static void markStartReported(Intent intent) {
        markIntent(intent);
    }

    public static void markAlreadyReported(Intent intent) {
        markIntent(intent);
    }

    /** The link with the mark that its start is reported already. */
    public static String markJumpLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        return Uri.parse(link).buildUpon().appendQueryParameter(KEY_REPORTED, "1").build().toString();
    }

    public static String buildDeepLink(String link) {
        return markJumpLink(link);
    }

    /** Whether the start that brought this intent is still to be reported. */
    public static boolean isNotReported(Intent intent) {
        if (intent == null) {
            return true;
        }
        if (intent.getBooleanExtra(KEY_REPORTED, false)) {
            return false;
        }
        Uri data = intent.getData();
        return data == null || !data.isHierarchical() || !"1".equals(data.getQueryParameter(KEY_REPORTED));
    }

    public static boolean isStartNotReported(Intent intent) {
        return isNotReported(intent);
    }
}
