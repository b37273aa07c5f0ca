/*
 * Records a user's agree or decline choice for a statement of a given type and version through two
 * channels. report hands it to a content provider on a background thread, and reportAbe sends it
 * as string parameters through ReportFacade's async report. Both build the same core fields:
 * package name, version when positive, a timestamp, the short time zone name, type, agree flag and
 * state. For types 10800 and 10880 the timestamp is the stored main privacy agree time, and a
 * version of -1 cancels the report. Any other type uses the current time.
 */
package com.vivo.website.core.utils.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import androidx.annotation.MainThread;

import account.UserInfoManager;
import app.stats.ReportFacade;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;
import preferences.PrefsHelper;
import executor.BackgroundExecutor;

import java.util.HashMap;
import java.util.TimeZone;

public class StatementReportManager {

    /**
     * This is read once when the class is initialised, so BaseApplication must already exist
     * before the class is first used.
     */
    private static final String packageName = BaseApplication.getInstance().getPackageName();

    /**
     * 获取当前时区的显示名称
     */
    static String getTimeZone() {
        String timeZoneName = getTimeZoneName();
        return timeZoneName;
    }

    private static String getTimeZoneName() {
        String timeZone = "";
        try {
            // Takes the short, non-daylight display name of the default zone. If the lookup
            // throws, the empty starting value is returned.
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Error | Exception e) {
            WebSiteLog.error("StatementReportManager", "getCurrentTimeZone" + e);
        }
        return timeZone;

    }

    @MainThread
    public static void report(boolean isAgree, int type, int version) {
        // report always passes state 1.
        reportToProvider(isAgree, type, version, 1);
    }

    @MainThread
    private static void reportToProvider(final boolean isAgree, final int type, final int version, final int state) {
        WebSiteLog.info("StatementReportManager", "report, isAgree=" + isAgree + ";type=" + type
            + ";version=" + version + ";state=" + state);
        // The provider insert runs off the calling thread. The parameters are final so the
        // Runnable can capture them.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("package_name", getPackageName2());
                // A zero or negative version leaves the version column out. For example, version 3
                // is written and version 0 is not.
                if (version > 0) {
                    values.put("version", version);
                }
                if (type == 10800 || type == 10880) {
                    if (version == -1) {
                        // This return runs inside the background task, so no insert happens at
                        // all.
                        return;
                    }
                    values.put("timestamp", PrefsHelper.getStatementMainPrivacyStatusAgreeTime());
                } else {
                    values.put("timestamp", System.currentTimeMillis());
                }
                values.put("timezone", getTimeZone());
                values.put("type", type);
                // agree is written as 1 when isAgree is true, otherwise 0.
                values.put("agree", isAgree ? 1 : 0);
                values.put("openid", UserInfoManager.getInstance().getOpenId());
                values.put("state", state);
                Uri uri = Uri.parse("content://com.vivo.abe.user.conset.record.provider");
                ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
                try {
                    if (resolver != null) {
                        Uri insert = resolver.insert(uri, values);
                        // A null result triggers one retry with openid and state removed and every
                        // other value kept. The retry's result is not checked.
                        if (insert == null) {
                            values.remove("openid");
                            values.remove("state");
                            resolver.insert(uri, values);
                        }
                    } else {
                        WebSiteLog.info("StatementReportManager", "report resolver null");
                    }
                } catch (IllegalArgumentException e) {
                    WebSiteLog.info("StatementReportManager", "report insert data error1", e);

                } catch (Exception e) {
                    WebSiteLog.info("StatementReportManager", "report insert data error2", e);
                }
            }
        });
    }

    /**
     * Unlike report, this runs on the caller's thread up to the async report call and takes state
     * from the caller. It also sends every value as a string, uses the key privacy_type where the
     * provider path uses type, and sends no openid.
     */
    public static void reportAbe(boolean isAgree, int type, int version, int state) {

        WebSiteLog.info("StatementReportManager", "reportAbe, isAgree=" + isAgree + ";type=" + type
            + ";version=" + version + ";state=" + state);
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", packageName);
        if (version > 0) {
            params.put("version", String.valueOf(version));
        }
        if (type == 10800 || type == 10880) {
            if (version == -1) {
                return;
            }
            params.put("timestamp", String.valueOf(PrefsHelper.getStatementMainPrivacyStatusAgreeTime()));// 用户同意时间
        } else {
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        params.put("timezone", getTimeZoneName());
        params.put("privacy_type", String.valueOf(type));
        params.put("agree", String.valueOf(isAgree ? 1 : 0));
        params.put("state", String.valueOf(state));
        ReportFacade.reportAsync("00165|009", params);
    }

    static String getPackageName2() {
        return packageName;
    }
}
