// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package m4;

import android.view.View;
import android.widget.FrameLayout;

import com.torviria.widget.vbadgedrawable.BadgeDrawable;

/** Hangs badges on views: as the foreground of the anchor's parent frame (see NavBadgeHelper). */
public class BadgeUtils {
    /** Badges go on a parent frame rather than the view overlay. */
    public static final boolean USE_COMPAT_PARENT = true;

    /** Hangs the badge on the parent frame, placed over the anchor. */
    public static void attachBadgeDrawable(BadgeDrawable badge, View anchor, FrameLayout parent) {
        badge.setCustomBadgeParent(parent);
        NavBadgeHelper.attachBadge(badge, anchor, parent);
    }
    /** Places an attached badge over the anchor again, after the anchor was laid out anew. */
    public static void setBadgeDrawableBounds(BadgeDrawable badge, View anchor, FrameLayout parent) {
        NavBadgeHelper.setBadgeBounds(badge, anchor, parent);
    }
}
