/*
 * Static getters and setters for site configuration values, all kept in DataPreferences rather
 * than the core store, each under its own fixed key. Every getter returns an empty string when
 * nothing is stored, except getWebsiteHost, which returns the caller's fallback. The instance is
 * fetched on each call rather than kept in a field.
 */
package preferences;

public class WebsiteConfig {


  public static String getCacheDir() {
    return DataPreferences.getInstance().getString("com.vivo.website.KEY_CACHE_DIR", "");
  }

  public static String getCommunityHost() {
    return DataPreferences.getInstance().getString("com.vivo.website.KEY_COMMUNITY_HOST", "");
  }

  public static String getShopUuid() {
    return DataPreferences.getInstance().getString("com.vivo.website.KEY_SHOP_UUID", "");
  }

  public static String getWebsiteHost(String defaultHost) {
    // The fallback comes from the caller, so each call site picks its own host when none is
    // stored; a stored empty string is returned as it is, not replaced by the fallback.
    return DataPreferences.getInstance().getString("com.vivo.website.KEY_WEBSITE_HOST", defaultHost);
  }

  public static String getCookieWhiteList() {
    return DataPreferences.getInstance().getString("com.vivo.website.KEY_COOKIE_WHITE_LIST", "");
  }

  public static void setCacheDir(String cacheDir) {
    DataPreferences.getInstance().putString("com.vivo.website.KEY_CACHE_DIR", cacheDir);
  }

  public static void setCommunityHost(String communityHost) {
    DataPreferences.getInstance().putString("com.vivo.website.KEY_COMMUNITY_HOST", communityHost);
  }

  public static void setImageCheckerOn(boolean isOn) {
    DataPreferences.getInstance().putBoolean("com.vivo.website.KEY_IS_IMAGE_CHECKER_ON", isOn);
  }

  public static void setShopUuid(String shopUuid) {
    DataPreferences.getInstance().putString("com.vivo.website.KEY_SHOP_UUID", shopUuid);
  }

  public static void setWebsiteHost(String websiteHost) {
    DataPreferences.getInstance().putString("com.vivo.website.KEY_WEBSITE_HOST", websiteHost);
  }

  public static void setCookieWhiteList(String cookieWhiteList) {
    DataPreferences.getInstance().putString("com.vivo.website.KEY_COOKIE_WHITE_LIST", cookieWhiteList);
  }
}
