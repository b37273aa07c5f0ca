// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package cardstyle;

import com.vivo.website.R;

/** The dimension resources of a card's paddings and margins. */
public class DimenIdHelper {
    public static int defaultPaddingRes() { return R.dimen.torviria_tip_card_padding; }
    public static int paddingStartRes() { return R.dimen.torviria_tip_card_padding_start; }
    public static int paddingTopRes() { return R.dimen.torviria_tip_card_padding_top; }
    public static int paddingBottomRes() { return R.dimen.torviria_tip_card_padding_bottom; }
    public static int topMarginRes() { return R.dimen.torviria_tip_card_content_margin_top; }
}
