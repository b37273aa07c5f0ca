/*
 * Static helpers for Android views. Most are null-tolerant getters and setters for layout params,
 * margins, padding, text and visibility, and many of them write only when the new value differs
 * from the current one. The rest cover color-state-list and color math, drawable tinting, corner
 * radii and outlines, looping of animated vector drawables, and mapping a descendant's bounds into
 * an ancestor group. Touch feedback works as a chain: setTouchListenerWithAnim stores the
 * animation type and any earlier touch listener as view tags, then installs one of two shared
 * TouchFeedbackListener instances. That listener's onTouch runs startPressAnimation or
 * startReleaseAnimation and then forwards the event to the stored listener. Per-view state
 * (animators, type, scale, alpha, loop callbacks) lives in view tags keyed by resource ids, while
 * reflection handles, capability flags and scratch Matrix/RectF objects are cached in static
 * fields shared by every caller.
 */
package com.torviria.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.widget.AutoSizeableTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.torviria.core.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewUtils {
    /**
     * Reflection handles for the hidden listener-info lookup in getOnTouchListener. They are
     * filled on the first successful lookup and then reused for every view.
     */
    private static Method listenerInfoMethod;
    private static Field onTouchListenerField;
    /**
     * Interpolator given to every press and release animator that this class creates.
     */
    private static final Interpolator standardInterpolator = InterpolatorFactory.create(0.25f, 0.45f, 0.3f, 1.0f);
    private static final Interpolator emphasizedInterpolator = InterpolatorFactory.create(0.33f, 0.1f, 0.67f, 1.0f);
    /**
     * The only two touch listeners this class installs, one per performClickOnUp value.
     * setTouchListenerWithAnim compares against them by identity.
     */
    private static final TouchFeedbackListener clickTouchListener = new TouchFeedbackListener(true);
    private static final TouchFeedbackListener plainTouchListener = new TouchFeedbackListener(false);
    /**
     * Starts true and is switched off for the rest of the process the first time a
     * transition-alpha call throws NoSuchMethodError. After that, getTransitionAlphaValue reports
     * 1.0 and setTransitionAlphaSafe uses plain alpha.
     */
    private static boolean transitionAlphaSupported = true;
    /**
     * Tri-state cache for isVectorCompatAvailable: -1 means not yet checked, 0 means the compat
     * class is absent, 1 means it is present.
     */
    private static int vectorCompatState = -1;
    private static long lastTime = 0L;
    /**
     * Per-thread scratch objects for mapRectToParent, so repeated mapping allocates nothing and
     * calls on different threads never share a Matrix or RectF.
     */
    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();
    /**
     * -1 means getFontSymbolVersion has not queried the platform yet; any other value is the
     * cached result.
     */
    private static int fontSymbolVersion = -1;

    /**
     * Stateless listener that takes every per-view setting from tags on the touched view, so a
     * single instance can serve any number of views.
     */
    private static final class TouchFeedbackListener implements View.OnTouchListener {
        private boolean performClickOnUp;

        private TouchFeedbackListener(boolean performClickOnUp) {
            this.performClickOnUp = performClickOnUp;
        }

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View anonymousView, MotionEvent event) {
            // Any action other than down, cancel and up (for example a move) gets no animation
            // step and is only forwarded below.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ViewUtils.startPressAnimation(anonymousView);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    startReleaseAnimation(anonymousView);
                    break;
                case MotionEvent.ACTION_UP:
                    // The click fires only if the finger is lifted inside the view's own 0..width
                    // by 0..height bounds. The release animation runs in either case.
                    if (ViewUtils.isTouchInsideView(anonymousView, event) && performClickOnUp) {
                        anonymousView.performClick();
                    }
                    startReleaseAnimation(anonymousView);
                    break;

            }
            // The stored listener runs after the animation step and, on ACTION_UP, after the
            // click. Its return value decides whether the event is consumed.
            Object obj = ViewUtils.getTagValue(anonymousView,
                    R.id.torviria_vcore_viewtouchlistener_customtouchlistener_rom14);
            if (obj instanceof View.OnTouchListener) {
                return ((View.OnTouchListener) obj).onTouch(anonymousView, event);
            }
            // With no stored listener, the click-performing instance returns true and consumes the
            // stream, so the view's own onTouchEvent does not run and the click comes only from
            // the branch above. The plain instance returns false and lets the view handle the
            // touch itself.
            return this.performClickOnUp;
        }
    }

    public static int[] getVerticalMargins(View view) {
        return new int[]{getMarginRect(view).top, getMarginRect(view).bottom};
    }

    public static int[] getHorizontalMargins(View view) {
        return new int[]{getMarginRect(view).left, getMarginRect(view).right};
    }

    /**
     * left and right hold the start and end margins, not the physical sides. A view without
     * MarginLayoutParams, or a null view, yields an all-zero rect.
     */
    public static Rect getMarginRect(View view) {
        Rect rect = new Rect();
        if (!(view == null || view.getLayoutParams() == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
            rect.left = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginStart();
            rect.top = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
            rect.right = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
            rect.bottom = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        }
        return rect;
    }

    /**
     * A null view gives {0, 0}; otherwise index 0 is the start padding and index 1 the end
     * padding.
     */
    public static int[] getHorizontalPadding(View view) {
        int[] padding = new int[2];
        if (view == null) {
            return padding;
        }
        padding[0] = view.getPaddingStart();
        padding[1] = view.getPaddingEnd();
        return padding;
    }

    /**
     * A null view gives {0, 0}; otherwise index 0 is the top padding and index 1 the bottom
     * padding.
     */
    public static int[] getVerticalPadding(View view) {
        int[] padding = new int[2];
        if (view == null) {
            return padding;
        }
        padding[0] = view.getPaddingTop();
        padding[1] = view.getPaddingBottom();
        return padding;
    }

    /**
     * Returns 0 for a null view or for layout params that do not carry margins.
     */
    public static int getMarginEndSafe(View view) {
        int marginEnd = 0;

        if (!(view == null || view.getLayoutParams() == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
            marginEnd = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
        }
        return marginEnd;
    }

    /**
     * A null view gives {0, 0}. The values come from the last measure pass and are not re-measured
     * here.
     */
    public static int[] getMeasuredSize(View view) {
        if (view == null) {
            return new int[2];
        }
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * widthSpec and heightSpec are used as measure-spec modes with a size of 0. For example,
     * UNSPECIFIED for both measures the view's natural size, while AT_MOST or EXACTLY would cap it
     * at 0. The view is really measured, so its stored measured size changes too.
     */
    public static int[] measureView(View view, int widthSpec, int heightSpec) {
        int[] size = new int[2];
        if (view == null) {
            return size;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, widthSpec),
                View.MeasureSpec.makeMeasureSpec(0, heightSpec));
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when the view is non-null, VISIBLE and currently attached to a window. INVISIBLE
     * and GONE both count as not visible.
     */
    public static boolean isVisibleAndAttached(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow();
    }

    /**
     * A null view is reported as GONE.
     */
    public static int getVisibilitySafe(View view) {
        if (view == null) {
            return View.GONE;
        }
        return view.getVisibility();
    }

    /**
     * Returns -1 when either argument is null, the same value ViewGroup.indexOfChild uses for not
     * found.
     */
    public static int indexOfChildSafe(ViewGroup viewGroup, View child) {
        if (viewGroup == null || child == null) {
            return -1;
        }
        return viewGroup.indexOfChild(child);
    }

    /**
     * Out-of-range indexes and a null group give null. The cast is unchecked, so a wrong T shows
     * up as a ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getChildAtSafe(ViewGroup viewGroup, int index) {
        if (viewGroup == null || index >= viewGroup.getChildCount() || index < 0) {
            return null;
        }
        return (T) viewGroup.getChildAt(index);
    }

    /**
     * Any view that is not a ViewGroup, including null, counts as having 0 children.
     */
    public static int getChildCountSafe(View view) {
        return (view instanceof ViewGroup) ? ((ViewGroup) view).getChildCount() : 0;
    }

    /**
     * Runs when the check-enable tag is false (it defaults to true when absent) or when the view
     * is clickable and enabled. It then animates toward the pressed scale and alpha over 200 ms.
     */
    public static void startPressAnimation(View view) {
        if (!ValueUtils.toBoolean(
                getTagValue(view, R.id.torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14), true)
                || ViewUtils.isClickableAndEnabled(view)) {
            Object downTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
            Object upTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
            Object animTypeTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
            Object scaleTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
            Object alphaTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);
            ValueAnimator downAnimator = downTag instanceof ValueAnimator ? (ValueAnimator) downTag : null;
            ValueAnimator upAnimator = upTag instanceof ValueAnimator ? (ValueAnimator) upTag : null;
            float startScaleX = 1.0f;
            // animType is a bit set: bit 1 applies scale and bit 2 applies alpha. The default 2
            // fades only, 3 scales and fades, and 1 only scales.
            int animType = 2;
            if (animTypeTag instanceof Integer) {
                animType = (Integer) animTypeTag;
            }
            // Defaults are scale 0.9 and alpha 0.3. Only Float tags override them, so an Integer
            // or Double stored under these keys is ignored.
            float targetScale = 0.9f;
            if (scaleTag instanceof Float) {
                targetScale = (Float) scaleTag;
            }
            float targetAlpha = 0.3f;
            if (alphaTag instanceof Float) {
                targetAlpha = (Float) alphaTag;
            }
            float startScaleY = 1.0f;
            float startAlpha = 1.0f;

            // The stored animator is reused, so its old listeners are removed before one fresh
            // update listener is added below. Otherwise each press would stack another listener on
            // it.
            if (downAnimator != null) {
                if (downAnimator.isRunning()) {
                    downAnimator.cancel();
                }
                downAnimator.removeAllUpdateListeners();
                downAnimator.removeAllListeners();
            }
            // Continue from wherever a running release animation currently is
            if (upAnimator != null) {
                // Values are read before cancel. For example, a release interrupted at scale 0.95
                // and alpha 0.6 makes this press run 0.95 to 0.9 and 0.6 to 0.3 instead of jumping
                // back to 1.0.
                if (upAnimator.isRunning()) {
                    startScaleX = (Float) upAnimator.getAnimatedValue("scaleX");
                    startScaleY = (Float) upAnimator.getAnimatedValue("scaleY");
                    startAlpha = (Float) upAnimator.getAnimatedValue("alpha");
                    upAnimator.cancel();
                }
                upAnimator.removeAllUpdateListeners();
                upAnimator.removeAllListeners();
            }
            // Created once per view and kept under the down-animator tag. startReleaseAnimation
            // reads that same tag to pick up a running press.
            if (downAnimator == null) {
                ValueAnimator newAnimator = new ValueAnimator();
                newAnimator.setInterpolator(standardInterpolator);
                downAnimator = newAnimator;
                setTagValue(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, newAnimator);
            }
            downAnimator.setDuration(200);
            // Final copies captured by the anonymous update listener.
            final int finalAnimType = animType;
            final View target = view;
            downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The pivot is reset to the center on every frame from the current size (>> 1
                    // halves it), so the view scales about its middle even if it was resized.
                    if ((finalAnimType & 1) != 0) {
                        target.setPivotX(target.getWidth() >> 1);
                        target.setPivotY(target.getHeight() >> 1);
                        target.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                        target.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                    }
                    if ((finalAnimType & 2) != 0) {
                        // Alpha goes through transition alpha so the view's own alpha property is
                        // not overwritten. If that API is missing, setTransitionAlphaSafe falls
                        // back to setAlpha.
                        setTransitionAlphaSafe(target, (Float) animation.getAnimatedValue("alpha"));
                    }
                }
            });
            // All three properties are always animated, even when animType applies only some. That
            // keeps "scaleX", "scaleY" and "alpha" available for startReleaseAnimation to read
            // from a running press.
            downAnimator.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{startScaleX, targetScale}),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{startScaleY, targetScale}),
                PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{startAlpha, targetAlpha}));
            downAnimator.start();
        }
    }

    /**
     * The release animation always runs, unlike the press animation. Its duration is the duration
     * tag, or 250 ms when that tag is absent, but only when the check-enable tag is true and the
     * view is clickable and enabled. Otherwise the duration is 0 and the view snaps straight back
     * to 1.0.
     */
    public static void startReleaseAnimation(View view) {
        long duration;
        if (ValueUtils.toBoolean(
                getTagValue(view, R.id.torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14), true)
                && ViewUtils.isClickableAndEnabled(view)) {
            // 250 is the fallback handed to ValueUtils.toLong when no duration tag is set.
            duration = ValueUtils.toLong(getTagValue(view,
                    R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14), 250);
        } else {
            duration = 0;
        }
        Object downTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object upTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        Object animTypeTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        Object scaleTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        Object alphaTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);
        ValueAnimator downAnimator = downTag instanceof ValueAnimator ? (ValueAnimator) downTag : null;
        ValueAnimator upAnimator = upTag instanceof ValueAnimator ? (ValueAnimator) upTag : null;

        int animType = 2;
        if (animTypeTag instanceof Integer) {
            animType = (Integer) animTypeTag;
        }
        float pressedScale = 0.9f;
        if (scaleTag instanceof Float) {
            pressedScale = (Float) scaleTag;
        }
        // With no running press animation, the release starts from the configured pressed alpha
        // (default 0.3).
        float startAlpha = 0.3f;
        if (alphaTag instanceof Float) {
            startAlpha = (Float) alphaTag;
        }

        // Without a running press animation, the view is assumed to be fully pressed, so scale
        // starts at the pressed scale (default 0.9).
        float startScaleX = pressedScale;
        float startScaleY = pressedScale;
        // Continue from wherever a running press animation currently is
        if (downAnimator != null) {
            // A press interrupted at scale 0.95 and alpha 0.6 releases from exactly those values,
            // so the view does not jump.
            if (downAnimator.isRunning()) {
                startScaleX = (Float) downAnimator.getAnimatedValue("scaleX");
                startScaleY = (Float) downAnimator.getAnimatedValue("scaleY");
                startAlpha = (Float) downAnimator.getAnimatedValue("alpha");
                downAnimator.cancel();
            }
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }
        if (upAnimator != null) {
            if (upAnimator.isRunning()) {
                upAnimator.cancel();
            }
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }
        // Created once per view and kept under the up-animator tag, where startPressAnimation
        // looks for a running release.
        if (upAnimator == null) {
            ValueAnimator newAnimator = new ValueAnimator();
            newAnimator.setInterpolator(standardInterpolator);
            upAnimator = newAnimator;
            setTagValue(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, newAnimator);
        }
        // duration 0 still starts the animator, which then applies the 1.0 end values at once.
        upAnimator.setDuration(duration);
        upAnimator.removeAllUpdateListeners();
        final int finalAnimType = animType;
        final View target = view;
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalAnimType & 1) != 0) {
                    target.setPivotX(target.getWidth() >> 1);
                    target.setPivotY(target.getHeight() >> 1);
                    target.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    target.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalAnimType & 2) != 0) {
                    setTransitionAlphaSafe(target, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // The end values are fixed at 1.0, not the scale or alpha the view had before it was
        // pressed.
        upAnimator.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{startScaleX, 1.0f}),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{startScaleY, 1.0f}),
            PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{startAlpha, 1.0f}));
        upAnimator.start();
    }

    /**
     * A null view or a non-TextView returns Integer.MAX_VALUE, meaning no width cap.
     */
    public static int getTextMaxWidth(View view) {
        if (view == null || !(view instanceof TextView)) {
            return Integer.MAX_VALUE;
        }
        return ((TextView) view).getMaxWidth();
    }

    /**
     * Null layout params are left alone. setLayoutParams runs only when the width really changes,
     * which avoids a needless layout request.
     */
    public static void setLayoutWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.width != width) {
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setLayoutHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * If either dimension differs, both are written with a single setLayoutParams call.
     */
    public static void setLayoutSize(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 只在字体版本大于1时按字体等级调整宽高
     */
    public static void setSizeForFontLevel(View view, int width, int height, int fontLevel) {
        // Also requires DeviceUtils to report font-symbol support. The scaled sizes from
        // FontSizeUtils are truncated to int.
        if (view != null && DeviceUtils.isFontSymbolSupported(view.getContext()) && getFontSymbolVersion() > 1) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                // A view with no layout params gets a plain ViewGroup.LayoutParams, which carries
                // no margins.
                layoutParams = new ViewGroup.LayoutParams(
                        (int) FontSizeUtils.getSizeForLevel(view.getContext(), width, fontLevel),
                        (int) FontSizeUtils.getSizeForLevel(view.getContext(), height, fontLevel));
            } else {
                layoutParams.width = (int) FontSizeUtils.getSizeForLevel(view.getContext(), width, fontLevel);
                layoutParams.height = (int) FontSizeUtils.getSizeForLevel(view.getContext(), height, fontLevel);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param viewGroup 目标id在此viewGroup中找
     * @param targetId 找这个id
     * @param layoutResId 找到的ViewStub用此layoutResId布局加载
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findOrInflateView(View viewGroup, @IdRes int targetId,
            @LayoutRes int layoutResId) {
        // The view found under targetId is cast to ViewStub, so targetId must name a ViewStub; any
        // other view type throws ClassCastException. Invalid ids, or a null root, return null
        // without searching.
        if (viewGroup == null || !ResUtils.isValidResId(targetId) || !ResUtils.isValidResId(layoutResId)) {
            return null;
        }
        return (T) inflateViewStub(layoutResId, (ViewStub) findViewByIdSafe(viewGroup, targetId));
    }

    public static boolean isViewEnabled(View view) {
        return view != null && view.isEnabled();
    }

    public static void setFocusableIfChanged(View view, boolean focusable) {
        if (view != null && view.isFocusable() != focusable) {
            view.setFocusable(focusable);
        }
    }

    /**
     * Same as the three-argument form with a null default.
     */
    public static Object getTagValue(View view, int tagKey) {
        if (view == null) {
            return null;
        }
        return getTagValue(view, tagKey, null);
    }

    /**
     * The default is returned only when the tag is absent or the view is null. The cast is
     * unchecked, so a stored value of another type fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getTagValue(View view, int tagKey, T defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        Object tag = view.getTag(tagKey);
        if (tag == null) {
            return defaultValue;
        }
        return (T) tag;
    }

    /**
     * A null view is ignored.
     */
    public static void setTagValue(View view, int tagKey, Object tagValue) {
        if (view == null) {
            return;
        }
        view.setTag(tagKey, tagValue);
    }

    /**
     * The drawable-state pass runs only when the drawable's state array differs element by element
     * from the view's current drawable state.
     */
    public static void refreshDrawableStateIfChanged(View view, Drawable drawable) {
        if (view != null && drawable != null && !Arrays.equals(drawable.getState(), view.getDrawableState())) {
            view.refreshDrawableState();
        }
    }

    public static void performClickSafe(View view) {
        if (view == null) {
            return;
        }
        view.performClick();
    }

    public static void setScaleTypeSafe(View view, ImageView.ScaleType scaleType) {
        if (!(view instanceof ImageView)) {
            return;
        }
        ((ImageView) view).setScaleType(scaleType);
    }

    public static void setImageDrawableSafe(ImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * An invalid resource id gives null. Otherwise the color is resolved and expanded with mode 0,
     * so pressed and disabled use 30 % of its alpha.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        if (!ResUtils.isValidResId(resId)) {
            return null;
        }
        return createColorStateListWithMode(ResUtils.getColor(context, resId), 0);
    }

    /**
     * Same list as mode 0: pressed and disabled at 30 % of baseColor's alpha, everything else
     * baseColor.
     */
    public static ColorStateList createDefaultColorStateList(int baseColor) {
        return createColorStateListWithMode(baseColor, 0);
    }

    /**
     * Mode 0 scales alpha by 0.3, 1 mixes 30 % white in, -1 keeps 30 % of each RGB channel, and
     * any other mode uses the color unchanged. For example, mode 0 on opaque 0xFF2196F3 gives
     * alpha 76 for the pressed and disabled states.
     */
    public static ColorStateList createColorStateListWithMode(int color, int colorMode) {
        int adjustAlpha;
        if (colorMode == 0) {
            adjustAlpha = adjustAlpha(color, 0.3f);
        } else if (colorMode == 1) {
            adjustAlpha = lightenColor(color, 0.3f);
        } else if (colorMode == -1) {
            adjustAlpha = darkenColor(color, 0.3f);
        } else {
            adjustAlpha = color;
        }
        // Arguments go in the order pressed, disabled, normal.
        return createColorStateList(adjustAlpha, adjustAlpha, color);
    }

    /**
     * Focused and default both get normalColor, while selected and activated get pressedColor.
     */
    public static ColorStateList createColorStateList(int pressedColor, int disabledColor, int normalColor) {
        return createColorStateListFull(normalColor, disabledColor, pressedColor, pressedColor, normalColor);
    }

    /**
     * ColorStateList uses the first entry that matches. Because focused is listed before pressed,
     * an enabled view that is both focused and pressed shows focusedColor. A color of 0
     * (transparent black) leaves its entry out entirely, so that state then falls through to a
     * later entry or the default.
     */
    public static ColorStateList createColorStateListFull(int focusedColor, int disabledColor, int pressedColor, int selectedColor, int defaultColor) {
        ArrayList<int[]> states = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        if (focusedColor != 0) {
            states.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused});
            colors.add(focusedColor);
        }
        if (disabledColor != 0) {
            states.add(new int[]{-android.R.attr.state_enabled});
            colors.add(disabledColor);
        }
        if (pressedColor != 0) {
            states.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
            colors.add(pressedColor);
        }
        if (selectedColor != 0) {
            states.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected});
            // One color covers both the selected and the activated state, so two entries are added
            // together.
            states.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_activated});
            colors.add(selectedColor);
            colors.add(selectedColor);
        }
        // The empty state set matches any state, so it must come last as the catch-all for
        // defaultColor.
        states.add(new int[0]);
        colors.add(defaultColor);
        int[][] colorStates = new int[states.size()][0];
        states.toArray(colorStates);
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(colorStates, colorArray);
    }

    /**
     * Looks for the first entry shaped {state_enabled, state}, the two-element form that
     * createColorStateListFull builds, and writes the list's default color into the array returned
     * by getColors(). The single-element disabled entry never matches. colorStateList must be
     * non-null because it is used without a check.
     */
    public static void resetStateColor(ColorStateList colorStateList, int state) {
        int[][] states = colorStateList.getStates();
        int found = -1;
        for (int index = 0; index < states.length; index++) {
            int[] stateSet = states[index];
            if (stateSet != null && stateSet.length > 1 && stateSet[0] == android.R.attr.state_enabled && stateSet[1] == state) {
                found = index;
                break;
            }
        }
        if (found == -1) {
            return;
        }
        colorStateList.getColors()[found] = colorStateList.getDefaultColor();
    }

    /**
     * AppCompat's AutoSizeableTextView interface is checked before the platform TextView method.
     * In both paths the type is written only when it differs.
     */
    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextType(View view, int autoSizeTextType) {
        if (!(view instanceof AutoSizeableTextView)) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getAutoSizeTextType() != autoSizeTextType) {
                    textView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
                }
            }
        } else if (((AutoSizeableTextView) view).getAutoSizeTextType() != autoSizeTextType) {
            ((AutoSizeableTextView) view).setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }
    }

    /**
     * Sizes are rounded before use: 12.4 becomes 12 and 12.5 becomes 13. Nothing happens when
     * CollectionUtils.sizeOf reports no elements.
     */
    @SuppressLint("RestrictedApi")
    public static void setAutoSizeUniformPresetSizes(View view, float[] presetSizes, int unit) {
        if (CollectionUtils.sizeOf(presetSizes) <= 0) {
            return;
        }
        int[] sizes = new int[presetSizes.length];
        for (int i = 0; i < presetSizes.length; i++) {
            sizes[i] = Math.round(presetSizes[i]);
        }
        if (!(view instanceof AutoSizeableTextView)) {
            if (view instanceof TextView) {
                ((TextView) view).setAutoSizeTextTypeUniformWithPresetSizes(sizes, unit);
                return;
            }
            return;
        }
        ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithPresetSizes(sizes, unit);
    }

    public static boolean isNotTablet(Context context) {
        return !DisplayUtils.isPortrait(context);
    }

    /**
     * Only the TextView branch skips a write when the gravity is unchanged. LinearLayout and
     * RelativeLayout always get set, and other view types are ignored.
     */
    public static void setGravityCompat(View view, int gravity) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getGravity() == gravity) {
                return;
            }
            textView.setGravity(gravity);
        } else if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(gravity);
        } else if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).setGravity(gravity);
        }
    }

    /**
     * Passes the dimension's own unit and value, so a 14sp resource is applied as 14 in SP and
     * keeps following the user's font scale instead of being frozen to pixels.
     */
    public static <T extends TextView> void setTextSizeResource(T textView, @DimenRes int resId) {
        if (textView == null || !ResUtils.isValidResId(resId)) {
            return;
        }
        TypedValue typedValue = ResUtils.getTypedValue(textView.getContext(), resId);
        textView.setTextSize(ResUtils.getComplexUnit(typedValue), ResUtils.getComplexValue(typedValue));
    }

    public static <T extends View> void setBackgroundSafe(T view, Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setBackground(drawable);
    }

    public static <T extends View> void setBackgroundColorSafe(T view, int backgroundColor) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(backgroundColor);
    }

    /**
     * The comparison is by reference, so an equal but separate ColorStateList is still applied.
     * The tint mode is forced to SRC_IN.
     */
    public static <T extends View> void setBackgroundTintSafe(T view, ColorStateList tint) {
        if (view == null) {
            return;
        }
        if (view.getBackgroundTintList() == tint) {
            return;
        }
        view.setBackgroundTintList(tint);
        view.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * The comparison is by reference; only a different instance is applied.
     */
    public static <T extends ImageView> void setImageTintListIfChanged(T imageView, ColorStateList colorStateList) {
        if (imageView == null) {
            return;
        }
        if (imageView.getImageTintList() == colorStateList) {
            return;
        }
        imageView.setImageTintList(colorStateList);
    }

    /**
     * Alpha-only feedback (type 2) through the listener that performs the click on ACTION_UP.
     */
    public static void enableTouchAnimation(View view) {
        setTouchAnimation(view, 2, true);
    }

    /**
     * Keeps alpha-only feedback but installs the plain listener, which performs no click itself
     * and returns false when there is no stored listener.
     */
    public static void resetTouchAnimation(View view) {
        setTouchAnimation(view, 2, false);
    }

    /**
     * Like enableTouchAnimation, but with a caller-chosen animType bit set.
     */
    public static void setTouchAnimationType(View view, int animType) {
        setTouchAnimation(view, animType, true);
    }

    public static void setTouchAnimation(View view, int animType, boolean performClickOnUp) {
        setTouchListenerWithAnim(view, animType, performClickOnUp, null);
    }

    /**
     * When no listener is passed, the one currently set on the view is read through reflection and
     * kept as the listener to forward to.
     */
    public static void setTouchListenerWithAnim(View view, int animType, boolean performClickOnUp, View.OnTouchListener l) {
        if (l == null) {
            l = getOnTouchListener(view);
        }
        setTagValue(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14, animType);
        // The previous listener is kept as a tag and called by the feedback listener
        if (view != null && l != clickTouchListener && l != plainTouchListener) {
            setTagValue(view, R.id.torviria_vcore_viewtouchlistener_customtouchlistener_rom14, l);
            view.setOnTouchListener(performClickOnUp ? clickTouchListener : plainTouchListener);
        }
    }

    /**
     * Reads the view's current touch listener through the hidden getListenerInfo method and its
     * mOnTouchListener field. Any reflection failure, or a value that is not a listener, gives
     * null.
     */
    public static View.OnTouchListener getOnTouchListener(View view) {
        if (view == null) {
            return null;
        }
        try {
            if (listenerInfoMethod == null) {
                listenerInfoMethod = ReflectionUtils.getMethod(view, "getListenerInfo", new Class[0]);
            }
            Object obj = null;
            if (listenerInfoMethod != null) {
                listenerInfoMethod.setAccessible(true);
                obj = listenerInfoMethod.invoke(view, new Object[0]);
            }
            if (onTouchListenerField == null) {
                // The field is looked up on the class of the returned listener-info object and
                // cached for every later call.
                onTouchListenerField = ReflectionUtils.getField(obj, "mOnTouchListener");
            }
            if (onTouchListenerField != null) {
                onTouchListenerField.setAccessible(true);
                obj = onTouchListenerField.get(obj);
            } else {
                obj = null;
            }
            if (obj instanceof View.OnTouchListener) {
                return (View.OnTouchListener) obj;
            }
        } catch (Exception e) {
            // hidden listener info not reachable: treat as no listener
        }
        return null;
    }

    /**
     * Tests the event's own x and y against the view's local 0..width by 0..height box.
     */
    public static boolean isTouchInsideView(View view, MotionEvent motionEvent) {
        return isTouchInside(view, motionEvent, false);
    }

    public static boolean isTouchInside(View view, MotionEvent motionEvent, boolean hitRect) {
        return isPointInView(view, new float[]{motionEvent.getX(), motionEvent.getY()}, hitRect);
    }

    /**
     * A view with no parent, or a point with fewer than two values, gives false. With
     * isChildInParent, the point must be in parent coordinates and is tested against the hit rect;
     * otherwise it is tested in local coordinates. The right and bottom edges are exclusive, so x
     * 99.6 on a 100 px wide view rounds to 100 and counts as outside.
     */
    public static boolean isPointInView(View view, float[] point, boolean isChildInParent) {
        if (view == null || view.getParent() == null || point == null || point.length < 2) {
            return false;
        }
        if (isChildInParent) {
            Rect rect = new Rect();
            view.getHitRect(rect);
            return rect.contains(Math.round(point[0]), Math.round(point[1]));
        }
        return new Rect(0, 0, view.getWidth(), view.getHeight()).contains(Math.round(point[0]), Math.round(point[1]));
    }

    public static void setMinimumWidthIfChanged(View view, int minimumWidth) {
        if (view == null) {
            return;
        }
        if (view.getMinimumWidth() == minimumWidth) {
            return;
        }
        view.setMinimumWidth(minimumWidth);
    }

    public static void setMinimumHeightIfChanged(View view, int minimumHeight) {
        if (view == null) {
            return;
        }
        if (view.getMinimumHeight() == minimumHeight) {
            return;
        }
        view.setMinimumHeight(minimumHeight);
    }

    /**
     * Each RGB channel is multiplied by ratio and truncated, and alpha is kept. For example, ratio
     * 0.3 turns red 200 into 60.
     */
    public static int darkenColor(int color, float ratio) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(Color.alpha(color), (int) (((float) red) * ratio), (int) (((float) green) * ratio), (int) (ratio * ((float) blue)));
    }

    /**
     * Only alpha is scaled. Factor 0.3 on alpha 255 gives 76.5, which truncates to 76.
     */
    public static int adjustAlpha(int color, float factor) {
        return Color.argb((int) (factor * ((float) Color.alpha(color))), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The system font level, 1..7 (level 3 is the default scale 1.0). */
    public static int getFontSizeLevel() {
        // Counts how many of the seven thresholds the system font scale reaches, with 0.01
        // tolerance. Scale 1.15 passes the first four and gives level 4, scale 1.0 gives 3, and
        // anything below 0.79 stays at 1.
        float scale = android.content.res.Resources.getSystem().getConfiguration().fontScale;
        float[] levels = {0.8f, 0.9f, 1.0f, 1.15f, 1.3f, 1.45f, 1.6f};
        int level = 1;
        for (int i = 0; i < levels.length; i++) {
            if (scale >= levels[i] - 0.01f) level = i + 1;
        }
        return level;
    }

    /**
     * The base color's own alpha is replaced, not scaled: alpha 0.5 gives 127 whatever the base
     * alpha was.
     */
    public static int colorWithAlpha(int baseColor, float alpha) {
        return Color.argb((int) (alpha * 255.0f), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * The view is read before any null check, so it must be non-null. Start and end are relative
     * padding, and top and bottom are kept.
     */
    public static void setPaddingHorizontal(View view, int paddingStart, int paddingEnd) {
        setPaddingRelativeIfChanged(view, paddingStart, view.getPaddingTop(), paddingEnd, view.getPaddingBottom());
    }

    /**
     * Keeps the physical left and right padding.
     */
    public static void setPaddingTop(View view, int paddingTop) {
        if (view == null) {
            return;
        }
        setPaddingIfChanged(view, view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, int paddingBottom) {
        if (view == null) {
            return;
        }
        setPaddingIfChanged(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }

    /**
     * No write when all four values already match, which avoids a layout request.
     */
    public static void setPaddingIfChanged(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (view == null) {
            return;
        }
        if (paddingLeft == view.getPaddingLeft()
                && paddingTop == view.getPaddingTop()
                && paddingRight == view.getPaddingRight()
                && paddingBottom == view.getPaddingBottom()) {
            return;
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Returns true only when the padding was actually written.
     */
    public static boolean setPaddingRelativeIfChanged(View view, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        if (view == null) {
            return false;
        }
        if (paddingStart == view.getPaddingStart()
                && paddingTop == view.getPaddingTop()
                && paddingEnd == view.getPaddingEnd()
                && paddingBottom == view.getPaddingBottom()) {
            return false;
        }
        view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        return true;
    }

    public static void setEnabledSafe(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
    }

    public static <T extends View> void setContentDescriptionSafe(T view, CharSequence description) {
        if (view == null) {
            return;
        }
        view.setContentDescription(description);
    }

    /**
     * 优先返回contentDescription，为空时返回TextView的文字
     */
    public static CharSequence getContentDescriptionOrText(View view) {
        if (view == null) {
            return null;
        }
        CharSequence contentDescription = view.getContentDescription();
        if (!TextUtils.isEmpty(contentDescription)) {
            return contentDescription;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!ValueUtils.isEmpty("" + text)) {
                contentDescription = text;
            }
        }
        return contentDescription;
    }

    /**
     * With an invalid layoutResId, the stub inflates the layout it already has. inflate() swaps
     * the stub out of its parent for the inflated root and returns that root.
     */
    private static View inflateViewStub(@LayoutRes int layoutResId, ViewStub viewStub) {
        if (viewStub == null) {
            return null;
        }
        if (ResUtils.isValidResId(layoutResId)) {
            viewStub.setLayoutResource(layoutResId);
        }
        return viewStub.inflate();
    }

    /**
     * A null view gives 0. Before Android Q, or once transition alpha has been found missing, 1.0
     * is returned.
     */
    public static float getTransitionAlphaValue(View view) {
        if (view == null) {
            return 0.0f;
        }
        if (transitionAlphaSupported) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    float transitionAlpha = view.getTransitionAlpha();
                    return transitionAlpha;
                }
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        return 1.0f;
    }

    @SuppressLint({"NewApi"})
    public static void setTransitionAlphaSafe(View view, float alpha) {
        if (view == null) {
            return;
        }
        float clamp = Math.max(0.0f, Math.min(1.0f, alpha));
        if (transitionAlphaSupported) {
            try {
                if (view.getTransitionAlpha() == clamp) {
                    return;
                }
                view.setTransitionAlpha(clamp);
                return;
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        setAlphaClamped(view, clamp);
    }

    /**
     * Accepts any object; only Views are changed, and only when the value differs.
     */
    public static void setImportantForAccessibilityIfChanged(Object obj, int importantForAccessibility) {
        if (obj instanceof View) {
            View view = (View) obj;
            if (view.getImportantForAccessibility() != importantForAccessibility) {
                view.setImportantForAccessibility(importantForAccessibility);
            }
        }
    }

    /**
     * An invalid id returns null without searching.
     */
    public static <T extends View> T findViewByIdSafe(View view, @IdRes int id) {
        if (view == null) {
            return null;
        }
        if (!ResUtils.isValidResId(id)) {
            return null;
        }
        return view.findViewById(id);
    }

    public static <T extends View> T findActivityViewById(Activity activity, @IdRes int id) {
        if (activity == null) {
            return null;
        }
        if (!ResUtils.isValidResId(id)) {
            return null;
        }
        return activity.findViewById(id);
    }

    /**
     * An activity counts as alive only when it is non-null, not finishing and not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static <T extends TextView> CharSequence getTextSafe(T textView) {
        if (textView == null) {
            return null;
        }
        return textView.getText();
    }

    public static <T extends TextView> void setTextCharSequence(T textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    public static <T extends TextView> void setTextColorSafe(T textView, int textColor) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(textColor);
    }

    public static <T extends TextView> void setTextSizeSafe(T textView, int unit, float size) {
        setTextSizeIfChanged(textView, unit, size);
    }

    /**
     * Compares in pixels: 14 SP at a scaled density of 3 is 42 px, and nothing is written if the
     * current size is already 42. Sizes below -1 are rejected. Returns true only when the size was
     * set.
     */
    public static <T extends TextView> boolean setTextSizeIfChanged(T textView, int unit, float size) {
        if (textView == null || size < (-1.0f)) {
            return false;
        }
        if (textView.getTextSize() == TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics())) {
            return false;
        }
        textView.setTextSize(unit, size);
        return true;
    }

    /**
     * Unlike setTextColorSafe, a null list is ignored. The comparison is by reference.
     */
    public static <T extends TextView> void setTextColorList(T textView, ColorStateList colorStateList) {
        if (textView == null || colorStateList == null) {
            return;
        }
        if (textView.getTextColors() == colorStateList) {
            return;
        }
        textView.setTextColor(colorStateList);
    }

    /**
     * An invalid resource id leaves the color unchanged.
     */
    public static <T extends TextView> void setTextColorResource(T textView, int textColorResId) {
        if (textView == null) {
            return;
        }
        if (!ResUtils.isValidResId(textColorResId)) {
            return;
        }
        setTextColorSafe(textView, ResUtils.getColor(textView.getContext(), textColorResId));
    }

    public static <T extends TextView> void setTextString(T textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Non-TextViews are ignored; the ellipsize mode is written only when it differs.
     */
    public static void setEllipsizeIfChanged(View view, TextUtils.TruncateAt tag) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getEllipsize() == tag) {
                return;
            }
            textView.setEllipsize(tag);
        }
    }

    public static TextUtils.TruncateAt getEllipsizeSafe(View view) {
        if (!(view instanceof TextView)) {
            return null;
        }
        return ((TextView) view).getEllipsize();
    }

    public static void setSingleLineIfChanged(View view, boolean singleLine) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        // isSingleLine is only queried from Android Q on; on older versions setSingleLine is
        // always called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && textView.isSingleLine() == singleLine) {
            return;
        }
        textView.setSingleLine(singleLine);
    }

    /**
     * maxems of 0 or below is ignored.
     */
    public static void setMaxEmsIfChanged(View view, int maxems) {
        if (!(view instanceof TextView) || maxems <= 0) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxEms() == maxems) {
            return;
        }
        textView.setMaxEms(maxems);
    }

    public static void setMaxLinesIfChanged(View view, int maxLines) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxLines() == maxLines) {
            return;
        }
        textView.setMaxLines(maxLines);
    }

    public static void setMaxWidthIfChanged(View view, int maxWidth) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxWidth() == maxWidth) {
            return;
        }
        textView.setMaxWidth(maxWidth);
    }

    public static void setMaxHeightIfChanged(View view, int maxHeight) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxHeight() == maxHeight) {
            return;
        }
        textView.setMaxHeight(maxHeight);
    }

    public static void setMarqueeRepeatLimitIfChanged(View view, int marqueeRepeatLimit) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMarqueeRepeatLimit() == marqueeRepeatLimit) {
            return;
        }
        textView.setMarqueeRepeatLimit(marqueeRepeatLimit);
    }

    /**
     * A null view gives 0.
     */
    public static float getAlphaSafe(View view) {
        if (view == null) {
            return 0.0f;
        }
        return view.getAlpha();
    }

    /**
     * The value written is clamped to 0..1, so 1.3 becomes 1.0.
     */
    public static void setAlphaClamped(View view, float alpha) {
        if (view == null) {
            return;
        }
        if (view.getAlpha() == alpha) {
            return;
        }
        view.setAlpha(Math.max(0.0f, Math.min(1.0f, alpha)));
    }

    public static void setVisibilityIfChanged(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    public static void setTranslationXIfChanged(View view, float translationX) {
        if (view != null && view.getTranslationX() != translationX) {
            view.setTranslationX(translationX);
        }
    }

    /**
     * Left and right margins are kept. The params object is changed in place, so requestLayout is
     * needed for the change to take effect.
     */
    public static void setMarginsTopBottom(View view, int marginTop, int marginBottom) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.topMargin == marginTop && marginLayoutParams.bottomMargin == marginBottom) {
                return;
            }
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginTop, marginLayoutParams.rightMargin, marginBottom);
            view.requestLayout();
        }
    }

    /**
     * Nothing is checked here: the view must be non-null and its layout params must be
     * MarginLayoutParams, or the call throws.
     */
    public static void setMarginsAll(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams.topMargin == marginTop && marginLayoutParams.bottomMargin == marginBottom
                && marginLayoutParams.leftMargin == marginLeft && marginLayoutParams.rightMargin == marginRight) {
            return;
        }
        marginLayoutParams.leftMargin = marginLeft;
        marginLayoutParams.topMargin = marginTop;
        marginLayoutParams.rightMargin = marginRight;
        marginLayoutParams.bottomMargin = marginBottom;
        view.requestLayout();
    }

    /**
     * resolveLayoutDirection updates the physical left and right fields from the new start margin
     * before the next layout reads them.
     */
    public static void setMarginStart(View view, int margin) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.getMarginStart() == margin) {
                return;
            }
            marginLayoutParams.setMarginStart(margin);
            marginLayoutParams.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    /**
     * Same pattern as setMarginStart, applied to the end margin.
     */
    public static void setMarginEndIfChanged(View view, int marginEnd) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.getMarginEnd() == marginEnd) {
                return;
            }
            marginLayoutParams.setMarginEnd(marginEnd);
            marginLayoutParams.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    public static void setBottomMargin(View view, int bottomMargin) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.bottomMargin == bottomMargin) {
                return;
            }
            marginLayoutParams.bottomMargin = bottomMargin;
            view.requestLayout();
        }
    }

    /**
     * Both sides get the same value. The helper used here writes and requests layout even when
     * nothing changed.
     */
    public static void setMarginHorizontal(View view, int margins) {
        setMarginStartEnd(view, margins, margins);
    }

    /**
     * Writes all four margins and requests layout if any one of them differs.
     */
    public static void setMarginsStartTopEndBottom(View view, int marginStart, int marginTop, int marginEnd, int bottomMargin) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.topMargin == marginTop && marginLayoutParams.bottomMargin == bottomMargin
                    && marginLayoutParams.getMarginStart() == marginStart && marginLayoutParams.getMarginEnd() == marginEnd) {
                return;
            }
            marginLayoutParams.setMarginStart(marginStart);
            marginLayoutParams.topMargin = marginTop;
            marginLayoutParams.setMarginEnd(marginEnd);
            marginLayoutParams.bottomMargin = bottomMargin;
            view.requestLayout();
        }
    }

    public static void setMinimumSize(View view, int minimumWidth, int minimumHeight) {
        if (view == null) {
            return;
        }
        if (view.getMinimumHeight() != minimumHeight) {
            view.setMinimumHeight(minimumHeight);
        }
        if (view.getMinimumWidth() != minimumWidth) {
            view.setMinimumWidth(minimumWidth);
        }
    }

    /**
     * Swaps left and right of the rect when swap is true.
     */
    public static Rect setPadding(Rect rect, boolean swap) {
        // The same rect object is changed and returned. For example, left 10 and right 90 with
        // swap become left 90 and right 10.
        if (rect == null) {
            return rect;
        }
        int left = rect.left;
        int right = rect.right;
        rect.left = swap ? right : left;
        rect.right = !swap ? right : left;
        return rect;
    }

    /**
     * Unlike the other margin setters, this always writes and requests layout, with no check for
     * an unchanged value.
     */
    public static void setMarginStartEnd(View view, int marginStart, int marginEnd) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.setMarginStart(marginStart);
            marginLayoutParams.setMarginEnd(marginEnd);
            marginLayoutParams.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    public static void setMarginTopOnly(View view, int topMargin) {
        if (view != null && view.getLayoutParams() != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.topMargin == topMargin) {
                return;
            }
            marginLayoutParams.topMargin = topMargin;
            view.requestLayout();
        }
    }

    /**
     * Mixes each RGB channel toward white (-1 is opaque white, so each channel is 255). Factor 0.3
     * on red 100 gives 100·0.7 + 255·0.3 = 146.5, which rounds to 147. Alpha is kept.
     */
    public static int lightenColor(int color, float factor) {
        float red = (float) Color.red(color);
        float blue = (float) Color.blue(color);
        float green = (float) Color.green(color);
        float inverse = 1.0f - factor;
        float whiteRed = ((float) Color.red(-1)) * factor;
        float mixedGreen = (green * inverse) + (((float) Color.green(-1)) * factor);
        return Color.argb(Color.alpha(color), Math.round((red * inverse) + whiteRed), Math.round(mixedGreen), Math.round((blue * inverse) + (((float) Color.blue(-1)) * factor)));
    }

    /**
     * Queried once through reflection and cached. If the class or method is missing, the cached
     * value is 1, which setSizeForFontLevel treats as no scaling.
     */
    public static int getFontSymbolVersion() {
        if (fontSymbolVersion != -1) {
            return fontSymbolVersion;
        }
        try {
            Class<?> symbolSpanClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolSpan");
            fontSymbolVersion = (Integer) symbolSpanClass.getDeclaredMethod("getFontVersion", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception unused) {
            fontSymbolVersion = 1;
        }
        return fontSymbolVersion;
    }

    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    /**
     * A child with no parent is never contained. With a valid id, findViewById returns the first
     * view carrying that id in the group, so another view with the same id earlier in the tree
     * makes this false. Views without an id are matched by tag, and views without either are found
     * by a full tree walk.
     */
    public static boolean containsView(ViewGroup viewGroup, View child) {
        if (viewGroup == null || child == null || child.getParent() == null) {
            return false;
        }
        int id = child.getId();
        if (ResUtils.isValidResId(id)) {
            return viewGroup.findViewById(id) == child;
        }
        Object tag = child.getTag();
        if (tag != null) {
            return viewGroup.findViewWithTag(tag) == child;
        }
        return containsViewRecursive(viewGroup, child);
    }

    /**
     * Depth-first walk that checks each direct child before descending into it.
     */
    private static boolean containsViewRecursive(ViewGroup viewGroup, View child) {
        if (viewGroup == null || child == null || child.getParent() == null) {
            return false;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) == child) {
                return true;
            }
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof ViewGroup) && containsViewRecursive((ViewGroup) childAt, child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the view, moving it from any other parent. It does nothing if the view is already a
     * direct child of this group.
     */
    public static void addViewIfAbsent(ViewGroup viewGroup, View view) {
        addViewAtIndex(viewGroup, view, -1, null);
    }

    public static void addViewWithParams(ViewGroup viewGroup, View view, ViewGroup.LayoutParams layoutParams) {
        addViewAtIndex(viewGroup, view, -1, layoutParams);
    }

    /**
     * An existing parent is detached first, because addView throws for a view that still has one.
     * Layout params fall back to the view's own and then to WRAP_CONTENT. Indexes below -1 become
     * -1 (append) and indexes past the end are clamped, so with 3 children, index 7 becomes 3.
     */
    public static void addViewAtIndex(ViewGroup viewGroup, View view, int index, ViewGroup.LayoutParams layoutParams) {
        if (viewGroup == null || view == null || view.getParent() == viewGroup) {
            return;
        }
        if (view.getParent() != null) {
            removeViewFromParent(view.getParent(), view);
        }
        if (layoutParams == null) {
            layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        if (index < -1) {
            index = -1;
        } else if (index > viewGroup.getChildCount()) {
            index = viewGroup.getChildCount();
        }
        viewGroup.addView(view, index, layoutParams);
    }

    /**
     * Removes the view only when the given parent really is its current parent and is a ViewGroup.
     */
    public static void removeViewFromParent(ViewParent parent, View view) {
        if (parent == null || view == null || view.getParent() != parent || !(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(view);
    }

    public static void addOnLayoutChangeListener(View view, View.OnLayoutChangeListener listener) {
        if (view == null) {
            return;
        }
        view.addOnLayoutChangeListener(listener);
    }

    /**
     * Unwraps nested ContextWrappers until an Activity appears. For example, a themed wrapper
     * around an activity returns that activity, while reaching the application context or any
     * non-wrapper gives null.
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Traversal order is set by id, so before needs a valid id. Both views are made important for
     * accessibility first.
     */
    public static void setTraversalBefore(View view, View before) {
        // The caller's view is given IMPORTANT_FOR_ACCESSIBILITY_YES as well, before its traversal
        // order is set.
        if (view != null && before != null && ResUtils.isValidResId(before.getId())) {
            setImportantForAccessibilityIfChanged(view, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            setImportantForAccessibilityIfChanged(before, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setAccessibilityTraversalBefore(before.getId());
        }
    }

    /**
     * Sets clipChildren and clipToPadding to the same flag, writing each only when it differs.
     */
    public static void setClipChildrenAndPadding(Object obj, boolean shouldClip) {
        if (obj instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) obj;
            if (viewGroup.getClipChildren() != shouldClip) {
                viewGroup.setClipChildren(shouldClip);
            }
            if (viewGroup.getClipToPadding() != shouldClip) {
                viewGroup.setClipToPadding(shouldClip);
            }
        }
    }

    /**
     * For a GradientDrawable, no values means square corners, one value gives a uniform radius,
     * four values are per-corner (top-left, top-right, bottom-right, bottom-left) and each is
     * doubled into an x/y pair, and eight values are used as given. For example, {8, 0, 0, 8}
     * becomes {8,8,0,0,0,0,8,8}. Other counts leave it unchanged. The resolved drawable, possibly
     * an inner layer or null, is what gets returned.
     */
    public static Drawable setDrawableCornerRadii(Drawable drawable, float... radii) {
        Drawable supportedDrawable = resolveSupportedDrawable(drawable);
        if (supportedDrawable instanceof GradientDrawable) {
            if (radii.length == 0) {
                ((GradientDrawable) supportedDrawable).setCornerRadius(0.0f);
            } else if (radii.length == 1) {
                ((GradientDrawable) supportedDrawable).setCornerRadius(radii[0]);
            } else if (radii.length == 4) {
                ((GradientDrawable) supportedDrawable).setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
            } else if (radii.length == 8) {
                ((GradientDrawable) supportedDrawable).setCornerRadii(new float[]{radii[0], radii[1], radii[2], radii[3], radii[4], radii[5], radii[6], radii[7]});
            }
        } else if (supportedDrawable instanceof RoundRectDrawable) {
            ((RoundRectDrawable) supportedDrawable).setRadii(radii);
        }
        return supportedDrawable;
    }

    /**
     * Alpha 0.5 becomes 127. A drawable that already has this alpha is returned unchanged.
     * Otherwise it is mutated first, so constant state shared with other users of the same
     * resource is not altered.
     */
    public static Drawable setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable == null) {
            return null;
        }

        int newAlpha = (int) (alpha * 255.0f);
        if (drawable.getAlpha() == newAlpha) {
            return drawable;
        }
        Drawable mutate = drawable.mutate();
        mutate.setAlpha(newAlpha);
        return mutate;
    }

    @Nullable
    public static Drawable resolveSupportedDrawable(Drawable drawable) {
        Drawable resolved = null;
        if (drawable instanceof GradientDrawable) {
            resolved = drawable;
        } else if (drawable instanceof RoundRectDrawable) {
            resolved = drawable;
        } else if (drawable instanceof InsetDrawable) {
            resolved = ((InsetDrawable) drawable).getDrawable();
        } else if ((drawable instanceof LayerDrawable) && ((LayerDrawable) drawable).getNumberOfLayers() > 1) {
            resolved = ((LayerDrawable) drawable).getDrawable(0);
        }

        if (resolved instanceof GradientDrawable || (resolved instanceof RoundRectDrawable)) {
            return resolved;
        }
        return null;
    }

    /**
     * Mutated before tinting so the tint does not spread to other drawables that share its state.
     * Returns the mutated drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable mutate = drawable.mutate();
        mutate.setTintList(colorStateList);
        mutate.setTintMode(mode);
        return mutate;
    }

    /**
     * Starts the drawable; with repeat, restarts it each time it ends until stopped.
     * The loop state is kept as a view tag.
     */
    public static void startAnimatedDrawable(View view, Drawable drawable, boolean repeat) {
        if (isAnimatedVectorDrawable(drawable) && view != null) {
            Animatable animatable = (Animatable) drawable;
            // A one-shot start clears the loop tag. Any loop already running then sees null at its
            // next end and stops restarting.
            if (!repeat) {
                animatable.start();
                setTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, null);
                return;
            }
            if (animatable instanceof AnimatedVectorDrawable) {
                // An existing callback tag means a loop is already registered, so the drawable is
                // only restarted and no second callback is added.
                if (getTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14) instanceof Animatable2.AnimationCallback) {
                    animatable.start();
                    return;
                }
                Animatable2.AnimationCallback callback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable endedDrawable) {
                        // Restarts only while the tag is still set; stopAnimatedDrawable or a
                        // one-shot start clears it to end the loop.
                        if (getTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14) == null) {
                            return;
                        }
                        animatable.start();
                    }
                };
                ((AnimatedVectorDrawable) animatable).registerAnimationCallback(callback);
                setTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, callback);
                animatable.start();
                return;
            }
            // A stored AnimatorSet means a loop was built earlier for this view and is reused.
            Object tag = getTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
            if (tag instanceof AnimatorSet) {
                ((AnimatorSet) tag).start();
                return;
            }
            // No end callback available: loop the drawable's own animators through an AnimatorSet
            Object animatedState = ReflectionUtils.getFieldValue(animatable, "mAnimatedVectorState");
            if (animatedState == null) {
                animatable.start();
                return;
            }
            Object animators = ReflectionUtils.getFieldValue(animatedState, "mAnimators");
            if (!(animators instanceof List)) {
                animatable.start();
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether((ArrayList) animators);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Each time the set starts, the drawable's own start is called as well.
                    animatable.start();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Same stop rule as the callback loop: a cleared tag ends the cycle.
                    if (getTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14) == null) {
                        return;
                    }
                    animatorSet.start();
                }
            });
            setTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, animatorSet);
            animatorSet.start();
        }
    }

    /**
     * The tag is cleared before anything else so no end callback restarts the drawable. A
     * registered callback is unregistered before stopping. A stored AnimatorSet is paused rather
     * than ended. With no tag, the drawable is simply stopped.
     */
    public static void stopAnimatedDrawable(View view, Drawable drawable) {
        if (isAnimatedVectorDrawable(drawable) && view != null) {
            Animatable animatable = (Animatable) drawable;
            Object tag = getTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
            if (tag == null) {
                animatable.stop();
                return;
            }
            setTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, null);
            if (animatable instanceof AnimatedVectorDrawable) {
                if (!(tag instanceof Animatable2.AnimationCallback)) {
                    animatable.stop();
                    return;
                }
                ((AnimatedVectorDrawable) animatable).unregisterAnimationCallback((Animatable2.AnimationCallback) tag);
                animatable.stop();
                return;
            }
            if (!(tag instanceof AnimatorSet)) {
                animatable.stop();
                return;
            }
            ((AnimatorSet) tag).pause();
        }
    }

    /**
     * In repeat mode the answer is whether a loop tag is present, not whether a frame is currently
     * animating. In one-shot mode it asks the drawable itself.
     */
    public static boolean isAnimatedDrawableRunning(View view, Drawable drawable, boolean repeat) {
        boolean animated = isAnimatedVectorDrawable(drawable);
        boolean running = false;
        if (animated && view != null) {
            Animatable animatable = (Animatable) drawable;
            Object tag = getTagValue(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
            if (!repeat) {
                return animatable.isRunning();
            }
            if (tag != null) {
                running = true;
            }
        }
        return running;
    }

    /**
     * rect must be non-null. The float bounds are rounded to whole pixels.
     */
    public static void getRectInGroup(ViewGroup viewGroup, View view, Rect rect) {
        if (viewGroup == null || view == null) {
            return;
        }
        RectF rectF = new RectF();
        getRectFInGroup(viewGroup, view, rectF);
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Starts from the view's local bounds (0, 0, width, height) and maps them through every offset
     * and transform up to viewGroup.
     */
    public static void getRectFInGroup(ViewGroup viewGroup, View view, RectF rectF) {
        if (viewGroup == null || view == null) {
            return;
        }
        rectF.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        mapRectToParent(viewGroup, view, rectF);
    }

    /**
     * The cached matrix is reset because it still holds the previous call's transform.
     */
    private static void mapRectToParent(ViewGroup viewGroup, View view, RectF rectF) {
        ThreadLocal<Matrix> matrixLocal = matrixCache;
        Matrix matrix = matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            matrix.reset();
        }
        computeMatrixToParent(viewGroup, view, matrix);
        ThreadLocal<RectF> rectLocal = rectCache;
        RectF mapped = rectLocal.get();
        if (mapped == null) {
            mapped = new RectF();
            rectLocal.set(mapped);
        }
        mapped.set(rectF);
        matrix.mapRect(mapped);
        rectF.set(mapped.left, mapped.top, mapped.right, mapped.bottom);
    }

    /**
     * Recurses up to the child of viewParent first, so transforms are composed from the outside
     * in. A point is then mapped through the view's own matrix, its left/top offset, the parent's
     * scroll, and so on outward. For example, a view at (10, 20) inside a parent at (5, 5) with no
     * scroll or transforms maps (0, 0) to (15, 25). viewParent's own scroll is not applied.
     */
    private static void computeMatrixToParent(ViewParent viewParent, View view, Matrix matrix) {
        if (view != viewParent) {
            ViewParent parent = view.getParent();
            if ((parent instanceof View) && parent != viewParent) {
                View parentView = (View) parent;
                computeMatrixToParent(viewParent, parentView, matrix);
                matrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
            }
        }
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    /**
     * The caller's array is changed in place, with negative radii set to 0. The background's
     * corners are updated too. Clipping to the outline is enabled only if some radius is positive.
     */
    public static void setOutlineRadii(final View view, final float... f) {
        if (view == null) {
            return;
        }
        if (f == null) {
            return;
        }
        boolean hasRadius = false;
        for (int i = 0; i < f.length; i++) {
            f[i] = Math.max(f[i], 0.0f);
            if (!hasRadius) {
                hasRadius = f[i] > 0.0f;
            }
        }
        setDrawableCornerRadii(view.getBackground(), f);
        view.setOutlineProvider(new ViewOutlineProvider() {
            private Path path = new Path();

            @Override
            public void getOutline(View view, Outline outline) {
                // A single value gives a uniform round rect. A count other than 1, 4 or 8
                // (including 0), or 4 or 8 before Android R, falls back to a plain rectangle.
                if (f.length == 1) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), f[0]);
                } else {
                    // Per-corner radii need path outlines, only used from API 30
                    if ((f.length != 4 && f.length != 8) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        outline.setRect(0, 0, view.getWidth(), view.getHeight());
                        return;
                    }
                    float[] radii;
                    // Four values are expanded to x/y pairs: {8, 0, 0, 8} becomes
                    // {8,8,0,0,0,0,8,8}, which rounds the top-left and bottom-left corners.
                    if (f.length == 4) {
                        radii = new float[8];
                        radii[0] = f[0];
                        radii[1] = f[0];
                        radii[3] = radii[2] = f[1];
                        radii[5] = radii[4] = f[2];
                        radii[7] = radii[6] = f[3];
                    } else {
                        radii = f;
                    }
                    // The same Path is reused for every outline query from this provider.
                    this.path.reset();
                    this.path.addRoundRect(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight(), radii, Path.Direction.CW);
                    outline.setPath(this.path);
                }
                outline.setAlpha(0.99f);
            }
        });
        view.setClipToOutline(hasRadius);
    }

    public static void setOutlineRadius(View view, float r) {
        if (view == null) {
            return;
        }
        setOutlineRadii(view, r);
    }

    /**
     * The class lookup runs once, and later calls read the cached result.
     */
    private static boolean isVectorCompatAvailable() {
        if (vectorCompatState == -1) {
            vectorCompatState = ReflectionUtils.findClass("androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat") == null ? 0 : 1;
        }
        return vectorCompatState != 0;
    }

    /**
     * The compat instanceof test is evaluated only after the compat class has been found.
     */
    public static boolean isAnimatedVectorDrawable(Drawable drawable) {
        if (drawable instanceof AnimatedVectorDrawable) {
            return true;
        }
        if (!isVectorCompatAvailable()) {
            return false;
        }
        return drawable instanceof AnimatedVectorDrawableCompat;
    }

    public static boolean isVectorDrawable(Drawable drawable) {
        if (drawable instanceof VectorDrawable) {
            return true;
        }
        if (!isVectorCompatAvailable()) {
            return false;
        }
        return drawable instanceof VectorDrawableCompat;
    }

    /**
     * The position must lie within the adapter's item count and the layout manager must have a
     * view laid out for it. The matching child is then found by scanning the attached children for
     * that adapter position.
     */
    public static View findChildViewByPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        boolean reverseLayout = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getReverseLayout();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }
        int itemCount = adapter.getItemCount();
        if (position >= 0 && position < itemCount) {
            if (layoutManager.findViewByPosition(position) == null) {
                return null;
            }
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                if (childAdapterPosition != RecyclerView.NO_POSITION && childAdapterPosition == position) {
                    return childAt;
                }
            }
        }
        return null;
    }

    /**
     * A null listener also makes the view non-clickable; a non-null one is handled by
     * setOnClickListener, which makes the view clickable.
     */
    public static void setClickListenerSafe(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
        if (listener == null) {
            view.setClickable(false);
        }
    }

    /**
     * A null view gives false, because isViewEnabled fails first and the clickable check is never
     * reached.
     */
    public static boolean isClickableAndEnabled(View view) {
        return isViewEnabled(view) && view.isClickable();
    }
    
    /**
     * A null view returns defaultValue. A negative direction checks scrolling up and a positive
     * one checks scrolling down.
     */
    public static boolean canScrollVerticallySafe(View view, int direction, boolean defaultValue) {
        return view == null ? defaultValue : view.canScrollVertically(direction);
    }
}
