package app.log;

import app.settings.AppPreferences;
import preferences.DataPreferences;

/**
 * The device-AI settings that the server config hands on (ConfigTask): kept for the on-device
 * ranking to read, with the last product clicked.
 */
public class AnalyticsLogger {
    private static final String KEY_DEVICE_AI = "device_ai_config";

    public static void setDeviceAi(String config) {
        DataPreferences.getInstance().putString(KEY_DEVICE_AI, config == null ? "" : config);
    }

    /** Keeps the product clicked last (a flash-sale item) for the device-AI ranking. */
    public static void recordSkuId(String skuId) {
        AppPreferences.setDeviceAiLastClickSkuId(skuId);
    }
}
