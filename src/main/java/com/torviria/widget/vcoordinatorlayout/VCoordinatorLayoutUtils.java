/*
 * Static helpers for the coordinator layout package: they pick dimension resources for expanded
 * title margins, toolbar heights and toolbar offsets by screen class, platform flag and a version
 * number, apply a view effect, compare floats with a tolerance, and read a child's
 * CoordinatorLayout behavior. Most methods query FeatureUtils2 or DeviceUtils and then turn a
 * chosen dimension resource into pixels with CompatUtils. The overscroll switch and offset
 * defaults read by the VCoordinatorLayout constructor come from isAppBarOvserScrollEnable and
 * getAppBarOvserScrollOffsetDown.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.FeatureUtils2;

import effect.ViewEffects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VCoordinatorLayoutUtils {

    public static void applyViewEffect(View view, float radius, int elevation) {
        ViewEffects.applyEffect(view, radius, elevation);
    }

    /**
     * A null toolbar is ignored; the effect is applied only when the title does not come from XML
     * and the layout is compact, and in every other case nothing happens.
     */
    public static void applyCollapsingToolbarEffect(VCollapsingToolbarLayout collapsingToolbar, float appBarLayoutRadius, int appBarLayoutElevation){
        if (collapsingToolbar == null) {
            return;
        }
        boolean isXml = collapsingToolbar.isXmlTitle();
        if (!isXml){
            if (!FeatureUtils2.isCompactLayout(collapsingToolbar.getContext())) {
                return;
            }
            applyViewEffect(collapsingToolbar, appBarLayoutRadius, appBarLayoutElevation);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static boolean isLargeScreenLayout(Context context, float version){
        // True only on the Vos platform, on a screen that is not narrow and is large; every other
        // case returns false.
        if (FeatureUtils2.isVos()) {
            if(FeatureUtils2.isNarrowScreen(context)){
                return false;
            }
            return FeatureUtils2.isLargeScreen(context);
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static int getExpandedTitleMarginTop(float version, Context context) {
        // Chooses between two margin resources by the large-screen check alone, without the
        // platform and narrow-screen checks of isLargeScreenLayout.
        boolean isLargeScreenLayout = FeatureUtils2.isLargeScreen(context);
        int marginTop = 0;
        if(isLargeScreenLayout){
            marginTop = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_margintop_vos6_0);
        } else {
            marginTop =  CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_margintop_vos5_0);
        }
        return marginTop;
    }

    public static int getExpandedToolbarHeight(Context context, float version) {
        // height holds a dimension resource id, not pixels, until the final conversion.
        int height = 0;
        if (FeatureUtils2.isVos()) {
            // On Vos a tablet wins over any version; otherwise 7.0 and above picks the newer
            // resource. Off Vos the base resource is replaced when version is 16.0 or more, so
            // 16.0 picks the rom16_0 dimension and 15.5 keeps rom13_5.
            if (DeviceUtils.isPadTablet()) {
                height = R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_padtablet_expanded_height_vos7_0;
            } else if (version >= 7.0) {
                height = R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos7_0;
            } else {
                height = R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos5_0;
            }
        } else {
            height = R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom13_5;
            if (version >= 16.0d) {
                height = R.dimen.torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom16_0;
            }
        }
        return CompatUtils.getDimensionPixelSize(context, height);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static boolean isNotCompactLayout(Context context, float version){
        boolean isCompactLayout = FeatureUtils2.isCompactLayout(context);
        // Just the negation of FeatureUtils2.isCompactLayout.
        boolean isNotCompactLayout = !isCompactLayout;
        return isNotCompactLayout;
    }

    /**
     * @return [0] start [1] end
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static int[] getExpandedTitleMargins(float version, Context context) {
        int[] result = new int[2];//0 start 1end
        // Start and end margins always come from the same pair, both large-screen or both regular.
        boolean isLargeScreenLayout = FeatureUtils2.isLargeScreen(context);
        int marginStart;
        int marginEnd;
        if(isLargeScreenLayout){
            marginStart = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginstart_vos6_0);
            marginEnd = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginend_vos6_0);
        } else {
            marginStart = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginstart_vos5_0);
            marginEnd = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_expendedtitle_marginend_vos5_0);
        }
        result[0] = marginStart;
        result[1] = marginEnd;
        return result;
    }

    /**
     * check two float number if is nearly equal
     */
    public static boolean isNearlyEqual(float f1, float f2, float errorRange) {
        return isNearlyEqualWithin(f1, f2, errorRange, true);
    }

    /**
     * check two float number if is nearly equal
     *
     * @param isWithinRange true：判断指定范围，false：正常比较浮点
     */
    public static boolean isNearlyEqualWithin(float f1, float f2, float errorRange, boolean isWithinRange) {
        // The tolerance is taken as an absolute value, so a negative range behaves like a positive
        // one: f1 1.0, f2 1.05 and range -0.1 give 0.05 <= 0.1, true. Without the range check this
        // is exact float equality.
        if (isWithinRange)
            return Math.abs(f1 - f2) <= Math.abs(errorRange);    //判断指定范围
        return f1 == f2;    //正常比较浮点
    }

    /**
     * 给出Toolbar在collapsed和expanded状态下距离顶部的偏移量
     *
     * @return [0]:collapsed期望与布局顶部的offset
     * [1]:expanded期望与布局顶部的offset
     */
    public static int[] getToolbarOffsets(Context context, float version){
        int[] result = new int[2];
        int collapsedOffset;
        int expandedOffset;
        // Special handling needs both the Vos platform and a rom version read from the context
        // below 7.0; for example 6.5 on Vos picks the vos5_0 offsets, while 7.0 or any non-Vos
        // platform picks the rom16_0 pair.
        boolean needSpecialTreat = FeatureUtils2.isVosPlatform() && FeatureUtils2.getRomVersion(context) < 7.0;
        if(needSpecialTreat){
            collapsedOffset = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_vos5_0);
            expandedOffset = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_expanded_offset_vos5_0);
        } else {
            collapsedOffset = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_rom16_0);
            expandedOffset = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vtoolbar_expanded_offset_rom16_0);
        }
        result[0] = collapsedOffset;
        result[1] = expandedOffset;
        return result;
    }

    public static CoordinatorLayout.Behavior getBehavior2(View child) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Returns null for children whose params are not CoordinatorLayout.LayoutParams, such as a
        // view placed in another kind of parent.
        if (!(lp instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }
        final CoordinatorLayout.LayoutParams coordinatorLp =
                (CoordinatorLayout.LayoutParams) lp;
        return coordinatorLp.getBehavior();
    }

    public static boolean isAppBarOvserScrollEnable(Context mContext) {
        // The result equals FeatureUtils2.isCompactLayout, so overscroll is on by default only in
        // compact layouts.
        if (!FeatureUtils2.isCompactLayout(mContext)) {
            return false;
        }
        return true;
    }

    public static int getAppBarOvserScrollOffsetDown(Context context) {
        // The offset is non-zero only in a compact layout, where the overscroll check also passes;
        // otherwise 0 is returned.
        if (FeatureUtils2.isCompactLayout(context) && isAppBarOvserScrollEnable(context)) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vcoordinatorlayout_vappbarlayout_ovserscroll_down_rom16_0);
        }
        return 0;
    }

}
