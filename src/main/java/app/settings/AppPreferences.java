/*
 * Keeps the app's flags, counters, timestamps, URLs and small lists in the DataPreferences store,
 * mostly through thin static getters and setters that pair a key constant with a read default.
 * Five setters (store support, price query URL, due time, cart count, login-before-activation)
 * read the old value before writing and notify LocalBroadcastHelper listeners only when it
 * changed, while setMessageCenterOpen and saveCookiePrivacyStatus notify on every call. The two
 * search histories are stored as indexed string lists through loadStringList and saveStringList,
 * holding the most recent unique words up to seven. A few values are derived on read: the
 * service-center URL fallback from brand checks, the floor on the job delay, and the scene-matched
 * home pop time.
 */
package app.settings;

import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.manager.StatementReportManager;
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean;

import app.util.NotifyUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import domain.BetaBrandDomain;
import domain.GammaBrandDomain;
import domain.AlphaBrandDomain;

import preferences.DataPreferences;

import preferences.WebsiteConfig;

/**
 * Holds no state of its own: every value lives in DataPreferences under the key constants below,
 * so all methods are static and any caller sees the same stored values.
 */
public class AppPreferences {

    /**
     * Public because setSupportStore also sends this exact string as a LocalBroadcastHelper
     * action, so receivers can register for the change using the same constant.
     */
    public static final String KEY_IS_SUPPORT_STORE = "com.vivo.website.KEY_IS_SUPPORT_STORE";
    public static final String KEY_IS_SEARCH_ENTER_OPEN = "com.vivo.website.KEY_SEARCH_ENTER_OPEN";

    /**
     * Besides keying the stored count, this string is the action setCartNum broadcasts when the
     * count changes.
     */
    private static final String KEY_CART_NUM = "com.vivo.website.KEY_CART_NUM";
    private static final String KEY_IS_NEED_LOGIN_BEFORE_ACTIVATE_EW_CARD = "com.vivo.website.KEY_IS_NEED_LOGIN_BEFORE_ACTIVATE_EW_CARD";

    /**
     * When nothing is stored, getEwLastCheckInterval falls back to 14400000.
     */
    public static final String KEY_EW_LAST_CHECK_INTERVAL = "com.vivo.website.KEY_EW_LAST_CHECK_INTERVAL";
    /**
     * When nothing is stored, getEwBootCheckInterval falls back to 28800000.
     */
    public static final String KEY_EW_BOOT_CHECK_INTERVAL = "com.vivo.website.KEY_EW_BOOT_CHECK_INTERVAL";

    public static final String KEY_EW_LAST_CHECK_TIME = "com.vivo.website.KEY_EW_LAST_CHECK_TIME";

    public static final String KEY_EW_RED_COUNT_LAST_CHECK_TIME =
            "com.vivo.website.KEY_EW_RED_COUNT_LAST_CHECK_TIME";

    private static final String KEY_EW_EXTENDED_TIME = "com.vivo.website.KEY_EW_EXTENDED_TIME";

    /**
     * A change to the value under this key, made through setEwDueTime, fires the EVENT_EW_CHANGE
     * boolean event.
     */
    private static final String KEY_EW_DUETIME = "com.vivo.website.KEY_EW_DUETIME";
    private static final String KEY_APP_UPGRADE_SHOW_ON_DESKTOP =
            "com.vivo.website.KEY_APP_UPGRADE_SHOW_ON_DESKTOP";
    private static final String KEY_PUSH_MESSAGE_RECALL_COUNT =
            "com.vivo.website.KEY_PUSH_MESSAGE_RECALL_COUNT";
    private static final String KEY_LOG_DOWNLOAD_URL = "com.vivo.website.KEY_LOG_DOWNLOAD_URL";
    private static final String KEY_REMOTE_DOWNLOAD_URL = "com.vivo.website.KEY_REMOTE_DOWNLOAD_URL";
    private static final String KEY_IS_LOG_ON = "com.vivo.website.KEY_IS_LOG_ON";
    private static final String KEY_LOG_APK_ENCRYPT = "com.vivo.website.KEY_LOG_APK_ENCRYPT";
    private static final String KEY_REMOTE_APK_ENCRYPT = "com.vivo.website.KEY_REMOTE_APK_ENCRYPT";
    private static final String KEY_LOG_APK_FILE_PATH = "com.vivo.website.LOG_APK_FILE_PATH";
    private static final String KEY_REMOTE_APK_VERSION = "com.vivo.website.KEY_REMOTE_APK_VERSION";
    private static final String KEY_REMOTE_APK_SIZE = "com.vivo.website.KEY_REMOTE_APK_SIZE";

