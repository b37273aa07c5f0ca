/*
 * Reads this SDK's config version from the device's unified config content provider. fetchVersion
 * and getTimeoutMillis override BaseTask2 hooks. fetchVersion calls queryConfigContent, which
 * chooses the provider URI from the platform level and the installed ABE version code, queries it
 * with a fixed selection tuple and returns the blob of the last row as text. parseVersion then
 * scans that JSON's "versions" array for the entry that matches appId and sourceAppId. Each
 * failure is logged and collapses to an empty string or a version of 0.
 */
package com.vivo.analytics.config2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.base.task.BaseTask2;

public final class UnifyConfigTask extends BaseTask2<Long> {
    private static final String TAG = "UnifyConfig";
    private Context context;
    /**
     * appId and sourceAppId must be decimal integer strings, or parseVersion matches nothing and
     * yields 0.
     */
    private String appId;
    private String sourceAppId;
    private static final String TARGET_IDENTIFIER = "vivodata";
    private static final String FILE_VERSION = "1";
    private static final String CONFIG_TYPE = "100";
    private static final String CONFIG_ID_KEY = "id_vivodata";

    public UnifyConfigTask(Context context, String appId, String sourceAppId) {
        super("v-unify-config");
        this.context = context;
        this.appId = appId;
        this.sourceAppId = sourceAppId;
    }

    /**
     * A result of 0 covers no provider, no rows, bad JSON and no matching entry, as well as an
     * entry whose published version is 0.
     */
    @Override
    protected Long fetchVersion() {
        String fileContentResult = "";
        if (Logger.enabled) {
            Logger.debug(TAG, "request unify config appId: " + appId + ", sourceAppId: " + sourceAppId);
        }
        fileContentResult = queryConfigContent();

        return parseVersion(fileContentResult);
    }

    @Override
    protected long getTimeoutMillis() {
        // 5000 ms.
        return TimeUnit.SECONDS.toMillis(5);
    }

    /**
     * Gets its result by an exact id and source match first, else by an id-only fallback. For
     * example, with appId "12", sourceAppId "34" and versions
     * [{"id":"12","s":"","v":5},{"id":"12","s":"34","v":9}], the first entry sets the fallback to
     * 5 and the second returns 9.
     */
    private long parseVersion(String list) {
        long result = 0;
        if (!TextUtils.isEmpty(list)) {
            try {
                if (TextUtils.isEmpty(appId)) { return result; }
                // The value goes through Integer.parseInt, so "007" matches an entry id of "7". A
                // non-numeric or out-of-int-range id throws, and the catch returns 0.
                final String findId = String.valueOf(Integer.parseInt(appId));
                final String findSource;
                // When the source is missing or equals appId, findSource is "", so only entries
                // whose "s" is empty can match, and they return at once.
                if (TextUtils.isEmpty(sourceAppId) || sourceAppId.equals(appId)) {
                    findSource = "";
                } else {
                    findSource = String.valueOf(Integer.parseInt(sourceAppId));
                }

                JSONObject fileContent = new JSONObject(list);
                /**
                 * 文件内组件ID字段："id" s：组件来源ID字段：“s” v：组件版本号字段："v"
                 * InfoList {"versions":[{"id":"",
                 * "s": "","v":0},{"id":"1","s": "","v":0},{
                 * "id":"1","s":"1","v":0}]}
                 */
                if (fileContent.has("versions")) {
                    JSONArray versionArray = fileContent.optJSONArray("versions");
                    // optJSONArray gives null when "versions" holds something other than an array.
                    if (versionArray == null) {
                        if (Logger.enabled) {
                            Logger.debug(TAG, "no have versions key of json!");
                        }
                        return result;
                    }
                    int len = versionArray.length();
                    for (int i = 0; i < len; i++) {
                        // getJSONObject throws on a non-object element. The catch then falls
                        // through to return whatever fallback had been set by earlier entries.
                        JSONObject info = versionArray.getJSONObject(i);
                        String id = "";
                        String source = "";
                        if (info.has("id")) {
                            id = info.optString("id", "").trim();
                        }
                        if (info.has("s")) {
                            source = info.optString("s", "").trim();
                        }
                        long version = 0;
                        if (info.has("v")) {
                            version = info.optLong("v", 0);
                        }

                        if (findId.equals(id)) {
                            // 上报方和来源方的appID是一样的真实的版本号
                            if (findSource.equals(source)) {
                                return version;
                            }
                            // "" == ""  兜底版本号
                            if (TextUtils.isEmpty(findSource) || !TextUtils.isEmpty(source)) {
                                continue;
                            }
                            // Only a distinct source reaches here, with an entry whose "s" is
                            // empty. A later fallback overwrites an earlier one, and a later exact
                            // match still wins by returning.
                            result = version;
                        }
                    }
                }
            } catch (Exception ex) {
                if (Logger.enabled) {
                    Logger.debug(TAG, "find() exception!", ex);
                }
            }
        }
        return result;
    }

