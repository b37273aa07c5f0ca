package urlintercept;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Links a page opens that the web view does not load itself. Those that hand the user over to
 * another app need the full mode in basic (visitor) mode; a phone number opens the dialer.
 */
public class UrlInterceptor {

    private UrlInterceptor() {
    }

    /** True when {@code url} leaves the app (neither a web page nor one of the app's own links). */
    public static boolean needIntercept(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return scheme != null && !"http".equals(scheme) && !"https".equals(scheme) && !"website".equals(scheme)
                && !"javascript".equals(scheme) && !"about".equals(scheme);
    }

    /** Handles a {@code tel:} link by opening the dialer; false for any other url. */
    public static boolean intercept(Fragment fragment, String url) {
        if (url == null || !url.startsWith("tel:") || fragment.getActivity() == null) {
            return false;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
