/*
 * Loads and saves page caches through PageCacheManager using the application instance as context,
 * and decides whether saved data can still be used.
 */
package pagecache;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.manager.LocaleManager;

public class PageCacheLoader {
    /**
     * 获取缓存数据
     *
     * @param fileName 缓存文件名
     * @return 缓存数据
     */
    public String[] getCachedPages(String fileName) {
        return PageCacheManager.loadPages(BaseApplication.getInstance(), fileName);
    }

    public boolean isCacheUsable(long cacheTimestamp, String region, String language) {
        // Usable only when the saved time is under 48 hours old (172,800,000 ms) and the saved
        // region and language both equal the current ones.
        return isTimeValid(cacheTimestamp)
                && System.currentTimeMillis() - cacheTimestamp < 48 * 60 * 60 * 1000
                && LocaleManager.getInstance().getRegion().equals(region)
                && LocaleManager.getInstance().getLanguage().equals(language);
    }

    /**
     * 保存页面缓存
     *
     * @param fileName  文件名
     * @param cacheJson 缓存json
     */
    public void savePage(String fileName, String cacheJson) {
        PageCacheManager.savePages(BaseApplication.getInstance(), fileName, cacheJson);
    }

    /**
     * Returns true here, leaving the decision to the age and locale checks; subclasses may
     * override it.
     */
    protected boolean isTimeValid(long currentTimeMillis) {
        return true;
    }


}
