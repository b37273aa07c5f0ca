/*
 * Builds and colours a snackbar with an alternate look when FeatureUtils2.isRom13Style reports
 * false, and otherwise hands each step to VBaseSnackbarBuilder. show2 creates a VSnackbarInternal
 * on the anchor view, looks up its message and action views, sets the corner radius and bottom
 * placement, and switches to fade animation. The three colour methods then paint text and a
 * rounded background on the view that show2 built, so in the alternate path show2 must run first.
 * Custom flags inherited from the base builder decide whether user colours or theme colours win.
 */
package app.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.snackbar.VSnackbarContentLayoutInternal;
import com.google.android.material.snackbar.VSnackbarInternal;
import com.torviria.core.utils.DensityUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.snackbar.R;
import com.torviria.widget.snackbar.VBaseSnackbarBuilder;

public class VOriginSnackbarBuilder extends VBaseSnackbarBuilder {
    /**
     * When true, the colour methods keep the base builder's messageTextColor rather than a palette
     * or resource colour.
     */
    private boolean customTextColor = false;

    public VOriginSnackbarBuilder(Context context, View view, String text, int duration) {
        super(context, view, text, duration);
    }

    public VOriginSnackbarBuilder show2(){
        // In that style, the base builder's prepareSnackbar does all the work, and its result is
        // cast back to this type.
        if (FeatureUtils2.isRom13Style(context)) {
            return (VOriginSnackbarBuilder) super.prepareSnackbar();
        }
        if (context != null) {
            snackbar = VSnackbarInternal.make(anchorView, text, duration);
        }

        // These ids belong to the VSnackbarInternal view; the colour methods below write to both
        // views.
        messageView = snackbar.getView().findViewById(R.id.vsnackbar_text);
        actionView = snackbar.getView().findViewById(R.id.vsnackbar_action);

        // The corner radius is 18dp under the large-corner style and 10dp otherwise; the colour
        // methods pass it to createBackground.
        if (FeatureUtils2.isLargeCornerStyle(context)) {
            cornerRadius = DensityUtils.dpToPx(context, 18.0f);
        } else {
            cornerRadius = DensityUtils.dpToPx(context, 10.0f);
        }

        // 获取snackbar的内布局
        VSnackbarContentLayoutInternal parentLayout = (VSnackbarContentLayoutInternal) ((VSnackbarInternal.SnackbarLayout) snackbar.getView()).getChildAt(0);
        // A transparent background leaves only the action's text colour, set later, visible on the
        // button.
        actionView.setBackgroundColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //actionView设置setForceDarkAllowed属性为false，标识不允许强制深色模式
            actionView.setForceDarkAllowed(false);
        }
        // A customBottomMargin of -1 means none was given: a secondary display then uses 20dp and
        // others a dimension resource; any other value, including 0, is used as is.
        int bottomMargin = customBottomMargin;
        if (bottomMargin == -1) {
            if (isSecondaryDisplay()) {
                bottomMargin = DensityUtils.dpToPx(context, 20.0f);
            } else {
                bottomMargin = context.getResources().getDimensionPixelSize(FeatureUtils2.isRom13Style(context) ? R.dimen.torviria_snackbar_bottom_distance_rom13_5 : R.dimen.torviria_snackbar_bottom_distance_overseas);
            }
        }
        // Placement is applied only for CoordinatorLayout and FrameLayout parents: the width wraps
        // content, the gravity is bottom centre, and the bottom margin from above is set. Under
        // any other parent type, the snackbar's layout params are left alone.
        if (findSuitableParent(anchorView) instanceof CoordinatorLayout) {
            //父View为CoordinatorLayout
            VSnackbarInternal.SnackbarLayout parentNew = (VSnackbarInternal.SnackbarLayout) snackbar.getView();
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parentNew.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = bottomMargin;
            parentNew.setLayoutParams(layoutParams);
        } else if (findSuitableParent(anchorView) instanceof FrameLayout) {
            //父View为FrameLayout
            View parent = snackbar.getView();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) layoutParams;
            flParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            flParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            flParams.bottomMargin = bottomMargin;
            parent.setLayoutParams(flParams);
        }
        // The animation mode is set to fade in this path only; the base path keeps whatever
        // prepareSnackbar chose.
        snackbar.setAnimationMode(VSnackbarInternal.ANIMATION_MODE_FADE);
        return this;
    }


    public VOriginSnackbarBuilder setAction2(CharSequence text, View.OnClickListener listener) {
        // Delegates to the base setAction and casts the returned builder back, so calls can keep
        // chaining on this type.
        return (VOriginSnackbarBuilder) super.setAction(text, listener);
    }


    @Override
    public void setMyDynamicColor() {
        if (FeatureUtils2.isRom13Style(context)) {
            super.setMyDynamicColor();
            return;
        }
        // Three palette lookups from VThemeIconUtils: the surface background, surface text and
        // accent action colours.
        int color = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.PALETTE_SURFACE, VThemeIconUtils.SHADE_BACKGROUND);
        int messageTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.PALETTE_SURFACE, VThemeIconUtils.SHADE_TEXT);
        int actionTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.PALETTE_ACCENT, VThemeIconUtils.SHADE_ACTION);

        if (actionView != null) {
            actionView.setTextColor(actionTextColor);
        }
        if (!customTextColor) {
            messageView.setTextColor(messageTextColor);
        }else{
            messageView.setTextColor(super.messageTextColor);
        }
        // 0xBF is 191 of 255, about 75% opacity; for example, 0xFF202020 becomes 0xBF202020,
        // keeping the RGB channels.
        int translucentBackgroundColor = ColorUtils.setAlphaComponent(color, 0xBF);
        Drawable outerDrawable;
        // A custom background keeps its own fill and puts the translucent palette colour in the
        // second colour slot, where the other methods pass strokeColor; otherwise both slots get
        // the translucent colour.
        if (customBackground) {
            outerDrawable = createBackground(backgroundColor, translucentBackgroundColor, DensityUtils.dpToPx(context, 1.0f), cornerRadius);
        } else {
            outerDrawable = createBackground(translucentBackgroundColor, translucentBackgroundColor, DensityUtils.dpToPx(context, 1.0f), cornerRadius);
        }
        snackbar.getView().setBackground(outerDrawable);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        if (FeatureUtils2.isRom13Style(context)) {
            super.setMyDynamicColorNightMode();
            return;
        }
        // Night mode uses a fixed resource fill instead of the palette background, unless a custom
        // background was set.
        if(!customBackground){
            backgroundColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_color_fos15);
        }
        int messageTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.PALETTE_SURFACE, VThemeIconUtils.SHADE_TEXT);
        int actionTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.PALETTE_ACCENT, VThemeIconUtils.SHADE_ACTION);

        if (actionView != null) {
            actionView.setTextColor(actionTextColor);
        }
        if (!customTextColor) {
            messageView.setTextColor(messageTextColor);
        }else{
            messageView.setTextColor(super.messageTextColor);
        }
        // strokeColor here is whatever value the base builder or setViewDefaultColor last stored.
        Drawable outerDrawable = createBackground(backgroundColor, strokeColor, DensityUtils.dpToPx(context, 1.0f), cornerRadius);
        snackbar.getView().setBackground(outerDrawable);
    }

    @Override
    public void setViewDefaultColor() {
        if (FeatureUtils2.isRom13Style(context)) {
            super.setViewDefaultColor();
            return;
        }
        // Resource colours fill in only the values the user did not customise, while the action
        // text and stroke colours are always reset from resources here.
        if(!customTextColor){
            messageTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_fos15);
        }
        actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_fos15);
        if(!customBackground){
            backgroundColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_color_fos15);
        }
        strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_fos15);

        messageView.setTextColor(messageTextColor);
        // With dynamicActionColor, the theme colour under the given key is read, falling back to
        // the resource colour just loaded; otherwise secondaryTextColor replaces it.
        if (dynamicActionColor) {
            actionTextColor = VThemeIconUtils.getThemeColor(context, "torviria.snackbar.actionview_textcolor",
                    actionTextColor);
        } else {
            actionTextColor = secondaryTextColor;
        }
        if (actionView != null) {
            actionView.setTextColor(actionTextColor);
        }
        // This is the same createBackground call as in night mode, now with the resource-based
        // colours.
        Drawable outerDrawable = createBackground(backgroundColor, strokeColor, DensityUtils.dpToPx(context, 1.0f), cornerRadius);
        snackbar.getView().setBackground(outerDrawable);
    }

}
