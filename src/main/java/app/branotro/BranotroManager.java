/*
 * Decides when and how to remind an unregistered device user to register, keeping the reminder
 * state in system settings and app preferences. Registration, user type, account-info state and
 * the notification and dialog counters live in Settings.System or Settings.Global; reminder and
 * check timestamps and the intervals live in AppPreferences. autoRemindCheck is the entry point:
 * canAutoRemind gates on time of day, uptime, the counters and registration, then isOnDesktop
 * picks between launching the remind activity and posting a notification. Every reminder path
 * writes the reminder time first and then bumps its counter, and needRemind later reads both.
 */
package app.branotro;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.DeviceInfoUtils;
import com.vivo.website.core.utils.DeviceUtils2;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceInfoManager;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.AppStateUtils;
import com.vivo.website.core.utils.HashUtils;
import com.vivo.website.unit.support.branotro.BranotroRemindActivity;

import account.UserInfoManager;
import app.main.LocalNotificationManager;
import app.settings.AppPreferences;
import app.util.DateUtils;
import app.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BranotroManager {
    //记录最近一次提醒的时间
    public static void recordRemindTime() {
        AppPreferences.setEwLastCheckTime(System.currentTimeMillis());
    }

    public static void recordCheckTime() {
        AppPreferences.setEwRedCountLastCheckTime(System.currentTimeMillis());
    }

    /**
     * 距离上次提醒是否已超过检查间隔
     * @return
     */
    public static boolean isRemindDue() {
        // Uses the absolute difference, so a clock moved backwards still counts as elapsed time.
        // For example, with an interval of 86400000 ms and a last time one hour ago, the gap is
        // 3600000 ms and the result is false.
        final long curTime = System.currentTimeMillis();
        final long lastTime = AppPreferences.getEwLastCheckTime();
        final long frequentTime = AppPreferences.getEwLastCheckInterval();
        return Math.abs(curTime - lastTime) >= frequentTime ? true : false;
    }

    /**
     * Same test as isRemindDue with the same interval, but measured from the separate timestamp
     * that recordCheckTime writes.
     */
    public static boolean isUsageCheckDue() {
        final long curTime = System.currentTimeMillis();
        final long lastTime = AppPreferences.getEwRedCountLastCheckTime();
        final long frequentTime = AppPreferences.getEwLastCheckInterval();
        return Math.abs(curTime - lastTime) >= frequentTime ? true : false;
    }

    //开关打开，支持账户且未登录
    public static boolean isBranotroEnabled() {
        // Needs all three: the preference flag set, account support reported, and no signed-in
        // user.
        return AppPreferences.isNeedLoginBeforeActivateEwCard()
                && UserInfoManager.getInstance().isSupported()
                && !UserInfoManager.getInstance().isLogin();
    }

    //判断是否已经激活
    public static boolean isRegistered(){
        boolean res = false;
        try {
            // Any lookup failure is swallowed and counts as not registered.
            res = Settings.System.getInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.REGISTER",0) == 1;
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * 设置当前用户类型
     * @param type
     */
    public static void setUserType(int type) {
        // Written to Settings.Global, unlike the registration flag, which is in Settings.System; a
        // failure is only logged.
        try {
            Settings.Global.putInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.user.TYPE", type);
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "refreshRemindNum error");
        }
    }

    /**
     * 获取当前用户类型，未设置时返回-1
     * @return
     */
    public static int getUserType() {
        int res = -1;
        try {
            res = Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.user.TYPE", -1);
        } catch (Exception e) {
        }
        return res;
    }

    public static void setUserInfoState(int state) {
        try {
            Settings.System.putInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.userinfo_state", state);
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "setEwActivated error");
        }
    }

    /**
     * 获取账户信息状态，未设置时返回0
     * @return
     */
    public static int getUserInfoState() {
        int res = 0;
        try {
            // Any failure also yields 0, so callers cannot tell an unset value from a failed read.
            res = Settings.System.getInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.userinfo_state", 0);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * activated is the new registration state; isActivate is only forwarded as the payload of the
     * change event.
     */
    public static void setEwActivated(boolean activated,boolean isActivate){
        boolean oldState = isRegistered();
        WebSiteLog.info("BranotroManager", "setEwActivated, isActivated=" + activated + ";oldState=" + oldState + ";isFromActivate=" + isActivate);
        // The change event fires only when the stored flag actually flips, and it is sent before
        // the new values are written.
        if (oldState != activated) {
            LocalBroadcastHelper.getInstance().sendBoolean("EVENT_EW_CHANGE",isActivate);
        }
        try {
            // The registration flag and the activation state are written together as 1 and 2, or
            // both reset to 0.
            if (activated){
                Settings.System.putInt(BaseApplication.getInstance().getContentResolver(),"com.vivo.branotro.REGISTER",1);
                Settings.System.putInt(BaseApplication.getInstance().getContentResolver(),"com.vivo.branotro.activation_state", 2);
            } else {
                Settings.System.putInt(BaseApplication.getInstance().getContentResolver(),"com.vivo.branotro.REGISTER",0);
                Settings.System.putInt(BaseApplication.getInstance().getContentResolver(),"com.vivo.branotro.activation_state", 0);
            }
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "setEwActivated error");
        }
    }


    /**
     * Returns a status code string: "1" when not registered; when registered, "3" if no due time
     * is stored (zero or negative), "2" once the current time is past the due time, and "0"
     * otherwise.
     */
    public static String getBranotroStatus() {
        if (isRegistered()) {
            final long chinese_time = AppPreferences.getEwDueTime();
            if (chinese_time <= 0) {
                return "3";
            }
            long chinese_time_expire = chinese_time;
            if (System.currentTimeMillis() > chinese_time_expire) {
                return "2";
            }
            return "0";
        } else {
            return "1";
        }
    }


    public static boolean hasPhoneStatePermission() {
        return PermissionChecker.hasPermission(BaseApplication.getInstance(), "android.permission.READ_PHONE_STATE");
    }

    public static String getDeviceModel() {
        String deviceName = DeviceInfoManager.getInstance().getModelName();
        // On API 35 and later the device info name replaces the model name, but only when it is
        // non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            String name = DeviceInfoManager.getInstance().getDeviceInfoName();
            if (!StringUtils.isEmpty(name)) {
                deviceName = name;
            }
        }
        return deviceName;
    }

    /**
     * Tablets report the serial number in place of the IMEI; on test builds the value is replaced
     * by its SHA-256 hex digest whenever hashing yields a non-empty result.
     */
    private static String getImei() {
        String imei;
        if (DeviceTypeInfoManager.isTablet()) {
            imei = DeviceInfoManager.getInstance().getSerialNumber();
        } else {
            imei = DeviceInfoManager.getInstance().getImei();
        }
        if (BrandUtils.isTestBuild()) {
            String imeiHash = HashUtils.sha256Hex(imei);
            if (!TextUtils.isEmpty(imeiHash)) {
                imei = imeiHash;
            }
        }
        return imei;
    }

    /**
     * Adds device fields under plain keys, with the identifier from getImei, so it is hashed on
     * test builds.
     */
    public static void addDeviceParams(Map<String, String> params) {
        params.put("countrycode", LocaleManager.getInstance().getCountry());
        params.put("imei", getImei());
        params.put("model", DeviceInfoManager.getInstance().getModelName());
        params.put("sysver", DeviceInfoUtils.getSystemVersion());
        params.put("ex", "1");
        params.put("ver", "2.0.0");
        params.put("bbkmodel", DeviceInfoManager.getInstance().getBbkModel());
    }
    /**
     * Fills the same kind of device fields under ew_-prefixed keys, taking the identifier straight
     * from the device manager, so test builds send it unhashed here.
     */
    public static void buildEwParams(HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        String imei;
        if (DeviceTypeInfoManager.isTablet()) {
            imei = DeviceInfoManager.getInstance().getSerialNumber();
        } else {
            imei = DeviceInfoManager.getInstance().getImei();
        }

        params.put("ew_ver", "2.0.0");
        params.put("ew_model", DeviceInfoManager.getInstance().getModelName());
        params.put("ew_bbkmodel", DeviceInfoManager.getInstance().getBbkModel());
        params.put("ew_sysver", DeviceInfoUtils.getSystemVersion());
        params.put("ew_imei", imei);
        String imei_base64 = "";
        try {
            // NO_WRAP keeps the Base64 text on one line; if encoding throws, only ew_key is left
            // out and the remaining keys are still added.
            imei_base64 = new String(Base64.encode(imei.getBytes(), Base64.NO_WRAP));
            params.put("ew_key", imei_base64);
        } catch (Exception e) {
            WebSiteLog.warn("BranotroManager", "buildEwParams error:" + e);
        }
        params.put("ew_ex", "1");
        String country = LocaleManager.getInstance().getCountry();
        params.put("ew_countrycode", country);
    }

    //设置通知提醒的次数
    public static void setRemindNum(int num) {
        // Notification counter; tryShowNotify raises it until it reaches 3, and needRemind adds it
        // to the dialog counter.
        try {
            Settings.System.putInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.FREQUENCY", num);
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "refreshRemindNum error");
        }
    }

    /**
     * 获取通知提醒的次数
     * @return
     */
    public static int getRemindNum() {
        int res = 0;
        try {
            res = Settings.System.getInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.FREQUENCY", 0);
        } catch (Exception e) {
        }
        return res;
    }

    //设置弹窗提醒的次数
    public static void setDialogRemindNum(int num) {
        // Dialog counter, kept in Settings.Global while the notification counter is in
        // Settings.System; autoRemindCheck lets it reach 1 at most on its own.
        try {
            Settings.Global.putInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.dialog.FREQUENCY", num);
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "refreshRemindNum error");
        }
    }

    /**
     * 获取弹窗提醒的次数
     * @return
     */
    public static int getDialogRemindNum() {
        int res = 0;
        try {
            res = Settings.Global.getInt(BaseApplication.getInstance().getContentResolver(), "com.vivo.branotro.dialog.FREQUENCY", 0);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 启动提醒需要满足的条件：
     * 1.时间合适（9:30~22:00）
     * 2.开机时长大于bootCheckInterval
     * 3.满足提醒次数和间隔的要求
     * 4.尚未激活
     *
     * @return
     */
    public static boolean canAutoRemind() {
        // Cheapest and non-mutating checks come first; needRemind may rewrite the counters, so it
        // only runs once the time of day and uptime checks pass.
        return isSuitableTime()
                && isBootTimeEnough()
                && needRemind()
                && !isRegistered();
    }

    /**
     * 开机时长是否已达到bootCheckInterval
     *
     * @return
     */
    private static boolean isBootTimeEnough() {
        // elapsedRealtime counts milliseconds since boot, deep sleep included, and is compared
        // against the stored boot interval.
        long bootTime = SystemClock.elapsedRealtime();
        long bootTimeInterval = AppPreferences.getEwBootCheckInterval();
        return bootTime >= bootTimeInterval;
    }

    //9：30- 22：00 区间
    private static boolean isSuitableTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // Seconds since local midnight. The window is 34200 (9:30:00) to 79200 (22:00:00), both
        // ends inclusive: 21:59:59 gives 79199 and passes, 22:00:01 gives 79201 and fails.
        int curSecond = hour * 3600 + min * 60 + sec;
        boolean flag = curSecond >= 9 * 3600 + 30 * 60 && curSecond <=  22 * 3600;
        WebSiteLog.info("BranotroManager", "isSuitableTime, curSecond=" + curSecond + "; result=" + flag);
        return flag;
    }

    public static boolean isRemindAllowed() {
        // Every clause must hold; the last two mean that on GDPR builds foldables are always
        // excluded, and other devices qualify only once registered.
        return DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()
                && !AppStateUtils.isNotPlatformSigned() && DeviceUtils2.isBranotroSupported() && !(BrandUtils.isGdprApp() && DeviceTypeInfoManager.isFoldable()) && (!BrandUtils.isGdprApp() || isRegistered());
    }

    /**
     * 是否满足条件进行提醒:
     * 1. 通知和弹窗提醒总数超过3次不提醒
     * 2. 距上次提醒超过270天，视为可能已过保，不再提醒
     * 3. 按已提醒次数，距上次提醒分别需间隔0、2、3、22天
     * @return
     */
    private static boolean needRemind() {
        // Combined count of both channels. autoRemindCheck stops at one dialog and three
        // notifications, so the total tops out at 4, which the next check rejects.
        int num = getRemindNum() + getDialogRemindNum();
        WebSiteLog.info("BranotroManager", "needRemind totalCount=" + num);
        if (num > 3) {
            WebSiteLog.info("BranotroManager", "needRemind totalCount > 3");
            return false;
        }
        final long lastTime = AppPreferences.getEwLastCheckTime();
        final long curTime = System.currentTimeMillis();
        //超过270天，将提醒次数置满，不再提醒
        if (num > 0 && lastTime > 0 && DateUtils.isExceedStepDays(lastTime,curTime,270)) {
            setRemindNum(3);
            setDialogRemindNum(1);
            WebSiteLog.info("BranotroManager", "needRemind maybe out of warranty");
            return false;
        }

        boolean needRemind = false;
        // The total selects the gap required since the last reminder: none for the first, then 2,
        // 3 and 22 days, with each day threshold passed to DateUtils.isExceedStepDays.
        switch (num) {
            case 0:
                needRemind = true;
                break;
            case 1:
                needRemind = DateUtils.isExceedStepDays(lastTime,curTime,2);
                break;
            case 2:
                needRemind = DateUtils.isExceedStepDays(lastTime,curTime,3);
                break;
            case 3:
                needRemind = DateUtils.isExceedStepDays(lastTime,curTime,22);
                break;
            default:
                break;
        }
        return needRemind;
    }

    /**
     * 判断最近使用的应用是否为桌面
     * @param context
     * @return
     */
    private static boolean isOnDesktop(Context context) {
        // Without usage-access permission the device is treated as not on the home screen, which
        // sends autoRemindCheck down the notification path.
        if (!PermissionChecker.hasPermission(context, "android.permission.PACKAGE_USAGE_STATS")) {
            WebSiteLog.info("BranotroManager", "permission not granted.");
            return false;
        }
        String topApp = "";
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm == null) {
                return false;
            }
            long time = System.currentTimeMillis();
            // Looks back ten minutes (600000 ms) and keeps the entry with the latest last-used
            // time; on a tie the earlier entry in the list wins.
            List<UsageStats> usageStatsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                    time - 1000 * 60 * 10, time);
            if (usageStatsList != null && !usageStatsList.isEmpty()) {
                UsageStats top = null;
                for (UsageStats tmp : usageStatsList) {
                    if (top == null) {
                        top = tmp;
                    } else {
                        if (top.getLastTimeUsed() < tmp.getLastTimeUsed()) {
                            top = tmp;
                        }
                    }
                }
                if (top != null) {
                    topApp = top.getPackageName();
                }
            }
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "isOnDesktop error", e);
        }
        // Packages that never count as the home screen, even when they resolve as a home activity.
        List<String> executeApps = new ArrayList<>(Arrays.asList(
                "com.vivo.childrenmode",
                "com.android.settings",
                "com.vivo.setupwizard", "com.google.android.setupwizard"));
        List<String> homeApps = getHomeApps(context);
        return homeApps.contains(topApp) && !executeApps.contains(topApp);
    }

    private static List<String> getHomeApps(Context context) {
        List<String> packages = new ArrayList<>();
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            // Collects the package of every activity that answers the home intent, so any
            // installed launcher counts; a failure leaves the list empty, and then isOnDesktop
            // returns false.
            List<ResolveInfo> ril = pm.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo res : ril) {
                packages.add(res.activityInfo.packageName);
            }
        } catch (Exception e) {
            WebSiteLog.info("BranotroManager", "getHomeApps error", e);
        }
        return packages;
    }

    /**
     * Synchronized because each branch reads a counter and writes it back plus one; overlapping
     * calls could otherwise both pass the checks and both remind.
     */
    public static  synchronized void autoRemindCheck(Context mContext) {
        WebSiteLog.info("BranotroManager", "autoRemindCheck");
        if (canAutoRemind()) {
            if (isOnDesktop(mContext)) {
                WebSiteLog.info("BranotroManager", "autoRemindCheck onDesktop");
                // The dialog is shown at most once; after that, even on the home screen, reminders
                // fall back to notifications.
                if (getDialogRemindNum() < 1) {
                    WebSiteLog.info("BranotroManager", "autoRemindCheck onDesktop, no show dialog");
                    // The time is written before the counter, so the gap that needRemind checks on
                    // the next call starts at this reminder.
                    recordRemindTime();
                    setDialogRemindNum(getDialogRemindNum() + 1);
                    Intent it = new Intent();
                    it.setClass(mContext,BranotroRemindActivity.class);
                    // NEW_TASK is needed because the activity may be started from a context that
                    // is not an activity.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(it);
                } else {
                    WebSiteLog.info("BranotroManager", "autoRemindCheck onDesktop, had shown dialog");
                    tryShowNotify();
                }
            } else {
                WebSiteLog.info("BranotroManager", "autoRemindCheck not onDesktop");
                tryShowNotify();
            }
        } else {
            WebSiteLog.info("BranotroManager", "autoRemindCheck don't allow service start");
        }

    }

    private static void tryShowNotify() {
        // Posts nothing once three notifications have gone out; otherwise it records the time,
        // increments the counter and then shows the notification, the same order as the dialog
        // path.
        if (getRemindNum() < 3) {
            WebSiteLog.info("BranotroManager", "tryShowNotify, notify remind num < 3");
            recordRemindTime();
            setRemindNum(getRemindNum() + 1);
            LocalNotificationManager.showBranotroActivateNotify();
        }
    }
}
