// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package cardstyle;

import android.content.Context;

import com.torviria.core.utils.ViewUtils;

/** A card's theme colour from its text colour: the text colour at 8% for the card's fill and stroke. */
public class ThemeColorHelper {
    public static int adjustColor(Context context, int textColor) { return ViewUtils.colorWithAlpha(textColor, 0.08f); }
}
