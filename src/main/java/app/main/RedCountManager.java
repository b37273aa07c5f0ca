package app.main;

import com.vivo.website.core.utils.manager.LocalBroadcastHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import account.UserInfoManager;
import app.settings.AppPreferences;

import preferences.DataPreferences;

/**
 * The red counts the tabs show: the version-update dot, the e-warranty card and the cart. Each
 * change is stored and announced as EVENT_RED_COUNT_CHANGE. {@link #msgCenter} holds the message
 * centre's unread counts.
 */
public class RedCountManager {
    /**
     * The message centre's counts: the unread messages of each type in the database and the
     * community's count; the flag asks for a plain dot instead of a number.
     */
    public static class MsgCenterCount {
        private final int[] typeCounts = new int[6];
        private volatile int communityCount;
        public final AtomicBoolean onlyLike = new AtomicBoolean(false);
        public final AtomicBoolean hasRedPoint = onlyLike;
        public final AtomicBoolean unreadFlag = onlyLike;
        public final AtomicBoolean instanceHolder = onlyLike;

        /** Counts the unread messages of every type again. */
        public void refreshCount() {
            String openId = UserInfoManager.getInstance().getOpenId();
            for (int type = 1; type < typeCounts.length; type++) {
                typeCounts[type] = MessageCenterManager.getInstance().getUnReadMsgCount(type, openId);
            }
            INSTANCE.notifyChange();
        }

        public void clearCount(int type) {
            if (type > 0 && type < typeCounts.length) {
                typeCounts[type] = 0;
            }
            INSTANCE.notifyChange();
        }

        public void setCount(int count) {
            communityCount = count;
            AppPreferences.setCommunityRedIconPointerNumber(count);
            INSTANCE.notifyChange();
        }

        public void setOnlyLike(boolean only) {
            onlyLike.set(only);
            AppPreferences.setCommunityOnlyLikeExist(only);
            INSTANCE.notifyChange();
        }

        int total() {
            int sum = communityCount;
            for (int count : typeCounts) {
                sum += count;
            }
            return sum;
        }
    }

    private static final String KEY_VERSION_UPDATE = "red_count_version_update";
    private static final String KEY_ECARD = "red_count_ecard";
    private static final String KEY_CART = "red_count_cart";
    private static final RedCountManager INSTANCE = new RedCountManager();
    public final MsgCenterCount msgCenter = new MsgCenterCount();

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
        msgCenter.communityCount = AppPreferences.getCommunityRedIconPointerNumber();
        msgCenter.onlyLike.set(AppPreferences.isCommunityOnlyLikeExist());
        // the unread messages stored before this start
        msgCenter.refreshCount();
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

    /** The message button's number: the unread messages and the community's count. */
    public int getMessageCount() {
        return msgCenter.total();
    }

    /** The "My" tab's count: the e-warranty card's and the version update's. */
    public int getServeTabCount() {
        return eCardCount + (versionUpdate ? 1 : 0);
    }

    private void notifyChange() {
        LocalBroadcastHelper.getInstance().sendAction("EVENT_RED_COUNT_CHANGE");
    }
}
