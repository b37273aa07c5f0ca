package util;

import preferences.PrefsHelper;

/**
 * Whether the user agreed to the privacy statement (full consent).
 */
public class PrivacyUtils {

    private PrivacyUtils() {
    }

    public static boolean isPrivacyAgreed() {
        return PrefsHelper.getStatementMainPrivacyStatus();
    }
}
