/*
 * Reads four routing extras from an Intent as strings, each with a fallback, through
 * IntentUtils.getStringExtra.
 */
package intent.extras;

import android.content.Intent;

import com.vivo.website.core.utils.IntentUtils;

public class IntentParams {
    public static String getFromModule(Intent intent) {
        return IntentUtils.getStringExtra(intent, "from_module", "");
    }

    public static String getFromPackage(Intent intent) {
        return IntentUtils.getStringExtra(intent, "from_package", "");
    }

    public static String getJumpOrigin(Intent intent) {
        // Unlike the other extras, jump_origin falls back to the string "0" rather than an empty
        // string.
        return IntentUtils.getStringExtra(intent, "jump_origin", "0");
    }

    public static String getJumpUri(Intent intent) {
        return IntentUtils.getStringExtra(intent, "jump_uri", "");
    }
}
