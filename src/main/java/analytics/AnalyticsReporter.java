/*
 * Adapts the ReportCall hooks to AnalyticsTracker and decides which tracker configuration is
 * active. The singleton's constructor subscribes to user-model strategy changes.
 * AnalyticsTracker.init also calls onModelChanged once after the SDK starts, so the configuration
 * is applied at init and again on each strategy change. onModelChanged picks applyUserSettings or
 * applyDefaultSettings. Both push a new Config to the tracker and set the website-ID preference,
 * and the user path also keeps the tracker's user tag matched to the account's open ID.
 */
package analytics;

import androidx.annotation.NonNull;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.Config;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

import java.util.HashMap;
import java.util.Map;

import account.UserInfoManager;
import app.stats.ReportCall;
import preferences.PrefsHelper;
import usermodel.ModelStrategyListener;
import usermodel.UserModelManager;

/**
 * <p>
 *     AnalyticsReporter 是负责统一管理和处理数据上报逻辑的主类。
 *     它继承自 ReportCall，由其父类统一调度事件上报、配置更新和模型变更监听。
 * </p>
 *
 * <p>
 *     该类采用单例模式，并在构造时添加对用户模型变更的监听器，
 *     以实现用户模型切换后的配置热更新。
 * </p>
 */
public class AnalyticsReporter extends ReportCall {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AnalyticsReporter instance;

    /**
     * Stays null until the first applyUserSettings call, and that null check limits registration
     * to one listener however often the settings are reapplied.
     */
    private UserInfoManager.UserInfoListener userInfoListener;

    /**
     * Runs only from getInstance, so the strategy listener is added once per instance.
     */
    private AnalyticsReporter() {
        UserModelManager.INSTANCE.addListener(new ModelStrategyListener() {
            @Override
            public void onStrategyChanged(@NonNull UserModelImp.ModelStrategy model) {
                onModelChanged();
            }
        });
    }

    public static AnalyticsReporter getInstance() {
        if (instance == null) {
            synchronized (AnalyticsReporter.class) {
                if (instance == null) {
                    instance = new AnalyticsReporter();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getFirstStatus() {
        return 1;
    }

    @Override
    protected int getSecondStatus() {
        return 2;
    }

    /**
     * The first call starts the tracker SDK, which itself calls onModelChanged. Later calls return
     * true at once because init remembers that it already ran.
     */
    @Override
    protected boolean isEnabled() {
        return AnalyticsTracker.init();
    }

    @Override
    protected void flush() {
        AnalyticsTracker.reportManually();
    }

    @Override
    protected void report(String eventId, Map<String, String> params) {
        AnalyticsTracker.trackEvent(eventId, params);
    }

    @Override
    protected void report(String eventId, int traceId, HashMap<String, String> params) {
        AnalyticsTracker.trackTraceEvent(eventId, traceId, params);
    }

    /**
     * <p>
     *     重置数据分析设置：海外标识符设为 0 并开启加密，同时允许使用网站 ID。
     * </p>
     */
    protected void applyDefaultSettings() {
        WebSiteLog.info("ReportCallImp", "resetDataAnalyticsSetting");
        Config config = new Config.Builder()
                .setOverseaIdentifiers(0)
                .setEncryptEnable(true)
                .build();

        VivoTracker.setConfig(config);
        PrefsHelper.setCanUseWebsiteId(true);
    }

    /**
     * <p>
     *     根据品牌、设备类型和用户模型选择数据分析设置。
     * </p>
     */
    public void onModelChanged() {
        // Devices that pass both overseas checks are decided by the user-experience switch alone.
        // For all others only the FULL strategy gets the user settings, and VISITOR or any other
        // strategy falls back to the defaults.
        if (BrandUtils.isOverseas() && DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            if (isUserExperienceOpen()) {
                applyUserSettings();
            } else {
                applyDefaultSettings();
            }
        } else {
            if (UserModelManager.INSTANCE.getStrategy() == UserModelImp.ModelStrategy.FULL) {
                applyUserSettings();
            } else if (UserModelManager.INSTANCE.getStrategy() == UserModelImp.ModelStrategy.VISITOR) {
                applyDefaultSettings();
            } else {
                applyDefaultSettings();
            }
        }
    }


    /**
     * <p>
     *     更新数据分析设置。
     * </p>
     */
    protected void applyUserSettings() {
        // The first call registers a single UserInfoListener, which updates the user tag when
        // user info changes.
        WebSiteLog.info("ReportCallImp", "updateDataAnalyticsSetting");
        Config config = new Config.Builder()
                .setOverseaIdentifiers(388)
                .setEncryptEnable(true)
                .build();

        VivoTracker.setConfig(config);
        String openId = UserInfoManager.getInstance().getOpenId();
        // A null open ID becomes an empty tag, so the tracker is never handed null.
        VivoTracker.setUserTag(openId == null ? "" : openId);

        if (userInfoListener == null) {
            userInfoListener = new UserInfoManager.UserInfoListener() {
                @Override
                public void onUserInfoChanged() {
                    String openId2 = UserInfoManager.getInstance().getOpenId();
                    VivoTracker.setUserTag(openId2 == null ? "" : openId2);
                }
            };
            UserInfoManager.getInstance().addUserInfoListener(userInfoListener);
        }
        // The website ID is allowed only when the device-type check fails. On the overseas branch
        // of onModelChanged this path therefore turns it off, while applyDefaultSettings turns it
        // on.
        PrefsHelper.setCanUseWebsiteId(!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice());
    }
}
