// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.content.Context;

import com.torviria.core.utils.DimensionUtils;

/** The kind of display: 1 phone, 2 tablet, 4 unfolded foldable. */
public class DisplayConfigFactory {
    public static final int PHONE = 1, TABLET = 2, FOLDABLE = 4;
    public static int getDisplayType(Context context) {
        int type = DimensionUtils.getScreenType(context);
        return type == DimensionUtils.SCREEN_WIDE_FOLD ? FOLDABLE : type == DimensionUtils.SCREEN_TABLET ? TABLET : PHONE;
    }
}
