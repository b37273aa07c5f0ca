package com.torviria.widget.navigation;

import android.content.Context;

import com.torviria.core.utils.DimenUtils;
import com.torviria.core.utils.FeatureUtils2;

import responsive.grid.IndentConfig;

public class NavigationUtils {

    /**
     * 判断是否应该使用響應式卡片样式布局
     *
     * @param navigation the navigation view to check, may be null
     * @return 是否应该使用響應式卡片样式布局
     */
    public static boolean shouldUseCompactLayout(VBottomNavigationView navigation) {
        // Returns false for null. Otherwise it requires card style, a non-pad device, and compact
        // support.
        return null != navigation && navigation.isCardStyle() && !navigation.isPad() && FeatureUtils2.isCompactSupported(navigation.getContext());
    }

    /**
     * Returns pixels. Mode 4 gives the base height, while mode 8 adds the margin (used as
     * returned) and the extra height. Mode 2 and any other mode give 0. For example, with density
     * 3, base 56 dp, margin 12 and extra 8 dp, the result is 168 + 12 + 24 = 204.
     */
    public static int getResponsiveHeight(Context context, IndentConfig indentConfig) {
        int mode = indentConfig.getLayoutMode();
        int height = 0;
        switch (mode) {
            case 4:
                height = DimenUtils.dpToPx(context, indentConfig.getBaseHeight());
                break;
            case 2:
                break;
            case 8:
                height = DimenUtils.dpToPx(context, indentConfig.getBaseHeight())
                        + indentConfig.getMargin(indentConfig.getMarginLevel())
                        + DimenUtils.dpToPx(context, indentConfig.getExtraHeight());
                break;
        }
        return height;
    }

    /** The colour resource of a badge's background. */
    public static int getBadgeBackgroundColorRes(float romVersion) {
        return R.color.torviria_navigation_badge_background;
    }

    /** The layout resource of an item. */
    public static int getItemLayoutRes(Context context, float romVersion) {
        return R.layout.torviria_navigation_bar_item;
    }

    /** The dimension resource of the gap between an item's icon and label. */
    public static int getIconLabelGapResId(float romVersion) {
        return R.dimen.torviria_navigation_icon_label_gap;
    }

    /** The top margin (px) of an item's content: smaller when the label shows under the icon. */
    public static int getLabelTopMargin(Context context, float romVersion, boolean canDisplayText) {
        return context.getResources().getDimensionPixelSize(canDisplayText
                ? R.dimen.torviria_navigation_label_top_margin : R.dimen.torviria_navigation_icon_only_top_margin);
    }
}
