package com.evmerel.account.base;

import com.evmerel.account.base.utils.AccountUtils;

public final class AccountSystemProperties {
    /**
     * The first eight fields below are built on the account host and the last three on the
     * user-center host.
     */
    public static final String loginValidateUrl;
    public static final String validateSdkTokenUrl;
    public static final String validateTokenUrl;
    public static final String verifyPwdUrl;
    public static final String userShowUrl;
    public static final String avatarUrl;
    public static final String openTokenUrl;
    public static final String usrlgValidateUrl;
    public static final String updateAvatarUrl;
    public static final String updateUserInfoUrl;
    public static final String userInfoCategoryUrl;

    static {
        StringBuilder accountUrl = new StringBuilder("https://");
        CountryCodeManager countryInfo = CountryCodeManager.getInstance();
        AccountLogger.debug("AccountSystemProperties", "countryCode : " + countryInfo.countryCode);
        String countryCode = countryInfo.countryCode;
        ServerConfig accountServerConfig;
        // countryCode must not be null, because equals is called on it. An exception anywhere in
        // this block fails class initialization, and every later use of the class then throws.
        if (countryCode.equals("IN")) {
            accountServerConfig = new BrandServerConfig();

        } else if (countryCode.equals("RU")) {
            accountServerConfig = new RussiaAccountHost();

        } else if (countryCode.equals("EEA") || countryCode.equals("ENA")) {
            accountServerConfig = new EuUsrsysServerConfig();

        } else if (countryCode.equals("UK") || countryCode.equals("TR") || countryCode.equals("AU") || countryCode.equals("CO") ||
                countryCode.equals("CL") || countryCode.equals("PE") || countryCode.equals("MX") || countryCode.equals("ZA") ||
                countryCode.equals("IL")) {
            // All nine listed codes share one config class, which receives the code itself.
            accountServerConfig = new RegionalAccountHost(countryCode);

        } else {
            // Any code not matched above, including an empty string, falls to this config.
            accountServerConfig = new AsiaServerConfig();

        }
        // The host string is apiName.region.com; for example, API name a and region b give
        // a.b.com.
        String accountService = accountServerConfig.getApiName() + "." + accountServerConfig.getRegion() + ".com";
        String accountName;
        // The brand check only chooses which key is looked up; the host string passed along is the
        // same either way.
        if (AccountUtils.isIqooBrand()) {
            accountName = ServerConfigManager.getInstance().getValue("IQOO_BBKAccount_main_key", accountService);
        } else {
            accountName = ServerConfigManager.getInstance().getValue("BBKAccount_main_key", accountService);
        }
        accountUrl.append(accountName);

        // The user-center host is resolved the same way but with its own config class per region;
        // for example, IN maps to a different class here than for the account host.
        StringBuilder usercenterUrl = new StringBuilder("https://");
        CountryCodeManager countryInfoUser = CountryCodeManager.getInstance();
        AccountLogger.debug("AccountSystemProperties", "countryCode : " + countryInfoUser.countryCode);
        String countryCodeUser = countryInfoUser.countryCode;
        ServerConfig usercenterServerConfig;
        if (countryCodeUser.equals("IN")) {
            usercenterServerConfig = new GlobalServerConfig();

        } else if (countryCodeUser.equals("RU")) {
            usercenterServerConfig = new RussiaUserCenterHost();

        } else if (countryCodeUser.equals("EEA") || countryCodeUser.equals("ENA")) {
            usercenterServerConfig = new EuUsercenterServerConfig();

        } else if (countryCodeUser.equals("UK") || countryCodeUser.equals("TR") || countryCodeUser.equals("AU") || countryCodeUser.equals("CO") ||
                countryCodeUser.equals("CL") || countryCodeUser.equals("PE") || countryCodeUser.equals("MX") || countryCodeUser.equals("ZA") ||
                countryCodeUser.equals("IL")) {
            usercenterServerConfig = new RegionalUserCenterHost(countryCodeUser);

        } else {
            usercenterServerConfig = new ServerConfigProvider();

        }
        String usercenterService = usercenterServerConfig.getApiName() + "." + usercenterServerConfig.getRegion() + ".com";
        String usercenterName;
        if (AccountUtils.isIqooBrand()) {
            usercenterName = ServerConfigManager.getInstance().getValue("IQOO_BBKAccount_usercenter_key", usercenterService);
        } else {
            usercenterName = ServerConfigManager.getInstance().getValue("BBKAccount_usercenter_key", usercenterService);
        }
        usercenterUrl.append(usercenterName);

        loginValidateUrl = accountUrl.toString() + "/login/validateVivoToken";
        validateSdkTokenUrl = accountUrl.toString() + "/login/user/validateSDKToken";
        validateTokenUrl = accountUrl.toString() + "/auth/user/validateToken";
        verifyPwdUrl = accountUrl.toString() + "/v2/main/" + "verifyPwd";
        userShowUrl = accountUrl.toString() + "/v2/main/" + "user/show";
        avatarUrl = accountUrl.toString() + "/v2/main/" + "getAvatar";
        openTokenUrl = accountUrl.toString() + "/login/" + "user/getOpenToken";
        usrlgValidateUrl = accountUrl.toString() + "/usrlg/" + "sdk/validateToken";

        updateAvatarUrl = usercenterUrl.toString() + "/userplatform/" + "sdk/update/avatar";
        updateUserInfoUrl = usercenterUrl.toString() + "/userplatform/" + "sdk/update/userinfo";
        userInfoCategoryUrl = usercenterUrl.toString() + "/userplatform/" + "sdk/category/userinfo";
    }
}
