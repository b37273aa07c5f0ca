/*
 * Holds the web acceleration feature switches and limits, writing each setter's value through to
 * TurboSpSettings and handing prefetch and template entries to PrefetchCache and TemplateCache
 * instances. Boolean switches are read lazily: a getter loads the persisted value on first use
 * into a three-state Status field and answers from that field afterwards, while the matching
 * setter persists the value and updates the field together. Several feature getters first require
 * isSupported, which combines the platform version, the permanent-close switch and the global
 * switch, so those two switches gate the rest. Numeric limits, the whitelist and the template URL
 * are not cached here and are read from TurboSpSettings on every call.
 */
package com.vivo.turbo.sp;

import a8.PrefetchEntry;
import a8.TemplateEntry;

import android.os.Build;

import androidx.annotation.NonNull;

import f8.TurboManager;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import q8.Logger;

/**
 * Store,配置存储中心
 */
public class WebTurboConfigStore {

    /**
     * Private so the only instance is the one created inside SingletonHolder.
     */
    private WebTurboConfigStore() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so the instance, on the first
     * getInstance call, and class initialisation guarantees the instance is created once even with
     * concurrent callers.
     */
    private static class SingletonHolder {
        private static final WebTurboConfigStore instance = new WebTurboConfigStore();
    }

    public static WebTurboConfigStore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Both caches live as long as the singleton; the add, get and clear methods below only forward
     * to them.
     */
    private final PrefetchCache prefetchCache = new PrefetchCache();
    private final TemplateCache templateCache = new TemplateCache();


    /**
     * TRUE and FALSE mirror a loaded boolean, and the separate UNKNOWN value lets one field also
     * mean "not loaded yet" without a second flag.
     */
    enum Status {
        TRUE,
        FALSE,
        UNKNOWN
    }

    // 各开关的缓存状态, UNKNOWN 表示尚未从设置中读取
    private Status assetCacheState = Status.UNKNOWN;
    private Status permanentCloseState = Status.UNKNOWN;
    private Status staticResourceState = Status.UNKNOWN;
    private Status staticAccelerateState = Status.UNKNOWN;
    private Status globalSwitchState = Status.UNKNOWN;
    private Status preloadIndexState = Status.UNKNOWN;
    private Status parallelLoadState = Status.UNKNOWN;
    private Status componentPreloadState = Status.UNKNOWN;

    /**
     * After the first read the cached field wins, so for the life of this instance only
     * setGlobalSwitch changes the answer.
     */
    private boolean isGlobalSwitchOn() {
        if (globalSwitchState == Status.UNKNOWN) {
            boolean globalSwitchOn = TurboSpSettings.getInstance().isGlobalSwitchOn();
            globalSwitchState = globalSwitchOn ? Status.TRUE : Status.FALSE;
            return globalSwitchOn;
        } else {
            return globalSwitchState == Status.TRUE;
        }
    }

    /**
     * 设置白名单
     */
    public void setWhitelist(Set<String> whitelist) {
        TurboSpSettings.getInstance().setWhitelist(whitelist);
    }

    /**
     * 设置缓存超时时间
     */
    public void setCacheTimeout(long timeout) {
        TurboSpSettings.getInstance().setCacheTimeout(timeout);
    }

