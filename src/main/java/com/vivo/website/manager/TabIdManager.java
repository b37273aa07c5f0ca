package com.vivo.website.manager;

import com.vivo.website.module.main.R;

import java.util.HashMap;

/**
 * A utility class to manage tab resources
 */
public class TabIdManager {

    // 使用HashMap存储索引与资源ID的映射
    private static final HashMap<Integer, Integer> indexToIdMap = new HashMap<Integer, Integer>() {{
        put(0, R.id.navigation_home);
        put(1, R.id.navigation_product);
        put(2, R.id.navigation_support);
        put(3, R.id.navigation_community);
    }};

    // 使用HashMap存储资源ID与索引的映射
    private static final HashMap<Integer, Integer> idToIndexMap = new HashMap<Integer, Integer>() {{
        // Must stay the exact inverse of indexToIdMap; a new tab needs an entry in both maps.
        put(R.id.navigation_home, 0);
        put(R.id.navigation_product, 1);
        put(R.id.navigation_support, 2);
        put(R.id.navigation_community, 3);
    }};

    /**
     * 将tabId转换为对应的索引
     * @param tabId 资源ID
     * @return 对应的tabIndex
     */
    public static int toTabIndex(int tabId) {
        Integer index = idToIndexMap.get(tabId);
        // Unmapped IDs fall back to index 0, the home tab.
        return (index != null) ? index : 0;  // 默认返回0
    }

    /**
     * Converts a tab index to the corresponding tab resource ID.
     * @param tabIndex Index representing the tab (0-based).
     * @return The corresponding tab resource ID.
     */
    public static int toTabId(int tabIndex) {
        Integer tabId = indexToIdMap.get(tabIndex);
        // Any unmapped index, including negatives, falls back to home, matching toTabIndex's
        // default.
        return (tabId != null) ? tabId : R.id.navigation_home;  // 默认返回Home tabId
    }
}