    private static final String KEY_APK_SIZE = "com.vivo.website.KEY_APK_SIZE";
    private static final String KEY_COMMUNITY_RED_ICON_POINTER_NUMBER =
            "com.vivo.website.KEY_COMMUNITY_RED_ICON_POINTER_NUMBER";
    private static final String KEY_COMMUNITY_IS_ENABLE =
            "com.vivo.website.KEY_COMMUNITY_IS_ENABLE";
    private static final String KEY_COMMUNITY_ONLY_LIKE_EXIST =
            "com.vivo.website.KEY_COMMUNITY_ONLY_LIKE_EXIST";
    private static final String KEY_CART_LINK = "com.vivo.website.KEY_CART_LINK";
    private static final String KEY_PRODUCT_IS_ENABLE = "com.vivo.website.KEY_PRODUCT_IS_ENABLE";
    private static final String KEY_MESSAGE_CENTER_NOTIFY_ON =
            "com.vivo.website.KEY_MESSAGE_CENTER_NOTIFY_ON";
    /**
     * Public because setMessageCenterOpen sends this string as a broadcast action on every call,
     * changed or not.
     */
    public static final String KEY_MESSAGE_CENTER_OPEN = "com.vivo.website.KEY_MESSAGE_CENTER_OPEN";
    private static final String KEY_MEMBER_CENTER_OPEN = "com.vivo.website.KEY_MEMBER_CENTER_OPEN";
    /**
     * This key and the two scan keys are stored under bare names without the dotted prefix;
     * changing any key string loses access to values already stored under the old one.
     */
    private static final String KEY_NEW_COMER_GIFT_TIME = "KEY_NEW_COMER_GIFT_TIME";
    public static final String KEY_SPECIAL_OFFERS_BANNER_CLOSE_LAST_TIME =
            "com.vivo.website.KEY_SPECIAL_OFFERS_BANNER_CLOSE_LAST_TIME";
    public static final String KEY_MSG_NOTIFY_CALLBACK_CLOSE_LAST_TIME =
            "com.vivo.website.KEY_MSG_NOTIFY_CALLBACK_CLOSE_LAST_TIME";
    public static final String KEY_MESSAGE_MATCH_RESTRICT_STATE =
            "com.vivo.website.KEY_MESSAGE_MATCH_RESTRICT_STATE";
    public static final String KEY_MSG_CENTER_MSG_COUNT = "com.vivo.website.KEY_MSG_CENTER_MSG_COUNT";
    private static final String KEY_SCAN_QR_ENTER_STATE = "KEY_SCAN_QR_ENTER_STATE";
    private static final String KEY_SCAN_QR_WHITE_LIST = "KEY_SCAN_QR_WHITE_LIST";
    private static final String KEY_WARRANTY_POLICY_URL = "com.vivo.website.KEY_WARRANTY_POLICY_URL";
    private static final String KEY_SERVICE_CENTER_URL = "com.vivo.website.KEY_SERVICE_CENTER_URL";

    private static final String KEY_PUSH_MESSAGE_ID = "com.vivo.website.KEY_PUSH_MESSAGE_ID";
    public static final String KEY_SPALSH_REQUEST_DATA = "com.vivo.website.KEY_SPALSH_REQUEST_DATA";
    /**
     * The value under this key is a single "scene_time" string, not a number; saveHomePopShownTime
     * writes it and getHomePopShownTime parses it.
     */
    public static final String KEY_HOME_POP_SHOWN_TIME = "KEY_HOME_POP_SHOWN_TIME";

    private static final String KEY_DEVICEAI_LASTCLICK_SKUID = "com.vivo.website.KEY_DEVICEAI_LASTCLICK_SKUID";
    private static final String KEY_SHOP_FUNCTION_JSON = "com.vivo.website.KEY_SHOP_FUNCTION_JSON";
    /**
     * Also the broadcast action setPriceQueryUrl sends when the stored URL changes.
     */
    private static final String KEY_PRICE_QUERY_URL = "com.vivo.website.KEY_PRICE_QUERY_URL";

    /**
     * Besides storing the consent flag, this string names the boolean event
     * saveCookiePrivacyStatus broadcasts on every save.
     */
    public static final String KEY_STATEMENT_COOKIE_PRIVACY_STATUS =
            "com.vivo.website.STATEMENT_COOKIE_PRIVACY_STATUS";
    public static final String KEY_STATEMENT_COOKIE_PRIVACY_STATUS_VER =
            "com.vivo.website.STATEMENT_COOKIE_PRIVACY_STATUS_VER";
    public static final String KEY_STATEMENT_COOKIE_PRIVACY_STATUS_FROM_TYPE =
            "com.vivo.website.STATEMENT_COOKIE_PRIVACY_STATUS_FROM_TYPE";

    public static final String KEY_TIME_FORMAT = "com.vivo.website.KEY_TIME_FORMAT";

    public static final String KEY_GOOGLE_PLAY_UPDATE_NO_REMIND_REPEAT =
            "com.vivo.website.KEY_GOOGLE_PLAY_UPDATE_NO_REMIND_REPEAT";
    // 用户弹出google play更新弹窗的的时间
    public static final String KEY_GOOGLE_PLAY_UPDATE_DIALOG_SHOW_TIME =
            "com.vivo.website.KEY_GOOGLE_PLAY_UPDATE_DIALOG_SHOW_TIME";
    public static final String KEY_ACCOUNT_WITH_AVATAR_URL = "com.vivo.website.KEY_ACCOUNT_WITH_AVATAR_URL";
    public static final String KEY_ACCOUNT_NICKNAME = "com.vivo.website.KEY_ACCOUNT_NICKNAME";
    public static final String KEY_SUPPORT_GUEST_MODE = "com.vivo.website.KEY_SUPPORT_GUEST_MODE";
    public static final String KEY_APP_ICON_ID = "com.vivo.website.KEY_APP_ICON_ID";
    public static final String KEY_APP_ICON_SIMPLE_VERCODE = "com.vivo.website.KEY_APP_ICON_SIMPLE_VERCODE";
    public static final String KEY_APP_ICON_ELEGANT_VERCODE = "com.vivo.website.KEY_APP_ICON_ELEGANT_VERCODE";
    public static final String KEY_APP_ICON_NETCHANGE_REFRESH_TIME = "com.vivo.website.KEY_APP_ICON_NETCHANGE_REFRESH_TIME";

