/*
 * Reads and writes settings in one private SharedPreferences file, which is opened when the
 * singleton is first requested. The settings cover turbo, template, sync-load, preload and fusing
 * behaviour. Each protected setter writes through a private put helper that saves with apply(),
 * and each getter reads through a private get helper that throws if prefs was never set. Several
 * numbers are clamped when written and clamped again when read, so out-of-range values that reach
 * the file by another path are still corrected. The class is package-private, so only code in the
 * config package can call it.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppSettings;

import java.util.HashSet;
import java.util.Set;

class ConfigPrefs {

    /**
     * Assigned only by initPrefs, called from the private constructor; the get helpers check it
     * for null before reading.
     */
    private SharedPreferences prefs;

    private ConfigPrefs() {
        initPrefs();
    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first loaded, on the first
     * getInstance call, and JVM class initialization runs that construction once even if threads
     * call concurrently.
     */
    private static class InstanceHolder {
        private static final ConfigPrefs INSTANCE = new ConfigPrefs();
    }

    public static ConfigPrefs getInstance() {
        return ConfigPrefs.InstanceHolder.INSTANCE;
    }

    private void initPrefs() {
        // Dereferences AppSettings' context, so that context must already be set when getInstance
        // is first called.
        prefs = AppSettings.getInstance().context.getSharedPreferences("com.vivo.turbo.configsp", Context.MODE_PRIVATE);
    }

    /**
     * 获取boolean值
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        // Fails loudly instead of returning defaultValue when prefs is missing; the same check
        // guards every get helper.
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after sees the new value, but a process kill before the write finishes can lose
        // it.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    private int getInt(String key, int defaultValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getInt(key, defaultValue);
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    private long getLong(String key, long defaultValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getLong(key, defaultValue);
    }

    private void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    private String getString(String key, String defaultValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    private Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getStringSet(key, defaultValue);
    }

    private void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putStringSet(key, value);
        edit.apply();
    }

    // set
    protected void setUseTurbo(boolean useTurbo) {
        putBoolean("IS_USE_TURBO", useTurbo);
    }

    protected void setUseTemplate(boolean useTemplate) {
        putBoolean("IS_USE_TEMPLATE", useTemplate);
    }

    protected void setUseTemplateInPush(boolean useTemplateInPush) {
        putBoolean("IS_USE_TEMPLATE_IN_PUSH", useTemplateInPush);
    }

    protected void setShowAllLog(boolean showAllLog) {
        putBoolean("IS_SHOW_ALL_LOG", showAllLog);
    }

    protected void setInitDelay(long initDelay) {
        putLong("INIT_DELAY", initDelay);
    }

    protected void setTimingDelay(long timingDelay) {
        putLong("TIMING_DELAY", timingDelay);
    }

    protected void setTurboConfigRawResult(String turboConfigRawResult) {
        putString("TURBO_CONFIG_RAW_RESULT", turboConfigRawResult);
    }

    protected void setSyncLoadSystemLimit(int syncLoadSystemLimit) {
        // Floors at 24 on write, e.g. 20 is stored as 24 and 30 as 30; the getter applies the same
        // floor on read.
        putInt("SYNC_LOAD_SYSTEM_LIMIT", syncLoadSystemLimit < 24 ? 24 : syncLoadSystemLimit);
    }

    protected void setTemplateSystemLimit(int templateSystemLimit) {
        putInt("TEMPLATE_SYSTEM_LIMIT", templateSystemLimit < 24 ? 24 : templateSystemLimit);
    }

    protected void setSyncLoadMemLimit(int syncLoadMemLimit) {
        // Floors at 6 on write, e.g. 4 is stored as 6; getSyncLoadMemLimit floors again on read.
        putInt("SYNC_LOAD_MEM_LIMIT", syncLoadMemLimit < 6 ? 6 : syncLoadMemLimit);
    }

    protected void setTemplateMemLimit(int templateMemLimit) {
        putInt("TEMPLATE_MEM_LIMIT", templateMemLimit < 6 ? 6 : templateMemLimit);
    }

    /**
     * Clamps into the range 1 to 2, e.g. 0 becomes 1, 5 becomes 2 and 2 stays 2;
     * getTemplateCacheSizeLimit clamps the same way on read.
     */
    protected void setTemplateCacheSizeLimit(int templateCacheSizeLimit) {
        if (templateCacheSizeLimit < 1) {
            templateCacheSizeLimit = 1;
        }
        templateCacheSizeLimit = templateCacheSizeLimit > 2 ? 2 : templateCacheSizeLimit;
        putInt("TEMPLATE_CACHE_SIZE_LIMIT", templateCacheSizeLimit);
    }

    /**
     * Stored as given; getErrorLimitFusing raises anything below 3 to 3 when read.
     */
    protected void setErrorLimitFusing(int errorLimitFusing) {
        putInt("ERROR_LIMIT_COUNT_FOR_FUSING", errorLimitFusing);
    }

    protected void setErrorLimitForeverFusing(int errorLimitForeverFusing) {
        putInt("ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING", errorLimitForeverFusing);
    }

    protected void setCloseStaticResForever(boolean closeStaticResForever) {
        putBoolean("CLOSE_STATIC_RES_FOREVER", closeStaticResForever);
    }

    protected void setWebviewPrepare(boolean webviewPrepare) {
        putBoolean("IS_WEBVIEW_PREPARE", webviewPrepare);
    }

    protected void setFusingTemporary(Set<String> fusingTemporary) {
        putStringSet("FUSING_TEMPORARY_RECOND", fusingTemporary);
    }

    protected void setCloseTurboForeverV2(boolean closeTurboForeverV2) {
        putBoolean("CLOSE_TURBO_FOREVER_V2", closeTurboForeverV2);
    }

    protected void setUseStaticResPack(boolean useStaticResPack) {
        putBoolean("IS_USE_STATIC_RES_PACK", useStaticResPack);
    }

    protected void setUseSyncLoad(boolean useSyncLoad) {
        putBoolean("IS_USE_SYNC_LOAD", useSyncLoad);
    }

    /**
     * Stored as given; the getter raises anything below 172800000 to that value when read.
     */
    protected void setTimeLimitForeverFusingRepeat(long timeLimitForeverFusingRepeat) {
        putLong("TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT", timeLimitForeverFusingRepeat);
    }

    protected void setUsePreLoad(boolean usePreLoad) {
        putBoolean("IS_USE_PRE_LOAD", usePreLoad);
    }

    // get
    protected Set<String> getFusingTemporary() {
        // An absent key yields a fresh empty HashSet.
        return getStringSet("FUSING_TEMPORARY_RECOND", new HashSet<>());
    }

    protected boolean isUseTemplateInPush() {
        return getBoolean("IS_USE_TEMPLATE_IN_PUSH", false);
    }

    protected boolean isUseTemplate() {
        return getBoolean("IS_USE_TEMPLATE", false);
    }

    protected boolean isUseTurbo() {
        return getBoolean("IS_USE_TURBO", false);
    }

    protected boolean isShowAllLog() {
        return getBoolean("IS_SHOW_ALL_LOG", false);
    }

    protected long getInitDelay() {
        // Caps at 5000, e.g. a stored 8000 returns 5000 and 3000 returns 3000; the default is 0,
        // and values below the cap pass through unchanged.
        long delay = getLong("INIT_DELAY", 0L);
        return delay > 5 * 1000 ? 5 * 1000 : delay;
    }

    protected long getTimingDelay() {
        // 300000 serves as both the default and the floor: a stored 60000 returns 300000. The int
        // product is widened to long.
        long delay = getLong("TIMING_DELAY", 5 * 60 * 1000);
        return Math.max(delay, 5 * 60 * 1000);
    }

    protected String getTurboConfigRawResult() {
        return getString("TURBO_CONFIG_RAW_RESULT", "");
    }

    protected int getSyncLoadSystemLimit() {
        // Default and floor are both 24, so an absent key and a stored 10 both return 24.
        int systemLimit = getInt("SYNC_LOAD_SYSTEM_LIMIT", 24);
        systemLimit = systemLimit >= 24 ? systemLimit : 24;
        return systemLimit;
    }

    protected int getTemplateSystemLimit() {
        int systemLimit = getInt("TEMPLATE_SYSTEM_LIMIT", 24);
        systemLimit = systemLimit >= 24 ? systemLimit : 24;
        return systemLimit;
    }

    protected int getSyncLoadMemLimit() {
        int memLimit = getInt("SYNC_LOAD_MEM_LIMIT", 6);
        memLimit = memLimit >= 6 ? memLimit : 6;
        return memLimit;
    }

    protected int getTemplateMemLimit() {
        int memLimit = getInt("TEMPLATE_MEM_LIMIT", 6);
        memLimit = memLimit >= 6 ? memLimit : 6;
        return memLimit;
    }

    protected int getTemplateCacheSizeLimit() {
        // The default is 2; the result is clamped to the range 1 to 2, e.g. a stored 0 returns 1
        // and a stored 7 returns 2.
        int cacheSize = getInt("TEMPLATE_CACHE_SIZE_LIMIT", 2);
        cacheSize = cacheSize < 1 ? 1 : cacheSize;
        cacheSize = cacheSize > 2 ? 2 : cacheSize;
        return cacheSize;
    }

    protected int getErrorLimitFusing() {
        // Default and floor are both 3, e.g. a stored 1 returns 3 and a stored 5 returns 5.
        int limit = getInt("ERROR_LIMIT_COUNT_FOR_FUSING", 3);
        limit = limit >= 3 ? limit : 3;
        return limit;
    }

    protected int getErrorLimitForeverFusing() {
        int limit = getInt("ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING", 3);
        limit = limit >= 3 ? limit : 3;
        return limit;
    }

    protected boolean isCloseStaticResForever() {
        return getBoolean("CLOSE_STATIC_RES_FOREVER", false);
    }

    protected boolean isWebviewPrepare() {
        return getBoolean("IS_WEBVIEW_PREPARE", false);
    }

    protected boolean isCloseTurboForeverV2() {
        return getBoolean("CLOSE_TURBO_FOREVER_V2", false);
    }

    protected boolean isUseStaticResPack() {
        return getBoolean("IS_USE_STATIC_RES_PACK", false);
    }

    protected boolean isUseSyncLoad() {
        return getBoolean("IS_USE_SYNC_LOAD", false);
    }

    protected long getTimeLimitForeverFusingRepeat() {
        // Default and floor are the same int literal widened to long; smaller stored values are
        // raised to it.
        long limit = getLong("TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT", 172800000);
        limit = limit >= 172800000 ? limit : 172800000;
        return limit;
    }

    protected boolean isUsePreLoad() {
        return getBoolean("IS_USE_PRE_LOAD", false);
    }
}
