// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

import android.content.Context;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.website.R;

/** Colours, padding and the drawable table of the check box. */
public class CheckBoxUtils {
    private static final int TYPES = 7;
    private static final boolean[] ALL = {true, true, true, false};

    /** Every type id draws the same checked and unchecked boxes; each part of them takes a colour. */
    public static CheckBoxDrawableConfig getDrawableConfig(Context context, int compatType) {
        int[][] ids = new int[TYPES][];
        boolean[][] flags = new boolean[TYPES][];
        for (int i = 0; i < TYPES; i++) {
            ids[i] = new int[]{R.drawable.torviria_checkbox_on, R.drawable.torviria_checkbox_off, R.drawable.torviria_checkbox_on, R.drawable.torviria_checkbox_off};
            flags[i] = ALL.clone();
        }
        return new CheckBoxDrawableConfig(ids, flags, flags, flags, flags, flags, flags);
    }
    /** No mask layer on this device. */
    public static boolean hasMask(Context context) { return false; }
    public static int getMaskColor(Context context) { return 0x33000000; }
    public static int getMaskFrameColor(Context context) { return 0x66000000; }
    public static int getBackgroundColorRes(Context context) { return R.color.torviria_checkbox_background_color; }
    public static int getFrameColorRes(Context context) { return R.color.torviria_checkbox_frame_color; }
    public static int getTickColorRes(Context context) { return R.color.torviria_checkbox_tick_color; }
    public static int getTextColorRes(Context context) { return R.color.torviria_checkbox_text_color; }
    public static int getPaddingStart(Context context) { return CompatUtils.dpToPx(8); }
}
