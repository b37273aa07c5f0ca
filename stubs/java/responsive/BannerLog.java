// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive;

import com.torviria.core.utils.LogUtils;

/** The banner's log. */
public class BannerLog {
    public static void d(String tag, String msg) { LogUtils.d(tag, msg); }
    public static void e(String tag, String msg) { LogUtils.e(tag, msg); }
    public static void e(String tag, String msg, Exception e) { LogUtils.e(tag, msg, e); }
}
