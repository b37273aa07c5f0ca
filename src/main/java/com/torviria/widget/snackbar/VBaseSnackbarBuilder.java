/*
 * Builds, styles and shows a snackbar on top of VSnackbarInternal. The constructor only stores the
 * anchor view, text and duration and picks the context used for every resource lookup.
 * prepareSnackbar must run next: it creates the snackbar, finds its message and action views,
 * loads colors and a first corner radius, and pins the snackbar to the bottom with a margin.
 * show() then recomputes the radius, applies colors, blur, text size and font weight, and displays
 * it. Colors reach the views through the ISystemColorRom14 callbacks, which build backgrounds from
 * the shared color, stroke and cornerRadius fields.
 */
package com.torviria.widget.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.VBaseTransientBottomBarInternal;
import com.google.android.material.snackbar.VSnackbarContentLayoutInternal;
import com.google.android.material.snackbar.VSnackbarInternal;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.DpConverter;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.FontWeightUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.BlurUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;

import blur.BlurCorner;
import blur.BlurAnimationCallback;
import blur.BlurSettings;

public class VBaseSnackbarBuilder implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Passed to VSnackbarInternal.make; its ancestors also decide which kind of layout params
     * prepareSnackbar adjusts.
     */
    protected View anchorView;
    protected String text;
    protected int duration;
    protected Context context;
    /**
     * Stays null until prepareSnackbar runs with a non-null context; setAction and show do nothing
     * while it is null.
     */
    protected VSnackbarInternal snackbar;
    protected TextView messageView;
    /**
     * May be null when the snackbar view has no view with the action id, so the color and size
     * code checks for null before touching it.
     */
    protected Button actionView;

    /**
     * These colors are loaded from resources in prepareSnackbar, choosing the set by Rom16 style.
     */
    protected int messageTextColor;
    protected int actionTextColor;
    protected int backgroundColor;
    protected int strokeColor;
    protected int secondaryTextColor;
    /**
     * Set first in prepareSnackbar, then overwritten in show() by updateCornerRadius; background
     * drawables and the blur corner read the current value.
     */
    protected float cornerRadius;
    /**
     * 0 means unset, and applyStyles then uses 14 sp; this value is ignored on the secondary
     * display.
     */
    protected float messageTextSize;

    protected boolean followSystemColor = true;
    protected boolean adaptiveRadius = true;
    /**
     * When true, the color callbacks that read this flag take the action text color from
     * VThemeIconUtils.getGlobalColor for the snackbar action key.
     */
    protected boolean dynamicActionColor = true;
    /**
     * When true, prepareSnackbar leaves backgroundColor alone, the Rom14 callbacks use it instead
     * of the system palette, and a successful blur keeps the background instead of clearing it.
     */
    protected boolean customBackground = false;

    /**
     * -1 means no custom margin, so prepareSnackbar computes one; any other value, including 0, is
     * used as is.
     */
    protected int customBottomMargin = -1;
    /**
     * Records the margin prepareSnackbar chose, whether or not the parent type let it be applied.
     */
    protected int bottomMargin = -1;

    /**
     * Blur is attempted only when this is true and the blur style is active.
     */
    protected boolean blurEnabled = true;

    public VBaseSnackbarBuilder(Context context, View view, String text, int duration) {
        this.anchorView = view;
        this.text = text;
        this.duration = duration;
        // Unless resource mapping is disabled, resources resolve through ResMapManager.byRomVer;
        // every later color, dimension and display lookup uses this context.
        this.context = !ResourceUtils.isResMapDisabled(context) ? ResMapManager.byRomVer(context) : context;

        LogUtils.log("vsnackbar_ex_6.0.2.5");
    }

    /**
     * Walks up from view and returns the first CoordinatorLayout, or the FrameLayout whose id is
     * android.R.id.content, whichever it meets first. Otherwise it returns the last other
     * FrameLayout seen, which is the outermost one, because fallback is overwritten at each.
     * Example: an anchor in FrameLayout A, inside FrameLayout B, under a non-View parent gives B.
     * Returns null when view is null or no FrameLayout is found.
     */
    protected static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            // Guards the first pass when the caller passes null; the loop condition then ends the
            // walk.
            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // A parent that is not a View, as at the top of the hierarchy, ends the walk.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

    /**
     * Runs only from show(), after updateCornerRadius, so drawables built through the color
     * callbacks use the final radius.
     */
    private void applyStyles() {
        // 设置背景
        VThemeIconUtils.applySystemColor(context, followSystemColor, this);
        // Outside blur style this repeats what updateCornerRadius already chose: 17 dp for large
        // corners, 10 dp otherwise.
        if (!FeatureUtils2.isBlurStyle(context)) {
            if (FeatureUtils2.isLargeCornerStyle(context)) {
                cornerRadius = DpConverter.dp2px(context, 17);
            } else {
                cornerRadius = DpConverter.dp2px(context, 10);
            }
        }


        // 模糊背景，失败时恢复系统颜色
        if (FeatureUtils2.isBlurStyle(context) && blurEnabled) {
            BlurCorner blurCorner = new BlurCorner(cornerRadius);
            BlurSettings blurSettings = new BlurSettings();
            blurSettings.setCornerHelper(blurCorner);
            blurSettings.setMode(0);

            BlurUtils.applyBlur(snackbar.getView(),
                    FeatureUtils2.isRom16Style(context) ? 20 : 10, blurSettings, false, blurEnabled, ResourceUtils.isResMapDisabled(context), false, 0, 1, new BlurAnimationCallback() {

                        @Override
                        public void onBlurResult(boolean enableBlur) {
                            // If blur could not be applied, the system colors are applied again so
                            // the snackbar regains a themed background. On success the background
                            // is made transparent so the blur shows, unless customBackground is
                            // set.
                            if (!enableBlur) {
                                VThemeIconUtils.applySystemColor(context, followSystemColor, VBaseSnackbarBuilder.this);
                            } else {
                                if (!customBackground) {
                                    snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }
                    });
        }


        //副屏
        if (isSecondaryDisplay()) {
            if (actionView != null) {
                actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            // 根据业务设置的文字大小，适配字体大小
            float textSize = messageTextSize == 0 ? 14 : messageTextSize;
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        // 适配字重
        if (FeatureUtils2.isBlurStyle(context)) {
            if (FeatureUtils2.isLatestFontStyle()) {
                FontWeightUtils.setFontWeight(messageView, 500);
                FontWeightUtils.setFontWeight(actionView, 600);
            } else if (FeatureUtils2.getRomVersion(context) >= 13.0F) {
                FontWeightUtils.setDefaultWeight(messageView);
                if (actionView != null) {
                    if (FeatureUtils2.isRom16Style(context)) {
                        FontWeightUtils.setEmphasisWeight(actionView);
                    } else {
                        FontWeightUtils.setDefaultWeight(actionView);
                    }
                }
            }
        } else {
            FontWeightUtils.setFontWeight(messageView, 400);
            if (FeatureUtils2.isLargeCornerStyle(context)) {
                FontWeightUtils.setFontWeight(actionView, 500);
            } else {
                FontWeightUtils.setFontWeight(actionView, 400);
            }
        }

        // These limits run after the sizes above are set, so they act on the final text sizes
        // instead of being overwritten by them.
        if (FeatureUtils2.isRom16Style(context)) {
            if (FeatureUtils2.isLatestFontStyle()) {
                DimensionUtils.limitTextSize(context, messageView, 14.0F, 6);
                if (actionView != null) {
                    DimensionUtils.limitTextSize(context, actionView, 15.0F, 6);
                }
            } else {
                DimensionUtils.limitFontScale(context, messageView, 6);
                if (actionView != null) {
                    DimensionUtils.limitFontScale(context, actionView, 6);
                }
            }
        }
    }

    /**
     * 创建 Snackbar，并初始化文字颜色、背景颜色、圆角和底部间距。
     *
     * @return 当前 builder
     */
    public VBaseSnackbarBuilder prepareSnackbar() {
        // With a non-null context each call creates a new snackbar and replaces the one held in
        // the field.
        if (context != null) {
            snackbar = VSnackbarInternal.make(anchorView, text, duration);
        }

        // Get the TextView inside the snackbar
        messageView = snackbar.getView().findViewById(R.id.vsnackbar_text);
        // Get the Button inside the snackbar
        actionView = snackbar.getView().findViewById(R.id.vsnackbar_action);

        // Rom16 style takes the rom16_0 colors, with the vos7_0 background only on overseas
        // non-tablet devices; other styles take rom13_5. A custom background color set before this
        // call is kept.
        if (FeatureUtils2.isRom16Style(context)) {
            messageTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_rom16_0);
            actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_rom16_0);
            if (!customBackground) {
                backgroundColor = context.getResources().getColor(FeatureUtils2.isOverseas(context) && !DeviceUtils.isTablet() ?
                        R.color.torviria_vsnackbar_background_color_vos7_0 :
                        R.color.torviria_vsnackbar_background_color_rom_16_0
                );
            }
            strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_rom16_0);
        } else {
            messageTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_rom13_5);
            actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_rom13_5);
            if (!customBackground) {
                backgroundColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_color_rom13_5);
            }
            strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_rom13_5);
        }

        // 圆角半径
        if (FeatureUtils2.isBlurStyle(context)) {
            cornerRadius = context.getResources().getDimension(R.dimen.torviria_snackbar_background_corner_rom13_5);
        } else if (FeatureUtils2.isLargeCornerStyle(context)) {
            cornerRadius = DpConverter.dp2px(context, 18);
        } else {
            cornerRadius = DpConverter.dp2px(context, 10);
        }

        // The cast requires snackbar.getView() to be a SnackbarLayout whose first child is a
        // VSnackbarContentLayoutInternal; otherwise it throws ClassCastException.
        VSnackbarContentLayoutInternal contentLayout = (VSnackbarContentLayoutInternal) ((VSnackbarInternal.SnackbarLayout) snackbar.getView()).getChildAt(0);
        // The button background is cleared so only the snackbar background shows; on Android 10
        // and later force dark is turned off so the system does not recolor the button in dark
        // mode.
        if (actionView != null) {
            actionView.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                actionView.setForceDarkAllowed(false);
            }
        }

        //设置底部间距
        int customMargin = customBottomMargin != -1 ?
                customBottomMargin :
                isSecondaryDisplay() ? DpConverter.dp2px(context, 20) :
                        context.getResources().getDimensionPixelSize(FeatureUtils2.isOverseas(context) && !DeviceUtils.isTablet() ?
                                R.dimen.torviria_snackbar_bottom_distance_overseas :
                                R.dimen.torviria_snackbar_bottom_distance_rom13_5);

        bottomMargin = customMargin;
        // The parent type decides how the snackbar view's layout params are cast. Both branches
        // pin the snackbar to bottom centre with wrap-content width; with no suitable parent the
        // params stay untouched.
        if (findSuitableParent(anchorView) instanceof CoordinatorLayout) {
            // 如果父容器是 CoordinatorLayout，设置 bottomMargin
            VSnackbarInternal.SnackbarLayout snackbarLayout = (VSnackbarInternal.SnackbarLayout) snackbar.getView();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = customMargin;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            snackbarLayout.setLayoutParams(params);
        } else if (findSuitableParent(anchorView) instanceof FrameLayout) {
            // 如果父容器是 FrameLayout，设置 bottomMargin
            View snackbarLayout = snackbar.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = customMargin;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            snackbarLayout.setLayoutParams(params);
        }

        snackbar.setAnimationMode(VSnackbarInternal.ANIMATION_MODE_FADE);
        return this;
    }

    /**
     * 创建 Snackbar 背景。
     *
     * @param fillColor   填充颜色
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     * @param radius      圆角半径
     * @return Drawable 背景资源
     */
    protected Drawable createBackground(int fillColor, int strokeColor, int strokeWidth, float radius) {
        Drawable drawable;
        if (FeatureUtils2.isBlurStyle(context)) {
            drawable = new SnackbarBackgroundDrawable(fillColor, strokeColor, strokeWidth, (int) radius);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(fillColor);
            drawable = gradientDrawable;
        }
        return drawable;
    }

    /**
     * 更新圆角半径
     */
    protected void updateCornerRadius() {
        if (FeatureUtils2.isBlurStyle(context)) {
            if (FeatureUtils2.isSystemRadiusSupported(context)) {
                cornerRadius = VThemeIconUtils.getSystemRadius(context, 101, adaptiveRadius);
            } else if (adaptiveRadius) {
                int roundType = VThemeIconUtils.getRadiusLevel();
                switch (roundType) {
                    case 0:
                        cornerRadius = DpConverter.dp2px(context, 6);
                        break;
                    case 2:
                        cornerRadius = DpConverter.dp2px(context, 24);
                        break;
                    case 3:
                        cornerRadius = DpConverter.dp2px(context, 34);
                        break;
                    case 1:
                    default:
                        cornerRadius = DpConverter.dp2px(context, 17);
                        break;
                }
            }
        } else if (FeatureUtils2.isLargeCornerStyle(context)) {
            cornerRadius = DpConverter.dp2px(context, 17);
        } else {
            cornerRadius = DpConverter.dp2px(context, 10);
        }

        // When a snackbar exists, it gets the new radius too.
        if (snackbar != null) {
            snackbar.setCornerRadius(cornerRadius);
        }
    }

    /**
     * True only on Android 11 or later, on a foldable device, when the context's display has id 1.
     * getDisplay throws for a context not tied to a display; that case is logged and counts as
     * false.
     */
    protected boolean isSecondaryDisplay() {
        Display display = null;
        try {
            display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? context.getDisplay() : null;
        } catch (Exception e) {
            LogUtils.log("mContext.getDisplay() == null, pkgName = " + context.getPackageName());
            return false;
        }
        return display != null && DeviceUtils.isFoldable() && display.getDisplayId() == 1;
    }

    /**
     * 配置单按钮
     *
     * @param text           按钮文本
     * @param actionListener 点击事件监听
     * @return 当前 builder
     */
    public VBaseSnackbarBuilder setAction(final CharSequence text,
                                          final View.OnClickListener actionListener) {
        // Before prepareSnackbar the action is dropped without notice.
        if (null != snackbar) {
            snackbar.setAction(text, actionListener);
        }
        return this;
    }

    /**
     * 准备完成后调用show()方法显示Snackbar
     */
    public void show() {
        // The radius comes first because applyStyles builds drawables and the blur corner from
        // cornerRadius; nothing happens if prepareSnackbar has not created a snackbar.
        if (null != snackbar) {
            updateCornerRadius();
            applyStyles();
            snackbar.show();
        }
    }

    /**
     * Both dynamic-color callbacks use the same primary color and change only the action text
     * color.
     */
    @Override
    public void setMyDynamicColor() {
        int colorAction = VThemeIconUtils.getDynamicColor(
                context, VThemeIconUtils.THEME_PRIMARY, VThemeIconUtils.THEME_PRIMARY_DEFAULT);
        if (actionView != null) {
            actionView.setTextColor(colorAction);
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        int colorActionNightMode = VThemeIconUtils.getDynamicColor(
                context, VThemeIconUtils.THEME_PRIMARY, VThemeIconUtils.THEME_PRIMARY_DEFAULT);
        if (actionView != null) {
            actionView.setTextColor(colorActionNightMode);
        }
    }

    /**
     * The background takes backgroundColor under blur style or with a custom background, else
     * systemColor entry 5. The stroke is 0.33 dp under blur, else 1 dp. Example: a non-blur,
     * non-custom snackbar in day mode uses systemColor[5]. The action text uses entry 2 through
     * toTextColor.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        int color = customBackground ? backgroundColor : FeatureUtils2.isBlurStyle(context) ? backgroundColor : systemColor[5];
        Drawable backgroundColorStateListByDayMode = createBackground(
                color,
                strokeColor, // 描边颜色
                DpConverter.dp2px(context, FeatureUtils2.isBlurStyle(context) ? 0.33f : 1),
                cornerRadius // 圆角半径
        );
        snackbar.getView().setBackground(backgroundColorStateListByDayMode);
        if (actionView != null) {
            actionView.setTextColor(VThemeIconUtils.toTextColor(systemColor[2]));
        }
    }

    /**
     * Same as the day-mode version but with systemColor entry 6 for the background.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        int color = customBackground ? backgroundColor : FeatureUtils2.isBlurStyle(context) ? backgroundColor : systemColor[6];
        Drawable backgroundColorStateListByNightMode = createBackground(
                color,
                strokeColor, // 描边颜色
                DpConverter.dp2px(context, FeatureUtils2.isBlurStyle(context) ? 0.33f : 1),
                cornerRadius // 圆角半径
        );
        snackbar.getView().setBackground(backgroundColorStateListByNightMode);
        if (actionView != null) {
            actionView.setTextColor(VThemeIconUtils.toTextColor(systemColor[2]));
        }
    }

    /**
     * The theme override runs last, so when a theme is applied with a color other than -1 it wins
     * over the global or resource action color. The stroke here is always 1 dp.
     */
    @Override
    public void setSystemColorRom13AndLess(float systemVersion) {
        messageView.setTextColor(messageTextColor);
        if (dynamicActionColor)
            actionTextColor = VThemeIconUtils.getGlobalColor(context,
                    "torviria.snackbar.actionview_textcolor",
                    VThemeIconUtils.getThemeMainColor(context));
        if (actionView != null) {
            actionView.setTextColor(actionTextColor);
        }

        Drawable backgroundColorStateListRom13 = createBackground(
                backgroundColor,
                strokeColor, // 描边颜色
                DpConverter.dp2px(context, 1), // 描边宽度
                cornerRadius // 圆角半径
        );
        snackbar.getView().setBackground(backgroundColorStateListRom13);

        if (systemVersion >= 13) {
            boolean applyTheme = VThemeIconUtils.isThemeApplied();
            int colorAction = VThemeIconUtils.getThemeColor();
            if (applyTheme && colorAction != -1) {
                if (actionView != null) {
                    actionView.setTextColor(colorAction);
                }
            }
        }
    }

    @Override
    public void setViewDefaultColor() {
        messageView.setTextColor(messageTextColor);
        if (!ResourceUtils.isResMapDisabled(context) && dynamicActionColor)
            actionTextColor = VThemeIconUtils.getGlobalColor(context,
                    "torviria.snackbar.actionview_textcolor",
                    VThemeIconUtils.getThemeMainColor(context));
        if (actionView != null) {
            actionView.setTextColor(actionTextColor);
        }
        Drawable backgroundColorState = createBackground(
                backgroundColor,
                strokeColor, // 描边颜色
                DpConverter.dp2px(context, FeatureUtils2.isBlurStyle(context) ? 0.33f : 1), // 描边宽度
                cornerRadius // 圆角半径
        );
        snackbar.getView().setBackground(backgroundColorState);
    }

    /**
     * Returning false from both touch methods keeps the base Behavior's own touch handling from
     * running for the child.
     */
    protected static class NonSwipeBehavior extends VBaseTransientBottomBarInternal.Behavior {
        public NonSwipeBehavior() {
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            // 禁止任何拦截行为
            return false;
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            // 禁止任何触摸处理
            return false;
        }
    }


}
