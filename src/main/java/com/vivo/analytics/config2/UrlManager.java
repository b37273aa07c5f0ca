/*
 * Builds the upload and config endpoint URLs for the analytics SDK. The constructor picks a set of
 * key names and a HostConfig from the oversea flag, derives Asia and Europe region flags from the
 * country code, checks the host type against the device property, then initialises NetworkMonitor.
 * apply can later replace the host and region state when init options carry a country code. Each
 * host getter fills the host template's placeholders through formatHost, appends ".com" and passes
 * the result with its key name to NetworkMonitor.resolveHost. Each report or config URL builder
 * keeps a caller-supplied non-empty URL, or else wraps the resolved host in an https path.
 */
package com.vivo.analytics.config2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.config.InitOptions;
import com.vivo.analytics.core.exception.UnsupportedSDKException;
import com.vivo.analytics.host.DefaultHostConfig;
import com.vivo.analytics.host.EmptyHostConfig;
import com.vivo.analytics.warn.OverseaUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.device.DeviceInfo;
import com.vivo.analytics.device.DeviceUtil;

public final class UrlManager implements InitOptionsCallback {
    /**
     * Fixed at construction. apply never rebuilds it, even when it picks a new host.
     */
    private final UrlKeys keyNames;
    private HostConfig host;
    private Context context;
    /**
     * isAsiaRegion, isEuRegion and countryCode are written by chooseHost and read by formatHost on
     * every URL request.
     */
    private boolean isAsiaRegion;
    private boolean isEuRegion;
    private String countryCode;
    private static final String CONF_QUERY_URL_FORMAT = "https://%s/conf/query";

    private static final String CONF_STR_URL_FORMAT = "https://%s/conf/str";

    private static final String REPORT_SINGLE_IMD_URL_FORMAT = "https://%s/client/upload/reportSingleImd";

    private static final String REPORT_SINGLE_DELAY_URL_FORMAT = "https://%s/client/upload/reportSingleDelay";

    private static final String REPORT_TRACE_IMD_URL_FORMAT = "https://%s/client/upload/reportTraceImd";

    private static final String REPORT_TRACE_DELAY_URL_FORMAT = "https://%s/client/upload/reportTraceDelay";

    private static final String REPORT_MONITOR_URL_FORMAT = "https://%s/client/upload/reportMonitor";

    private static final String HTTPS_PREFIX = "https://";

    /**
     * An empty country code in the options leaves the host and the region flags exactly as the
     * constructor set them.
     */
    @Override
    public void apply(InitOptions options) {
        String optionsCountryCode = options.getCountryCode();
        if (!TextUtils.isEmpty(optionsCountryCode)) {
            countryCode = optionsCountryCode;
            host = chooseHost(context);
            verifyHost(context, host);
        }
    }

    /**
     * Only acts on vivo phones. The expected class comes from DeviceInfo.overseaProp, while
     * chooseHost picks the host from OverseaUtil.isOversea(), so a mismatch appears only when
     * those two disagree.
     */
    private void verifyHost(Context context, HostConfig host) {
        if (Logger.enabled)
            Logger.info("Url", "vivo phone manufacturer:" + DeviceInfo.getManufacturer());
        if (!DeviceInfo.isVivoPhone) {
            return;
        }
        Class<?> shouldUsedHost = (!DeviceInfo.overseaProp) ? EmptyHostConfig.class : DefaultHostConfig.class;

        if (Logger.enabled)
            Logger.info("Url", "checkHostName shouldUsedHost: " + shouldUsedHost.getName() + ", currentHost: " + host.getClass().getName());

        if (!shouldUsedHost.isInstance(host)) {
            // In strict debug logging a wrong host type aborts with an exception. Otherwise it is
            // only logged as an error.
            if (Logger.enabled && Logger.strict) {
                throw new UnsupportedSDKException("当前接入的SDK版本不正确，请根据版本说明检查SDK类型是否匹配（共分为内销、外销类型）");
            }
            Logger.error("VivoData.Url", "当前接入的SDK版本不正确，请根据版本说明检查SDK类型是否匹配（共分为内销、外销类型）");
        }
    }

    private HostConfig chooseHost(Context context) {
        if (Logger.enabled) {
            Logger.info("Url", "prop oversea: " + DeviceInfo.overseaProp + ", country code: " + DeviceInfo.getCountryCode(context) + ", external country code: "
                    + countryCode + ", product_type: 4, protocolType: 2");
        }

        // An explicit country code from apply takes precedence. Otherwise the device's own code is
        // used.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = DeviceInfo.getCountryCode(context);
        }
        // isEuRegion is assigned only when the region is not Asia, so it may keep an earlier
        // value. That is harmless because formatHost tests isAsiaRegion first.
        if (!(isAsiaRegion = RegionCodes.isApacRegion(countryCode))) {
            isEuRegion = RegionCodes.isEuropeRegion(countryCode);
        }

