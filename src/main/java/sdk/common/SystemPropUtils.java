package sdk.common;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Reads Android system properties through reflection. Once, at class load, it decides whether the
 * device is an overseas build and which region it belongs to. The static initializer calls
 * getProperty, so both results are fixed for the life of the process.
 */
public class SystemPropUtils {

    private static Method getPropertyMethod;

    private static final byte[] lock = new byte[0];

    private static String propertyValue;

    private static final HashSet<String> restrictedRegions;

    private static String cachedRegion;

    private static boolean overseas;

    private static String region;

    static {
        restrictedRegions = new HashSet<>(Arrays.asList(new String[]{"IN"}));
        cachedRegion = null;
        // Anything other than the exact value "yes" counts as a domestic build.
        overseas = "yes".equals(getProperty("ro.vivo.product.overseas", "no"));

        // Domestic builds are always region CN. Overseas builds try the region property, then a
        // second customization property, and fall back to SG when both return the "N" default.
        if (!overseas) {
            region = "CN";
        } else {
            region = getProperty("ro.product.country.region", "N");
            if ("N".equals(region)) {
                region = getProperty("ro.product.customize.bbk", "N");
            }
            if ("N".equals(region)) {
                region = "SG";
            }
        }
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            // Invokes the hidden android.os.SystemProperties.get(String) method. The result is
            // kept in a static field shared by all callers.
            propertyValue = (String) (getPropertyMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class)).invoke(null, key);
        } catch (ClassNotFoundException e) {
            LogUtil.log("ProxySystemUtils", "ClassNotFoundException, e is " + e);
        } catch (Exception e2) {
            LogUtil.log("ProxySystemUtils", "Exception, e is " + e2);
        }
        // An empty or null result is replaced with the caller's default.
        if (TextUtils.isEmpty(propertyValue)) {
            propertyValue = defaultValue;
        }
        return propertyValue;
    }

    public static boolean isOverseas() {
        return overseas;
    }

    public static boolean isRestrictedRegion() {
        // True only when the region is IN, the one entry in restrictedRegions.
        return restrictedRegions.contains(region);
    }
}
