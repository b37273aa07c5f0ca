package app.tips.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.tipssdk.TipsSdk;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Device and system information helpers, plus the notification time
 * settings read from the Tips app's manifest meta-data.
 */
public final class DeviceInfo {

    public static Map<String, String> getBaseParams() {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("model", getModelName());
        baseParams.put("productName", getProductModel());
        baseParams.put("romVer", getRomVersion());
        return baseParams;
    }

    /**
     * Returns the ro.product.customize.bbk system property, or "N" when it is empty.
     */
    static String getCustomizeCode() {
        String cy = SystemPropertyUtils.get("ro.product.customize.bbk");
        if (TextUtils.isEmpty(cy)) {
            cy = "N";
        }
        return cy;
    }

    static String getBbkVersion() {
        String bbkVer = SystemPropertyUtils.get("ro.build.version.bbk");
        if (TextUtils.isEmpty(bbkVer)) {
            bbkVer = SystemPropertyUtils.get("ro.vivo.product.version");
        }
        return bbkVer;
    }

    static String getModelName() {
        String result = SystemPropertyUtils.get("ro.vivo.internet.name");
        if (!TextUtils.isEmpty(result)) {
            // A name that already contains "vivo" in any case is kept as is. Otherwise it gets the
            // "vivo " prefix, e.g. "X80" becomes "vivo X80".
            if (!result.toLowerCase(Locale.getDefault()).contains("vivo")) {
                result = "vivo " + result;
            }
            return result;
        }

        result = SystemPropertyUtils.get("ro.vivo.market.name");
        if (!TextUtils.isEmpty(result)) {
            if (!result.toLowerCase(Locale.getDefault()).contains("vivo")) {
                result = "vivo " + result;
            }
            return result;
        }
        // This last fallback gets no prefix.
        return SystemPropertyUtils.get("ro.product.model");
    }

    /**
     * Collects the base params plus system, locale, app and Tips version
     * information into a JSON string.
     */
    public static String getParamsString() {

        Map<String, String> params = getBaseParams();
        params.put("cy", getCustomizeCode());
        params.put("sysver", getBbkVersion());
        Locale defaultLocale = Locale.getDefault();
        // A locale with no country still gives the underscore, e.g. "en_".
        params.put("language", defaultLocale.getLanguage() + "_" + defaultLocale.getCountry());
        params.put("androidVer", Build.VERSION.RELEASE);
        params.put("appInfo", AppInfoCollector.getAppInfo(TipsSdk.getInstance().getAppContext()));
        params.put("metaDataInfo", AppInfoCollector.getMetaDataInfo(TipsSdk.getInstance().getAppContext()));
        // Wall clock minus uptime gives the boot moment in epoch millis, e.g. 1,000,000 - 400,000
        // = 600,000.
        params.put("elapsedtime", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));

        PackageManager packageManager = TipsSdk.getInstance().getAppContext().getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo("com.vivo.Tips", PackageManager.GET_GIDS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            TipsLog.warn("Util", "get tips version error.");
        }
        // Stays an empty string when the Tips package is not found.
        params.put("ucver", versionName);