    private static final String KEY_CONFIG_COUNT_LAST_CHECK_TIME =
            "com.vivo.website.KEY_CONFIG_COUNT_LAST_CHECK_TIME";

    /**
     * The value read under this key is clamped to at least 4 by getAppJobServiceDelay; the local
     * delay key below has no such floor.
     */
    public static final String KEY_APP_JOBSERVICE_DELAY = "com.vivo.website.KEY_APP_JOBSERVICE_DELAY";
    public static final String KEY_APP_JOBSERVICE_LOCAL_DELAY = "com.vivo.website.KEY_APP_JOBSERVICE_LOCAL_DELAY";

    /**
     * Used as a prefix rather than a single key: saveStringList and loadStringList derive the size
     * entry and every indexed entry from it.
     */
    public static final String KEY_COMMUNITY_SEARCH_HISTORY_WORD =
            "com.vivo.website.COMMUNITY_SEARCH_HISTORY_WORD";
    public static final String KEY_SEARCH_HISTORY_WORD = "com.vivo.website.SEARCH_HISTORY_WORD";

    /**
     * Private, and within this class only isCommunityAccountReady reads it, so outside callers see
     * the flag only combined with the community host check.
     */
    private static boolean isCommunityEnabled() {
        return DataPreferences.getInstance().getBoolean2(KEY_COMMUNITY_IS_ENABLE, false);
    }

