/*
 * Base class for analytics reporting. Subclasses supply enablement, the two status codes, flush
 * and the two report forms. The static side holds shared helpers: addCommonParams stamps locale,
 * build, device and user fields onto a caller's map, and isUserExperienceOpen reads a system
 * setting on first use and then answers from the cached value.
 */
package app.stats;

import android.os.Build;
import android.provider.Settings;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.AppIconUtils;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.DebugFlag;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceInfoManager;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocaleManager;
import preferences.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import device.WebTurboManager;

import usermodel.UserModelManager;

public abstract class ReportCall {
    /**
     * The value -1 means the setting has not been read yet. Any value read is kept, including the
     * 0 given after a failure, so later changes to the setting are not seen by this class.
     */
    private static int sPrivacySwitchState = -1;

    /**
     * Fills the given map in place and returns it, or fills a new HashMap when the map is null.
     * Keys with these names are overwritten, so a non-null map must be mutable.
     */
    public static Map<String, String> addCommonParams(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("lang", LocaleManager.getInstance().getLanguage());
        map.put("region", LocaleManager.getInstance().getRegion());
        map.put("is_turbo", WebTurboManager.isTurbo() ? "1" : "0");
        map.put("brand", DeviceInfoManager.getInstance().getAppType());
        // Chosen in order: 0 for a debuggable build, else 2 for a release build, else 1. For
        // example, a non-debuggable, non-release build sends "1".
        map.put("type", String.valueOf(DebugFlag.INSTANCE.isDebuggable() ? 0 : BrandUtils.isReleaseBuild() ? 2 : 1));
        // ex_website_id is added only when allowed, so receivers must accept its absence.
        if (PrefsHelper.isCanUseWebsiteId()) {
            map.put("ex_website_id", PrefsHelper.getOrCreateExWebsiteId());
        }
        map.put("cm", LocaleManager.getInstance().getCountry());
        map.put("eshopcode", LocaleManager.getInstance().getShopCode());
        map.put("app_type", UserModelManager.INSTANCE.getAppType());
        map.put("exter_package", DeviceTypeInfoManager.getInstance().isOverseasDevice() ? "false" : "true");
        map.put("phone_brand", Build.BRAND);
        map.put("icon_support", !AppIconUtils.INSTANCE.isIconReplaceSupported() ? "false" : "true");
        return map;
    }

    protected abstract void flush();

    protected abstract int getFirstStatus();

    protected abstract int getSecondStatus();

    private static int getPrivacySwitchState() {
        try {
            // A missing setting yields the default 0. Any exception is logged and also gives 0,
            // which isUserExperienceOpen treats as closed.
            return Settings.System.getInt(BaseApplication.getInstance().getContentResolver(), "user_experience_improve_plan", 0);
        } catch (Exception e) {
            WebSiteLog.info("ReportCall", "getPrivacySwitchState exception, default value 0");
            return 0;
        }
    }

    protected abstract boolean isEnabled();

    public static boolean isUserExperienceOpen() {
        if (sPrivacySwitchState < 0) {
            sPrivacySwitchState = getPrivacySwitchState();
        }
        WebSiteLog.info("ReportCall", "userExperienceIsOpen sPrivacySwitchState=" + sPrivacySwitchState);
        // Only exactly 1 counts as open; any other stored value is closed.
        return sPrivacySwitchState == 1;
    }

    protected abstract void report(String eventId, Map<String,String> params);

    protected abstract void report(String eventId, int firstStatus, HashMap<String,String> params);
}
