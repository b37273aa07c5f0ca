package app.log;

import preferences.DataPreferences;

/**
 * The device-AI settings that the server config hands on (ConfigTask): kept for the on-device
 * ranking to read.
 */
public class AnalyticsLogger {
    private static final String KEY_DEVICE_AI = "device_ai_config";

    public static void setDeviceAi(String config) {
        DataPreferences.getInstance().putString(KEY_DEVICE_AI, config == null ? "" : config);
    }
}