    public static void setCommunityEnabled(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_COMMUNITY_IS_ENABLE, enable);
    }

    public static boolean isCommunityOnlyLikeExist() {
        return DataPreferences.getInstance().getBoolean2(KEY_COMMUNITY_ONLY_LIKE_EXIST, false);
    }

    public static void setCommunityOnlyLikeExist(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_COMMUNITY_ONLY_LIKE_EXIST, enable);
    }

    public static int getCommunityRedIconPointerNumber() {
        return DataPreferences.getInstance().getInt(KEY_COMMUNITY_RED_ICON_POINTER_NUMBER, 0);
    }

    public static void setCommunityRedIconPointerNumber(int number) {
        DataPreferences.getInstance().putInt(KEY_COMMUNITY_RED_ICON_POINTER_NUMBER, number);
    }

    public static boolean isProductEnabled() {
        return DataPreferences.getInstance().getBoolean2(KEY_PRODUCT_IS_ENABLE, true);
    }

    public static void setProductEnabled(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_PRODUCT_IS_ENABLE, enable);
    }

    public static boolean isMessageCenterNotifyOn() {

        // When this check returns true the stored flag is ignored and true is returned, although
        // setMessageCenterNotifyOn still writes the key.
        if (NotifyUtils.isAndroid13OrAbove()) {
            return true;
        }
        return DataPreferences.getInstance().getBoolean2(KEY_MESSAGE_CENTER_NOTIFY_ON, true);
    }

    public static void setMessageCenterNotifyOn(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_MESSAGE_CENTER_NOTIFY_ON, enable);
    }

    public static boolean isMessageCenterOpen() {
        return DataPreferences.getInstance().getBoolean2(KEY_MESSAGE_CENTER_OPEN, false);
    }

    public static void setMessageCenterOpen(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_MESSAGE_CENTER_OPEN, enable);
        // Broadcast on every call, even when the stored value is unchanged, unlike the
        // compare-then-notify setters further down.
        LocalBroadcastHelper.getInstance().sendAction(KEY_MESSAGE_CENTER_OPEN);
    }

    public static boolean isScanQrEnterState() {
        return DataPreferences.getInstance().getBoolean2(KEY_SCAN_QR_ENTER_STATE, false);
    }

    public static void setScanQrEnterState(boolean enabled) {
        DataPreferences.getInstance().putBoolean(KEY_SCAN_QR_ENTER_STATE, enabled);
    }

    public static HashSet<String> getScanQrWhiteList() {
        // An empty HashSet is passed as the read default, and the store's Set result is cast to
        // HashSet before being returned.
        HashSet<String> set =
                (HashSet<String>)
                        DataPreferences.getInstance().getStringSet(KEY_SCAN_QR_WHITE_LIST, new HashSet<>());
        return set;
    }

    public static void setScanQrWhiteList(HashSet<String> strings) {
        HashSet<String> set = new HashSet<>();
        // A null argument is replaced by an empty set, so the stored entry is overwritten with no
        // items rather than left as it was.
        if (null != strings) {
            set = strings;
        }
        DataPreferences.getInstance().putStringSet(KEY_SCAN_QR_WHITE_LIST, set);
    }

    public static int getMsgCenterMsgCount() {
        return DataPreferences.getInstance().getInt(KEY_MSG_CENTER_MSG_COUNT, 0);
    }

    public static void setMsgCenterMsgCount(int num) {
        DataPreferences.getInstance().putInt(KEY_MSG_CENTER_MSG_COUNT, num);
    }

    public static boolean isMessageMatchRestrictState() {
        return DataPreferences.getInstance().getBoolean2(KEY_MESSAGE_MATCH_RESTRICT_STATE, false);
    }

    public static void setMessageMatchRestrictState(boolean inRestrictState) {
        DataPreferences.getInstance().putBoolean(KEY_MESSAGE_MATCH_RESTRICT_STATE, inRestrictState);
    }

    public static boolean isMemberCenterOpen() {
        return DataPreferences.getInstance().getBoolean2(KEY_MEMBER_CENTER_OPEN, false);
    }

    public static void setMemberCenterOpen(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_MEMBER_CENTER_OPEN, enable);
    }

    public static List<SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean>
    getSearchHistory() {
        // Builds one bean per stored word in stored order, which addSearchHistoryWord keeps newest
        // first; the empty check repeats the filtering already done by loadStringList.
        List<SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean> list = new ArrayList<>();
        List<String> stringList = loadStringList(KEY_SEARCH_HISTORY_WORD);
        if (stringList.size() > 0) {
            for (String s : stringList) {
                if (!StringUtils.isEmpty(s)) {
                    SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean bean =
                            new SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean();
                    bean.mSearchRecommendWord = s;
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public static void addSearchHistoryWord(final String word) {
        // Inserts the word at the front, then removes duplicates through a LinkedHashSet, which
        // keeps the first occurrence, so a repeated word moves to the front: [a, b, c] plus b
        // gives [b, a, b, c] and then [b, a, c].
        List<String> stringList = loadStringList(KEY_SEARCH_HISTORY_WORD);
        stringList.add(0, word);
        LinkedHashSet<String> hashSet = new LinkedHashSet<>(stringList);
        List<String> arrayList = new ArrayList<>(hashSet);
        // Dropping a single last element suffices for lists this method saved: they hold at most
        // seven words, so one insert yields at most eight, e.g. seven stored words plus a new x
        // leaves x and the six newest old words.
        if (arrayList.size() > 7) {
            arrayList.remove(arrayList.size() - 1);
        }
        saveStringList(arrayList, KEY_SEARCH_HISTORY_WORD);
    }

    public static void clearSearchHistory() {
        // Saving an empty list goes through the removal branch of saveStringList, which deletes
        // the indexed entries and sets the size to zero.
        saveStringList(new ArrayList<>(), KEY_SEARCH_HISTORY_WORD);
    }

    public static List<SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean>
    getCommunitySearchHistory() {
        // Same conversion as getSearchHistory but over the community prefix, so the two histories
        // are stored and read separately.
        List<SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean> list = new ArrayList<>();
        List<String> stringList = loadStringList(KEY_COMMUNITY_SEARCH_HISTORY_WORD);
        if (stringList.size() > 0) {
            for (String s : stringList) {
                if (!StringUtils.isEmpty(s)) {
                    SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean bean =
                            new SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean();
                    bean.mSearchRecommendWord = s;
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public static void addCommunitySearchHistoryWord(final String word) {
        // Same insert, deduplicate and trim-to-seven steps as addSearchHistoryWord, applied to the
        // community history key.
        List<String> stringList = loadStringList(KEY_COMMUNITY_SEARCH_HISTORY_WORD);
        stringList.add(0, word);
        LinkedHashSet<String> hashSet = new LinkedHashSet<>(stringList);
        List<String> arrayList = new ArrayList<>(hashSet);
        if (arrayList.size() > 7) {
            arrayList.remove(arrayList.size() - 1);
        }
        saveStringList(arrayList, KEY_COMMUNITY_SEARCH_HISTORY_WORD);
    }

    public static void clearCommunitySearchHistory() {
        saveStringList(new ArrayList<>(), KEY_COMMUNITY_SEARCH_HISTORY_WORD);
    }

    // 列表按 key + "size" 存数量，按 key + 下标存各项
    public static List<String> loadStringList(String key) {
        // Reads only indexes 0 to size-1; an empty or absent entry is skipped, so the result can
        // be shorter than the stored size, e.g. size 3 with index 1 empty returns two words.
        List<String> keys = new ArrayList<String>();
        int size = DataPreferences.getInstance().getInt(key + "size", 0);
        for (int i = 0; i < size; i++) {
            if (!StringUtils.isEmpty(DataPreferences.getInstance().getString(key + i, ""))) {
                keys.add(DataPreferences.getInstance().getString(key + i, ""));
            }
        }
        return keys;
    }

    public static void saveStringList(List<String> keys, String key) {
        // A null or empty list clears the list: each non-empty entry below the old size is removed
        // and the size is written as 0.
        if (null == keys || keys.size() == 0) {
            int size = DataPreferences.getInstance().getInt(key + "size", 0);
            for (int i = 0; i < size; i++) {
                if (!StringUtils.isEmpty(DataPreferences.getInstance().getString(key + i, ""))) {
                    DataPreferences.getInstance().removeKey(key + i);
                }
            }
            DataPreferences.getInstance().putInt(key + "size", 0);
        } else {
            // The size is written first, then indexes 0 to n-1 are overwritten; entries at or
            // above the new size remain but are never read, because loadStringList stops at the
            // stored size (old size 5, new list of 3: indexes 3 and 4 keep old words unseen).
            DataPreferences.getInstance().putInt(key + "size", keys.size());
            for (int i = 0; i < keys.size(); i++) {
                DataPreferences.getInstance().removeKey(key + i);
                DataPreferences.getInstance().putString(key + i, keys.get(i));
            }
        }
    }

    public static boolean isSearchEnterOpen() {
        return DataPreferences.getInstance().getBoolean2(KEY_IS_SEARCH_ENTER_OPEN, false);
    }

    public static void setSearchEnterOpen(boolean enable) {
        DataPreferences.getInstance().putBoolean(KEY_IS_SEARCH_ENTER_OPEN, enable);
    }

    public static boolean isSupportStore() {
        return DataPreferences.getInstance().getBoolean2(KEY_IS_SUPPORT_STORE, false);
    }

    public static void setSupportStore(boolean isSupportStore) {
        // The old value must be read before the write; reading after it would always equal the new
        // value and suppress the broadcast.
        boolean oldStore = isSupportStore();
        DataPreferences.getInstance().putBoolean(KEY_IS_SUPPORT_STORE, isSupportStore);
        if (oldStore != isSupportStore) {
            LocalBroadcastHelper.getInstance().sendAction(KEY_IS_SUPPORT_STORE);
        }
    }

    public static String getPriceQueryUrl() {
        return DataPreferences.getInstance().getString(KEY_PRICE_QUERY_URL, "");
    }

    public static void setPriceQueryUrl(String url) {
        String oldUrl = getPriceQueryUrl();
        DataPreferences.getInstance().putString(KEY_PRICE_QUERY_URL, url);
        // Compares the previous stored string with the argument, so storing "" over the default ""
        // sends nothing, while any differing URL sends the action once.
        if (!oldUrl.equals(url)) {
            LocalBroadcastHelper.getInstance().sendAction(KEY_PRICE_QUERY_URL);
        }
    }

    public static long getEwDueTime() {
        return DataPreferences.getInstance().getLong(KEY_EW_DUETIME, 0);
    }

    public static void setEwDueTime(long dueTime) {
        // Reads before writing so EVENT_EW_CHANGE fires only on a real change;
        // setNeedLoginBeforeActivateEwCard fires the same event with the same false payload.
        long oldDueTime = getEwDueTime();
        DataPreferences.getInstance().putLong(KEY_EW_DUETIME, dueTime);
        if (oldDueTime != dueTime) {
            LocalBroadcastHelper.getInstance().sendBoolean("EVENT_EW_CHANGE", false);
        }
    }

    public static long getEwBootCheckInterval() {
        return DataPreferences.getInstance()
                .getLong(KEY_EW_BOOT_CHECK_INTERVAL, 28800000L);
    }

    public static void setEwBootCheckInterval(long interval) {
        DataPreferences.getInstance().putLong(KEY_EW_BOOT_CHECK_INTERVAL, interval);
    }

    public static int getAppJobServiceDelay() {
        // Both the default and the floor are 4, so a stored 2 or 0 reads as 4 and a stored 10
        // reads as 10.
        return Math.max(DataPreferences.getInstance().getInt(KEY_APP_JOBSERVICE_DELAY, 4), 4);
    }

    public static void setAppJobServiceDelay(int delay) {
        DataPreferences.getInstance().putInt(KEY_APP_JOBSERVICE_DELAY, delay);
    }

    public static int getAppJobServiceLocalDelay() {
        // Returned as stored with default 4; unlike getAppJobServiceDelay there is no lower bound,
        // so a stored 0 reads as 0.
        return DataPreferences.getInstance().getInt(KEY_APP_JOBSERVICE_LOCAL_DELAY, 4);
    }

    public static void setAppJobServiceLocalDelay(int delay) {
        DataPreferences.getInstance().putInt(KEY_APP_JOBSERVICE_LOCAL_DELAY, delay);
    }

    public static long getEwLastCheckInterval() {
        return DataPreferences.getInstance()
                .getLong(KEY_EW_LAST_CHECK_INTERVAL, 14400000L);
    }

    public static void setEwLastCheckInterval(long interval) {
        DataPreferences.getInstance().putLong(KEY_EW_LAST_CHECK_INTERVAL, interval);
    }

    public static long getEwLastCheckTime() {
        return DataPreferences.getInstance().getLong(KEY_EW_LAST_CHECK_TIME, 0);
    }

    public static void setEwLastCheckTime(long time) {
        DataPreferences.getInstance().putLong(KEY_EW_LAST_CHECK_TIME, time);
    }

    public static long getEwRedCountLastCheckTime() {
        return DataPreferences.getInstance().getLong(KEY_EW_RED_COUNT_LAST_CHECK_TIME, 0);
    }

    public static void setEwRedCountLastCheckTime(long time) {
        DataPreferences.getInstance().putLong(KEY_EW_RED_COUNT_LAST_CHECK_TIME, time);
    }

    public static int getEwExtendedTime() {
        return DataPreferences.getInstance().getInt(KEY_EW_EXTENDED_TIME, 0);
    }

    public static void setEwExtendedTime(int time) {
        DataPreferences.getInstance().putInt(KEY_EW_EXTENDED_TIME, time);
    }

    public static int getCartNum() {
        return DataPreferences.getInstance().getInt(KEY_CART_NUM, 0);
    }

    public static void setCartNum(int num) {
        // Old count read first so listeners of the KEY_CART_NUM action are notified only when the
        // number differs, e.g. 3 to 3 sends nothing, 3 to 4 sends once.
        int oldNum = getCartNum();
        DataPreferences.getInstance().putInt(KEY_CART_NUM, num);
        if (oldNum != num) {
            LocalBroadcastHelper.getInstance().sendAction(KEY_CART_NUM);
        }
    }

    public static String getCartLink() {
        return DataPreferences.getInstance().getString(KEY_CART_LINK, "");
    }

    public static void setCartLink(String link) {
        DataPreferences.getInstance().putString(KEY_CART_LINK, link);
    }

    public static boolean isNeedLoginBeforeActivateEwCard() {
        // Defaults to true, so login counts as required until a false value has been stored.
        return DataPreferences.getInstance().getBoolean2(KEY_IS_NEED_LOGIN_BEFORE_ACTIVATE_EW_CARD, true);
    }

    public static void setNeedLoginBeforeActivateEwCard(boolean isNeedLogin) {
        // The old status is read before the write for the same reason as in setEwDueTime; a change
        // fires the shared EVENT_EW_CHANGE event.
        boolean oldStatus = isNeedLoginBeforeActivateEwCard();
        DataPreferences.getInstance().putBoolean(KEY_IS_NEED_LOGIN_BEFORE_ACTIVATE_EW_CARD,
                isNeedLogin);
        if (oldStatus != isNeedLogin) {
            LocalBroadcastHelper.getInstance().sendBoolean("EVENT_EW_CHANGE", false);
        }
    }

    public static int getApkSize() {
        return DataPreferences.getInstance().getInt(KEY_APK_SIZE, 0);
    }

    public static void setApkSize(int apkSize) {
        DataPreferences.getInstance().putInt(KEY_APK_SIZE, apkSize);
    }

    public static String getPushMessageId() {
        return DataPreferences.getInstance().getString(KEY_PUSH_MESSAGE_ID, "");
    }

    public static void setPushMessageId(String time) {
        DataPreferences.getInstance().putString(KEY_PUSH_MESSAGE_ID, time);
    }

    public static int getPushMessageRecallCount() {
        return DataPreferences.getInstance().getInt(KEY_PUSH_MESSAGE_RECALL_COUNT, 0);
    }

    public static void setPushMessageRecallCount(int count) {
        DataPreferences.getInstance().putInt(KEY_PUSH_MESSAGE_RECALL_COUNT, count);
    }

    public static String getSplashRequestData() {
        return DataPreferences.getInstance().getString(KEY_SPALSH_REQUEST_DATA, "");
    }

    public static void setSplashRequestData(String data) {
        DataPreferences.getInstance().putString(KEY_SPALSH_REQUEST_DATA, data);
    }

    public static String getServiceCenterUrl() {
        // The fallback is computed on every call, even when a URL is stored, because the default
        // argument is evaluated before the lookup.
        return DataPreferences.getInstance().getString(KEY_SERVICE_CENTER_URL,
                getDefaultServiceCenterUrl());
    }

    public static void setServiceCenterUrl(String url) {
        DataPreferences.getInstance().putString(KEY_SERVICE_CENTER_URL, url);
    }

    public static String getDefaultServiceCenterUrl() {
        // Checks run in a fixed order and the first that matches wins, so a device matching
        // several checks gets the earlier branch; if none of the five checks matches, the
        // AlphaBrandDomain base URL with "/en/support/service-center" is returned.
        if (BrandUtils.isVivoOverseas()) {
            return new AlphaBrandDomain().getBaseUrl() + "/in/support/service-center";
        } else if (BrandUtils.isIqooOverseasLocale()) {
            return new BetaBrandDomain().getBaseUrl() + "/in/support/service-center";
        } else if (BrandUtils.isGdprApp()) {
            return new AlphaBrandDomain().getBaseUrl() + "/eu/support/service-center";
        } else if (BrandUtils.isIqooDomestic()) {
            return new BetaBrandDomain().getBaseUrl() + "/en/support/service-center";
        } else if (BrandUtils.isJoviApp()) {
            return new GammaBrandDomain().getBaseUrl() + "/br/support/service-center";
        }
        return new AlphaBrandDomain().getBaseUrl() + "/en/support/service-center";
    }

    public static String getWarrantyPolicyUrl() {
        return DataPreferences.getInstance().getString(KEY_WARRANTY_POLICY_URL, "");
    }

    public static void setWarrantyPolicyUrl(String text) {
        DataPreferences.getInstance().putString(KEY_WARRANTY_POLICY_URL, text);
    }

    public static String getRemoteDownloadUrl() {
        return DataPreferences.getInstance().getString(KEY_REMOTE_DOWNLOAD_URL, "");
    }

    public static void setRemoteDownloadUrl(String text) {
        DataPreferences.getInstance().putString(KEY_REMOTE_DOWNLOAD_URL, text);
    }

    public static String getRemoteApkEncrypt() {
        return DataPreferences.getInstance().getString(KEY_REMOTE_APK_ENCRYPT, "");
    }

    public static void setRemoteApkEncrypt(String text) {
        DataPreferences.getInstance().putString(KEY_REMOTE_APK_ENCRYPT, text);
    }

    public static int getRemoteApkVersion() {
        return DataPreferences.getInstance().getInt(KEY_REMOTE_APK_VERSION, 0);
    }

    public static void setRemoteApkVersion(int version) {
        DataPreferences.getInstance().putInt(KEY_REMOTE_APK_VERSION, version);
    }

    public static int getRemoteApkSize() {
        return DataPreferences.getInstance().getInt(KEY_REMOTE_APK_SIZE, 0);
    }

    public static void setRemoteApkSize(int size) {
        DataPreferences.getInstance().putInt(KEY_REMOTE_APK_SIZE, size);
    }

    public static String getLogDownloadUrl() {
        return DataPreferences.getInstance().getString(KEY_LOG_DOWNLOAD_URL, "");
    }

    public static void setLogDownloadUrl(String text) {
        DataPreferences.getInstance().putString(KEY_LOG_DOWNLOAD_URL, text);
    }

    public static String getLogApkEncrypt() {
        return DataPreferences.getInstance().getString(KEY_LOG_APK_ENCRYPT, "");
    }

    public static void setLogApkEncrypt(String text) {
        DataPreferences.getInstance().putString(KEY_LOG_APK_ENCRYPT, text);
    }

    public static String getLogApkFilePath() {
        return DataPreferences.getInstance().getString(KEY_LOG_APK_FILE_PATH, "");
    }

    public static void setLogApkFilePath(String text) {
        DataPreferences.getInstance().putString(KEY_LOG_APK_FILE_PATH, text);
    }

    public static boolean isLogOn() {
        return DataPreferences.getInstance().getBoolean2(KEY_IS_LOG_ON, false);
    }

    public static void setLogOn(boolean isLogOn) {
        DataPreferences.getInstance().putBoolean(KEY_IS_LOG_ON, isLogOn);
    }

    public static boolean isAppUpgradeShowOnDesktop() {
        return DataPreferences.getInstance().getBoolean2(KEY_APP_UPGRADE_SHOW_ON_DESKTOP, true);
    }

    public static void setAppUpgradeShowOnDesktop(boolean isShow) {
        DataPreferences.getInstance().putBoolean(KEY_APP_UPGRADE_SHOW_ON_DESKTOP, isShow);
    }

    public static boolean isCookiePrivacyStatus() {
        // Written only by saveCookiePrivacyStatus in this class, together with the version and
        // source type read by the next two getters.
        return DataPreferences.getInstance().getBoolean2(KEY_STATEMENT_COOKIE_PRIVACY_STATUS, false);
    }

    public static int getCookiePrivacyStatusVer() {
        return DataPreferences.getInstance().getInt(KEY_STATEMENT_COOKIE_PRIVACY_STATUS_VER, 0);
    }

    public static String getCookiePrivacyStatusFromType() {
        return DataPreferences.getInstance().getString(
                KEY_STATEMENT_COOKIE_PRIVACY_STATUS_FROM_TYPE, "");
    }

    public static boolean isGooglePlayUpdateNoRemindRepeat() {
        return DataPreferences.getInstance().getBoolean2(KEY_GOOGLE_PLAY_UPDATE_NO_REMIND_REPEAT,
                false);
    }

    public static void setGooglePlayUpdateNoRemindRepeat(boolean isNoRemindRepeat) {
        DataPreferences.getInstance().putBoolean(KEY_GOOGLE_PLAY_UPDATE_NO_REMIND_REPEAT,
                isNoRemindRepeat);
    }

    public static long getGooglePlayUpdateDialogShowTime() {
        // Holds the System.currentTimeMillis value written by
        // recordGooglePlayUpdateDialogShowTime, or 0 if never recorded, so elapsed time should be
        // measured against that same clock.
        return DataPreferences.getInstance().getLong(KEY_GOOGLE_PLAY_UPDATE_DIALOG_SHOW_TIME, 0);
    }

    public static void recordGooglePlayUpdateDialogShowTime() {
        DataPreferences.getInstance()
                .putLong(KEY_GOOGLE_PLAY_UPDATE_DIALOG_SHOW_TIME, System.currentTimeMillis());
    }

    public static String getDeviceAiLastClickSkuId() {
        // The default is the string "0", not an empty string, so callers see "0" before any sku id
        // is stored.
        return DataPreferences.getInstance().getString(KEY_DEVICEAI_LASTCLICK_SKUID, "0");
    }

    public static void setDeviceAiLastClickSkuId(String skuId) {
        DataPreferences.getInstance().putString(KEY_DEVICEAI_LASTCLICK_SKUID, skuId);
    }

    public static void setTimeFormat(String serverTime) {
        DataPreferences.getInstance().putString(KEY_TIME_FORMAT, serverTime);
    }

    public static void setAccountAvatarUrl(String url) {
        DataPreferences.getInstance().putString(KEY_ACCOUNT_WITH_AVATAR_URL, url);
    }

    public static String getAccountAvatarUrl() {
        return DataPreferences.getInstance().getString(KEY_ACCOUNT_WITH_AVATAR_URL, "");
    }

    public static void setAccountNickname(String url) {
        DataPreferences.getInstance().putString(KEY_ACCOUNT_NICKNAME, url);
    }

    public static String getAccountNickname() {
        return DataPreferences.getInstance().getString(KEY_ACCOUNT_NICKNAME, "");
    }

    public static void setAppIconId(String elegantVerCode) {
        DataPreferences.getInstance().putString(KEY_APP_ICON_ID, elegantVerCode);
    }

    public static String getAppIconId() {
        return DataPreferences.getInstance().getString(KEY_APP_ICON_ID, "");
    }

    public static void setAppIconSimpleVercode(String simpleVercode) {
        DataPreferences.getInstance().putString(KEY_APP_ICON_SIMPLE_VERCODE, simpleVercode);
    }

    public static String getAppIconSimpleVercode() {
        return DataPreferences.getInstance().getString(KEY_APP_ICON_SIMPLE_VERCODE, "");
    }

    public static void setAppIconElegantVercode(String elegantVerCode) {
        DataPreferences.getInstance().putString(KEY_APP_ICON_ELEGANT_VERCODE, elegantVerCode);
    }

    public static String getAppIconElegantVercode() {
        return DataPreferences.getInstance().getString(KEY_APP_ICON_ELEGANT_VERCODE, "");
    }

    public static void setAppIconNetchangeRefreshTime(long elegantVerCode) {
        DataPreferences.getInstance().putLong(KEY_APP_ICON_NETCHANGE_REFRESH_TIME, elegantVerCode);
    }

    public static long getAppIconNetchangeRefreshTime() {
        return DataPreferences.getInstance().getLong(KEY_APP_ICON_NETCHANGE_REFRESH_TIME, 0);
    }

    public static void setShopFunctionJson(String json) {
        DataPreferences.getInstance().putString(KEY_SHOP_FUNCTION_JSON, json);
    }

    public static void setSupportGuestMode(boolean supported) {
        DataPreferences.getInstance().putBoolean(KEY_SUPPORT_GUEST_MODE, supported);
    }

    public static boolean isSupportGuestMode() {
        return DataPreferences.getInstance().getBoolean2(KEY_SUPPORT_GUEST_MODE, false);
    }

    public static void setConfigCountLastCheckTime(long time) {
        DataPreferences.getInstance().putLong(KEY_CONFIG_COUNT_LAST_CHECK_TIME, time);
    }

    public static long getConfigCountLastCheckTime() {
        return DataPreferences.getInstance().getLong(KEY_CONFIG_COUNT_LAST_CHECK_TIME, 0);
    }

    public static void setSpecialOffersBannerCloseLastTime(long time) {
        DataPreferences.getInstance().putLong(KEY_SPECIAL_OFFERS_BANNER_CLOSE_LAST_TIME, time);
    }

    public static long getSpecialOffersBannerCloseLastTime() {
        return DataPreferences.getInstance().getLong(KEY_SPECIAL_OFFERS_BANNER_CLOSE_LAST_TIME, 0);
    }

    public static void saveHomePopShownTime(String scene, long time) {
        // Only one scene and time pair is kept: saving a second scene overwrites the first, e.g.
        // saving "home" then "cart" makes the stored home time read as 0.
        String scene_time = scene + "_" + time;
        DataPreferences.getInstance().putString(KEY_HOME_POP_SHOWN_TIME, scene_time);
    }

    public static long getHomePopShownTime(String scene) {
        // Returns 0 for every unusable state: nothing stored, a value that does not split into
        // exactly two parts, an empty or different scene, or a time that fails to parse.
        String scene_time = DataPreferences.getInstance().getString(KEY_HOME_POP_SHOWN_TIME, "");
        if (StringUtils.isEmpty(scene_time)) {
            return 0;
        }
        // A scene containing "_" splits into more than two parts and therefore always reads back
        // as 0; for "home" saved with 12345 the parts are "home" and "12345".
        String[] split = scene_time.split("_");
        if (split.length != 2) {
            return 0;
        }
        try {
            String sconeSave = split[0];
            // An empty scene saved as "_12345" splits into "" and "12345", and this check returns
            // 0 instead of the time.
            if (StringUtils.isEmpty(sconeSave)) {
                return 0;
            }
            // Only an exact scene match returns the time: with "home_12345" stored, "home" yields
            // 12345 and "cart" yields 0.
            if (sconeSave.equals(scene)) {
                return Long.parseLong(split[1]);
            }
            return 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    public static void setMsgNotifyCallbackCloseLastTime(long time) {
        DataPreferences.getInstance().putLong(KEY_MSG_NOTIFY_CALLBACK_CLOSE_LAST_TIME, time);
    }

    public static long getMsgNotifyCallbackCloseLastTime() {
        return DataPreferences.getInstance().getLong(KEY_MSG_NOTIFY_CALLBACK_CLOSE_LAST_TIME, 0);
    }

    public static void setNewComerGiftTime(long time) {
        DataPreferences.getInstance().putLong(KEY_NEW_COMER_GIFT_TIME, time);
    }

    public static long getNewComerGiftTime() {
        return DataPreferences.getInstance().getLong(KEY_NEW_COMER_GIFT_TIME, 0);
    }

    /**
     * 社区已开启且社区域名不为空
     */
    public static boolean isCommunityAccountReady() {
        // The && short-circuits, so WebsiteConfig.getCommunityHost() is consulted only when the
        // stored community flag is true.
        return AppPreferences.isCommunityEnabled() && !StringUtils.isEmpty(WebsiteConfig.getCommunityHost());
    }

    public static void saveCookiePrivacyStatus(boolean set, int ver, String fromType) {
        // All three values are written before the report and the broadcast, so a listener reading
        // the getters on receipt sees the new status, version and source type.
        DataPreferences.getInstance().putBoolean(KEY_STATEMENT_COOKIE_PRIVACY_STATUS, set);
        DataPreferences.getInstance().putInt(KEY_STATEMENT_COOKIE_PRIVACY_STATUS_VER, ver);
        DataPreferences.getInstance().putString(KEY_STATEMENT_COOKIE_PRIVACY_STATUS_FROM_TYPE, fromType);
        if (set) {
            // Reported only when consent is set, with the version read back from the store after
            // the write rather than the ver argument.
            StatementReportManager.report(set, 10805, getCookiePrivacyStatusVer());
        }
        // Broadcast on every save, whether the flag is true or false and whether or not it
        // changed.
        LocalBroadcastHelper.getInstance().sendBoolean(KEY_STATEMENT_COOKIE_PRIVACY_STATUS, set);
    }
}
