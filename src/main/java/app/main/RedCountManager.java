package app.main;

import com.vivo.website.core.utils.manager.LocalBroadcastHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.AppPreferences;

import preferences.DataPreferences;

/**
 * The red counts the tabs show: the version-update dot, the e-warranty card, the cart and the
 * community messages. Each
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
    /** The community messages' count (the community tab's red dot), from the server. */
    public final MsgCenterCount msgCenter = new MsgCenterCount();

    public static RedCountManager getInstance() {
        return INSTANCE;
    }

    /** Reads the stored counts. */
    public void initRedCount() {
        DataPreferences store = DataPreferences.getInstance();
        versionUpdate = store.getBoolean(KEY_VERSION_UPDATE, false);
        eCardCount = store.getInt(KEY_ECARD, 0);
        cartNum = store.getInt(KEY_CART, 0);
        msgCenter.count = AppPreferences.getCommunityRedIconPointerNumber();
        msgCenter.onlyLike.set(AppPreferences.isCommunityOnlyLikeExist());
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

    public boolean getVersionUpdateRedCount() {
        return versionUpdate;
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

    /** The community messages' count the community tab shows. */
    public int getMessageCount() {
        return msgCenter.count;
    }

    /** The community messages' count and whether only likes are new; stored and announced. */
    public final class MsgCenterCount {
        public final AtomicBoolean onlyLike = new AtomicBoolean();
        private volatile int count;

        public void setCount(int count) {
            this.count = count;
            AppPreferences.setCommunityRedIconPointerNumber(count);
            notifyChange();
        }

        public void setOnlyLike(boolean onlyLike) {
            this.onlyLike.set(onlyLike);
            AppPreferences.setCommunityOnlyLikeExist(onlyLike);
            notifyChange();
        }
    }

    private void notifyChange() {
        LocalBroadcastHelper.getInstance().sendAction("EVENT_RED_COUNT_CHANGE");
    }
}
