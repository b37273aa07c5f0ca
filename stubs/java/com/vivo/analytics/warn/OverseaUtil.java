// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

/**
 * Which variant of the SDK this is. The app reports with overseas identifiers, so it carries the
 * overseas variant (UrlManager checks the variant against the device).
 */
public final class OverseaUtil {
    private OverseaUtil() {
    }

    public static boolean isOversea() {
        return true;
    }
}
