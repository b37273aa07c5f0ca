/*
 * Static accessors that map app settings to fixed keys in the CorePreferences store held in the
 * field store. Most are plain put/get pairs with a default chosen per key. Others add logic:
 * time-window checks for city level and visitor model, lazy creation of an ID, and a broadcast
 * when the version code changes. A consent scheme keeps an accepted and a latest version for the
 * privacy statement and the user agreement, uses -1 and 0 as markers, and reports changes through
 * StatementReportManager.
 */
package preferences;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.manager.StatementReportManager;

import java.util.HashSet;
import java.util.UUID;

public class PrefsHelper {

  /**
   * Resolved when the class initialises, so the first use of any method here creates
   * CorePreferences, and with it DataPreferences, whose instance its constructor fetches.
   */
  private static final KeyValueStore store = CorePreferences.getInstance();

  public static void setCountryTips(boolean countryTips) {
    store.putBoolean("com.vivo.website.KEY_COUNTRY_TIPS", countryTips);
  }

  public static boolean isCountryTipsShown() {
    return store.getBoolean("com.vivo.website.KEY_COUNTRY_TIPS", false);
  }

  public static void setGuidCache(String guidCache) {
    store.putString("com.vivo.website.KEY_GUID_CACHE", guidCache);
  }

  public static String getGuidCache() {
    return store.getString("com.vivo.website.KEY_GUID_CACHE", "");
  }

  public static void setAppNewUpgrade(boolean isNewUpgrade) {
    store.putBoolean("com.vivo.website.KEY_APP_NEW_UPGRADE", isNewUpgrade);
  }

  public static boolean isAppNewUpgrade() {
    return store.getBoolean("com.vivo.website.KEY_APP_NEW_UPGRADE", false);
  }

  public static void setAppUpgradeNotifyTime(long time) {
    store.putLong("com.vivo.website.KEY_APP_UPGRADE_NOTIFY_TIME", time);
  }

  public static long getAppUpgradeNotifyTime() {
    return store.getLong("com.vivo.website.KEY_APP_UPGRADE_NOTIFY_TIME", 0L);
  }

  public static void setAutoUpgradeSwitch(boolean isAutoUpgrade) {
    store.putBoolean("KEY_AUTO_UPGRADE_SWITCH", isAutoUpgrade);
  }

  public static boolean isAutoUpgradeSwitchOn() {
    // Defaults to true, so the switch counts as on until false is stored.
    return store.getBoolean("KEY_AUTO_UPGRADE_SWITCH", true);
  }

  public static void setCanUseWebsiteId(boolean canUse) {
    store.putBoolean("KEY_CAN_USE_WEBSITE_ID", canUse);
  }

  public static boolean isCanUseWebsiteId() {
    return store.getBoolean("KEY_CAN_USE_WEBSITE_ID", false);
  }

  public static void setAppUpgradeCurVersionCode(int versionCode) {
    // Read before the write so the two codes can be compared. Example: stored 0, new 120 sends a
    // broadcast; a second call with 120 sends none.
    int oldVersionCode = getAppUpgradeCurVersionCode();
    store.putInt("com.vivo.website.KEY_APP_UPGRADE_CUR_VERSION_CODE", versionCode);
    if (oldVersionCode != versionCode) {
      // The version code changed: notify listeners of this key
      LocalBroadcastHelper.getInstance().sendAction("com.vivo.website.KEY_APP_UPGRADE_CUR_VERSION_CODE");
    }
  }

  public static int getAppUpgradeCurVersionCode() {
    return store.getInt("com.vivo.website.KEY_APP_UPGRADE_CUR_VERSION_CODE", 0);
  }

  public static void setCityLevel(int level) {
    store.putInt("com.vivo.website.KEY_CITY_LEVEL", level);
  }

  public static int getCityLevel() {
    return store.getInt("com.vivo.website.KEY_CITY_LEVEL", 0);
  }

