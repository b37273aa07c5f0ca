/*
 * Plain settings holder whose fields start at fixed defaults and are read and written directly;
 * create() just returns a new instance with those defaults.
 */
package app.response;

import java.util.ArrayList;

public class PageConfig {

    public boolean syncEnabled = false;
    public boolean prefetchEnabled = false;
    public boolean compressEnabled = false;
    public boolean offlineEnabled = false;
    public int retryLimit = 6;
    public int maxAgeHours = 24;
    public boolean wifiOnly = false;
    public boolean autoRefresh = false;
    public boolean showLoading = false;
    public int gridColumns = 6;
    public int listSpacing = 2;
    public int itemHeight = 24;
    public boolean hasAlert = false;
    public long startTime = 0;
    public long endTime = 0;
    public int stateCode = 0;
    public int errorCount = 0;
    public long lastUpdated = 0;
    public boolean forceUpdate = false;
    /**
     * sizes starts as a zero-length array, not null.
     */
    public int[] sizes = new int[]{};
    /**
     * The list fields are final, so each instance keeps its own lists for life; callers fill or
     * clear them but cannot replace them.
     */
    public final ArrayList<RuleBean> rules = new ArrayList<>();
    public final ArrayList<LinkBean> links = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<String> urls = new ArrayList<>();
    public final ArrayList<String> tags = new ArrayList<>();
    public final ArrayList<String> keys = new ArrayList<>();
    public final ArrayList<String> ids = new ArrayList<>();
    public boolean dirty = false;

    public static PageConfig create() {
        return new PageConfig();
    }
}