    /**
     * 设置静态资源开关
     */
    public void setStaticResourceEnabled(boolean enable) {
        // Persist first, then refresh the cached field so later getters answer without going back
        // to TurboSpSettings; the other switch setters follow the same pattern.
        TurboSpSettings.getInstance().setStaticResourceEnabled(enable);
        this.staticResourceState = enable ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置永久关闭开关
     */
    public void setPermanentCloseState(boolean closed) {
        TurboSpSettings.getInstance().setPermanentCloseState(closed);
        this.permanentCloseState = closed ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置全局开关
     */
    public void setGlobalSwitch(boolean on) {
        TurboSpSettings.getInstance().setGlobalSwitch(on);
        this.globalSwitchState = on ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置asset缓存开关
     */
    public void setAssetCacheEnabled(boolean on) {
        TurboSpSettings.getInstance().setAssetCacheEnabled(on);
        this.assetCacheState = on ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置index预加载开关
     */
    public void setPreloadIndexEnabled(boolean enabled) {
        TurboSpSettings.getInstance().setPreloadIndexEnabled(enabled);
        this.preloadIndexState = enabled ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置静态资源加速开关
     */
    public void setStaticAccelerateEnabled(boolean enabled) {
        TurboSpSettings.getInstance().setStaticAccelerateEnabled(enabled);
        this.staticAccelerateState = enabled ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置并行加载开关
     * 缓存状态需结合系统版本及内存限制重新计算
     */
    public void setParallelLoadEnabled(boolean enabled) {
        TurboSpSettings.getInstance().setParallelLoadEnabled(enabled);
        // Reset to UNKNOWN so the call below recomputes instead of returning the old cached
        // answer, because the result also depends on version and memory limits, not only the
        // stored flag. When isSupported is false that call returns false early, so FALSE is cached
        // and stays until this setter runs again.
        this.parallelLoadState = Status.UNKNOWN;
        this.parallelLoadState = isParallelLoadEnabled() ? Status.TRUE : Status.FALSE;
    }

    /**
     * 设置预取开关
     */
    public void setPrefetchEnabled(boolean enabled) {
        // There is no cached field for prefetch, so only the persisted value changes.
        TurboSpSettings.getInstance().setPrefetchEnabled(enabled);
    }

    /**
     * 设置组件预热开关
     */
    public void setComponentPreloadEnabled(boolean enabled) {
        TurboSpSettings.getInstance().setComponentPreloadEnabled(enabled);
        this.componentPreloadState = enabled ? Status.TRUE : Status.FALSE;
    }

    /**
     * 增加预拉取资源
     */
    public void addPrefetchEntries(ArrayList<PrefetchEntry> entries, String baseUrl) {
        prefetchCache.add(entries, baseUrl);
    }

    /**
     * 设置预取资源个数上限
     */
    public void setPrefetchLimit(int limit) {
        TurboSpSettings.getInstance().setPrefetchLimit(limit);
    }

    /**
     * 设置并行加速线程
     */
    public void setParallelThreadLimit(int limit) {
        TurboSpSettings.getInstance().setParallelThreadLimit(limit);
    }

    /**
     * 设置并行加速内存限制
     */
    public void setParallelMemoryLimit(int limit) {
        TurboSpSettings.getInstance().setParallelMemoryLimit(limit);
    }

    /**
     * 批量增加模板
     */
    public void addTemplateEntries(@NonNull ArrayList<TemplateEntry> templateEntries, @NonNull String baseUrl) {
        this.templateCache.add(templateEntries, baseUrl);
    }

    /**
     * 设置并行加速系统限制
     */
    public void setParallelSystemLimit(int limit) {
        TurboSpSettings.getInstance().setParallelSystemLimit(limit);
    }

    /**
     * 模板缓存最大长度
     */
    public void setTemplateCacheLimit(int limit) {
        TurboSpSettings.getInstance().setTemplateCacheLimit(limit);
    }

    /**
     * 设置缓存大小上限
     */
    public void setCacheSizeLimit(long limit) {
        TurboSpSettings.getInstance().setCacheSizeLimit(limit);
    }

    /**
     * 设置缓存时间上限
     */
    public void setCacheTimeLimit(long time) {
        TurboSpSettings.getInstance().setCacheTimeLimit(time);
    }

    /**
     * 设置模板拉取url
     */
    public void setTemplateUrl(String url) {
        TurboSpSettings.getInstance().setTemplateUrl(url);
    }


    /**
     * 清理预取资源
     */
    public void clearPrefetchCache() {
        prefetchCache.clear();
    }

    /**
     * 清理模板资源
     */
    public void clearTemplateCache() {
        templateCache.clear();
    }

    public int getWebCacheSize() {
        return TurboSpSettings.getInstance().getWebCacheSize();
    }

    public int getWebCacheCount() {
        return TurboSpSettings.getInstance().getWebCacheCount();
    }

    public Set<String> getWhitelist() {
        return TurboSpSettings.getInstance().getWhitelist();
    }

    public long getCacheTimeout() {
        return TurboSpSettings.getInstance().getCacheTimeout();
    }

    public CopyOnWriteArrayList<PrefetchEntry> getPrefetchCache() {
        return prefetchCache.get();
    }

    public int getTemplateCacheLimit() {
        return TurboSpSettings.getInstance().getTemplateCacheLimit();
    }

    @NonNull
    public CopyOnWriteArrayList<TemplateEntry> getTemplateCache() {
        return templateCache.get();
    }

    public long getParallelMemoryLimit() {
        return TurboSpSettings.getInstance().getParallelMemoryLimit();
    }

    public long getParallelSystemLimit() {
        return TurboSpSettings.getInstance().getParallelSystemLimit();
    }

    /**
     * Returns an empty string rather than the stored URL whenever isSupported is false, so callers
     * still get a non-null value in that case.
     */
    public String getTemplateUrl() {
        if (!isSupported()) {
            return "";
        }
        return TurboSpSettings.getInstance().getTemplateUrl();
    }

    /**
     * 是否静态资源拦截功能
     */
    public boolean isStaticResourceEnabled() {
        // This check does not consult isSupported, so it reports the stored switch even where the
        // other features are off.
        if (staticResourceState == Status.UNKNOWN) {
            boolean enabled = TurboSpSettings.getInstance().isStaticResourceEnabled();
            this.staticResourceState = enabled ? Status.TRUE : Status.FALSE;
            return enabled;
        } else {
            return staticResourceState == Status.TRUE;
        }
    }

    /**
     * 是否永久关闭功能
     */
    public boolean isPermanentlyClosed() {
        // isSupported calls this on every check; after the first call the answer comes from the
        // cached field without a settings read.
        if (permanentCloseState == Status.UNKNOWN) {
            boolean closed = TurboSpSettings.getInstance().isPermanentlyClosed();
            this.permanentCloseState = closed ? Status.TRUE : Status.FALSE;
            return closed;
        } else {
            return permanentCloseState == Status.TRUE;
        }
    }

    /**
     * 是否支持
     */
    public boolean isSupported() {
        // All three must hold: API level 24 or newer, not permanently closed, and the global
        // switch on. Because && short-circuits, on an older platform neither switch is read or
        // cached; for example SDK 23 returns false with both fields still UNKNOWN.
        return Build.VERSION.SDK_INT >= 24 && !isPermanentlyClosed() && isGlobalSwitchOn();
    }

    /**
     * 是否开启asset缓存
     */
    public boolean isAssetCacheEnabled() {
        // Like the static resource switch, this ignores isSupported and reports the stored value
        // directly.
        if (assetCacheState == Status.UNKNOWN) {
            boolean enabled = TurboSpSettings.getInstance().isAssetCacheEnabled();
            this.assetCacheState = enabled ? Status.TRUE : Status.FALSE;
            return enabled;
        } else {
            return assetCacheState == Status.TRUE;
        }
    }

    /**
     * 是否开启index预加载
     */
    public boolean isPreloadIndexEnabled() {
        // The isSupported gate runs before the cache check, so losing support hides a cached TRUE
        // without clearing it.
        if (!isSupported()) {
            return false;
        }
        if (preloadIndexState == Status.UNKNOWN) {
            boolean enabled = TurboSpSettings.getInstance().isPreloadIndexEnabled();
            this.preloadIndexState = enabled ? Status.TRUE : Status.FALSE;
            return enabled;
        } else {
            return preloadIndexState == Status.TRUE;
        }
    }

    /**
     * 是否开启静态资源加速
     */
    public boolean isStaticAccelerateEnabled() {
        if (!isSupported()) {
            return false;
        }
        // Static resource interception takes precedence: while it is on, acceleration reports
        // false whatever its own stored switch says, and that switch is not even loaded.
        if (isStaticResourceEnabled()) {
            return false;
        }
        if (staticAccelerateState == Status.UNKNOWN) {
            boolean enabled = TurboSpSettings.getInstance().isStaticAccelerateEnabled();
            this.staticAccelerateState = enabled ? Status.TRUE : Status.FALSE;
            return enabled;
        } else {
            return staticAccelerateState == Status.TRUE;
        }
    }

    /**
     * 是否可以使用并行加载, 需满足系统版本及内存限制
     */
    public boolean isParallelLoadEnabled() {
        if (!isSupported()) {
            return false;
        }
        // Version and memory limits are checked only while the state is UNKNOWN, and the outcome
        // is cached, so later changes in available memory do not alter the answer until
        // setParallelLoadEnabled resets it. For example, with a minimum SDK of 26 on a device at
        // 25, FALSE is cached without reading the stored switch.
        if (parallelLoadState == Status.UNKNOWN) {
            boolean enabled = false;
            if (Build.VERSION.SDK_INT >= TurboSpSettings.getInstance().getParallelMinSdk()
                    && TurboManager.getInstance().memoryInfo.getAvailableMemory() >= TurboSpSettings.getInstance().getParallelMinMemory()) {
                enabled = TurboSpSettings.getInstance().isParallelLoadEnabled();
            }
            this.parallelLoadState = enabled ? Status.TRUE : Status.FALSE;
            return enabled;
        } else {
            return parallelLoadState == Status.TRUE;
        }
    }

    /**
     * 判断是否可以进行模板加速
     *
     * @return true 需要 false 不需要
     */
    public boolean isTemplateAccelerateEnabled() {
        if (!isSupported()) {
            return false;
        }
        // Nothing is cached here: version, available memory and the stored switch are checked on
        // every call, so memory falling below the limit turns the feature off at once; with a
        // limit of 200 and 150 available, this returns false.
        if (Build.VERSION.SDK_INT < TurboSpSettings.getInstance().getTemplateMinSdk()) {
            return false;
        }
        if (TurboManager.getInstance().memoryInfo.getAvailableMemory() < TurboSpSettings.getInstance().getTemplateMemoryLimit()) {
            return false;
        }
        return TurboSpSettings.getInstance().isTemplateAccelerateEnabled();
    }

    /**
     * 是否开启组件预热
     */
    public boolean isComponentPreloadEnabled() {
        if (!isSupported()) {
            return false;
        }
        if (componentPreloadState == Status.UNKNOWN) {
            boolean enabled = TurboSpSettings.getInstance().isComponentPreloadEnabled();
            this.componentPreloadState = enabled ? Status.TRUE : Status.FALSE;
            return enabled;
        } else {
            return componentPreloadState == Status.TRUE;
        }
    }

    /**
     * 调试模式下打印配置数据
     */
    public void logConfig() {
        // The getters called below load and cache any switch that is still UNKNOWN, so logging can
        // fill the cached states as a side effect.
        if (TurboManager.getInstance().isDebug()) {
            Logger.log("WebTurboConfigStore", "配置数据打印-----------start--------->");
            Logger.log("WebTurboConfigStore", "全局开关  = " + isGlobalSwitchOn());
            Logger.log("WebTurboConfigStore", "永久关闭状态  = " + isPermanentlyClosed());
            Logger.log("WebTurboConfigStore", "静态资源永久关闭状态  = " + isPermanentlyClosed());
            Logger.log("WebTurboConfigStore", "静态资源加速开关 = " + isStaticAccelerateEnabled());
            Logger.log("WebTurboConfigStore", "web组件预热开关  = " + isComponentPreloadEnabled());
            Logger.log("WebTurboConfigStore", "index预加载开关  = " + isPreloadIndexEnabled());
            Logger.log("WebTurboConfigStore", "并行加载开关  = " + isParallelLoadEnabled());
            Logger.log("WebTurboConfigStore", "并行加载系统限制  = " + TurboSpSettings.getInstance().getParallelMinSdk());
            Logger.log("WebTurboConfigStore", "并行加载内存限制  = " + TurboSpSettings.getInstance().getParallelMinMemory());
            Logger.log("WebTurboConfigStore", "模板加速开关  = " + isTemplateAccelerateEnabled());
            Logger.log("WebTurboConfigStore", "模板加速缓存限制  = " + getTemplateCacheLimit());
            Logger.log("WebTurboConfigStore", "模板加速系统限制  = " + TurboSpSettings.getInstance().getTemplateMinSdk());
            Logger.log("WebTurboConfigStore", "模板加速内存限制  = " + TurboSpSettings.getInstance().getTemplateMemoryLimit());
            Logger.log("WebTurboConfigStore", "配置数据打印------------end----------->");
        }
    }

    /**
     * 设置工作线程上限
     */
    public void setWorkerLimit(int limit) {
        TurboSpSettings.getInstance().setWorkerLimit(limit);
    }

    /**
     * 设置工作线程个数
     */
    public void setWorkerCount(int count) {
        TurboSpSettings.getInstance().setWorkerCount(count);
    }

}
