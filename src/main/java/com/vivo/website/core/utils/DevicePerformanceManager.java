/*
 * Grades the device into one of three performance levels from its RAM and screen width, and keeps
 * the level in DataPreferences under "PERFORMANCE". The grading runs in the constructor, when the
 * singleton holder creates the instance, and only when no level is stored yet. The query methods
 * all read the stored value, which stays -1 if grading was skipped.
 */
package com.vivo.website.core.utils;

import android.content.res.Configuration;

import com.vivo.website.core.ui.base.BaseApplication;
import preferences.DataPreferences;
import com.vivo.website.core.utils.SingletonHolder;

public class DevicePerformanceManager {
    private final static SingletonHolder<DevicePerformanceManager> instanceHolder =
            new SingletonHolder<DevicePerformanceManager>() {
                @Override
                protected DevicePerformanceManager create() {
                    return new DevicePerformanceManager();
                }
            };

    public final static int DEFAULT_PERFORMANCE = 1;

    public final static int MID_PERFORMANCE = 2;

    public final static int HIGH_PERFORMANCE = 3;

    private DevicePerformanceManager() {
        int performance = DataPreferences.getInstance().getInt("PERFORMANCE", -1);
        // Grading happens only in portrait and only when DeviceMemInfoManager already holds a
        // positive memory size; otherwise nothing is stored and the level reads as -1. Example: 8
        // GB with width 1080 gives HIGH, 6 GB with width 1080 gives MID, and 8 GB with width 720
        // gives DEFAULT.
        if (performance == -1) {
            int orientation = BaseApplication.getInstance().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int screenWidth = ScreenUtil.getScreenWidth();

                int memGb = DeviceMemInfoManager.getInstance().getMemoryGb();
                if (memGb > 0) {
                    if (memGb >= 8 && screenWidth >= 1000) {
                        performance = HIGH_PERFORMANCE;
                    } else if (memGb >= 6 && screenWidth >= 1000) {
                        performance = MID_PERFORMANCE;
                    } else {
                        performance = DEFAULT_PERFORMANCE;
                    }

                    DataPreferences.getInstance().putInt("PERFORMANCE", performance);
                    AppLog.debug("DevicePerformanceManagaer", "performance = " + performance);
                }
            }
        }
    }

    public static DevicePerformanceManager getInstance() {
        return instanceHolder.getValue();
    }


    public int getPerformanceLevel() {
        return DataPreferences.getInstance().getInt("PERFORMANCE", -1);
    }

    public boolean isHighPerformance() {
        int performance = DataPreferences.getInstance().getInt("PERFORMANCE", -1);
        return performance == HIGH_PERFORMANCE;
    }

    public boolean isMidPerformance() {
        int performance = DataPreferences.getInstance().getInt("PERFORMANCE", -1);
        return performance == MID_PERFORMANCE;
    }
}
