package com.vivo.website.core.utils.manager;

import android.app.Activity;
import android.content.Intent;

import com.vivo.website.core.utils.CountryUtils;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.Locale;

import pagecache.PageCacheManager;
import preferences.PrefsHelper;

/**
 * Region and language the app serves: the region is the one the user selected (or the one worked
 * out from the SIM and network on first use), the language the system's.
 */
public class LocaleManager {

    private static final SingletonHolder<LocaleManager> holder = new SingletonHolder<LocaleManager>() {
        @Override
        protected LocaleManager create() {
            return new LocaleManager();
        }
    };

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return holder.getValue();
    }

    /** Region code sent as stateCode and kept with cached pages. */
    public String getRegion() {
        return CountryUtils.getSellCountry();
    }

    public String getCurrentRegion() {
        return getRegion();
    }

    /** Country code used to pick the server hosts. */
    public String getCountry() {
        return CountryUtils.getRegionCode();
    }

    public String getSelectedRegion() {
        return PrefsHelper.getSelectCountryCode();
    }

    public String getSystemRegion() {
        return Locale.getDefault().getCountry();
    }

    public String getShopCode() {
        return CountryUtils.getEShopCode();
    }

    public boolean isIndia() {
        return "IN".equals(getRegion());
    }

    /** Language code sent as languageCode, e.g. "en"; Chinese keeps its country, "zh_TW". */
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            return locale.getLanguage() + "_" + locale.getCountry();
        }
        return locale.getLanguage();
    }

    public String getLanguageCode() {
        return getLanguage();
    }

    public String getCurrentLanguage() {
        return getLanguage();
    }

    /**
     * After a region change: drops the cached pages of the old region and starts the app again
     * from the given activity in a new task.
     */
    public static void dealRegionChangeAndRestart(Activity activity, Class<?> startClass) {
        WebSiteLog.info("LocaleManager", "dealRegionChangeAndRestart, region=" + getInstance().getRegion());
        PageCacheManager.clearCacheAsync();
        Intent intent = new Intent(activity, startClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
