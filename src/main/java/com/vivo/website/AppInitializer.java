/*
 * Carries out the app's startup work when the application forwards lifecycle events to it.
 * onCreate hands push setup, red-dot loading and the version check to a background thread. The
 * first created activity starts cache, memory and remote config loading and registers a login
 * listener, which the destroyed-activity callback removes again. The version check compares a
 * saved version code with the app id and then stores the app id.
 */
package com.vivo.website;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.vivo.push.PushManager;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.DeviceMemInfoManager;
import com.vivo.website.core.utils.FileUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.task.ConfigTask;
import com.vivo.website.task.HostConfigTask;
import com.vivo.website.task.PrivacyConfigTask;
import com.vivo.website.unit.support.membercenter.MemberCenterExperienceManager;

import account.UserInfoManager;

import app.main.RedCountManager;

import app.update.FlexibleUpdateManager;

import preferences.PrefsHelper;

import lifecycle.ActivityLifecycleCallback;
import lifecycle.AppLifecycleCallback;

import executor.BackgroundExecutor;

import util.PushInitializer;

public class AppInitializer implements AppLifecycleCallback, ActivityLifecycleCallback {

    /**
     * Kept as a field so the same instance can be added in onFirstActivityCreated and removed in
     * onLastActivityDestroyed; it requests member experience data only when the change leaves the
     * user logged in.
     */
    private final UserInfoManager.UserInfoListener loginListener = new UserInfoManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged() {
            if (UserInfoManager.getInstance().isLogin()) {
                MemberCenterExperienceManager.INSTANCE.requestExperience();
            }
        }
    };

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate() {
        // 异步初始化
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only push initialization is guarded, so a failure there is logged and the style,
                // red-dot and version steps below still run.
                try {
                    // 初始化推送；
                    PushInitializer.init();
                } catch (Exception e) {
                    WebSiteLog.error("WebSiteApplicationImpl", "initConfig PushManager initialize" + e);
                }
                // 设置推送样式；
                PushManager.getInstance(BaseApplication.getInstance()).setNotifyStyle(1);
                // 初始化各种红点状态；
                RedCountManager.getInstance().initRedCount();
                // 检查版本状态；
                AppInitializer.runVersionCheck(AppInitializer.this);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onTerminate() {

    }

    /**
     * Undoes the registration made in onFirstActivityCreated, so the manager stops calling back
     * into this instance.
     */
    @Override
    public void onLastActivityDestroyed(Activity activity) {
        // 注销监听；
        UserInfoManager.getInstance().removeUserInfoListener(loginListener);
        // 弱更新退出监听；
        FlexibleUpdateManager.completeUpdateOnExit(activity);
    }

    @Override
    public void onFirstActivityCreated(Activity activity) {
        // 初始化文件缓存目录；
        FileUtil.initCacheAsync();
        // 初始化内存信息；
        DeviceMemInfoManager.getInstance().initMemory();

        // 首次拉取Host信息配置；
        BackgroundExecutor.execute(new HostConfigTask());
        // 首次拉取Web配置；
        BackgroundExecutor.execute(new ConfigTask(true));
        // 预加载公共Privacy配置；
        BackgroundExecutor.execute(new PrivacyConfigTask());
        // 注册登录信息变化监听；
        UserInfoManager.getInstance().addUserInfoListener(loginListener);
    }

    /**
     * 版本变更检测；
     */
    private void checkVersionChange() {
        // 获取SP中保存的版本号
        int currentSpVersionCode = PrefsHelper.getAppUpgradeCurVersionCode();
        int appId = BaseApplication.getInstance().getAppId();
        // A saved value of 0 is taken as no earlier version. Example: saved 53100 with app id
        // 53101 clears the update red dot, saved 53101 leaves it, and saved 0 skips the check. In
        // every case the current id is written below.
        if (currentSpVersionCode != 0 && appId != currentSpVersionCode) {
            // 跨版本了，版本更新强行移除红点；
            RedCountManager.getInstance().setVersionUpdateRedCount(false);
        }
        // 保存当前版本
        PrefsHelper.setAppUpgradeCurVersionCode(appId);
    }

    /**
     * Static entry point used from the anonymous Runnable in onCreate to reach the private check.
     */
    static void runVersionCheck(AppInitializer appInitializer) {
        appInitializer.checkVersionChange();
    }


}
