package device;

import com.vivo.website.core.utils.WebSiteLog;

/**
 * Web acceleration (turbo) state of the app: on from init, when the main page starts it, until
 * release.
 */
public class DeviceFeatureChecker {

    private static volatile boolean turbo;

    private DeviceFeatureChecker() {
    }

    public static void init() {
        turbo = true;
    }

    public static void release() {
        turbo = false;
    }

    public static boolean isTurbo() {
        return turbo;
    }

    public static boolean isTurboEnabled() {
        return turbo;
    }

    /**
     * A web page about to open, for the acceleration layer to warm up.
     */
    public static PageOpen forUrl(String url) {
        return new PageOpen(url);
    }

    public static final class PageOpen {
        private final String url;

        PageOpen(String url) {
            this.url = url;
        }

        public void report() {
            if (turbo) {
                WebSiteLog.info("DeviceFeatureChecker", "page open " + url);
            }
        }
    }
}
