// Stand-in for the maker's framework class android.util.FtFeature: part of the phone's system (a device),
// which no host here has. The app asks it by reflection which of the system's features the phone has;
// it answers from system properties, so a try or a test sets them (ShadowSystemProperties.override) as
// a phone's system would: the property named after a feature is "true" where the phone has it, and
// "<feature>.<attribute>" holds an attribute of it.
package android.util;

import android.os.SystemProperties;

/** The system's features and their attributes. */
public class FtFeature {
    private FtFeature() {
    }

    /** Whether the phone has the feature, e.g. "vivo.software.iconredraw". */
    public static boolean isFeatureSupport(String feature) {
        return SystemProperties.getBoolean(feature, false);
    }

    /** An attribute of a feature the phone has; otherwise, or where it is not set, the default. */
    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return isFeatureSupport(feature) ? SystemProperties.get(feature + "." + attribute, defaultValue) : defaultValue;
    }
}
