// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package selectionconfig;

import android.content.Context;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.vivo.website.R;

/** Colours, padding and the drawable table of the radio button. */
public class ColorConfigUtils {
    /** One style: a plain unchecked ring and checked dot, with their fade animations; strokes are not drawn. */
    public static RadioDrawableConfig createResConfig(Context context, int compatType) {
        int[][] ids = {{R.drawable.torviria_radio_off, R.drawable.torviria_radio_on, R.drawable.torviria_radio_anim_off, R.drawable.torviria_radio_anim_on}};
        boolean[][] parts = {{true, true, false, false, false}};
        return new RadioDrawableConfig(ids, parts, parts, parts, parts, parts, parts, false);
    }
    public static boolean isRom14(Context context) { return FeatureUtils2.getRomVersion(context) >= 14.0f; }
    public static boolean isStrokeSupported(Context context, RadioDrawableConfig config) { return config != null && config.hasStroke(); }
    public static int getBackgroundColorRes(Context context) { return R.color.torviria_checkbox_background_color; }
    public static int getFrameColorRes(Context context) { return R.color.torviria_checkbox_frame_color; }
    public static int getRom14FrameColor(Context context) { return CompatUtils.getColor(context, getFrameColorRes(context)); }
    public static int getTextColorRes(Context context) { return R.color.torviria_checkbox_text_color; }
    public static int getStartPadding(Context context) { return CompatUtils.dpToPx(8); }
}
