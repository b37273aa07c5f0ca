package app.main;

import com.vivo.website.core.utils.manager.LocalBroadcastHelper;

import preferences.DataPreferences;

/**
 * The red counts the tabs show: the version-update dot, the e-warranty card and the cart. Each
 * change is stored and announced as EVENT_RED_COUNT_CHANGE.
 */
public class RedCountManager {
    private static final String KEY_VERSION_UPDATE = "red_count_version_update";
    private static final String KEY_ECARD = "red_count_ecard";
    private static final String KEY_CART = "red_count_cart";
    private static final RedCountManager INSTANCE = new RedCountManager();

    private volatile boolean versionUpdate;
    private volatile int eCardCount;
    private volatile int cartNum;

    public static RedCountManager getInstance() {
        return INSTANCE;
    }

    /** Reads the stored counts. */
    public void initRedCount() {
        DataPreferences store = DataPreferences.getInstance();
        versionUpdate = store.getBoolean(KEY_VERSION_UPDATE, false);
        eCardCount = store.getInt(KEY_ECARD, 0);
        cartNum = store.getInt(KEY_CART, 0);
        notifyChange();
    }

    /** The main screen came to the front: it shows the counts as they stand. */
    public void initForeground() {
        notifyChange();
    }

    public void setVersionUpdateRedCount(boolean show) {
        versionUpdate = show;
        DataPreferences.getInstance().putBoolean(KEY_VERSION_UPDATE, show);
        notifyChange();
    }

    /** 1 while a newer version waits, else 0 (its callers count it). */
    public int getVersionUpdateRedCount() {
        return versionUpdate ? 1 : 0;
    }

    public void setECardRedCount(int count) {
        eCardCount = count;
        DataPreferences.getInstance().putInt(KEY_ECARD, count);
        notifyChange();
    }

    public void setCartRedNum(int num) {
        cartNum = num;
        DataPreferences.getInstance().putInt(KEY_CART, num);
        notifyChange();
    }

    public int getCartRedNum() {
        return cartNum;
    }

    /** The "My" tab's count: the e-warranty card's and the version update's. */
    public int getServeTabCount() {
        return eCardCount + (versionUpdate ? 1 : 0);
    }

    private void notifyChange() {
        LocalBroadcastHelper.getInstance().sendAction("EVENT_RED_COUNT_CHANGE");
    }
}