  public static void setCityLevelSaveTime(long time) {
    store.putLong("com.vivo.website.KEY_CITY_LEVEL_SAVE_TIME", time);
  }

  public static boolean isCityLevelCacheValid() {
    // Valid only when a non-zero level is stored and its save time lies within one day of now,
    // either side. Example: saved 20 hours ago with level 2 gives true; level 0 gives false
    // whatever the time.
    if (Math.abs(store.getLong("com.vivo.website.KEY_CITY_LEVEL_SAVE_TIME", 0L) - System.currentTimeMillis())
        <= DateUtils.DAY_IN_MILLIS && getCityLevel() != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static void setThirdSignCredentials(String openId, String accountToken) {
    store.putString("com.vivo.website.KEY_THIRD_SIGN_OPENID", openId);
    store.putString("com.vivo.website.KEY_THIRD_SIGN_VIVOTOKEN", accountToken);
  }

  /**
   * Blanks both values with empty strings rather than removing the keys, so the getters return ""
   * in both cases.
   */
  public static void clearThirdSignCredentials(){
    store.putString("com.vivo.website.KEY_THIRD_SIGN_OPENID", "");
    store.putString("com.vivo.website.KEY_THIRD_SIGN_VIVOTOKEN", "");
  }

  public static String getThirdSignOpenId() {
    return store.getString("com.vivo.website.KEY_THIRD_SIGN_OPENID", "");
  }

  public static String getThirdSignAccountToken() {
    return store.getString("com.vivo.website.KEY_THIRD_SIGN_VIVOTOKEN", "");
  }

  public static void setVisitorModelTime(long time) {
    store.putLong("com.vivo.website.KEY_VISITOR_MODEL_TIME", time);
  }

  public static boolean isVisitorModelValid() {
    // True when the stored time is under three days from now. With nothing stored the time is 0,
    // far more than three days from the clock, so the result is false.
    if (Math.abs(store.getLong("com.vivo.website.KEY_VISITOR_MODEL_TIME", 0)
        - System.currentTimeMillis()) < DateUtils.DAY_IN_MILLIS * 3) {
      return true;
    } else {
      return false;
    }
  }

  public static void setSelectCountryCode(String code) {
    store.putString("com.vivo.website.KEY_SELECT_COUNTRY_CODE", code);
  }

  public static String getSelectCountryCode() {
    return store.getString("com.vivo.website.KEY_SELECT_COUNTRY_CODE", "");
  }

  /** The notification permission was denied with "don't ask again": recalls use the app's own dialog. */
  public static void setNotifyPermissionNeverAsk(boolean neverAsk) {
    store.putBoolean("com.vivo.website.KEY_NOTIFY_PERMISSION_NEVER_ASK", neverAsk);
  }

  public static boolean isNotifyPermissionNeverAsk() {
    return store.getBoolean("com.vivo.website.KEY_NOTIFY_PERMISSION_NEVER_ASK", false);
  }

  public static void setNotifyDialogShowTime(long showTime) {
    store.putLong("com.vivo.website.KEY_NOTIFY_DIALOG_SHOW_TIME", showTime);
  }

  public static long getNotifyDialogShowTime() {
    return store.getLong("com.vivo.website.KEY_NOTIFY_DIALOG_SHOW_TIME", 0L);
  }

  public static void setExWebsiteId(String exWebsiteId) {
    store.putString("com.vivo.website.KEY_EX_WEBSITE_ID", exWebsiteId);
  }

  public static String getOrCreateExWebsiteId() {
    String exWebsiteId = store.getString("com.vivo.website.KEY_EX_WEBSITE_ID", "");
    // An empty or missing value leads to a new random UUID, which is stored, so later calls return
    // the same ID until the key is overwritten or cleared.
    if (TextUtils.isEmpty(exWebsiteId)) {
      exWebsiteId = UUID.randomUUID().toString();
      setExWebsiteId(exWebsiteId);
    }
    return exWebsiteId;
  }

  public static HashSet<String> getHideNativeTitleH5DomainList() {
    // With no entry stored, the new empty HashSet passed as the default is returned.
    return (HashSet<String>) store.getStringSet("com.vivo.website.KEY_HIDE_NATIVE_TITLE_H5_DOMAIN_LIST", new HashSet<String>());
  }

  public static void setHideNativeTitleH5DomainList(HashSet<String> h5DomainList) {
    // Null becomes an empty set, so the key is written empty rather than given null.
    if (h5DomainList == null) {
      h5DomainList = new HashSet<>();
    }
    store.putStringSet("com.vivo.website.KEY_HIDE_NATIVE_TITLE_H5_DOMAIN_LIST", h5DomainList);
  }

  public static HashSet<String> getNeedImmersiveH5DomainList() {
    return (HashSet<String>) store.getStringSet(
        "com.vivo.website.KEY_NEED_IMMERSIVE_H5_DOMAIN_LIST",
        new HashSet<String>());
  }

  public static void setNeedImmersiveH5DomainList(HashSet<String> h5DomainList) {
    // Same null handling as the hidden-title list: null is stored as an empty set.
    if (h5DomainList == null) {
      h5DomainList = new HashSet<>();
    }
    store.putStringSet("com.vivo.website.KEY_NEED_IMMERSIVE_H5_DOMAIN_LIST", h5DomainList);
  }

  public static void setNeedShowWebsiteNotifyDialog(boolean isNeedShow) {
    store.putBoolean("com.vivo.website.KEY_IS_NEED_SHOW_WEBSITE_NOTIFY_DIALOG", isNeedShow);
  }

  public static boolean isNeedShowWebsiteNotifyDialog() {
    return store.getBoolean("com.vivo.website.KEY_IS_NEED_SHOW_WEBSITE_NOTIFY_DIALOG", false);
  }

  public static long getMemberCenterExperienceTime() {
    return store.getLong("com.vivo.website.KEY_MEMBER_CENTER_EXPERIENCE_TIME", 0L);
  }

  public static void setMemberCenterExperienceTime(long experienceTime) {
    store.putLong("com.vivo.website.KEY_MEMBER_CENTER_EXPERIENCE_TIME", experienceTime);
  }

  /**
   * On agree, the accepted user-agreement and privacy versions are set to the latest ones and the
   * agree time to now, which makes isUserAgreementUpdated and isMainPrivacyStatusUpdate return
   * false. Reports are sent only on a change from false to true: one with code 10880 and the
   * latest user-agreement version always, one with 10800 and the latest privacy version only when
   * needReport is true. Example: old false, bool true syncs both versions and sends one or two
   * reports; old true, bool true syncs the versions and sends none.
   */
  public static void setStatementMainPrivacyStatus(Boolean bool, Boolean needReport) {
    boolean oldResult = store.getBoolean("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS", false);
    store.putBoolean("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS", bool);
    AppLog.info("SharedPreferenceCoreUtils", "setStatementMainPrivacyStatus, bool=" + bool + " oldResult=" + oldResult);
    if (bool) {
      AppLog.info("SharedPreferenceCoreUtils", "setStatementMainPrivacyStatus, newVer=" + getUserAgreementStatusNewVersion());
      setUserAgreementStatusVersion(getUserAgreementStatusNewVersion());
      setStatementMainPrivacyStatusVer(getStatementMainPrivacyStatusNewVer());
      setStatementMainPrivacyStatusAgreeTime(System.currentTimeMillis());
    }
    if (oldResult != bool && bool) {
      AppLog.info("SharedPreferenceCoreUtils", "setStatementMainPrivacyStatus, oldResult != bool");
      StatementReportManager.report(bool, 10880,
          getUserAgreementStatusNewVersion());
      if (needReport) {
        StatementReportManager.report(bool, 10800,
            getStatementMainPrivacyStatusNewVer());
      }
    }
  }

  /**
   * Consent holds only while the flag is true. Before deciding, any unset versions are filled in
   * through updatePrivacyInvalidOldVer, but the check uses the value read beforehand: an accepted
   * agreement version of -1 or 0 gives true, otherwise it must equal the latest. Example: accepted
   * 3, latest 4 gives false, so a newer agreement voids consent; accepted 0 gives true.
   */
  public static boolean getStatementMainPrivacyStatus() {
    boolean bool = store.getBoolean("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS", false);
    AppLog.info("SharedPreferenceCoreUtils", "getStatementMainPrivacyStatus, result=" + bool);
    if (bool) {
      int privacyStatusVer = getStatementMainPrivacyStatusVer();
      int privacyStatusNewVer = getStatementMainPrivacyStatusNewVer();
      int userAgreementStatusVersion = getUserAgreementStatusVersion();
      int userAgreementStatusNewVersion = getUserAgreementStatusNewVersion();

      updatePrivacyInvalidOldVer(privacyStatusVer, privacyStatusNewVer, userAgreementStatusVersion,
          userAgreementStatusNewVersion);
      if (userAgreementStatusVersion == -1 || userAgreementStatusVersion == 0) {
        return true;
      } else {
        return userAgreementStatusVersion == userAgreementStatusNewVersion;
      }
    } else {
      AppLog.info("SharedPreferenceCoreUtils", "getStatementMainPrivacyStatus, disAgree");
      return false;
    }
  }

  /**
   * For each document, an accepted version of 0 (the getter default) or -1 is replaced by the
   * latest version. Only -1 also sends a consent report and saves the version under the matching
   * KEY_ABE_REPORT key. Example: privacy accepted -1, latest 5 stores 5, reports 10800 with 5 and
   * saves 5 as the Abe privacy version.
   */
  public static void updatePrivacyInvalidOldVer(int privacyStatusVer, int privacyStatusNewVer,
      int userAgreementStatusVersion, int userAgreementStatusNewVersion) {
    AppLog.info("SharedPreferenceCoreUtils",
        "updatePrivacyInvalidOldVer, oldPrivacyVersion=" + privacyStatusVer + ", newPrivacyVersion"
            + privacyStatusNewVer + ", oldUserAgreementVer=" + userAgreementStatusVersion
            + ",newUserAgreementVer"
            + userAgreementStatusNewVersion);
    if (privacyStatusVer == -1 || privacyStatusVer == 0) {
      setStatementMainPrivacyStatusVer(privacyStatusNewVer);
      if (privacyStatusVer == -1) {
        StatementReportManager.report(true, 10800, privacyStatusNewVer);
        setAbeReportPrivacyTermVer(privacyStatusNewVer);
      }
    }
    if (userAgreementStatusVersion == -1 || userAgreementStatusVersion == 0) {
      setUserAgreementStatusVersion(userAgreementStatusNewVersion);
      if (userAgreementStatusVersion == -1) {
        StatementReportManager.report(true, 10880,
            userAgreementStatusNewVersion);
        setAbeReportUserAgreementVersion(userAgreementStatusNewVersion);
      }
    }
  }

  public static void setStatementMainPrivacyStatusNewVer(int userAgreementVersion) {
    AppLog.info("SharedPreferenceCoreUtils",
        "setStatementMainPrivacyStatusNewVer, newVersion=" + userAgreementVersion);
    store.putInt("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS_NEW_VER", userAgreementVersion);
  }

  public static int getStatementMainPrivacyStatusNewVer() {
    // -1 by default, which the update checks treat as a latest version not yet known.
    return store.getInt("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS_NEW_VER", -1);
  }

  public static void setStatementMainPrivacyStatusVer(int userAgreementVersion) {
    AppLog.info("SharedPreferenceCoreUtils",
        "setStatementMainPrivacyStatusNewVer, ver=" + userAgreementVersion);
    store.putInt("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS_VER", userAgreementVersion);
  }

  public static int getStatementMainPrivacyStatusVer() {
    // 0 by default; updatePrivacyInvalidOldVer treats both 0 and -1 as no accepted version.
    return store.getInt("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS_VER", 0);
  }

  public static void setStatementMainPrivacyStatusAgreeTime(long time) {
    store.putLong("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS_AGREE_TIME", time);
  }

  public static long getStatementMainPrivacyStatusAgreeTime() {
    // With no stored agree time, the current time is returned.
    return store
        .getLong("com.vivo.website.STATEMENT_MAIN_PRIVACY_STATUS_AGREE_TIME", System.currentTimeMillis());
  }

  public static void setUserAgreementStatusNewVersion(int userAgreementVersion) {
    AppLog.info("SharedPreferenceCoreUtils",
        "setUserAgreementStatusNewVersion, newVersion=" + userAgreementVersion);
    store.putInt("com.vivo.website.USER_AGREEMENT_STATUS_NEW_VERSION", userAgreementVersion);
  }

  public static int getUserAgreementStatusNewVersion() {
    return store.getInt("com.vivo.website.USER_AGREEMENT_STATUS_NEW_VERSION", -1);
  }

  public static void setUserAgreementStatusVersion(int userAgreementVersion) {
    AppLog.info("SharedPreferenceCoreUtils",
        "setUserAgreementStatusVersion, version=" + userAgreementVersion);
    store.putInt("com.vivo.website.USER_AGREEMENT_STATUS_VERSION", userAgreementVersion);
  }

  public static int getUserAgreementStatusVersion() {
    // 0 by default; updatePrivacyInvalidOldVer and getStatementMainPrivacyStatus both treat 0 and
    // -1 as no accepted version.
    return store.getInt("com.vivo.website.USER_AGREEMENT_STATUS_VERSION", 0);
  }

  public static boolean isMainPrivacyStatusUpdate() {
    int VER = getStatementMainPrivacyStatusVer();
    int newVer = getStatementMainPrivacyStatusNewVer();
    AppLog.info("SharedPreferenceCoreUtils",
        "isMainPrivacyStatusUpdate, oldVer=" + VER + ",newVer=" + newVer);
    // An update is flagged only when a positive accepted version exists, the latest is known and
    // the two differ. Example: 2 and 3 give true; 0 and 3 give false; 2 and -1 give false.
    return VER > 0 && newVer != -1 && VER != newVer;
  }

  public static boolean isUserAgreementUpdated() {
    int VER = getUserAgreementStatusVersion();
    int newVer = getUserAgreementStatusNewVersion();
    AppLog.info("SharedPreferenceCoreUtils",
        "isUserAgreementStatusUpdate, oldVer=" + VER + ",newVer=" + newVer);
    // Same rule as isMainPrivacyStatusUpdate, applied to the user-agreement versions.
    return VER > 0 && newVer != -1 && VER != newVer;
  }

  public static void setAbeReportUserAgreementVersion(int version) {
    store.putInt("KEY_ABE_REPORT_USER_AGREEMENT_VERSION", version);
  }

  public static int getAbeReportUserAgreementVersion() {
    // -1 by default; updatePrivacyInvalidOldVer sets it when an accepted agreement version of -1
    // triggers a report.
    return store.getInt("KEY_ABE_REPORT_USER_AGREEMENT_VERSION", -1);
  }

  public static void setAbeReportPrivacyTermVer(int version) {
    store.putInt("KEY_ABE_REPORT_PRIVACY_TERM_VER", version);
  }

  public static int getAbeReportPrivacyTermVer() {
    // -1 by default; updatePrivacyInvalidOldVer sets it when an accepted privacy version of -1
    // triggers a report.
    return store.getInt("KEY_ABE_REPORT_PRIVACY_TERM_VER", -1);
  }
}
