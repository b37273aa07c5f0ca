/*
 * Extends the platform CheckBox so that its box is drawn from tintable drawables chosen per style
 * type id. When useCompatRom says so during construction, the box instead comes from drawables
 * looked up by name in a system package. In the tintable mode, initAttributes resolves default
 * background, frame and tick colors, and readDrawables loads static checked and unchecked
 * drawables with dimmed copies. updateDrawables then tints them with the current colors and
 * installs an AnimatedStateListDrawable through setCheckDrawables, and loadAnimRes later adds the
 * check and uncheck animations. The VThemeIconUtils.ISystemColorRom14 callbacks, reached through
 * applySystemColor, set the current colors and call updateDrawables again. setCheckMultiStatus
 * maps an all, part or none status onto a type id and checked flag, while onMeasure and onDraw
 * size the box for font scaling and align it with the text.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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
import android.widget.CheckBox;
import android.widget.TextView;

import checkbox.CheckBoxUtils;
import checkbox.OnCheckMultiStatusChangeListener;
import checkbox.CheckBoxDrawableConfig;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.DrawableTintUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.PixelUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.ViewVersionUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义的VCheckBox，功能和原先的CheckBox一致
 */
public class VCheckBox extends CheckBox implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Gates the verbose info logs in logColors, setChecked, loadAnimRes and setCheckMultiStatus;
     * error and debug calls elsewhere are not gated by it.
     */
    private static final boolean DEBUG = LogUtils.DEBUG;

    private static final String TAG = "vcheckbox_ex_6.0.2.4";

    /**
     * Package name passed to every by-name drawable lookup in getSysCheckDrawable and
     * loadStateListDrawable.
     */
    private static final String VIVO_DRAWABLE = "vivo";

    /**
     * Drawable name used for type 0, and again as the first fallback when the lookup for the
     * current type yields no resource.
     */
    private static final String CHECK_LIGHT = "vigour_btn_check_light";

    /**
     * Appended to every composed system drawable name in this class, so only the light variants
     * are requested.
     */
    private static final String COLOR_DRAWABLE_SUFFIX_LIGHT = "_light";

    /**
     * drawable中需要着色的图层名
     */
    private static final String CHECK_BOX_BACKGROUND = "CHECK_BOX_BACKGROUND";
    private static final String CHECK_BOX_FRAME = "CHECK_BOX_FRAME";
    private static final String CHECK_BOX_TICK = "CHECK_BOX_TICK";

    /**
     * Stroke layers used only when FeatureUtils2.isNewDrawableStyle is false: the tick stroke is
     * tinted on the animated drawables with the tick color, and the frame stroke on the static
     * drawables with the frame color.
     */
    private static final String CHECK_BOX_TICK_STROKE = "CHECK_BOX_TICK_STROKE";
    private static final String CHECK_BOX_FRAME_STROKE = "CHECK_BOX_FRAME_STROKE";

    /**
     * Under the new drawable style, flag index 3 tints the CHECK_BOX_TICK_1 layer with the tick
     * color instead of a stroke layer. The mask layer is tinted only when the device reports a
     * mask and the flag row has a fifth entry.
     */
    private static final String CHECK_BOX_TICK_1 = "CHECK_BOX_TICK_1";
    private static final String CHECKBOX_MASK = "CHECKBOX_MASK";

    /**
     * Context captured in the constructors and used for every resource, color and theme lookup; it
     * is still null while the superclass constructor runs.
     */
    private Context mContext;
    /**
     * 样式类型
     */
    private int mCurrentTypeId = 0;
    /**
     * 当前背景颜色
     */
    private int mCurrentCheckBackgroundColor;
    /**
     * 组件设置的默认背景颜色
     */
    private int mDefaultCheckBackgroundColor;

    /**
     * 当前线框颜色
     */
    private int mCurrentCheckFrameColor;
    /**
     * 组件设置的默认线框颜色
     */
    private int mDefaultCheckFrameColor;

    /**
     * 当前对钩颜色
     */
    private int mCurrentCheckTickColor;
    /**
     * 组件设置的默认对钩颜色
     */
    private int mDefaultCheckTickColor;

    /**
     * 是否自动跟随系统颜色
     */
    private boolean mFollowSystemColor = VThemeIconUtils.getDefaultFollowSystemColor();

    /**
     * 是否wrap content size
     */
    private boolean mIsWrapContentSize = false;
    /**
     * 是否使用系统ROM自带的checkbox样式
     */
    private boolean mUseSystemDrawable = false;

    /**
     * 兼容版本号
     */
    private int mCompatType = COMPAT_DEFAULT;

    private boolean mCompatFlag = false;

    /**
     * True when the checkbox_disable_global_theme attribute is absent or false and the global
     * theme is enabled. While true, useCompatRom picks system drawables on non-special ROMs, and
     * type 6 is built from scaled bitmaps.
     */
    private boolean mDisableGlobalTheme = false;

    /**
     * 属性和drawable配置
     */
    private CheckBoxDrawableConfig mCheckBoxDrawable;
    /**
     * 选中的静态drawable
     */
    private Drawable mCheckedDrawable = null;
    /**
     * 未选中的静态drawable
     */
    private Drawable mUncheckedDrawable = null;

    /**
     * 禁用状态下选中的半透明drawable
     */
    private Drawable mCheckedDimDrawable = null;
    /**
     * 禁用状态下未选中的半透明drawable
     */
    private Drawable mUncheckedDimDrawable = null;

    /**
     * 执行动画的实体drawable,当前选中
     */
    private Drawable mCheckedAnimDrawable = null;
    /**
     * 执行动画的实体drawable,当前未选中
     */
    private Drawable mUncheckedAnimDrawable = null;

    /**
     * 自定义button背景
     */
    private boolean mCustomButtonDrawable;
    /**
     * Set by setVBackgroundDrawable; while true, setCheckDrawables leaves the view background in
     * place instead of clearing it.
     */
    private boolean mCustomBackgroundDrawable;
    /**
     * 样式资源id
     */
    private int mStyleResId;
    /**
     * 是否自动设置起始内边距
     */
    private boolean mAutoPaddingStart = true;

    //是否允许在无焦点情况稍后加载动画
    private boolean mAllowLoadAnimWithoutFocus = false;

    /**
     * Turned on by registering a multi-status listener or by the first setCheckMultiStatus call,
     * and not reset anywhere here. While on, toggle() does nothing, so clicks no longer flip the
     * checked state.
     */
    private boolean mIsMultStatusMode;

    /**
     * Last status passed to setCheckMultiStatus, one of the STATE_DESC values 10, 20 or 30, or -1
     * before any call. onInitializeAccessibilityNodeInfo reads it.
     */
    private int mCurrentCheckMultiStatus = -1;

    // 自定义 check 三种状态变化的监听器
    private OnCheckMultiStatusChangeListener mCheckMultiStatusChangeListener;

    //蒙层是否显示
    private boolean mHasMask = false;

    /**
     * 配置变化时是否刷新默认颜色
     */
    private boolean mShouldRefreshDefaultResOnConfigChanged = true;
    /**
     * 是否不跟随全局字体
     */
    private boolean mSkipFontScale;
    /**
     * 字体缩放限制等级，默认为7
     */
    private int mFontLimit = 7;
    /**
     * 用于绘制文字的布局
     */
    private StaticLayout mTextLayout;

    /**
     * 文本宽度,如果此宽度发生了改变,就需要重新创建TextLayout。
     */
    private int mLayoutWidth;

    /**
     * Resource id of a custom background color, set only when the XML color differed from the
     * library default. resetDefaultColor re-resolves it so a configuration change such as night
     * mode picks the matching variant.
     */
    private int mBackgroundResId;

    /**
     * Resource id of a custom frame color, kept on the same rule as the background id and re-read
     * by resetDefaultColor.
     */
    private int mFrameResId;

    /**
     * Resource id of a custom tick color, kept on the same rule and re-read by resetDefaultColor.
     */
    private int mTickResId;

    /**
     * Every constructor chain ends in the four-argument form with R.style.VCheckBox_Default,
     * except the programmatic one that takes a type id and compat type.
     */
    public VCheckBox(Context context) {
        this(context, null);
    }

    /**
     * Public mutable compat selectors compared in useCompatRom. COMPAT_LATEST keeps the tintable
     * drawables, COMPAT_TO_ROM11 uses system drawables below ROM version 13, and any other value
     * falls back to the merged ROM version check.
     */
    public static int COMPAT_DEFAULT = -1;
    public static int COMPAT_LATEST = 10;
    public static int COMPAT_TO_ROM11 = 20;

    public VCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.VCheckBox_Default);
    }

    /**
     * The type id comes from the styled attributes with 0 as default. initAttributes consumes and
     * recycles the TypedArray, so it must not be touched after this call.
     */
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VCheckBox_Style, defStyleAttr, defStyleRes);
        int typeId = array.getInt(R.styleable.VCheckBox_Style_type_id, 0);
        initAttributes(mContext, typeId, defStyleRes, array);
    }

    /**
     * mCompatType is set before initAttributes so useCompatRom sees it. If the default style
     * itself defines checkbox_compat_type, that value replaces the argument inside initAttributes.
     */
    public VCheckBox(Context context, int typeId, int compatType) {
        super(context, null, 0, R.style.VCheckBox_Default);
        mCompatType = compatType;
        mContext = context;

        TypedArray array = context.obtainStyledAttributes(null, R.styleable.VCheckBox_Style, 0, R.style.VCheckBox_Default);
        initAttributes(mContext, typeId, R.style.VCheckBox_Default, array);
    }

    /**
     * 是否使用系统ROM自带的
     *
     * @return
     */
    private boolean useCompatRom() {
        // Decision order matters: a special ROM never uses system drawables, then the global-theme
        // flag forces them, then an explicit compat type is honoured, and finally the merged ROM
        // version decides. For example, COMPAT_DEFAULT with a merged version of 12.0 returns true,
        // while COMPAT_TO_ROM11 on ROM version 13.0 falls through to false.
        if (DeviceUtils.isSpecialRom()) {
            return false;
        }
        if (mDisableGlobalTheme) {
            LogUtils.debug(TAG, "user has set GlobalTheme flag");
            return true;
        }
        if (mCompatType == COMPAT_TO_ROM11 || mCompatType == COMPAT_LATEST) {
            //用户设置
            if (mCompatType == COMPAT_LATEST) {
                LogUtils.debug(TAG, "user set COMPAT_LATEST");
                return false;
            }
            if (FeatureUtils2.getRomVersion() < 13.0F) {
                LogUtils.debug(TAG, "user set COMPAT_TO_ROM11");
                return true;
            }
        } else {
            if (FeatureUtils2.getMergedRomVersion(mContext) < 13.0F) {
                LogUtils.debug(TAG, "compat to mergedRom");
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the animation flag rows for the current type. Plain flags go through per-layer
     * tinting and group flags through paired tinting. Checked rows reach mCheckedAnimDrawable and
     * unchecked rows mUncheckedAnimDrawable. While the animated drawables are not yet loaded, each
     * step is skipped.
     */
    private void tintAnimDrawable(boolean[] isCheckedColors, boolean[] isDimCheckedColors, boolean[] isUnCheckedColors, boolean[] isDimUnCheckedColors) {
        if (isCheckedColors != null && mCheckedAnimDrawable != null) {
            updateCheckBoxLayoutColor(mCheckedAnimDrawable, isCheckedColors);
        }
        if (isDimCheckedColors != null && mCheckedAnimDrawable != null) {
            updateCheckBoxLayoutGroupColor(mCheckedAnimDrawable, isDimCheckedColors);
        }
        if (isUnCheckedColors != null && mUncheckedAnimDrawable != null) {
            updateCheckBoxLayoutColor(mUncheckedAnimDrawable, isUnCheckedColors);
        }
        if (isDimUnCheckedColors != null && mUncheckedAnimDrawable != null) {
            updateCheckBoxLayoutGroupColor(mUncheckedAnimDrawable, isDimUnCheckedColors);
        }
    }

    /**
     * 为drawable更新颜色
     *
     * @param drawable
     * @param isColors
     */
    private void updateCheckBoxLayoutColor(Drawable drawable, boolean[] isColors) {
        // Flag row layout: index 0 background, 1 frame, 2 tick, 3 the stroke or TICK_1 layer, and
        // an optional index 4 for the mask. Rows must have at least four entries.
        if (isColors == null) {
            return;
        }
        // Only flagged layers are put into the name-to-color map handed to tintAnimatedDrawable;
        // the map is cleared afterwards.
        HashMap<String, Integer> colorMap = new HashMap<>();
        if (isColors[0]) {
            colorMap.put(CHECK_BOX_BACKGROUND, mCurrentCheckBackgroundColor);
        }
        if (isColors[1]) {
            colorMap.put(CHECK_BOX_FRAME, mCurrentCheckFrameColor);
        }
        if (isColors[2]) {
            colorMap.put(CHECK_BOX_TICK, mCurrentCheckTickColor);
        }

        if (!FeatureUtils2.isNewDrawableStyle(mContext)) {
            if (isColors[3]) {
                colorMap.put(CHECK_BOX_TICK_STROKE, mCurrentCheckTickColor);
            }
        } else {
            if (isColors[3]) {
                colorMap.put(CHECK_BOX_TICK_1, mCurrentCheckTickColor);
            }
        }

        // The mask entry needs all three conditions. A four-entry row never reaches index 4
        // because the length test comes first.
        if (mHasMask && isColors.length == 5 && isColors[4]) {
            colorMap.put(CHECKBOX_MASK, CheckBoxUtils.getMaskColor(mContext));
        }
        DrawableTintUtils.tintAnimatedDrawable(drawable, colorMap);
        colorMap.clear();
    }

    /**
     * 为dim_checked/dim_unchecked更新颜色
     *
     * @param drawable
     * @param isColors
     */
    private void updateCheckBoxLayoutGroupColor(Drawable drawable, boolean[] isColors) {
        // Group tinting pairs each layer's own color with a second one: background with frame,
        // frame with background, and tick with itself. Only the first three flags are read, and
        // there is no null check here because tintAnimDrawable checks the row first.
        HashMap<String, Pair<Integer, Integer>> colorMap = new HashMap<>();
        if (isColors[0]) {
            colorMap.put(CHECK_BOX_BACKGROUND, new Pair<>(mCurrentCheckBackgroundColor, mCurrentCheckFrameColor));
        }
        if (isColors[1]) {
            colorMap.put(CHECK_BOX_FRAME, new Pair<>(mCurrentCheckFrameColor, mCurrentCheckBackgroundColor));
        }
        if (isColors[2]) {
            colorMap.put(CHECK_BOX_TICK, new Pair<>(mCurrentCheckTickColor, mCurrentCheckTickColor));
        }
        DrawableTintUtils.tintAnimatedDrawableGroup(drawable, colorMap);
        colorMap.clear();
    }

    /**
     * 为checked/unchecked更新颜色
     *
     * @param isCheckedColors
     * @param isUncheckedColors
     */
    private void updateDrawablesColor(boolean[] isCheckedColors, boolean[] isUncheckedColors) {
        // Each dimmed copy gets the same flags as its base drawable, so disabled states keep the
        // current colors. A pair is tinted only when its flag row and its base drawable exist.
        if (isCheckedColors != null && mCheckedDrawable != null) {
            updateCheckBoxFrameColor(mCheckedDrawable, isCheckedColors);
            updateCheckBoxFrameColor(mCheckedDimDrawable, isCheckedColors);
        }
        if (isUncheckedColors != null && mUncheckedDrawable != null) {
            updateCheckBoxFrameColor(mUncheckedDrawable, isUncheckedColors);
            updateCheckBoxFrameColor(mUncheckedDimDrawable, isUncheckedColors);
        }
    }

    /**
     * 给checked和unchecked更新颜色
     *
     * @param drawable
     * @param isColors
     */
    private void updateCheckBoxFrameColor(Drawable drawable, boolean[] isColors) {
        // Mirrors updateCheckBoxLayoutColor for static drawables. Here index 3 under the old style
        // tints the frame stroke with the frame color, and the map goes to tintDrawable instead of
        // the animated variant.
        HashMap<String, Integer> colorMap = new HashMap<>();
        if (isColors[0]) {
            colorMap.put(CHECK_BOX_BACKGROUND, mCurrentCheckBackgroundColor);
        }
        if (isColors[1]) {
            colorMap.put(CHECK_BOX_FRAME, mCurrentCheckFrameColor);
        }
        if (isColors[2]) {
            colorMap.put(CHECK_BOX_TICK, mCurrentCheckTickColor);
        }
        if (!FeatureUtils2.isNewDrawableStyle(mContext)) {
            if (isColors[3]) {
                colorMap.put(CHECK_BOX_FRAME_STROKE, mCurrentCheckFrameColor);
            }
        } else {
            if (isColors[3]) {
                colorMap.put(CHECK_BOX_TICK_1, mCurrentCheckTickColor);
            }
        }

        if (mHasMask && isColors.length == 5 && isColors[4]) {
            colorMap.put(CHECKBOX_MASK, CheckBoxUtils.getMaskColor(mContext));
        }
        DrawableTintUtils.tintDrawable(drawable, colorMap);
        colorMap.clear();
    }

    /**
     * 更新自定义图片切换样式
     */
    private void updateDrawables() {
        // Re-tints with the current colors, then rebuilds the button drawable; every color
        // callback and setTypeId ends here. In system-drawable mode nothing happens. If a flag
        // table has no row for the type id, that tinting step is skipped but the button is still
        // rebuilt.
        if (!mUseSystemDrawable) {
            if (mCheckBoxDrawable != null) {
                if (hasBoolIndex(mCheckBoxDrawable.getCheckedColorFlags(), mCurrentTypeId) && hasBoolIndex(mCheckBoxDrawable.getUncheckedColorFlags(), mCurrentTypeId)) {
                    updateDrawablesColor(mCheckBoxDrawable.getCheckedColorFlags()[mCurrentTypeId], mCheckBoxDrawable.getUncheckedColorFlags()[mCurrentTypeId]);
                }
                // All four animation flag tables must reach the current type id, or none of the
                // animated drawables is tinted.
                if (hasBoolIndex(mCheckBoxDrawable.getCheckedAnimColorFlags(), mCurrentTypeId) && hasBoolIndex(mCheckBoxDrawable.getCheckedAnimGroupColorFlags(), mCurrentTypeId) &&
                        hasBoolIndex(mCheckBoxDrawable.getUncheckedAnimColorFlags(), mCurrentTypeId) && hasBoolIndex(mCheckBoxDrawable.getUncheckedAnimGroupColorFlags(), mCurrentTypeId)) {
                    tintAnimDrawable(mCheckBoxDrawable.getCheckedAnimColorFlags()[mCurrentTypeId], mCheckBoxDrawable.getCheckedAnimGroupColorFlags()[mCurrentTypeId], mCheckBoxDrawable.getUncheckedAnimColorFlags()[mCurrentTypeId], mCheckBoxDrawable.getUncheckedAnimGroupColorFlags()[mCurrentTypeId]);
                }
            }
            // Installs a new state list built from the six cached drawables. The animated pair may
            // still be null before loadAnimRes runs, which yields a state list without
            // transitions.
            updateButtonDrawable(mCurrentTypeId);
        }
    }

    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createAnimatedCheckDrawable(ArrayList<Drawable> list, ArrayList<Drawable> animlist) {
        // Expects list order checked, unchecked, checked dim, unchecked dim, with at least four
        // entries when non-empty. Enabled checked gets state id 1 and enabled unchecked id 2 so
        // transitions can refer to them; disabled entries get no id and never animate.
        AnimatedStateListDrawable d = new AnimatedStateListDrawable();
        if (list != null && !list.isEmpty()) {
            d.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, list.get(0), 1);
            d.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, list.get(1), 2);
            // The first matching state set wins, so the focus-specific disabled entries come
            // before the catch-all disabled entries at the end. Every disabled combination
            // resolves to one of the two dim drawables.
            d.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, list.get(2));
            d.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, list.get(3));
            d.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, list.get(2));
            d.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, list.get(3));
            d.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, list.get(3));
            d.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, list.get(2));
        }

        if (animlist != null && !animlist.isEmpty()) {
            // animlist[0] plays when going from checked (1) to unchecked (2), and animlist[1] the
            // reverse. Both entries must be AnimatedVectorDrawable instances or the casts throw.
            d.addTransition(1, 2, (AnimatedVectorDrawable) animlist.get(0), false);
            d.addTransition(2, 1, (AnimatedVectorDrawable) animlist.get(1), false);
        }
        return d;
    }

    /**
     * 更新checkbox的button drawable
     *
     * @param id
     */
    private void updateButtonDrawable(int id) {
        setCheckDrawables(mCheckedDrawable, mUncheckedDrawable, mCheckedDimDrawable, mUncheckedDimDrawable, mCheckedAnimDrawable, mUncheckedAnimDrawable);
    }

    /**
     * 更新checkbox的状态描述
     *
     * @param status
     */
    private void updateStateDescription(boolean status) {
        // Maps the current type id and the checked flag to a status. Types 0, 3 and 6 show all
        // when checked and none otherwise. Types 1 and 4 show all or part, and types 2 and 5 show
        // part or none. For example, type 1 unchecked gives 20. Unknown types keep the initial 30.
        int checkState = 30;
        switch (mCurrentTypeId) {
            case 0:
            case 3:
            case 6:
                checkState = status ? 10 : 30;
                break;
            case 1:
            case 4:
                checkState = status ? 10 : 20;
                break;
            case 2:
            case 5:
                checkState = status ? 20 : 30;
                break;
            default:
                break;
        }
        applyStateDescription(checkState);
    }

    /**
     * STATE_DESC_NONE is only a sentinel for "no string found". The other three values double as
     * the multi-status codes accepted by setCheckMultiStatus.
     */
    private static final int STATE_DESC_NONE = -1;
    private static final int STATE_DESC_ALL = 10;
    private static final int STATE_DESC_PART = 20;
    private static final int STATE_DESC_NONE_VALUE = 30;

    /**
     * 设置checkbox状态描述信息
     *
     * @param checkState
     */
    private void applyStateDescription(int checkState) {
        // View.setStateDescription exists from API 30 (R), so older versions skip the description
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        int resId = STATE_DESC_NONE;
        if (checkState == STATE_DESC_ALL) {
            // The all and none statuses use framework strings looked up by name, and the partial
            // status uses a library string. Any other status leaves resId at the sentinel and sets
            // nothing.
            resId = CompatUtils.getIdentifier(mContext, "checked", "string", "android");
        } else if (checkState == STATE_DESC_PART) {
            resId = R.string.torviria_checkbox_accessibility_part_rom13_0;
        } else if (checkState == STATE_DESC_NONE_VALUE) {
            resId = CompatUtils.getIdentifier(mContext, "not_checked", "string", "android");
        }
        if (resId != STATE_DESC_NONE) {
            String ch;
            ch = CompatUtils.getString(mContext, resId);
            setStateDescription(ch);
        }
    }

    // 用系统位图资源生成各状态的drawable
    private StateListDrawable loadStateListDrawable(){
        // Builds all four state bitmaps scaled to 24dp. The only caller wraps this in a try block,
        // so an exception while decoding is logged there instead of propagating.
        Drawable checkOnNormal = loadScaledBitmapDrawable(ResourceUtils.getIdentifier(mContext, "vigour_btn_check_on_normal" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE));
        Drawable checkOffNormal = loadScaledBitmapDrawable(ResourceUtils.getIdentifier(mContext, "vigour_btn_check_off_normal" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE));
        Drawable checkOnDisable = loadScaledBitmapDrawable(ResourceUtils.getIdentifier(mContext, "vigour_btn_check_on_disable" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE));
        Drawable checkOffDisable = loadScaledBitmapDrawable(ResourceUtils.getIdentifier(mContext, "vigour_btn_check_off_disable" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE));
        // A missing drawable returns null instead of a partial state list.
        if (checkOnNormal != null && checkOffNormal != null && checkOnDisable != null && checkOffDisable != null) {
            ArrayList<Drawable> allist = new ArrayList<>();
            allist.add(checkOnNormal);
            allist.add(checkOffNormal);
            allist.add(checkOnDisable);
            allist.add(checkOffDisable);
            // List order matches what createAnimatedCheckDrawable expects, and no animations are
            // added for bitmaps.
            return createAnimatedCheckDrawable(allist, null);
        }
        return null;
    }

    /**
     * Top is clamped to at least 0, and the bottom is top plus the box height. With exactly
     * Gravity.CENTER, the box and text are centred together: a 300px view, 24px box and 100px text
     * give left (300 - 24 - 100) / 2 = 88 and right 112. Combined gravity flags such as CENTER|TOP
     * take the other branch.
     */
    private void drawButtonDrawable(Canvas canvas, Drawable buttonDrawable, int height, int width, int top) {
        int left = 0;
        int right;
        int bottom;
        top = Math.max(top, 0);
        bottom = top + height;
        if (getGravity() == Gravity.CENTER) {
            left = (int) (getWidth() - width - getPaint().measureText(getText().toString()));
            left = Math.max(0, left / 2);
            right = left + width;
        } else {
            // With no text and no background, the box starts at 0. When the intrinsic height
            // exceeds the drawn height, the box is centred within the intrinsic width: intrinsic
            // 72 and width 48 give left 12 and right 60.
            if (TextUtils.isEmpty(getText()) && getBackground() == null) {
                right = width;
                if (buttonDrawable.getIntrinsicHeight() > height) {
                    left = (buttonDrawable.getIntrinsicWidth() - width) / 2;
                    right = left + width;
                }
            } else {
                // With text, the box hugs the start edge: the right edge in RTL and the left edge
                // otherwise.
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    left = getWidth() - width;
                }
                right = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getWidth() : width;
            }
        }
        buttonDrawable.setBounds(left, top, right, bottom);
        buttonDrawable.draw(canvas);
    }

    /**
     * Chooses a system drawable name per type id. Type 6 returns the bitmap-built state list when
     * the global-theme flag is set, even if that result is null. Otherwise an unresolved id falls
     * back to CHECK_LIGHT and then to "btn_check", and null is returned when neither exists.
     */
    private Drawable getSysCheckDrawable() {
        int resid = 0;
        switch (mCurrentTypeId) {
            case 0:
                resid = mContext.getResources().getIdentifier(CHECK_LIGHT, "drawable", VIVO_DRAWABLE);
                break;
            case 1:
                resid = mContext.getResources().getIdentifier("vigour_btn_check_part_all" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE);
                break;
            case 2:
                resid = mContext.getResources().getIdentifier("vigour_btn_check_part_none" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE);
                break;
            case 3:
                resid = mContext.getResources().getIdentifier("vigour_btn_check_all_none_picture" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE);
                break;
            case 4:
                resid = mContext.getResources().getIdentifier("vigour_btn_check_part_all_picture" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE);
                break;
            case 5:
                resid = mContext.getResources().getIdentifier("vigour_btn_check_part_none_picture" + COLOR_DRAWABLE_SUFFIX_LIGHT, "drawable", VIVO_DRAWABLE);
                break;
            case 6:
                if (mDisableGlobalTheme && mCurrentTypeId == 6){
                    try {
                        return loadStateListDrawable();
                    }catch (Exception e){
                        LogUtils.error(TAG, "getSysCheckDrawable error = " + e.toString());
                    }
                }
                break;

            default:
                break;
        }

        if (resid == 0) {
            resid = mContext.getResources().getIdentifier(CHECK_LIGHT, "drawable", VIVO_DRAWABLE);
        }
        if (resid == 0) {
            resid = mContext.getResources().getIdentifier("btn_check", "drawable", VIVO_DRAWABLE);
        }
        // Resources.getIdentifier returns 0 for a missing resource, so only positive ids are
        // loaded.
        if (resid > 0) {
            return mContext.getDrawable(resid);
        }
        return null;
    }

    /**
     * 限制加载系统字体大小
     *
     * @param value
     * @return
     */
    private int getFontScaleValue(int value) {
        // Returns the value unchanged when font scaling is skipped or the system font level is 1
        // or lower. Otherwise DimensionUtils caps the scaled size at mFontLimit, and the float
        // result is truncated to int.
        int scaleValue = value;
        if (!mSkipFontScale && ViewUtils.getFontSizeLevel() > 1) {
            // 按照传入字号和限定系统缩放等级比较出最终字号
            float textSize = DimensionUtils.getFontLimitedValue(getContext(), value, mFontLimit);
            scaleValue = (int) textSize;
        }
        return scaleValue;
    }

    /**
     * Returns the cached layout unless it is missing or the width differs from mLayoutWidth, which
     * onMeasure records; setText clears the cache. The text width is realWidth minus both paddings
     * and the box width, clamped at 0, for example 300 - 16 - 8 - 24 = 252.
     */
    private StaticLayout onCreateTextLayout(int realWidth, int buttonWidth) {
        // 如果没有设置mTextLayout或者是当前已测量的宽度发生了改变,则需要重新创建
        if (mTextLayout == null || mLayoutWidth != realWidth) {
            TextPaint paint = getPaint();
            final int contentWidth = realWidth - getPaddingStart() - getPaddingEnd() - buttonWidth;
            // StaticLayout.Builder.setUseLineSpacingFromFallbacks and isFallbackLineSpacing need
            // API 28 (P). Older versions use the constructor, which carries only the alignment,
            // spacing and padding settings.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                mTextLayout = new StaticLayout(getText(), paint, Math.max(contentWidth, 0),
                        Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            } else {
                mTextLayout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, Math.max(contentWidth, 0))
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                        .setIncludePad(getIncludeFontPadding())
                        .setUseLineSpacingFromFallbacks(isFallbackLineSpacing())
                        .setBreakStrategy(getBreakStrategy())
                        .setHyphenationFrequency(getHyphenationFrequency())
                        .setJustificationMode(getJustificationMode())
                        .setMaxLines(getMaxLines())
                        .build();
            }
        }
        return mTextLayout;
    }

    /**
     * 加载drawable配置数据
     */
    private void loadDrawableConfig() {
        // The configuration supplies drawable id rows and flag tables per compat type. A null
        // result makes readDrawables log and load nothing.
        mCheckBoxDrawable = CheckBoxUtils.getDrawableConfig(mContext, mCompatType);
    }

    /**
     * Order matters: the type is remapped, the mask flag and compat type are read, and the
     * global-theme flag is resolved before useCompatRom picks the branch. The tintable branch
     * resolves colors, padding and drawables and then applies system colors. The system branch
     * installs a looked-up drawable and clears tint and background.
     */
    private void initAttributes(Context context, int typeId, int defStyleRes, TypedArray array) {
        mStyleResId = defStyleRes;
        mCurrentTypeId = typeId;
        // Type 6 on a special ROM without type-6 support falls back to type 0, the same rule
        // resolveTypeId applies later.
        if (DeviceUtils.isSpecialRom() && mCurrentTypeId == 6) {
            if (!FeatureUtils2.isTypeSixSupported(context)) {
                mCurrentTypeId = 0;
            }
        }
        mHasMask = CheckBoxUtils.hasMask(mContext);

        // Must run before useCompatRom, which reads mCompatType; an XML value replaces one passed
        // to the programmatic constructor.
        if (array.hasValue(R.styleable.VCheckBox_Style_checkbox_compat_type)) {
            mCompatType = array.getInt(R.styleable.VCheckBox_Style_checkbox_compat_type, COMPAT_DEFAULT);
        }

        // Setting the attribute to true makes the flag false no matter what. When the attribute is
        // absent and the global theme is on, the flag becomes true, and useCompatRom then chooses
        // system drawables on non-special ROMs.
        mDisableGlobalTheme = (array.hasValue(R.styleable.VCheckBox_Style_checkbox_disable_global_theme) ?
                !array.getBoolean(R.styleable.VCheckBox_Style_checkbox_disable_global_theme, false) : true) && ResourceUtils.isGlobalThemeEnabled(mContext);

        mUseSystemDrawable = useCompatRom();
        if (!mUseSystemDrawable) {
            LogUtils.debug(TAG, "show VCheckBox" + "_" + "vcheckbox_ex_6.0.2.4");
            loadDrawableConfig();
            if (array.hasValue(R.styleable.VCheckBox_Style_checkbox_follow_sys_color)) {
                mFollowSystemColor = array.getBoolean(R.styleable.VCheckBox_Style_checkbox_follow_sys_color, mFollowSystemColor);
            }
            // Each color follows the same rule. A value equal to the library default is replaced
            // by the theme color, here with the theme main color as fallback. A different value is
            // kept as the custom default, and its resource id is remembered for resetDefaultColor.
            int defaultColor = CompatUtils.getColor(mContext, CheckBoxUtils.getBackgroundColorRes(mContext));
            if(array.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background)) {
                mDefaultCheckBackgroundColor = array.getColor(R.styleable.VCheckBox_Style_VCheckBox_Background, defaultColor);
            }
            if(mDefaultCheckBackgroundColor == defaultColor){
                mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext, "torviria.checkbox.background_color", VThemeIconUtils.getThemeMainColor(mContext));
            }else{
                mBackgroundResId = array.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Background, 0);
            }
            mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;
            defaultColor = CompatUtils.getColor(mContext, CheckBoxUtils.getFrameColorRes(mContext));
            if(array.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame)) {
                mDefaultCheckFrameColor = array.getColor(R.styleable.VCheckBox_Style_VCheckBox_Frame, defaultColor);
            }
            // For the frame, the theme color falls back to the library default. If the result
            // still equals that default and the device has a mask, the mask frame color is used
            // instead.
            if(mDefaultCheckFrameColor == defaultColor){
                mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, "torviria.checkbox.frame_color", defaultColor);
                if (mDefaultCheckFrameColor == defaultColor && mHasMask) {
                    mDefaultCheckFrameColor = CheckBoxUtils.getMaskFrameColor(mContext);
                }
            }else{
                mFrameResId = array.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Frame, 0);
            }
            mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            defaultColor = CompatUtils.getColor(mContext, CheckBoxUtils.getTickColorRes(mContext));
            if(array.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick)) {
                mDefaultCheckTickColor = array.getColor(R.styleable.VCheckBox_Style_VCheckBox_Tick, defaultColor);
            }
            if(mDefaultCheckTickColor == defaultColor){
                mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, "torviria.checkbox.tick_color", defaultColor);
            }else{
                mTickResId = array.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Tick, 0);
            }
            mCurrentCheckTickColor = mDefaultCheckTickColor;
            // Automatic start padding is used only when the XML does not set paddingStart; setText
            // re-applies it later.
            mAutoPaddingStart = !array.hasValue(R.styleable.VCheckBox_Style_android_paddingStart);
            if (mAutoPaddingStart) {
                updatePaddingStart();
            }
            // The array is recycled before drawables are loaded, because nothing below reads it.
            array.recycle();
            readDrawables();
            // Installs a static state list first. Transitions are added later by loadAnimRes, on
            // the first enabled, focused setChecked or on getCheckDrawable.
            updateDrawables();
            // 初始化完成后主动刷新颜色
            VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, this);
            logColors("after initOrFillCheckBoxDrawable");
        } else {
            LogUtils.debug(TAG, "Show" + "Sys" + "CheckBox" + "_" + "vcheckbox_ex_6.0.2.4");
            array.recycle();
            // A null system drawable leaves the style's button in place, but tint and background
            // are cleared either way. mSysCheckDrawable records the result for onMeasure sizing.
            Drawable sysDrawable = getSysCheckDrawable();
            if (sysDrawable != null) {
                setButtonDrawable(sysDrawable);
            }
            setButtonTintList(null);
            setBackground(null);
            mSysCheckDrawable = sysDrawable;
        }

        // Runs in both branches, after the drawables are set.
        ReflectUtils.applyViewMode(this, 0);
        //设置组件版本号
        ViewVersionUtils.setComponentVersion(this, "6.0.2.4");
    }

    /**
     * Guards against a type id beyond a config table's rows, so the caller skips that work instead
     * of indexing out of range.
     */
    private boolean hasBoolIndex(boolean[][] isColors, int index) {
        return isColors != null && isColors.length > index;
    }
    private boolean hasIntIndex(int[][] intColors, int index) {
        return intColors != null && intColors.length > index;
    }

    /**
     * 加载动画资源
     */
    private void loadAnimRes() {
        // Works only when the installed button is an AnimatedStateListDrawable and the animated
        // pair is not yet loaded. It loads the pair for the current type, tints it, and adds
        // transitions to the drawable already installed. Once loaded, later calls skip everything
        // until setTypeId clears the pair.
        if (!mUseSystemDrawable) {
            if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable animdrawable = (AnimatedStateListDrawable) getButtonDrawable();
                if (mCheckedAnimDrawable == null) {
                    if (mCheckBoxDrawable != null) {
                        if (hasIntIndex(mCheckBoxDrawable.getDrawableIds(), mCurrentTypeId)) {
                            loadAnimDrawables(mCheckBoxDrawable.getDrawableIds()[mCurrentTypeId]);
                        }
                        if (hasBoolIndex(mCheckBoxDrawable.getCheckedAnimColorFlags(), mCurrentTypeId) && hasBoolIndex(mCheckBoxDrawable.getCheckedAnimGroupColorFlags(), mCurrentTypeId) && hasBoolIndex(mCheckBoxDrawable.getUncheckedAnimColorFlags(), mCurrentTypeId)
                                && hasBoolIndex(mCheckBoxDrawable.getUncheckedAnimGroupColorFlags(), mCurrentTypeId)) {
                            tintAnimDrawable(mCheckBoxDrawable.getCheckedAnimColorFlags()[mCurrentTypeId], mCheckBoxDrawable.getCheckedAnimGroupColorFlags()[mCurrentTypeId], mCheckBoxDrawable.getUncheckedAnimColorFlags()[mCurrentTypeId],
                                    mCheckBoxDrawable.getUncheckedAnimGroupColorFlags()[mCurrentTypeId]);
                        }
                    }
                    // Unchecked (2) to checked (1) plays the checked animation, and the reverse
                    // plays the unchecked one, matching the order used by setCheckDrawables.
                    animdrawable.addTransition(2, 1, (AnimatedVectorDrawable) mCheckedAnimDrawable, false);
                    animdrawable.addTransition(1, 2, (AnimatedVectorDrawable) mUncheckedAnimDrawable, false);
                }
            }
            if (DEBUG) {
                LogUtils.info(TAG, "loadAnimRes end type id:" + mCurrentTypeId);
            }
        }
    }

    /**
     * 输出相关控件相关状态到日志里备查
     */
    private void logColors(String funcName) {
        if (DEBUG) {
            LogUtils.info(TAG, funcName + " mCurrentCheckBackgroundColor:" + Integer.toHexString(mCurrentCheckBackgroundColor) + " mDefaultCheckBackgroundColor:" + Integer.toHexString(mDefaultCheckBackgroundColor) + " mCurrentCheckFrameColor:" + Integer.toHexString(mCurrentCheckFrameColor) +
                    " mDefaultCheckFrameColor:" + Integer.toHexString(mDefaultCheckFrameColor) + " mCurrentCheckTickColor:" + Integer.toHexString(mCurrentCheckTickColor) + " mDefaultCheckTickColor:" + Integer.toHexString(mDefaultCheckTickColor)
                    + " mFollowSystemColor:" + mFollowSystemColor + " text:" + getText() + " hash:" + hashCode() + " typeId:" + mCurrentTypeId);
        }
    }

    /**
     * Indexes 2 and 3 of a drawable id row are the animations; 0 and 1 are the static drawables
     * read by loadCheckDrawables.
     */
    private void loadAnimDrawables(int[] drawables) {
        mCheckedAnimDrawable = DrawableTintUtils.loadAnimatedDrawable(mContext, mStyleResId, drawables[2]);
        mUncheckedAnimDrawable = DrawableTintUtils.loadAnimatedDrawable(mContext, mStyleResId, drawables[3]);
    }

    /**
     * 加载drawable
     */
    private void readDrawables() {
        // A missing configuration, missing id table or type id beyond the table keeps whatever
        // drawables were loaded before.
        if (mCheckBoxDrawable == null || mCheckBoxDrawable.getDrawableIds() == null || mCheckBoxDrawable.getDrawableIds().length <= mCurrentTypeId) {
            LogUtils.info(TAG, "readDrawable failed.");
            return;
        }
        loadCheckDrawables(mCheckBoxDrawable.getDrawableIds()[mCurrentTypeId]);
    }

    /**
     * 加载checked/unchecked及其半透明版本
     */
    private void loadCheckDrawables(int[] drawables) {
        // Each dimmed copy is derived from the drawable just loaded, so reloading a type also
        // refreshes its disabled look.
        mCheckedDrawable = DrawableTintUtils.loadDrawable(mContext, mStyleResId, drawables[0]);
        mCheckedDimDrawable = DrawableTintUtils.createAlphaDrawable(mCheckedDrawable, 77);
        mUncheckedDrawable = DrawableTintUtils.loadDrawable(mContext, mStyleResId, drawables[1]);
        mUncheckedDimDrawable = DrawableTintUtils.createAlphaDrawable(mUncheckedDrawable, 77);
    }

    /**
     * 类型Id映射
     *
     * @param typeId
     * @return
     */
    private int resolveTypeId(int typeId) {
        // Same type-6 fallback as in initAttributes, applied when the type changes at runtime.
        if (DeviceUtils.isSpecialRom() && typeId == 6) {
            if (!FeatureUtils2.isTypeSixSupported(mContext)) {
                typeId = 0;
            }
        }
        return typeId;
    }

    /**
     * 更新paddingStart
     */
    private void updatePaddingStart() {
        // Empty text keeps the current padding. Otherwise the library start padding replaces only
        // the start side, keeping top, end and bottom.
        if (!TextUtils.isEmpty(getText())) {
            setPaddingRelative(CheckBoxUtils.getPaddingStart(mContext), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }


    /**
     * Holds the drawable this class last installed: the system one, or the state list from
     * setCheckDrawables. onMeasure sizes from it, and getCheckDrawable returns it.
     */
    private Drawable mSysCheckDrawable;

    /**
     * 切换样式类型
     *
     * @param typeId
     */
    public void setTypeId(int typeId) {
        // In tintable mode the type is remapped, the static drawables are reloaded, and the
        // animated pair is dropped so loadAnimRes loads the new type's animations; the button is
        // then rebuilt. An unchanged type id does nothing. In system mode the raw id is used
        // without remapping.
        if (!mUseSystemDrawable) {
            int mappedTypeId = resolveTypeId(typeId);
            if (mCurrentTypeId != mappedTypeId) {
                mCurrentTypeId = mappedTypeId;
                readDrawables();
                mCheckedAnimDrawable = null;
                mUncheckedAnimDrawable = null;
                updateDrawables();
            }
        } else {
            if (mCurrentTypeId != typeId) {
                mCurrentTypeId = typeId;
                Drawable drawable = getSysCheckDrawable();
                // A failed lookup keeps the old button, but mSysCheckDrawable becomes null, so
                // onMeasure stops resizing it.
                if (drawable != null) {
                    setButtonDrawable(drawable);
                }
                mSysCheckDrawable = drawable;
            }
        }
    }


    public int getCurrentCheckMultiStatus() {
        return mCurrentCheckMultiStatus;
    }

    /**
     * -1 tells callers that system drawables are in use and type ids do not apply.
     */
    public int getCurrentTypeId() {
        return mUseSystemDrawable ? -1 : mCurrentTypeId;
    }

    @Override
    public boolean hasWindowFocus() {
        // Reporting focus when mAllowLoadAnimWithoutFocus is set lets setChecked load animations
        // for a view without window focus.
        return super.hasWindowFocus() || mAllowLoadAnimWithoutFocus;
    }

    /**
     * Override point for the frame color; the base returns its input. The ROM 14 callbacks pass -1
     * and treat a -1 result as "use the default frame color".
     */
    protected int adjustFrameColor(int resid) {
        return resid;
    }

    /**
     * In tintable mode, first applies the follow flag, which triggers a color refresh, then loads
     * the animations if missing. Because loadAnimRes mutates the installed drawable, the returned
     * drawable already has its transitions.
     */
    public Drawable getCheckDrawable(boolean isFollow) {
        if (!mUseSystemDrawable) {
            setFollowSystemColor(isFollow);
            if (mCheckedAnimDrawable == null) {
                loadAnimRes();
            }
        }
        return mSysCheckDrawable;
    }

    /**
     * Scales the decoded bitmap to a 24dp square whatever its aspect ratio, with filtering. For
     * example, at 2x density the square is 48px, so a 96x96 source is scaled by 0.5.
     */
    public Drawable loadScaledBitmapDrawable(int resource) {
        int rectSize = PixelUtils.dp2Px(mContext, 24.0f);
        Bitmap btn = BitmapFactory.decodeResource(mContext.getResources(), resource);
        Matrix mx = new Matrix();
        mx.postScale(rectSize * 1.0f/btn.getWidth(), rectSize * 1.0f/btn.getHeight());
        //通过Bitmap.createBitmap()方法将矩阵信息传入方法内，生成新的目标大小的Bitmap，并接住这个Bitmap，最后将这个Bitmap传入BitmapDrawable显示出来
        btn = Bitmap.createBitmap(btn,0,0,btn.getWidth(),btn.getHeight(),mx,true);
        return new BitmapDrawable(mContext.getResources(),btn);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Refreshes only for tintable drawables that follow system colors and have no custom
        // button. When refreshing defaults is enabled, the defaults and text color are resolved
        // again for the new configuration before system colors are reapplied.
        super.onConfigurationChanged(newConfig);
        if (!mUseSystemDrawable && mFollowSystemColor && !mCustomButtonDrawable) {
            if (mShouldRefreshDefaultResOnConfigChanged) {
                resetDefaultColor(mContext, true, true, true, true);
            }
            VThemeIconUtils.applySystemColor(mContext, true, this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ReflectUtils.applyCanvasMode(canvas, 0);
        // Without a button drawable the method returns before super.onDraw, so the text is not
        // drawn either.
        Drawable buttonDrawable = getButtonDrawable();
        if (buttonDrawable == null) {
            return;
        }

        int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int height;
        int width;
        // Scaled sizes apply only after onMeasure has marked the view as wrap-content and font
        // scaling is enabled; otherwise intrinsic sizes are used.
        if (mIsWrapContentSize && FeatureUtils2.isFontScaleEnabled(mContext)) {
            height = getFontScaleValue(buttonDrawable.getIntrinsicHeight());
            width = getFontScaleValue(buttonDrawable.getIntrinsicWidth());
        } else {
            height = buttonDrawable.getIntrinsicHeight();
            width = buttonDrawable.getIntrinsicWidth();
        }
        float top = 0;
        // Vertically centred views with text draw the box and text themselves and return without
        // calling super.onDraw.
        if (verticalGravity == Gravity.CENTER_VERTICAL) {
            if (!TextUtils.isEmpty(getText())) {
                Paint paint = getPaint();
                // 获取文字的高度信息
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Distance from the line top to the glyphs' vertical middle. With top -30, ascent
                // -28 and descent 8 it is (8 - 28) / 2 + 30 = 20.
                float textHeight = (fm.descent + fm.ascent) / 2f - fm.top;

                // Builds the layout from the measured width if onMeasure did not already create
                // it.
                if (mTextLayout == null) {
                    mTextLayout = onCreateTextLayout(getMeasuredWidth(), width);
                }
                float buttonTop;
                float textY;
                // In a single line, the box is centred in the view and the text is shifted so the
                // glyph middle meets the box middle. A 48px view with a 24px box gives buttonTop
                // 12, and with textHeight 20, textY is 12 + 12 - 20 = 4.
                if (mTextLayout != null && mTextLayout.getLineCount() <= 1) {
                    // 单行时按钮垂直居中
                    buttonTop = (getHeight() - height) / 2f;
                    textY = height / 2f + buttonTop - textHeight;
                } else {
                    // 多行时按钮与首行文字对齐
                    float startTextY = getPaddingTop();
                    float halfHeight = height / 2f;
                    // For example, paddingTop 8, button 24 and textHeight 30 give buttonTop 30 -
                    // 12 = 18 and textY 0. With textHeight 16, the button sits at 8 and textY
                    // is 12 + 8 - 16 = 4.
                    if (textHeight >= startTextY + halfHeight) {
                        buttonTop = textHeight - halfHeight;
                        textY = 0;
                    } else {
                        buttonTop = getPaddingTop();
                        textY = halfHeight + buttonTop - textHeight;
                    }
                }
                int roundTop = Math.round(buttonTop);
                String language = mContext.getResources().getConfiguration().locale.getLanguage();
                // On a special ROM with Chinese text, the text is lifted by a fourteenth of the
                // text size: 42px text moves up 3px.
                int textTop = DeviceUtils.isSpecialRom() && TextUtils.equals(language, "zh")
                        ? Math.round(textY - getTextSize() / 14.0F) : Math.round(textY);

                drawButtonDrawable(canvas, buttonDrawable, height, width, roundTop);

                if (mTextLayout != null) {
                    // Keeps the layout bottom inside the measured height. Measured height 60,
                    // layout height 50 and textTop 15 give 65 > 60, so the text is drawn at 10.
                    int textDrawTop = mTextLayout.getHeight() + textTop > getMeasuredHeight()
                            ? getMeasuredHeight() - mTextLayout.getHeight() : textTop;
                    // The shared paint is set to the current state color and the text size before
                    // each draw.
                    paint.setColor(getCurrentTextColor());
                    paint.setTextSize(getTextSize());
                    // In LTR the text starts after the start padding plus the box width. In RTL it
                    // starts at the end padding from the left, because the box sits at the right
                    // edge.
                    int left = (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? getPaddingEnd() : (getPaddingStart() + width);

                    // 移动画布并绘制文字
                    canvas.save();
                    canvas.translate(left, textDrawTop);
                    mTextLayout.draw(canvas);
                    canvas.restore();
                }
                return;
            }
            // For other gravities, the computed top is used only when there is no text; with text,
            // super.onDraw draws the button and text.
            top = (getHeight() - height) / 2f;
        } else if (verticalGravity == Gravity.BOTTOM) {
            top = getHeight() - height;
        }
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        drawButtonDrawable(canvas, buttonDrawable, height, width, Math.round(top));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // The partial status adds a click action labelled with the framework "selectAll" string,
        // and the all status replaces the node's state description on API 30 and later. Other
        // statuses add nothing here.
        super.onInitializeAccessibilityNodeInfo(info);
        String ch;
        if (mCurrentCheckMultiStatus == STATE_DESC_PART) {
            int resId = CompatUtils.getIdentifier(mContext, "selectAll", "string", "android");
            ch = CompatUtils.getString(mContext, resId);
            AccessibilityNodeInfo.AccessibilityAction action = new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, ch);
            info.addAction(action);
        } else if (mCurrentCheckMultiStatus == STATE_DESC_ALL){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ch = CompatUtils.getString(mContext, R.string.torviria_checkbox_accessibility_all_selected_rom13_0);
                info.setStateDescription(ch);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes become Integer.MAX_VALUE when unbounded; they are used only to cap the
        // scaled text-branch sizes below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (width <= 0 || widthMode == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        if (height <= 0 || heightMode == MeasureSpec.UNSPECIFIED) {
            height = Integer.MAX_VALUE;
        }
        // The platform measure runs first; the code below may replace its result through
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Resizing applies only when both layout sizes are non-positive (match_parent,
        // wrap_content or 0) and no custom button drawable is set.
        if (params != null && params.width <= 0 && params.height <= 0 && !mCustomButtonDrawable) {
            if (mSysCheckDrawable != null) {
                // 原宽高不动态修改，为实际宽高；可动态修改值为按字号缩放后的宽高
                int mOrigin;
                int mWidth;
                int mHeight;
                boolean scaled = false;
                if (FeatureUtils2.isFontScaleEnabled(mContext)) {
                    mOrigin = mSysCheckDrawable.getIntrinsicHeight();
                    mWidth = getFontScaleValue(mSysCheckDrawable.getIntrinsicWidth());
                    mHeight = getFontScaleValue(mSysCheckDrawable.getIntrinsicHeight());
                    scaled = true;
                } else {
                    mOrigin = mSysCheckDrawable.getIntrinsicHeight();
                    mWidth = mSysCheckDrawable.getIntrinsicWidth();
                    mHeight = mSysCheckDrawable.getIntrinsicHeight();
                }
                int mCheckBoxWidth = 0;
                int mCheckBoxHeight = 0;
                // Despite its name, noText also requires that no background is set.
                boolean noText = TextUtils.isEmpty(getText()) && getBackground() == null;
                if (noText) {
                    // 无文字或无背景时，取原宽高和缩放后宽高的较大值
                    final int originHeight = mOrigin;
                    final int realHeight = mHeight;
                    // Uses the larger of intrinsic and scaled size. Intrinsic 72 and scaled 60
                    // give a 72x72 view, while scaled 84 gives 84x84 from the scaled width and
                    // height.
                    if (originHeight > realHeight) {
                        mCheckBoxWidth = originHeight;
                        mCheckBoxHeight = originHeight;
                    } else {
                        mCheckBoxWidth = mWidth;
                        mCheckBoxHeight = mHeight;
                    }
                    setMeasuredDimension(mCheckBoxWidth, mCheckBoxHeight);
                } else {
                    // With text, the platform result is adjusted only when font scaling changed
                    // the box. The width grows by the size difference, capped by the spec:
                    // measured 200, intrinsic 72 and scaled 90 give 218.
                    if (!TextUtils.isEmpty(getText()) && scaled) {
                        int widthChanged = Math.min(getMeasuredWidth() + Math.abs(mWidth - mSysCheckDrawable.getIntrinsicWidth()), width);
                        if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                            // Builds the text layout at the widened width so the height below can
                            // include wrapped lines.
                            onCreateTextLayout(widthChanged, mWidth);
                        }
                        if (mTextLayout == null) {
                            int heightChanged = Math.min(mHeight + getPaddingTop() + getPaddingBottom(), height);
                            setMeasuredDimension(widthChanged, heightChanged);
                        } else {
                            // 取文字和按钮中高度较高值，且不超过外部最大高度
                            int heightChanged = Math.min(Math.max(mHeight, mTextLayout.getHeight()) + getPaddingTop() + getPaddingBottom(), height);
                            setMeasuredDimension(widthChanged, heightChanged);
                        }
                    }
                }
            }
            // Set whenever the layout sizes qualify, even without a system drawable. Recording the
            // measured width lets onCreateTextLayout rebuild when the width later changes.
            mIsWrapContentSize = true;
            mLayoutWidth = getMeasuredWidth();
        } else {
            // Fixed layout sizes make onDraw use the drawable's intrinsic size.
            mIsWrapContentSize = false;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logColors("onVisibilityChanged visibility:" + visibility);
        // Picks up the current system colors each time the view becomes visible, under the same
        // conditions as onConfigurationChanged.
        if (!mUseSystemDrawable && visibility == View.VISIBLE && mFollowSystemColor && !mCustomButtonDrawable) {
            VThemeIconUtils.applySystemColor(mContext, true, this);
        }
    }

    public void setCheckBackgroundColor(int color) {
        logColors("setCheckBackgroundColor");
        if (!mUseSystemDrawable) {
            // Only the default color changes here; the current colors and drawables change through
            // the callback that applySystemColor makes. In system-drawable mode the call has no
            // effect.
            mDefaultCheckBackgroundColor = color;
            VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, this);
        }
    }

    public void setCheckFrameColor(int color) {
        if (!mUseSystemDrawable) {
            mDefaultCheckFrameColor = color;
            VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, this);
        }
    }

    public void setCheckMultiStatusChangeListener(OnCheckMultiStatusChangeListener listener) {
        // Registering a listener also enables multi-status mode, after which toggle() no longer
        // flips the box on click.
        this.mIsMultStatusMode = true;
        this.mCheckMultiStatusChangeListener = listener;
    }

    public void setCheckTickColor(int color) {
        if (!mUseSystemDrawable) {
            mDefaultCheckTickColor = color;
            VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The null check skips animation loading when the superclass constructor calls setChecked
        // before mContext is assigned. Animations otherwise load only for enabled views with
        // window focus.
        if (mContext != null && mStyleResId != 0
                && isEnabled() && hasWindowFocus()) {
            loadAnimRes();
        }
        // The description is set before super.setChecked, using the new value and the current type
        // id.
        updateStateDescription(checked);
        if (DEBUG) {
            LogUtils.info(TAG, "setChecked:" + checked + " type:" + mCurrentTypeId + " text:" + getText() + " hasWindowFocus():" + hasWindowFocus() + " hash: " + hashCode() + " windowVisible:" + getWindowVisibility() + " visbile:" + getVisibility() + " mAllowLoadAnimWithoutFocus:" + mAllowLoadAnimWithoutFocus + " mCurrentCheckFrameColor:" + Integer.toHexString(mCurrentCheckFrameColor) + "  mDefaultCheckFrameColor:" + Integer.toHexString(mDefaultCheckFrameColor));
        }
        super.setChecked(checked);
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        logColors("setFollowSystemColor");
        if (!mUseSystemDrawable) {
            // The follow flag is ignored in system-drawable mode; otherwise it takes effect at
            // once through applySystemColor.
            mFollowSystemColor = followSystemColor;
            VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 设置字体缩放限制等级
     */
    public void setFontLimit(int limit) {
        // Read by getFontScaleValue, so a new limit shows at the next measure or draw.
        this.mFontLimit = limit;
    }

    @Override
    public void setMyDynamicColor() {
        // Day shades: background and tick come from the main color group, and the frame from the
        // secondary group at 0.4 alpha. The drawables are rebuilt only when one of the compared
        // colors differs.
        int checkBoxBackgroundColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.MAIN_COLOR_GROUP, VThemeIconUtils.DAY_BACKGROUND_SHADE);
        int checkBoxTickColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.MAIN_COLOR_GROUP, VThemeIconUtils.DAY_TICK_SHADE);
        int checkBoxFrameColor = ViewUtils.colorWithAlpha(VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.SECONDARY_COLOR_GROUP, VThemeIconUtils.DAY_FRAME_SHADE), 0.4F);
        if (mCurrentCheckBackgroundColor != checkBoxBackgroundColor || mCurrentCheckFrameColor != checkBoxFrameColor || checkBoxTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = checkBoxBackgroundColor;
            // The frame color passes through the adjustFrameColor hook before being stored.
            mCurrentCheckFrameColor = adjustFrameColor(checkBoxFrameColor);
            mCurrentCheckTickColor = checkBoxTickColor;
            updateDrawables();
        }
        logColors("setMyDynamicColor");
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Same as setMyDynamicColor but with the night shades.
        int checkBoxBackgroundColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.MAIN_COLOR_GROUP, VThemeIconUtils.NIGHT_BACKGROUND_SHADE);
        int checkBoxTickColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.MAIN_COLOR_GROUP, VThemeIconUtils.NIGHT_TICK_SHADE);
        int checkBoxFrameColor = ViewUtils.colorWithAlpha(VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.SECONDARY_COLOR_GROUP, VThemeIconUtils.NIGHT_FRAME_SHADE), 0.4F);
        if (mCurrentCheckBackgroundColor != checkBoxBackgroundColor || mCurrentCheckFrameColor != checkBoxFrameColor || checkBoxTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = checkBoxBackgroundColor;
            mCurrentCheckFrameColor = adjustFrameColor(checkBoxFrameColor);
            mCurrentCheckTickColor = checkBoxTickColor;
            updateDrawables();
        }
        logColors("setMyDynamicColorNightMode");
    }

    /**
     * When false, configuration changes keep the current defaults and only reapply the system
     * color.
     */
    public void setShouldRefreshDefaultResOnConfigChanged(boolean b) {
        mShouldRefreshDefaultResOnConfigChanged = b;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] defColors) {
        // Uses defColors[2] as the background and leaves the tick color unchanged. The frame comes
        // from the hook, or from the default when the hook returns -1. Nothing is rebuilt if the
        // background already matches.
        final int realControlColor = defColors[2];
        if (mCurrentCheckBackgroundColor != realControlColor) {
            mCurrentCheckBackgroundColor = realControlColor;
            int checkFrameColor = adjustFrameColor(-1);
            if (checkFrameColor != -1) {
                mCurrentCheckFrameColor = checkFrameColor;
            } else {
                mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            }
            updateDrawables();
        }
        logColors("setSystemColorByDayModeRom14:");
    }

    @Override
    public void setSystemColorNightModeRom14(int[] defColors) {
        int realControlColor = defColors[2];
        // The day control color is converted to its night variant before comparing.
        realControlColor = VThemeIconUtils.toNightModeColor(realControlColor);
        if (mCurrentCheckBackgroundColor != realControlColor) {
            mCurrentCheckBackgroundColor = realControlColor;
            int checkFrameColor = adjustFrameColor(-1);
            if (checkFrameColor != -1) {
                mCurrentCheckFrameColor = checkFrameColor;
            } else {
                mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            }
            updateDrawables();
        }
        logColors("setSystemColorNightModeRom14");
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        // Takes the background from the system primary color and the frame from the adjusted
        // default; the tick color is unchanged.
        int backgroundColor = VThemeIconUtils.getSystemPrimaryColor();
        if (mCurrentCheckBackgroundColor != backgroundColor) {
            mCurrentCheckBackgroundColor = backgroundColor;
            mCurrentCheckFrameColor = adjustFrameColor(mDefaultCheckFrameColor);
            updateDrawables();
        }
        logColors("setSystemColorRom13AndLess");
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // New text invalidates the cached layout, and the start padding is recomputed because it
        // depends on whether text is empty.
        super.setText(text, type);
        mTextLayout = null;
        if (mAutoPaddingStart) {
            updatePaddingStart();
        }
    }

    public void setVBackgroundDrawable(Drawable background) {
        // Recording a non-null background stops setCheckDrawables from clearing it.
        super.setBackgroundDrawable(background);
        mCustomBackgroundDrawable = background != null;
    }

    public void setVButtonDrawable(Drawable drawable) {
        // A non-null custom button stops onMeasure resizing and the configuration and visibility
        // color refreshes.
        super.setButtonDrawable(drawable);
        mCustomButtonDrawable = drawable != null;
    }

    @Override
    public void setViewDefaultColor() {
        // Restores all three defaults, with the frame through the hook, when any current color
        // differs.
        if (mCurrentCheckBackgroundColor != mDefaultCheckBackgroundColor || mCurrentCheckFrameColor != mDefaultCheckFrameColor || mCurrentCheckTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;
            mCurrentCheckFrameColor = adjustFrameColor(mDefaultCheckFrameColor);
            mCurrentCheckTickColor = mDefaultCheckTickColor;
            updateDrawables();
        }
        logColors("setViewDefaultColor");
    }

    @Override
    public void toggle() {
        // In multi-status mode the checked state changes only through setCheckMultiStatus or
        // setChecked.
        if (!mIsMultStatusMode) {
            super.toggle();
        }
    }

    /**
     * Each flag re-resolves one default: from the remembered resource id when a custom color was
     * given, otherwise from the theme with the library color as fallback. The new defaults then
     * take effect through applySystemColor.
     */
    public void resetDefaultColor(Context context, boolean resetBackgroundValue, boolean resetBorderValue, boolean resetCheckValue, boolean resetTextColor) {
        if (DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Configuration configuration = context.getResources().getConfiguration();
            LogUtils.info(TAG, "resetDefaultColor uiMode:" + configuration.uiMode + " night: " + configuration.isNightModeActive());
        }
        if (resetBackgroundValue) {
            if(mBackgroundResId!=0){
                mDefaultCheckBackgroundColor = CompatUtils.getColor(mContext, mBackgroundResId);
            }else{
                mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext, "torviria.checkbox.background_color", VThemeIconUtils.getThemeMainColor(mContext));
            }
        }
        if (resetBorderValue) {
            if(mFrameResId !=0){
                mDefaultCheckFrameColor = CompatUtils.getColor(mContext, mFrameResId);
            }else{
                mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, "torviria.checkbox.frame_color", CompatUtils.getColor(mContext, CheckBoxUtils.getFrameColorRes(mContext)));
            }
        }
        if (resetCheckValue) {
            if(mTickResId != 0){
                mDefaultCheckTickColor = CompatUtils.getColor(mContext, mTickResId);
            }else {
                mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, "torviria.checkbox.tick_color", CompatUtils.getColor(mContext, CheckBoxUtils.getTickColorRes(mContext)));
            }
        }

        if (resetTextColor) {
            // Replaces any text color set earlier with the library text color for the current
            // configuration.
            setTextColor(CompatUtils.getColor(mContext, CheckBoxUtils.getTextColorRes(mContext)));
        }

        VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, this);
    }

    /**
     * 设置对应状态的drawable
     *
     * @param checked
     * @param unChecked
     * @param checkedDim
     * @param unCheckDim
     * @param toChecked
     * @param toUnChecked
     */
    @SuppressLint("RestrictedApi")
    public void setCheckDrawables(Drawable checked, Drawable unChecked, Drawable checkedDim, Drawable unCheckDim, Drawable toChecked, Drawable toUnChecked) {
        // All four static drawables must be non-null, or nothing is installed and the current
        // button stays. The animated pair is optional and is used only when both are present. On
        // success, the tint is cleared, the background is cleared unless custom, and
        // mSysCheckDrawable is updated.
        AnimatedStateListDrawable d = null;
        ArrayList<Drawable> stateList = new ArrayList<>();
        ArrayList<Drawable> animList = new ArrayList<>();

        if (toChecked != null && toUnChecked != null) {
            // 添加带动画的状态转换
            animList.add(toUnChecked);
            animList.add(toChecked);
        }
        if (checked != null && unChecked != null && checkedDim != null && unCheckDim != null) {
            stateList.add(checked);
            stateList.add(unChecked);
            stateList.add(checkedDim);
            stateList.add(unCheckDim);
            if (animList.isEmpty()) {
                d = createAnimatedCheckDrawable(stateList, null);
            } else {
                // 有动画时，状态变更时播放动画
                d = createAnimatedCheckDrawable(stateList, animList);
            }
        }
        if (d != null) {
            setButtonDrawable(d);
            setButtonTintList(null);
            if (!mCustomBackgroundDrawable) {
                setBackground(null);
            }
            mSysCheckDrawable = d;
        }
        // Clearing the lists does not affect the state list, which already holds the drawables.
        stateList.clear();
        animList.clear();
    }

    /**
     * Returns whether the checked state was driven to show the new status. A repeated status does
     * nothing and returns false. A new one is stored, enables multi-status mode and updates the
     * description before the type and checked flag are adjusted.
     */
    public boolean setCheckMultiStatus(int checkStatus) {
        boolean changed = false;
        if (checkStatus != mCurrentCheckMultiStatus) {
            mCurrentCheckMultiStatus = checkStatus;
            mIsMultStatusMode = true;
            applyStateDescription(checkStatus);
            if (DEBUG) {
                LogUtils.info(TAG, "setCheckMultiStatus mCurrentTypeId:" + mCurrentTypeId + " ischeck:" + isChecked() + " checkStatus:" + checkStatus);
            }
            // The status is reached by switching between paired type ids (0/1/2 or 3/4/5) and
            // changing the checked flag, matching updateStateDescription. For example, type 0
            // checked asked for part becomes type 1 unchecked, which displays part.
            switch (mCurrentTypeId) {
                case 0:
                case 3:
                    if (isChecked()) {
                        if (checkStatus == STATE_DESC_ALL) {
                            //Do noting
                        } else if (checkStatus == STATE_DESC_PART) {
                            setTypeId(mCurrentTypeId == 0 ? 1 : 4);
                            setChecked(false);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_NONE_VALUE) {
                            setChecked(false);
                            changed = true;
                        }
                    } else {
                        if (checkStatus == STATE_DESC_ALL) {
                            setChecked(true);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_PART) {
                            setTypeId(mCurrentTypeId == 0 ? 2 : 5);
                            setChecked(true);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_NONE_VALUE) {
                            //Do noting
                        }
                    }
                    break;
                case 1:
                case 4:
                    if (isChecked()) {
                        if (checkStatus == STATE_DESC_ALL) {
                            //Do noting
                        } else if (checkStatus == STATE_DESC_PART) {
                            setChecked(false);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_NONE_VALUE) {
                            setTypeId(mCurrentTypeId == 1 ? 0 : 3);
                            setChecked(false);
                            changed = true;
                        }
                    } else {
                        if (checkStatus == STATE_DESC_ALL) {
                            setChecked(true);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_PART) {
                            //Do noting
                        } else if (checkStatus == STATE_DESC_NONE_VALUE) {
                            setTypeId(mCurrentTypeId == 1 ? 2 : 5);
                            // The box is already unchecked, and CompoundButton ignores setChecked
                            // with an unchanged value. The true-then-false pair therefore makes a
                            // real change that ends unchecked in type 2, which displays none.
                            setChecked(true);
                            setChecked(false);
                            changed = true;
                        }
                    }
                    break;
                case 2:
                case 5:
                    if (isChecked()) {
                        if (checkStatus == STATE_DESC_ALL) {
                            // Likewise, false-then-true ends checked in type 1, which displays
                            // all, with a real state change.
                            setTypeId(mCurrentTypeId == 2 ? 1 : 4);
                            setChecked(false);
                            setChecked(true);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_PART) {
                            //Do noting
                        } else if (checkStatus == STATE_DESC_NONE_VALUE) {
                            setChecked(false);
                            changed = true;
                        }
                    } else {
                        if (checkStatus == STATE_DESC_ALL) {
                            // Type 2 unchecked shows none; switching to type 0 and checking
                            // displays all.
                            setTypeId(mCurrentTypeId == 2 ? 0 : 3);
                            setChecked(true);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_PART) {
                            setChecked(true);
                            changed = true;
                        } else if (checkStatus == STATE_DESC_NONE_VALUE) {
                            //Do noting
                        }
                    }
                    break;

                // Type 6 and unknown types store the status and description but change neither the
                // type nor the checked flag, so changed stays false.
                default:
                    break;
            }
            // The listener is told only when the checked state was actually driven, and it
            // receives the stored status.
            if (mCheckMultiStatusChangeListener != null && changed) {
                mCheckMultiStatusChangeListener.onStatusChanged(this, mCurrentCheckMultiStatus);
            }

        } else {
            if (DEBUG) {
                LogUtils.info(TAG, "setCheckMultiStatus checkStatus:" + checkStatus + " mCurrentCheckMultiStatus:" + mCurrentCheckMultiStatus);
            }
        }
        return changed;
    }
}