        HostConfig host;

        // The host class depends only on the oversea flag. The country code affects only how
        // formatHost fills the host template.
        if (OverseaUtil.isOversea()) {
            host = new DefaultHostConfig();
        } else {
            host = new EmptyHostConfig(DeviceUtil.getDomainInfo());
        }

        if (Logger.enabled) {
            Logger.info("Url","hostName:" + host.getClass().getSimpleName() + " isAsiaRegion:" + isAsiaRegion + " isEuRegion:" + isEuRegion);
        }

        return host;
    }

    /**
     * context must be set before chooseHost runs, because apply later reuses this field when it
     * picks a host again.
     */
    public UrlManager(Context c) {
        context = c;
        keyNames = createKeyNames();
        host = chooseHost(context);
        verifyHost(context, host);

        NetworkMonitor.getInstance().init(context);
    }

    private UrlKeys createKeyNames() {
        UrlKeys result;
        // Non-oversea builds use the plain key names, oversea builds the "_2_" variants. The set
        // is the key that NetworkMonitor.resolveHost receives.
        if (!OverseaUtil.isOversea()) {
            result = new DefaultUrlKeys();
        } else {
            result = new VersionTwoUrlKeys();
        }
        return result;
    }

    /**
     * Only the first occurrence of each placeholder is replaced. For Asia, placeholder1 becomes
     * "asia" and placeholder2 becomes "ex" for config or "com" otherwise. For Europe they become
     * "eu" and "". For a code such as "DE" they become "de" and "". ".com" is then appended.
     */
    private String formatHost(String unformattedHost, boolean closePostFix) {

        if (isAsiaRegion) {
            unformattedHost = unformattedHost.replaceFirst("#placeholder1", "asia");
            if (closePostFix) {
                unformattedHost = unformattedHost.replaceFirst("#placeholder2", "ex");
            } else {
                unformattedHost = unformattedHost.replaceFirst("#placeholder2", "com");
            }
        } else {
            if (isEuRegion) {
                unformattedHost = unformattedHost.replaceFirst("#placeholder1", "eu");
                unformattedHost = unformattedHost.replaceFirst("#placeholder2", "");
            } else {
                // RU is treated like Asia, using "ru" with the same "ex" or "com" suffix choice.
                if (countryCode.equalsIgnoreCase("RU")) {
                    unformattedHost = unformattedHost.replaceFirst("#placeholder1", "ru");
                    if (closePostFix) {
                        unformattedHost = unformattedHost.replaceFirst("#placeholder2", "ex");
                    } else {
                        unformattedHost = unformattedHost.replaceFirst("#placeholder2", "com");
                    }
                } else {
                    unformattedHost = unformattedHost.replaceFirst("#placeholder1", countryCode.toLowerCase());
                    unformattedHost = unformattedHost.replaceFirst("#placeholder2", "");

                    // For India the config host discards the template entirely, so it always ends
                    // up as "stsdk-config.vivoglobal.com".
                    if (countryCode.equalsIgnoreCase("IN") && closePostFix) {
                        unformattedHost = "stsdk-config.vivoglobal";
                    }
                }
            }
        }

        unformattedHost += ".com";

        if (Logger.enabled)
            Logger.info("URL", "transformValidHost: " + unformattedHost);

        return unformattedHost;
    }

    public String getOrtUrl() {
        String connectedUrl = host.getOrtUrl();
        String keyName = keyNames.ortKey();

        // Whatever resolveHost returns for this key is passed on unchanged to the callers.
        return NetworkMonitor.getInstance().resolveHost(keyName, formatHost(connectedUrl, false));
    }

    public String getPnrtUrl() {
        String connectedUrl = host.getPnrtUrl();
        String keyName = keyNames.pnrtKey();
        return NetworkMonitor.getInstance().resolveHost(keyName, formatHost(connectedUrl, false));
    }

    public String getPrtUrl() {
        String connectedUrl = host.getPrtUrl();
        String keyName = keyNames.prtKey();
        return NetworkMonitor.getInstance().resolveHost(keyName, formatHost(connectedUrl, false));
    }

    public String getCfgUrl() {
        String connectedUrl = host.getBaseUrl();
        String keyName = keyNames.cfgKey();
        // Only the config host is formatted with closePostFix true, which selects the "ex" suffix
        // and the India override.
        return NetworkMonitor.getInstance().resolveHost(keyName, formatHost(connectedUrl, true));
    }

    public String getConfQueryUrl(String oldUrl) {
        String url = getCfgUrl();

        // 如果动态配置上没有将新的host配置下发，走构建的方式
        if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
            oldUrl = String.format(CONF_QUERY_URL_FORMAT, url);
        }

        return oldUrl;
    }

    public String getConfStrUrl(String oldUrl) {
        String url = getCfgUrl();

        // Unlike the other builders, this one formats even when the resolved config host is empty.
        if (TextUtils.isEmpty(oldUrl)) {
            oldUrl = String.format(CONF_STR_URL_FORMAT, url);
        }

        return oldUrl;
    }

    public String getMonitorReportUrl(String oldUrl) {
        String url = getMonitorUrl();
        if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
            oldUrl = String.format(REPORT_MONITOR_URL_FORMAT, url);
        }

        return oldUrl;
    }

    public String getSingleDelayReportUrl(String oldUrl) {
        // The single-delay report is sent to the onrt host, the single-immediate report to the ort
        // host, the trace-delay report to the pnrt host and the trace-immediate report to the prt
        // host.
        String url = getOnrtUrl();
        if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
            oldUrl = String.format(REPORT_SINGLE_DELAY_URL_FORMAT, url);
        }
        return oldUrl;
    }

    public String getSingleImdReportUrl(String oldUrl) {
        String url = getOrtUrl();
        if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
            oldUrl = String.format(REPORT_SINGLE_IMD_URL_FORMAT, url);
        }
        return oldUrl;
    }

    public String getTraceDelayReportUrl(String oldUrl) {
        String url = getPnrtUrl();
        if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
            oldUrl = String.format(REPORT_TRACE_DELAY_URL_FORMAT, url);
        }
        return oldUrl;
    }

    public String getTraceImdReportUrl(String oldUrl) {
        String url = getPrtUrl();
        if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
            oldUrl = String.format(REPORT_TRACE_IMD_URL_FORMAT, url);
        }
        return oldUrl;
    }

    public String getMonitorUrl() {
        String connectedUrl = host.getMonitorUrl();
        String keyName = keyNames.monitorKey();
        return NetworkMonitor.getInstance().resolveHost(keyName, formatHost(connectedUrl, false));
    }

    public String getOnrtUrl() {
        String connectedUrl = host.getOnrtUrl();
        String keyName = keyNames.onrtKey();

        return NetworkMonitor.getInstance().resolveHost(keyName, formatHost(connectedUrl, false));
    }

    /**
     * One key name per endpoint. The key names and the HostConfig getters pair up one to one
     * through the get*Url methods.
     */
    private interface UrlKeys {
        String ortKey();

        String pnrtKey();

        String prtKey();

        String cfgKey();

        String monitorKey();

        String onrtKey();
    }

    private static class DefaultUrlKeys implements UrlKeys {
        private static final String ORT_VIVODATA_KEY = "com.vivo.analytics_ort_key";

        private static final String PNRT_VIVODATA_KEY = "com.vivo.analytics_pnrt_key";

        private static final String PRT_VIVODATA_KEY = "com.vivo.analytics_prt_key";

        private static final String CFG_VIVODATA_KEY = "com.vivo.analytics_cfg_key";

        private static final String MONITOR_VIVODATA_KEY = "com.vivo.analytics_monitor_key";

        private static final String ONRT_VIVODATA_KEY = "com.vivo.analytics_onrt_key";

        @Override
        public String ortKey() {
            return ORT_VIVODATA_KEY;
        }

        @Override
        public String pnrtKey() {
            return PNRT_VIVODATA_KEY;
        }

        @Override
        public String prtKey() {
            return PRT_VIVODATA_KEY;
        }

        @Override
        public String cfgKey() {
            return CFG_VIVODATA_KEY;
        }

        @Override
        public String monitorKey() {
            return MONITOR_VIVODATA_KEY;
        }

        @Override
        public String onrtKey() {
            return ONRT_VIVODATA_KEY;
        }
    }

    private static class VersionTwoUrlKeys implements UrlKeys {
        private static final String ORT_VIVODATA_KEY = "com.vivo.analytics_2_ort_key";

        private static final String PNRT_VIVODATA_KEY = "com.vivo.analytics_2_pnrt_key";

        private static final String PRT_VIVODATA_KEY = "com.vivo.analytics_2_prt_key";

        private static final String CFG_VIVODATA_KEY = "com.vivo.analytics_2_cfg_key";

        private static final String MONITOR_VIVODATA_KEY = "com.vivo.analytics_2_monitor_key";

        private static final String ONRT_VIVODATA_KEY = "com.vivo.analytics_2_onrt_key";

        @Override
        public String ortKey() {
            return ORT_VIVODATA_KEY;
        }

        @Override
        public String pnrtKey() {
            return PNRT_VIVODATA_KEY;
        }

        @Override
        public String prtKey() {
            return PRT_VIVODATA_KEY;
        }

        @Override
        public String cfgKey() {
            return CFG_VIVODATA_KEY;
        }

        @Override
        public String monitorKey() {
            return MONITOR_VIVODATA_KEY;
        }

        @Override
        public String onrtKey() {
            return ONRT_VIVODATA_KEY;
        }
    }
}