        JSONObject jsonObject = new JSONObject(params);
        TipsLog.info("Util", "getParams2StringForApp params:" + jsonObject.toString());
        return jsonObject.toString();
    }

    static String getProductModel() {
        return SystemPropertyUtils.get("ro.vivo.product.model");
    }

    static String getRomVersion() {
        String versionName = "2.0";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Class<?> systemPropertiesClass = Class.forName("android.os.FtBuild");
                Method get = systemPropertiesClass.getDeclaredMethod("getOsName");
                get.setAccessible(true);
                String osName = (String) get.invoke(null);
                Method getOsVersion = systemPropertiesClass.getDeclaredMethod("getOsVersion");
                getOsVersion.setAccessible(true);
                String osVersion = (String) getOsVersion.invoke(null);
                TipsLog.info("Util", "osName=" + osName + ",osVersion=" + osVersion);

                // A non-empty osVersion is returned untouched, so the space handling below is
                // skipped for it.
                if ("rom".equalsIgnoreCase(osName) || "Funtouch".equalsIgnoreCase(osName)) {
                    if (!TextUtils.isEmpty(osVersion)) {
                        return osVersion;
                    }
                    versionName = parseRomVersion();
                }
                // An OS name other than rom, Funtouch or vos keeps the default "2.0".
                if ("vos".equalsIgnoreCase(osName)) {
                    return osName + "_" + osVersion;
                }
            } else {
                versionName = parseRomVersion();
            }

            // Trims first, then joins the remaining words, e.g. " 4.0 beta" becomes "4.0_beta".
            if (null != versionName && versionName.contains(" ")) {
                versionName = versionName.trim();
                versionName = versionName.replaceAll(" ", "_");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads ro.vivo.rom.version (e.g. "rom_2.0") and returns the version part,
     * or "vos_" plus the version for vos. Falls back to "2.0".
     */
    private static String parseRomVersion() {
        String romVersion = SystemPropertyUtils.get("ro.vivo.rom.version", "rom_2.0");

        String osName;
        if (!TextUtils.isEmpty(romVersion)) {
            String[] split = romVersion.split("_");
            // Needs exactly one underscore. "a_b_c" gives "2.0", and so does "rom_", because split
            // drops the trailing empty part.
            if (split.length != 2) {
                return "2.0";
            }
            String versionName = split[1];
            osName = split[0];
            return "vos".equalsIgnoreCase(osName) ? osName + "_" + versionName : versionName;
        }
        return "2.0";
    }

    /**
     * Returns true when the time of day of the given timestamp lies strictly
     * between tips_sdk_notification_start_time and _end_time.
     */
    static boolean isWithinNotifyWindow(Context context, long timestamp) {
        boolean isWithinTime = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Formatting to HH:mm and parsing back drops the date. All three times then fall on
            // the same day, so only the time of day is compared.
            Date currentDate = sdf.parse(sdf.format(new Date(timestamp)));
            String startNotify = getNotifyStartTime(context);
            String endNotify = getNotifyEndTime(context);
            Date startDate = sdf.parse(startNotify);
            Date endDate = sdf.parse(endNotify);
            // Each calendar is overwritten by setTime, so its initial "now" value does not matter.
            Calendar currentCalendar = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentDate);
            startCalendar.setTime(startDate);
            endCalendar.setTime(endDate);
            // Both bounds are exclusive, e.g. 07:00 itself is outside. A window with start after
            // end, such as 22:00 to 06:00, never matches.
            if (currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar)) {
                isWithinTime = true;
            }
        } catch (Exception e) {
            TipsLog.error("Util", e);
        }
        return isWithinTime;
    }

    /**
     * Reads tips_sdk_notification_start_time from the Tips app's manifest
     * meta-data. Returns "7:00" when the lookup fails.
     */
    private static String getNotifyStartTime(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA);
            // The "7:00" default applies when the key is not declared or the lookup throws, e.g.
            // the package is absent or it has no meta-data.
            return ai.metaData.getString("tips_sdk_notification_start_time", "7:00");
        } catch (Exception e) {
            TipsLog.error("Util", e);
            return "7:00";
        }
    }

    /**
     * Reads tips_sdk_notification_end_time from the Tips app's manifest
     * meta-data. Returns "23:00" when the lookup fails.
     */
    private static String getNotifyEndTime(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA);
            return ai.metaData.getString("tips_sdk_notification_end_time", "23:00");
        } catch (Exception e) {
            TipsLog.error("Util", e);
            return "23:00";
        }
    }

    /**
     * Reads tips_sdk_notification_min_interval (days) from the Tips app's
     * manifest meta-data. Returns 3 when not declared or when the lookup fails.
     */
    private static int getMinInterval(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA);
            // The default 3 also covers a missing key. A thrown lookup falls to the catch below.
            return ai.metaData.getInt("tips_sdk_notification_min_interval", 3);
        } catch (Exception e) {
            TipsLog.error("Util", e);
            return 3;
        }
    }

    /**
     * Decides whether enough days have passed since the previous notification
     * to post a new one.
     *
     * @param currentTimestamp current time in millis
     * @param lastTimestamp    last successful notification time in millis
     * @return {@code true} when the day gap is at least the configured min interval
     */
    static boolean shouldNotify(Context context, long currentTimestamp, long lastTimestamp) {
        // An equal or later last time, such as after a clock change, never notifies.
        if (lastTimestamp >= currentTimestamp) return false;
        // Integer division counts only whole days, e.g. a gap of 2.9 days gives 2, which is below
        // the default minimum of 3.
        return (currentTimestamp - lastTimestamp) / 86_400_000L >= getMinInterval(context);
    }
}