    /**
     * Returns "" unless a row with a non-null blob is read. The cursor and the client are always
     * released in the finally block.
     */
    private String queryConfigContent() {
        String content = "";
        Cursor cursor = null;
        Uri uri = null;
        ContentProviderClient client = null;
        try {
            uri = Uri.parse(getProviderUri());
        } catch (Throwable e) {
            if (Logger.enabled) {
                Logger.error(TAG, "unify config Uri.parse() exception", e);
            }
        }
        if (uri != null) {
            try {
                // An unstable client makes a crash of the provider process surface as an exception
                // here instead of taking this process down with it.
                client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            } catch (Throwable e) {
                if (Logger.enabled) {
                    Logger.error(TAG, "unify config acquireUnstableContentProviderClient() exception", e);
                }
            }
        }
        // These values go positionally as selection arguments with a null selection, so their
        // order is part of the query the provider receives.
        String[] whereArgs = new String[]{TARGET_IDENTIFIER, FILE_VERSION, CONFIG_TYPE, CONFIG_ID_KEY};
        try {
            if (client != null) {
                cursor = client.query(uri, null, null, whereArgs, null);
            } else {
                if (Logger.enabled) {
                    Logger.error(TAG, "getContentResolver() failed!!");
                }
            }

            // An empty or missing cursor is logged and leaves content as "".
            if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                if (Logger.enabled) {
                    Logger.debug(TAG, "unify config no data!!");
                }
            } else {
                do {
                    // Column 3 holds the config bytes, decoded with the platform default charset.
                    // Every row overwrites content, so the last non-null blob wins.
                    byte[] byteContent = cursor.getBlob(3);
                    if (byteContent != null) {
                        content = new String(byteContent);
                    }
                    if (Logger.enabled) {
                        int id = cursor.getInt(0);
                        String targetIdentifier = cursor.getString(1);
                        String fileVersion = cursor.getString(2);
                        Logger.debug(TAG, "id: " + id + ", targetIdentifier: " + targetIdentifier + ", fileVersion: " + fileVersion);
                        Logger.debug(TAG, "file content: " + content);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "unify config request exception", e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
            if (client != null) {
                try {
                    client.close();
                } catch (Throwable e) {
                }
            }
        }
        return content;
    }

    // Newer ABE versions provide the unified config; otherwise the daemon service provider is used.
    private String getProviderUri() {
        if (isAbeSupported()) {
            return "content://com.vivo.abe.unifiedconfig.provider/configs";
        }
        return "content://com.vivo.daemonservice.unifiedconfigprovider/configs";
    }

    private boolean isAbeSupported() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Only releases above Android 8.1 (API 27) consult the ABE package. Older ones always use
        // the daemon service provider.
        if (sdkVersion > Build.VERSION_CODES.O_MR1) {
            int abeCode = getAbeVersionCode();
            if (Logger.enabled) {
                Logger.debug(TAG, "sdkVersion = " + sdkVersion + ", abeCode = " + abeCode);
            }
            return abeCode >= 40700;
        }
        return false;
    }

    /**
     * Returns 0 when the package is absent or the lookup fails, which fails the 40700 threshold in
     * isAbeSupported.
     */
    private int getAbeVersionCode() {
        int packageCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("com.vivo.abe", 0);
            packageCode = info.versionCode;
        } catch (Throwable e) {
            if (Logger.enabled) {
                Logger.error(TAG, "packageCode exception", e);
            }
            packageCode = 0;
        }
        return packageCode;
    }
}
