// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.content.Context;
import android.content.res.Configuration;

import com.torviria.core.utils.DpConverter;

/** Desktop ("PC") mode and the page indents (dp) of the column grid. */
public class PcModeUtils {
    public static int dpToPx(Context context, float dp) { return DpConverter.dp2px(context, dp); }
    public static boolean isPcMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK;
    }
    /**
     * The page indents of a state: {plain, card}, the grid's outer margin and that less 4dp for cards; a split
     * layout (flag 4) takes half.
     */
    public static int[] getIndents(ResponsiveState state, Context context, Object view, int type, int layoutFlag) {
        int margin = state != null && state.getIndentConfig() != null ? state.getIndentConfig().getMargin() : 24;
        if (layoutFlag == 4) margin /= 2;
        return new int[]{margin, Math.max(0, margin - 4)};
    }
}
