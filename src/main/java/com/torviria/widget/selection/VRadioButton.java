/*
 * A radio button that either draws its own tinted, animated check icon or shows a radio drawable
 * looked up by name from an external resource package, chosen once at construction by
 * shouldUseSysRadio inside initFromAttributes. In the custom mode, four static drawables are
 * loaded, and refreshStateColors tints them with currentBackgroundColor and currentFrameColor
 * before packing them into an AnimatedStateListDrawable. The two check/uncheck animations are
 * loaded lazily by loadAnimation, normally from setChecked once the view has window focus. Color
 * changes go through VThemeIconUtils.applySystemColor with this view as its ISystemColorRom14
 * callback; each callback writes the current colors and calls refreshStateColors only when they
 * changed. onMeasure and onDraw size and place the icon and, for vertically centered text, draw a
 * cached StaticLayout beside it.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import selectionconfig.ColorConfigUtils;
import selectionconfig.RadioDrawableConfig;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.ComponentUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.DrawableStateUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VRadioButton extends RadioButton implements VThemeIconUtils.ISystemColorRom14 {
    private static final boolean DEBUG = LogUtils.DEBUG;
    /**
     * Values for radioCompatType. COMPAT_LATEST keeps the custom drawable, and COMPAT_TO_ROM11
     * uses the system radio only below ROM version 13. Any other value, including COMPAT_AUTO,
     * defers to the configured ROM version limit in shouldUseSysRadio.
     */
    public static int COMPAT_AUTO = -1;
    public static int COMPAT_LATEST = 10;
    public static int COMPAT_TO_ROM11 = 20;

    private Context context;
    /**
     * Loaded from resIds[0] and resIds[1] of the first config row. The two "tinted" fields hold
     * the results of DrawableStateUtils.withAlpha(…, 77) and serve the disabled states.
     */
    private Drawable uncheckedDrawable = null;
    private Drawable checkedDrawable = null;
    private Drawable uncheckedTinted = null;
    private Drawable checkedTinted = null;
    /**
     * Animated transitions from resIds[2] and resIds[3]. A null checkedToUncheckedAnim is the
     * marker that animations are not loaded yet.
     */
    private Drawable checkedToUncheckedAnim = null;
    private Drawable uncheckedToCheckedAnim = null;
    /**
     * Created only in the custom mode, so it stays null when the system radio is used. It supplies
     * the resource id rows and the boolean flag rows that choose which layers get which color.
     */
    private RadioDrawableConfig colorConfig;

    /**
     * The default colors come from attributes or the theme. The current colors are what is
     * actually painted into the drawables, and the ISystemColorRom14 callbacks overwrite them.
     */
    private int defaultBackgroundColor;
    private int defaultFrameColor;
    private int currentBackgroundColor;
    private int currentFrameColor;
    /**
     * Stays 0 until initFromAttributes runs. setChecked loads animations only when it is nonzero,
     * so no load is attempted while the super constructor is still running.
     */
    private int defaultStyleRes;

    /**
     * Nonzero only when the attribute color differed from the built-in default. resetDefaultColor
     * then re-resolves the color from this id, which lets a configuration change pick up
     * night-mode resource variants.
     */
    private int backgroundResId, frameResId;

    /**
     * customBackgroundSet stops buildButtonDrawable from clearing the background.
     * customButtonDrawable disables the automatic recolor on configuration and visibility changes,
     * and also the custom wrap-content measuring.
     */
    private boolean customBackgroundSet, customButtonDrawable;
    private boolean followSystemColor = VThemeIconUtils.isFollowSystemColor();
    /**
     * True when no android:paddingStart attribute was given. In that case a configured start
     * padding is applied whenever the text is non-empty.
     */
    private boolean autoPaddingStart;
    /**
     * Written by onMeasure. onDraw scales the icon by font only when the last measure took the
     * wrap-content path.
     */
    private boolean shouldScaleIcon;
    private boolean shouldRefreshDefaultRes;
    private boolean isRom14;
    private boolean allowLoadAnimWithoutFocus;

    /**
     * The drawable this class last installed, either built or system. onMeasure reads its
     * intrinsic size, and getFollowedButtonDrawable returns it.
     */
    private Drawable currentDrawable;
    private int radioCompatType;
    private boolean useSysRadio;

    /**
     * Cached layout for the vertically centered text path. setText clears it, and buildTextLayout
     * rebuilds it when its width differs from layoutWidth, the width recorded by onMeasure.
     */
    private StaticLayout textLayout;
    private int layoutWidth;
    /**
     * Upper limit passed to DimensionUtils.getScaledPixel when scaling icon sizes by font. The
     * constructors start it at 7.
     */
    private int fontLimit;
    private boolean skipFontScale;
    private boolean suppressA11yUncheck;


    public VRadioButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    /**
     * Delegates with the library's default style resource, so the style supplies values that
     * attributes and the theme don't.
     */
    public VRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, R.style.VRadioButton_Default);
    }
    /**
     * All flags are reset before initFromAttributes reads them. radioCompatType starts at
     * COMPAT_AUTO, so only the radio_compat_type attribute can change it here.
     */
    public VRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        defaultStyleRes = 0;
        useSysRadio = false;
        radioCompatType = COMPAT_AUTO;
        suppressA11yUncheck = false;
        allowLoadAnimWithoutFocus = false;
        isRom14 = false;
        shouldScaleIcon = false;
        shouldRefreshDefaultRes = true;
        fontLimit = 7;
        autoPaddingStart = true;

        this.context = context;
        // The TypedArray is recycled inside initFromAttributes, on both branches.
        initFromAttributes(this.context, context.obtainStyledAttributes(
                attributeSet, R.styleable.VRadioButton_Style, defStyleAttr, defStyleRes));
    }

    /**
     * Programmatic constructor with no XML attributes that takes the compat type from the caller.
     * initFromAttributes still replaces it if the default style supplies radio_compat_type.
     */
    public VRadioButton(Context context, int compatType) {
        super(context, null, 0, R.style.VRadioButton_Default);
        defaultStyleRes = 0;
        useSysRadio = false;
        suppressA11yUncheck = false;
        allowLoadAnimWithoutFocus = false;
        isRom14 = false;
        shouldScaleIcon = false;
        shouldRefreshDefaultRes = true;
        fontLimit = 7;
        autoPaddingStart = true;
        radioCompatType = compatType;
        this.context = context;
        initFromAttributes(this.context, context.obtainStyledAttributes(
                null, R.styleable.VRadioButton_Style, 0, R.style.VRadioButton_Default));
    }
    /**
     * Expects at least four state drawables. Index 0 is the enabled checked state (id 1), 1 the
     * enabled unchecked state (id 2), 2 the disabled checked state and 3 the disabled unchecked
     * state. Only ids 1 and 2 take part in transitions, so only enabled check changes animate. The
     * first matching state set wins, so the unfocused and focused disabled variants are added
     * ahead of the plain disabled ones. Transition entries must be AnimatedVectorDrawable,
     * otherwise the cast throws ClassCastException. Entry 0 animates id 1 to 2 and entry 1
     * animates id 2 to 1.
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createStateDrawable(ArrayList<Drawable> stateDrawables, ArrayList<Drawable> transitionDrawables) {
        AnimatedStateListDrawable animatedStateListDrawable = new AnimatedStateListDrawable();
        if (stateDrawables != null && !stateDrawables.isEmpty()) {
            animatedStateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, stateDrawables.get(0), 1);
            animatedStateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, stateDrawables.get(1), 2);
            animatedStateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, stateDrawables.get(2));
            animatedStateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, stateDrawables.get(3));
            animatedStateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, stateDrawables.get(2));
            animatedStateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, stateDrawables.get(3));
            animatedStateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, stateDrawables.get(3));
            animatedStateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, stateDrawables.get(2));
        }
        if (transitionDrawables != null && !transitionDrawables.isEmpty()) {
            animatedStateListDrawable.addTransition(1, 2, (AnimatedVectorDrawable) transitionDrawables.get(0), false);
            animatedStateListDrawable.addTransition(2, 1, (AnimatedVectorDrawable) transitionDrawables.get(1), false);
        }
        return animatedStateListDrawable;
    }

    /**
     * Sets the icon bounds from the icon height, its width passed as right, and a top offset
     * clamped to 0. Only a gravity of exactly CENTER takes the centering branch. There, icon and
     * text are centered together: width 200, icon 24 and text 96 give left 40, right 64. With no
     * text and no background, an icon smaller than its intrinsic height is centered in the
     * intrinsic width: intrinsic 32 and scaled 24 give left 4, right 28. This matches the square
     * size that onMeasure reports for that case.
     */
    private void drawButton(Canvas canvas, Drawable drawable, int height, int right, int offsetTop) {
        int left;
        int top = Math.max(offsetTop, 0);
        int bottom = height + top;
        if (getGravity() != Gravity.CENTER) {
            left = 0;
            int layoutDirection = getLayoutDirection();
            // With text or a background the icon sits at the start edge. In RTL layout direction it
            // moves to the far end and keeps its width.
            if (!TextUtils.isEmpty(getText()) || getBackground() != null) {
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    left = getWidth() - right;
                }
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    right = getWidth();
                }
            }else {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                if (drawable.getIntrinsicHeight() > height) {
                    left = (intrinsicWidth - right) / 2;
                    right += left;
                }
            }
        }else {
            left = Math.max(0, (int) (getWidth() - right - getPaint().measureText(getText().toString())) / 2);
            right += left;
        }

        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
    /**
     * Returns the size unchanged unless the font symbol version is above 1 and skipFontScale is
     * false. Otherwise the size is scaled with the font, capped at fontLimit.
     */
    private int scaleByFont(int size) {
        return !this.skipFontScale && ViewUtils.getFontSymbolVersion() > 1 ? (int) DimensionUtils.getScaledPixel(getContext(), size, this.fontLimit) : size;
    }

    /**
     * Reuses the cached layout unless none exists or the requested width differs from layoutWidth.
     * The text width is the given width minus both paddings and the icon width, clamped at 0:
     * width 300, paddings 16 each and icon 24 give 244. From API 28 the builder also carries break
     * strategy, hyphenation, justification, max lines and fallback line spacing, which the older
     * constructor cannot take.
     */
    private StaticLayout buildTextLayout(int width, int iconWidth) {
        if (this.textLayout == null || this.layoutWidth != width) {
            TextPaint paint = getPaint();
            int paddingStart = ((width - getPaddingStart()) - getPaddingEnd()) - iconWidth;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                this.textLayout = new StaticLayout(getText(), paint, Math.max(paddingStart, 0), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            } else {
                this.textLayout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, Math.max(paddingStart, 0)).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).setIncludePad(getIncludeFontPadding()).setUseLineSpacingFromFallbacks(isFallbackLineSpacing()).setBreakStrategy(getBreakStrategy()).setHyphenationFrequency(getHyphenationFrequency()).setJustificationMode(getJustificationMode()).setMaxLines(getMaxLines()).build();
            }
        }
        return this.textLayout;
    }
    private void initDrawableProvider() {
        this.colorConfig = ColorConfigUtils.createResConfig(this.context, this.radioCompatType);
    }


    /**
     * Resolves the compat type, chooses the mode, then either resolves colors and builds the
     * custom drawable or installs the system drawable. The order matters in the custom branch.
     * colorConfig must exist before colors and resource ids are read, and colors must be set
     * before refreshStateColors tints the drawables. applySystemColor runs last so its callback
     * can replace the current colors.
     */
    private void initFromAttributes(Context context, TypedArray typedArray) {
        this.defaultStyleRes = R.style.VRadioButton_Default;
        this.isRom14 = ColorConfigUtils.isRom14(this.context);
        if (typedArray.hasValue(R.styleable.VRadioButton_Style_radio_compat_type)) {
            this.radioCompatType = typedArray.getInt(R.styleable.VRadioButton_Style_radio_compat_type, COMPAT_AUTO);
        }
        boolean shouldUseSysRadio = shouldUseSysRadio();
        this.useSysRadio = shouldUseSysRadio;
        if (!shouldUseSysRadio) {
            LogUtils.debug("vcheckbox_ex_6.0.2.4", "show VRadioButton_vcheckbox_ex_6.0.2.4");
            initDrawableProvider();
            if (typedArray.hasValue(R.styleable.VRadioButton_Style_radio_follow_sys_color)) {
                this.followSystemColor = typedArray.getBoolean(R.styleable.VRadioButton_Style_radio_follow_sys_color, this.followSystemColor);
            }

            // The built-in color acts as a sentinel. When the attribute resolves to it, the theme
            // color is used instead, falling back to the theme main color, and no resource id is
            // kept. Any other value is treated as an app-chosen color, and its resource id is kept
            // for resetDefaultColor.
            int defaultBackground = CompatUtils.getCompatColor(this.context, ColorConfigUtils.getBackgroundColorRes(this.context));
            if (typedArray.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Background)) {
                this.defaultBackgroundColor = typedArray.getColor(R.styleable.VRadioButton_Style_VRadioButton_Background, defaultBackground);
            }
            if (this.defaultBackgroundColor == defaultBackground) {
                this.defaultBackgroundColor = VThemeIconUtils.getThemeColor(this.context, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(this.context));
            } else {
                this.backgroundResId = typedArray.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Background, 0);
            }
            this.currentBackgroundColor = this.defaultBackgroundColor;

            int defaultFrame = CompatUtils.getCompatColor(this.context, ColorConfigUtils.getFrameColorRes(this.context));
            if (typedArray.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Frame)) {
                this.defaultFrameColor = typedArray.getColor(R.styleable.VRadioButton_Style_VRadioButton_Frame, defaultFrame);
            }
            // When neither the attribute nor the theme changed the frame color, ROM 14 devices
            // take a dedicated frame color instead.
            if (this.defaultFrameColor == defaultFrame) {
                this.defaultFrameColor = VThemeIconUtils.getThemeColor(this.context, "torviria.radiobutton.frame_color", defaultFrame);
                if (this.defaultFrameColor == defaultFrame && this.isRom14) {
                    this.defaultFrameColor = ColorConfigUtils.getRom14FrameColor(this.context);
                }
            } else {
                this.frameResId = typedArray.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Frame, 0);
            }

            this.autoPaddingStart = !typedArray.hasValue(R.styleable.VRadioButton_Style_android_paddingStart);
            if (this.autoPaddingStart) {
                applyStartPadding();
            }

            this.currentFrameColor = this.defaultFrameColor;
            // Recycled once all attributes are read; the drawable loading below no longer needs
            // the array.
            typedArray.recycle();
            // Row 0 of the resource ids is used. Indexes 0 and 1 here are the static drawables,
            // while 2 and 3 are loaded later as animations.
            loadStateDrawables(this.colorConfig.getDrawableResIds()[0]);
            refreshStateColors();
            VThemeIconUtils.applySystemColor(this.context, this.followSystemColor, this);
            logColorState("initOrFillRadioBtnDrawable");
        }else {
            LogUtils.debug("vcheckbox_ex_6.0.2.4", "show SysRadioButton_vcheckbox_ex_6.0.2.4");
            typedArray.recycle();
            // May be null when neither resource name exists. The button drawable is then left as
            // the style set it, but currentDrawable becomes null.
            final Drawable sysRadioDrawable = getSysRadioDrawable();
            if (sysRadioDrawable != null) {
                setButtonDrawable(sysRadioDrawable);
            }
            // Tint and background are cleared so the system drawable shows its own colors.
            setButtonTintList(null);
            setBackground(null);
            currentDrawable = sysRadioDrawable;
        }
        ReflectUtils.setViewCompatFlag(this, 0);
        ComponentUtils.applyVersionTag(this, "6.0.2.4");
    }



    /**
     * Looks up a drawable by name in an external resource package, trying a second name when the
     * first is missing. getIdentifier returns 0 for a missing resource, so null means neither name
     * was found.
     */
    private Drawable getSysRadioDrawable() {
        int identifier = this.context.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
        if (identifier == 0) {
            identifier = this.context.getResources().getIdentifier("btn_radio", "drawable", "vivo");
        }
        if (identifier > 0) {
            return this.context.getDrawable(identifier);
        }
        return null;
    }

    /**
     * Guards the [0] row accesses on config arrays: true only when the array exists and has a row
     * at index.
     */
    private boolean hasBooleanRow(boolean[][] rows, int index) {
        return rows != null && rows.length > index;
    }
    private boolean hasIntRow(int[][] rows, int index) {
        return rows != null && rows.length > index;
    }
    /**
     * Adds the two animated transitions to the installed state list drawable at most once, using
     * null checkedToUncheckedAnim as the not-loaded marker. It does nothing in the system mode or
     * when another drawable, for example from setVButtonDrawable, is installed. The animations are
     * tinted with the current colors before being attached, so the first animation already matches
     * the static icons.
     */
    private void loadAnimation() {
        if (this.useSysRadio) {
            return;
        }
        if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
            AnimatedStateListDrawable animatedStateListDrawable = (AnimatedStateListDrawable) getButtonDrawable();
            if (this.checkedToUncheckedAnim == null) {
                RadioDrawableConfig config = this.colorConfig;
                if (config != null) {
                    if (hasIntRow(config.getDrawableResIds(), 0)) {
                        loadAnimTransitions(this.colorConfig.getDrawableResIds()[0]);
                    }
                    if (hasBooleanRow(config.getFirstAnimColorFlags(), 0) && hasBooleanRow(config.getFirstAnimPairFlags(), 0) && hasBooleanRow(config.getSecondAnimColorFlags(), 0) && hasBooleanRow(config.getSecondAnimPairFlags(), 0)) {
                        applyStateColors(config.getFirstAnimColorFlags()[0], config.getFirstAnimPairFlags()[0], config.getSecondAnimColorFlags()[0], config.getSecondAnimPairFlags()[0]);
                    }
                }
                animatedStateListDrawable.addTransition(2, 1, (AnimatedVectorDrawable) this.checkedToUncheckedAnim, false);
                animatedStateListDrawable.addTransition(1, 2, (AnimatedVectorDrawable) this.uncheckedToCheckedAnim, false);
            }
        }
        if (DEBUG) {
            LogUtils.info("vcheckbox_ex_6.0.2.4", "loadAnimRes radio end");
        }
    }

    private void logColorState(String tag) {
        if (DEBUG) {
            LogUtils.info("vcheckbox_ex_6.0.2.4", tag + " mCurrentRadioBackgroundColor:" + Integer.toHexString(this.currentBackgroundColor) + " mDefaultRadioBackgroundColor:" + Integer.toHexString(this.defaultBackgroundColor) + " mCurrentRadioFrameColor:" + Integer.toHexString(this.currentFrameColor) + " mDefaultRadioFrameColor:" + Integer.toHexString(this.defaultFrameColor) + " mFollowSystemColor:" + this.followSystemColor + " text:" + getText() + " hash:" + hashCode());
        }
    }
    /**
     * The animations are tied to the transition ids like this: resIds[2] animates id 2 to 1 and
     * resIds[3] animates id 1 to 2.
     */
    private void loadAnimTransitions(int[] resIds) {
        this.checkedToUncheckedAnim = DrawableStateUtils.loadAnimDrawable(this.context, this.defaultStyleRes, resIds[2]);
        this.uncheckedToCheckedAnim = DrawableStateUtils.loadAnimDrawable(this.context, this.defaultStyleRes, resIds[3]);
    }
    private void loadStateDrawables(int[] resIds) {
        this.uncheckedDrawable = DrawableStateUtils.loadDrawable(this.context, this.defaultStyleRes, resIds[0]);
        this.uncheckedTinted = DrawableStateUtils.withAlpha(this.uncheckedDrawable, 77);
        this.checkedDrawable = DrawableStateUtils.loadDrawable(this.context, this.defaultStyleRes, resIds[1]);
        this.checkedTinted = DrawableStateUtils.withAlpha(this.checkedDrawable, 77);
    }

    /**
     * Applies the configured start padding only for non-empty text. With empty text, the existing
     * padding is left as is.
     */
    private void applyStartPadding() {
        if (!TextUtils.isEmpty(getText())) {
            setPaddingRelative(ColorConfigUtils.getStartPadding(this.context), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }
    /**
     * Rebuilds and installs the state list drawable from the current fields; refreshStateColors
     * calls it after every color change so new tints take effect. All four static drawables must
     * be non-null, otherwise nothing is installed and currentDrawable keeps its old value.
     * Transitions are included only when both animations are loaded, so a rebuild after
     * loadAnimation keeps them.
     */
    private void buildButtonDrawable() {
        AnimatedStateListDrawable createStateDrawable;
        ArrayList<Drawable> stateDrawables = new ArrayList<>();
        ArrayList<Drawable> transitionDrawables = new ArrayList<>();
        Drawable drawable = this.uncheckedToCheckedAnim;
        if (drawable != null && this.checkedToUncheckedAnim != null) {
            transitionDrawables.add(drawable);
            transitionDrawables.add(this.checkedToUncheckedAnim);
        }

        if (this.uncheckedDrawable != null && this.checkedDrawable != null && this.uncheckedTinted != null && this.checkedTinted != null) {
            stateDrawables.add(this.uncheckedDrawable);
            stateDrawables.add(this.checkedDrawable);
            stateDrawables.add(this.uncheckedTinted);
            stateDrawables.add(this.checkedTinted);
            if (transitionDrawables.isEmpty()) {
                createStateDrawable = createStateDrawable(stateDrawables, null);
            } else {
                createStateDrawable = createStateDrawable(stateDrawables, transitionDrawables);
            }
        } else {
            createStateDrawable = null;
        }
        if (createStateDrawable != null) {
            setButtonDrawable(createStateDrawable);
            setButtonTintList(null);
            // A background set through setVBackgroundDrawable survives; otherwise the background
            // is cleared so only the icon shows.
            if (!this.customBackgroundSet) {
                setBackground(null);
            }
            this.currentDrawable = createStateDrawable;
        }
        stateDrawables.clear();
        transitionDrawables.clear();
    }
    /**
     * Decision order: the latest ROM always uses the custom drawable, and a global theme always
     * uses the system one. After that, COMPAT_LATEST chooses custom, and COMPAT_TO_ROM11 chooses
     * system only below version 13 (12.5 → system, 13.0 → custom). Any other compat type compares
     * the configured version limit with 13.
     */
    private boolean shouldUseSysRadio() {
        if (DeviceUtils.isLatestRom()) {
            return false;
        }
        if (ResourceUtils.isGlobalThemeSet(this.context)) {
            LogUtils.debug("vcheckbox_ex_6.0.2.4", "user has set GlobalTheme flag");
            return true;
        }
        int compatType = this.radioCompatType;
        if (compatType == COMPAT_TO_ROM11 || compatType == COMPAT_LATEST) {
            if (compatType == COMPAT_LATEST) {
                LogUtils.debug("vcheckbox_ex_6.0.2.4", "user set COMPAT_LATEST");
                return false;
            } else if (FeatureUtils2.getRomVersion() < 13.0f) {
                LogUtils.debug("vcheckbox_ex_6.0.2.4", "user set COMPAT_TO_ROM11");
                return true;
            }
        } else if (FeatureUtils2.getRomVersionLimit(this.context) < 13.0f) {
            LogUtils.debug("vcheckbox_ex_6.0.2.4", "user set torviria.version.limit");
            return true;
        }
        return false;
    }

    /**
     * The first pair of flag rows tints checkedToUncheckedAnim and the second pair tints
     * uncheckedToCheckedAnim. For each animation, single colors are set first and color pairs
     * second.
     */
    private void applyStateColors(boolean[] firstColorFlags, boolean[] firstPairFlags, boolean[] secondColorFlags, boolean[] secondPairFlags) {
        if (firstColorFlags != null && this.checkedToUncheckedAnim != null) {
            applyBackgroundStates(this.checkedToUncheckedAnim, firstColorFlags);
        }
        if (firstPairFlags != null && this.checkedToUncheckedAnim != null) {
            applyFrameStates(this.checkedToUncheckedAnim, firstPairFlags);
        }
        if (secondColorFlags != null && this.uncheckedToCheckedAnim != null) {
            applyBackgroundStates(this.uncheckedToCheckedAnim, secondColorFlags);
        }
        if (secondPairFlags == null || this.uncheckedToCheckedAnim == null) {
            return;
        }
        applyFrameStates(this.uncheckedToCheckedAnim, secondPairFlags);
    }
    /**
     * flags[0] colors the background layer and flags[1] the frame layer, keyed by layer name. At
     * least two entries are required.
     */
    private void applyBackgroundStates(Drawable drawable, boolean[] flags) {
        if (flags == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        if (flags[0]) {
            hashMap.put("RADIO_BOX_BACKGROUND", Integer.valueOf(this.currentBackgroundColor));
        }
        if (flags[1]) {
            hashMap.put("RADIO_BOX_FRAME", Integer.valueOf(this.currentFrameColor));
        }
        DrawableStateUtils.setAnimColors(drawable, hashMap);
        hashMap.clear();
    }
    /**
     * Each key maps to a color pair. Background-type layers get (background, frame) and frame-type
     * layers get the swapped (frame, background). flags[2..4] are read only when strokes are
     * supported, so without stroke support a two-entry array is enough. With stroke support, flags
     * {true,false,true,false,false} set RADIO_BOX_BACKGROUND and RADIO_BOX_BACKGROUND_STROKE.
     */
    private void applyFrameStates(Drawable drawable, boolean[] flags) {
        HashMap hashMap = new HashMap();
        if (flags[0]) {
            hashMap.put("RADIO_BOX_BACKGROUND", new Pair(Integer.valueOf(this.currentBackgroundColor), Integer.valueOf(this.currentFrameColor)));
        }
        if (ColorConfigUtils.isStrokeSupported(this.context, this.colorConfig) && flags[2]) {
            hashMap.put("RADIO_BOX_BACKGROUND_STROKE", new Pair(Integer.valueOf(this.currentBackgroundColor), Integer.valueOf(this.currentFrameColor)));
        }
        if (flags[1]) {
            hashMap.put("RADIO_BOX_FRAME", new Pair(Integer.valueOf(this.currentFrameColor), Integer.valueOf(this.currentBackgroundColor)));
        }
        if (ColorConfigUtils.isStrokeSupported(this.context, this.colorConfig) && flags[3]) {
            hashMap.put("RADIO_BOX_FRAME_STROKE", new Pair(Integer.valueOf(this.currentFrameColor), Integer.valueOf(this.currentBackgroundColor)));
        }
        if (ColorConfigUtils.isStrokeSupported(this.context, this.colorConfig) && flags[4]) {
            hashMap.put("RADIO_BOX_FRAME_1", new Pair(Integer.valueOf(this.currentFrameColor), Integer.valueOf(this.currentBackgroundColor)));
        }
        DrawableStateUtils.setAnimColorPairs(drawable, hashMap);
        hashMap.clear();
    }
    /**
     * The same layer selection as applyBackgroundStates, applied to the static drawables through
     * setDrawableColors. flags[2] is read only when strokes are supported.
     */
    private void applyStateTintCompat(Drawable drawable, boolean[] flags) {
        HashMap hashMap = new HashMap();
        if (flags[0]) {
            hashMap.put("RADIO_BOX_BACKGROUND", Integer.valueOf(this.currentBackgroundColor));
        }
        if (flags[1]) {
            hashMap.put("RADIO_BOX_FRAME", Integer.valueOf(this.currentFrameColor));
        }
        if (ColorConfigUtils.isStrokeSupported(this.context, this.colorConfig) && flags[2]) {
            // Stroke layers follow the active fill color.
            Integer bgColor = this.currentBackgroundColor;
            hashMap.put("RADIO_BOX_BACKGROUND_STROKE", bgColor);
        }
        DrawableStateUtils.setDrawableColors(drawable, hashMap);
        hashMap.clear();
    }
    /**
     * Tints the four static drawables and the loaded animations with the current colors, then
     * rebuilds the button drawable. Each flag row is used only when present in colorConfig.
     */
    private void refreshStateColors() {
        // System radio skips tint updates.
        if (this.useSysRadio) {
            return;
        }
        RadioDrawableConfig config = this.colorConfig;
        if (config != null) {
            if (hasBooleanRow(config.getFirstDrawableFlags(), 0) && hasBooleanRow(config.getSecondDrawableFlags(), 0)) {
                applyDrawableStates(config.getFirstDrawableFlags()[0], config.getSecondDrawableFlags()[0]);
            }
            if (hasBooleanRow(config.getFirstAnimColorFlags(), 0) && hasBooleanRow(config.getFirstAnimPairFlags(), 0) && hasBooleanRow(config.getSecondAnimColorFlags(), 0) && hasBooleanRow(config.getSecondAnimPairFlags(), 0)) {
                applyStateColors(config.getFirstAnimColorFlags()[0], config.getFirstAnimPairFlags()[0], config.getSecondAnimColorFlags()[0], config.getSecondAnimPairFlags()[0]);
            }
        }
        buildButtonDrawable();
    }
    /**
     * The first flag row tints the resIds[0] drawable and its alpha variant, and the second row
     * tints the resIds[1] pair, so each variant keeps its partner's colors.
     */
    private void applyDrawableStates(boolean[] firstFlags, boolean[] secondFlags) {
        if (firstFlags != null && this.uncheckedDrawable != null) {
            applyStateTintCompat(this.uncheckedDrawable, firstFlags);
            applyStateTintCompat(this.uncheckedTinted, firstFlags);
        }
        if (secondFlags != null && this.checkedDrawable != null) {
            applyStateTintCompat(this.checkedDrawable, secondFlags);
            applyStateTintCompat(this.checkedTinted, secondFlags);
        }
    }
    /**
     * Besides updating followSystemColor, this loads the animations immediately, without the
     * window-focus check that setChecked applies. It returns currentDrawable, which can be null in
     * the system mode.
     */
    public Drawable getFollowedButtonDrawable(boolean follow) {
        if (!this.useSysRadio) {
            setFollowSystemColor(follow);
            if (this.checkedToUncheckedAnim == null) {
                loadAnimation();
            }
        }
        return this.currentDrawable;
    }

    /**
     * Widened so the focus check in setChecked passes when allowLoadAnimWithoutFocus is set. Every
     * caller of hasWindowFocus sees the widened value.
     */
    @Override
    public boolean hasWindowFocus() {
        return super.hasWindowFocus() || this.allowLoadAnimWithoutFocus;
    }

    /**
     * Re-resolves the default colors from the stored resource ids or from the theme, then lets
     * applySystemColor copy them into the current colors through its callback. Colors resolve
     * against the field context; the parameter only feeds the debug log.
     */
    public void resetDefaultColor(Context context, boolean resetBackground, boolean resetFrame, boolean resetText) {
        if (DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LogUtils.info("vcheckbox_ex_6.0.2.4", "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode + " night: " + context.getResources().getConfiguration().isNightModeActive());
        }
        if (resetBackground) {
            int resId = this.backgroundResId;
            if (resId != 0) {
                this.defaultBackgroundColor = CompatUtils.getCompatColor(this.context, resId);
            } else {
                this.defaultBackgroundColor = VThemeIconUtils.getThemeColor(this.context, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(this.context));
            }
        }
        if (resetFrame) {
            int resId = this.frameResId;
            if (resId != 0) {
                this.defaultFrameColor = CompatUtils.getCompatColor(this.context, resId);
            } else {
                this.defaultFrameColor = VThemeIconUtils.getThemeColor(this.context, "torviria.radiobutton.frame_color", CompatUtils.getCompatColor(this.context, ColorConfigUtils.getFrameColorRes(this.context)));
            }
        }
        if (resetText) {
            setTextColor(CompatUtils.getCompatColor(this.context, ColorConfigUtils.getTextColorRes(this.context)));
        }
        VThemeIconUtils.applySystemColor(this.context, this.followSystemColor, this);
    }
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.useSysRadio) {
            return;
        }
        if (this.followSystemColor && !this.customButtonDrawable) {
            if (this.shouldRefreshDefaultRes) {
                resetDefaultColor(this.context, true, true, true);
            }
            VThemeIconUtils.applySystemColor(this.context, true, this);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        ReflectUtils.applyCanvasCompat(canvas, 0);
        Drawable buttonDrawable = getButtonDrawable();
        if (buttonDrawable == null) {
            return;
        }
        // Placement depends only on the vertical gravity. CENTER_VERTICAL takes the text path below,
        // BOTTOM pins the icon to the bottom, and anything else leaves it at the top.
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // The icon is scaled only when the last onMeasure took the wrap-content path, which keeps
        // drawing consistent with the measured size.
        int iconHeight;
        int iconWidth;
        if (this.shouldScaleIcon && FeatureUtils2.isFontScaleSupported(this.context)) {
            iconHeight = scaleByFont(buttonDrawable.getIntrinsicHeight());
            iconWidth = scaleByFont(buttonDrawable.getIntrinsicWidth());
        } else {
            iconHeight = buttonDrawable.getIntrinsicHeight();
            iconWidth = buttonDrawable.getIntrinsicWidth();
        }

        float offsetTop = 0.0f;
        if (gravity == Gravity.CENTER_VERTICAL) {
            if (TextUtils.isEmpty(getText())) {
                offsetTop = (getHeight() - iconHeight) / 2.0f;
            } else {
                TextPaint paint = getPaint();
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Distance from the text top to the middle of the first line.
                float textCenter = (fontMetrics.descent + fontMetrics.ascent) / 2.0f - fontMetrics.top;
                float iconTopOffset;
                float textOffset;
                if (this.textLayout == null) {
                    this.textLayout = buildTextLayout(getMeasuredWidth(), iconWidth);
                }
                StaticLayout staticLayout = this.textLayout;
                // For a single line, the icon is centered in the view and the text is shifted so
                // its line middle meets the icon middle. Height 48, icon 24 and textCenter 10 give
                // iconTop 12 and textOffset 12 + 12 − 10 = 14.
                if (staticLayout != null && staticLayout.getLineCount() <= 1) {
                    iconTopOffset = (getHeight() - iconHeight) / 2.0f;
                    textOffset = (iconHeight / 2.0f) + iconTopOffset - textCenter;
                } else {
                    // For multiple lines, the icon aligns to the first line's middle unless that
                    // would push it above the top padding. In that case the icon sits at the
                    // padding and the text moves down instead.
                    float paddingTop = getPaddingTop();
                    float halfIconHeight = iconHeight / 2.0f;
                    if (textCenter >= paddingTop + halfIconHeight) {
                        iconTopOffset = textCenter - halfIconHeight;
                        textOffset = 0.0f;
                    } else {
                        iconTopOffset = getPaddingTop();
                        textOffset = halfIconHeight + iconTopOffset - textCenter;
                    }
                }

                int iconTop = Math.round(iconTopOffset);
                String language = this.context.getResources().getConfiguration().locale.getLanguage();
                // On the latest ROM with a "zh" locale, the text is raised by textSize / 14: a
                // text size of 42 gives 3 px.
                int textTop = (!DeviceUtils.isLatestRom() || !TextUtils.equals(language, "zh")) ? Math.round(textOffset) : Math.round(textOffset - (getTextSize() / 14.0f));
                drawButton(canvas, buttonDrawable, iconHeight, iconWidth, iconTop);
                StaticLayout layout = this.textLayout;
                if (layout != null) {
                    // Clamps so the layout's bottom stays inside the measured height; for a layout
                    // taller than the view this makes textTop negative.
                    if (layout.getHeight() + textTop > getMeasuredHeight()) {
                        textTop = getMeasuredHeight() - this.textLayout.getHeight();
                    }

                    // The layout draws with the view's shared paint, so color and size are
                    // refreshed from the current text state before drawing.
                    paint.setColor(getCurrentTextColor());
                    paint.setTextSize(getTextSize());
                    // iconWidth is reused as the text's x offset: end padding in RTL layout
                    // direction, otherwise icon width plus start padding.
                    if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        iconWidth = getPaddingEnd();
                    } else {
                        iconWidth += getPaddingStart();
                    }

                    canvas.save();
                    canvas.translate(iconWidth, textTop);
                    this.textLayout.draw(canvas);
                    canvas.restore();
                }
                return;
            }
        } else if (gravity == Gravity.BOTTOM) {
            // BOTTOM pins the icon to the bottom edge; this offset is used only when the text is
            // empty.
            offsetTop = getHeight() - iconHeight;
        }

        // With text and a gravity other than CENTER_VERTICAL, the platform draws both icon and
        // text, so the offset computed above is not used.
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        drawButton(canvas, buttonDrawable, iconHeight, iconWidth, Math.round(offsetTop));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        if (!this.suppressA11yUncheck && accessibilityNodeInfo.isEnabled() && accessibilityNodeInfo.isChecked()) {
            accessibilityNodeInfo.setClickable(false);
            accessibilityNodeInfo.setCheckable(false);
            accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
            accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (widthSize <= 0 || widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = Integer.MAX_VALUE;
        }
        if (heightSize <= 0 || heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = Integer.MAX_VALUE;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams.width <= 0 && layoutParams.height <= 0 && !this.customButtonDrawable) {
            if (this.currentDrawable != null) {
                int intrinsicHeight = this.currentDrawable.getIntrinsicHeight();
                boolean fontScaled = FeatureUtils2.isFontScaleSupported(this.context);
                int iconHeight;
                int iconWidth;
                if (fontScaled) {
                    iconWidth = scaleByFont(this.currentDrawable.getIntrinsicWidth());
                    iconHeight = scaleByFont(this.currentDrawable.getIntrinsicHeight());
                } else {
                    iconWidth = this.currentDrawable.getIntrinsicWidth();
                    iconHeight = this.currentDrawable.getIntrinsicHeight();
                }

                // Icon only, with no background. When font scaling shrank the icon below its
                // intrinsic height, the view becomes an intrinsic-height square: intrinsic 32 and
                // scaled 24 give 32 × 32, and drawButton centers the 24 px icon in it.
                if (TextUtils.isEmpty(getText()) && getBackground() == null) {
                    if (intrinsicHeight > iconHeight) {
                        setMeasuredDimension(intrinsicHeight, intrinsicHeight);
                    } else {
                        setMeasuredDimension(iconWidth, iconHeight);
                    }
                } else if (!TextUtils.isEmpty(getText()) && fontScaled) {
                    int height;
                    int min = Math.min(getMeasuredWidth() + Math.abs(iconWidth - this.currentDrawable.getIntrinsicWidth()), widthSize);
                    if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                        buildTextLayout(min, iconWidth);
                    }

                    // textLayout may come from an earlier pass when gravity is not
                    // CENTER_VERTICAL. Without one, only the icon and padding count.
                    StaticLayout layout = this.textLayout;
                    if (layout == null) {
                        height = iconHeight + getPaddingTop() + getPaddingBottom();
                    } else {
                        height = Math.max(iconHeight, layout.getHeight()) + getPaddingTop() + getPaddingBottom();
                    }

                    setMeasuredDimension(min, Math.min(height, heightSize));
                }
            }
            // Set whenever this path runs, even with no current drawable. layoutWidth records the
            // final width so the next buildTextLayout call at the same width reuses the cache.
            this.shouldScaleIcon = true;
            this.layoutWidth = getMeasuredWidth();
            return;
        }
        this.shouldScaleIcon = false;
    }
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logColorState("onVisibilityChanged");
        if (this.useSysRadio) {
            return;
        }
        // Recolors only when visibility becomes VISIBLE.
        if (visibility == View.VISIBLE && this.followSystemColor && !this.customButtonDrawable) {
            VThemeIconUtils.applySystemColor(this.context, true, this);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.context != null && this.defaultStyleRes != 0 && isEnabled() && hasWindowFocus()) {
            loadAnimation();
        }
        if (DEBUG) {
            LogUtils.info("vcheckbox_ex_6.0.2.4", "setChecked:" + checked + " text:" + getText() + " hasWindowFocus():" + hasWindowFocus() + " hash: " + hashCode() + " windowVisible:" + getWindowVisibility() + " visbile:" + getVisibility() + " mAllowLoadAnimWithoutFocus:" + this.allowLoadAnimWithoutFocus);
        }
        super.setChecked(checked);
    }

    /**
     * Read by scaleByFont, so the new limit takes effect at the next measure and draw.
     */
    public void setFontLimit(int limit) {
        this.fontLimit = limit;
    }
    /**
     * Ignored in the system mode. Otherwise applySystemColor immediately picks the matching color
     * callback.
     */
    public void setFollowSystemColor(boolean follow) {
        if (!this.useSysRadio) {
            this.followSystemColor = follow;
            VThemeIconUtils.applySystemColor(this.context, follow, this);
        }
    }

    @Override
    public void setMyDynamicColor() {
        int backgroundColor = VThemeIconUtils.getDynamicColor(this.context, VThemeIconUtils.PRIMARY_COLOR_KEY, VThemeIconUtils.PRIMARY_DAY_DEFAULT);
        int colorWithAlpha = ViewUtils.colorWithAlpha(VThemeIconUtils.getDynamicColor(this.context, VThemeIconUtils.SECONDARY_COLOR_KEY, VThemeIconUtils.SECONDARY_DAY_DEFAULT), 0.4f);
        if (this.currentBackgroundColor != backgroundColor || this.currentFrameColor != colorWithAlpha) {
            this.currentBackgroundColor = backgroundColor;
            this.currentFrameColor = colorWithAlpha;
            refreshStateColors();
        }
        logColorState("setMyDynamicColor");
    }

    @Override
    public void setMyDynamicColorNightMode() {
        int backgroundColor = VThemeIconUtils.getDynamicColor(this.context, VThemeIconUtils.PRIMARY_COLOR_KEY, VThemeIconUtils.PRIMARY_NIGHT_DEFAULT);
        int colorWithAlpha = ViewUtils.colorWithAlpha(VThemeIconUtils.getDynamicColor(this.context, VThemeIconUtils.SECONDARY_COLOR_KEY, VThemeIconUtils.SECONDARY_NIGHT_DEFAULT), 0.4f);
        if (this.currentBackgroundColor != backgroundColor || this.currentFrameColor != colorWithAlpha) {
            this.currentBackgroundColor = backgroundColor;
            this.currentFrameColor = colorWithAlpha;
            refreshStateColors();
        }
        logColorState("setMyDynamicColorNightMode");
    }

    /**
     * Only the default changes here. Of the callbacks, only setViewDefaultColor reads
     * defaultBackgroundColor, so a followed system color can still win.
     */
    public void setRadioBackgroundColor(int color) {
        logColorState("setRadioBackgroundColor");
        if (!this.useSysRadio) {
            this.defaultBackgroundColor = color;
            VThemeIconUtils.applySystemColor(this.context, this.followSystemColor, this);
        }
    }
    /**
     * Only setViewDefaultColor and setSystemColorRom13AndLess read defaultFrameColor, so the new
     * frame color shows through either of them.
     */
    public void setRadioFrameColor(int color) {
        if (!this.useSysRadio) {
            this.defaultFrameColor = color;
            VThemeIconUtils.applySystemColor(this.context, this.followSystemColor, this);
        }
    }

    /**
     * When false, configuration changes keep the default colors resolved earlier and only rerun
     * applySystemColor.
     */
    public void setShouldRefreshDefaultResOnConfigChanged(boolean refresh) {
        this.shouldRefreshDefaultRes = refresh;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        int color = colors[2];
        logColorState("setSystemColorByDayModeRom14");
        if (this.currentBackgroundColor != color) {
            this.currentBackgroundColor = color;
            refreshStateColors();
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        int color = colors[1];
        if (this.currentBackgroundColor != color) {
            this.currentBackgroundColor = color;
            refreshStateColors();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float value) {
        int systemColor = VThemeIconUtils.getRom13SystemColor();
        logColorState("setSystemColorRom13AndLess");
        if (this.currentBackgroundColor != systemColor || this.currentFrameColor != this.defaultFrameColor) {
            this.currentBackgroundColor = systemColor;
            this.currentFrameColor = this.defaultFrameColor;
            refreshStateColors();
        }
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        this.textLayout = null;
        if (this.autoPaddingStart) {
            applyStartPadding();
        }
    }


    /**
     * Only backgrounds set through this method are protected from buildButtonDrawable clearing
     * them; setBackground does not set the flag.
     */
    public void setVBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        this.customBackgroundSet = drawable != null;
    }
    /**
     * A non-null drawable marks the button as custom, which stops the automatic recolors on
     * configuration and visibility changes and the custom measuring. Passing null clears the mark.
     */
    public void setVButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        this.customButtonDrawable = drawable != null;
    }


    @Override
    public void setViewDefaultColor() {
        logColorState("setViewDefaultColor");
        if (this.currentBackgroundColor != this.defaultBackgroundColor || this.currentFrameColor != this.defaultFrameColor) {
            this.currentBackgroundColor = this.defaultBackgroundColor;
            this.currentFrameColor = this.defaultFrameColor;
            refreshStateColors();
        }
    }


}
