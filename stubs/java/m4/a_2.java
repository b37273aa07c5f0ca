// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package m4;

import android.view.View;
import android.widget.FrameLayout;

import com.torviria.widget.vbadgedrawable.BadgeDrawable;

/** Hangs badges on views: as the foreground of the anchor's parent frame (see NavBadgeHelper). */
public class a_2 {
    /** Badges go on a parent frame rather than the view overlay. */
    public static final boolean a = true;

    public static void a(BadgeDrawable badge, View anchor, FrameLayout parent) {
        badge.setCustomBadgeParent(parent);
        NavBadgeHelper.attachBadge(badge, anchor, parent);
    }
    public static void c(BadgeDrawable badge, View anchor, FrameLayout parent) {
        if (badge == null) return;
        FrameLayout host = badge.getCustomBadgeParent() != null ? badge.getCustomBadgeParent() : parent;
        if (host != null && host.getForeground() == badge) host.setForeground(null);
        if (anchor != null) anchor.getOverlay().remove(badge);
    }
}
