/*
 * Implements a toolbar image button that switches between three modes held in mMultiViewUiMode:
 * logo (0), navigation (1) and menu item (2), each with its own layout size and collapsing
 * behaviour. The owning VToolbar supplies default sizes, land-style flags and the tint resource.
 * It is also asked to refresh the icon after icon, visibility or night-mode changes. In menu-item
 * mode the icon is fitted into toIconBounds by configureIconBounds and drawn centred by onDraw
 * itself. The other modes use ImageButton drawing, which collapsing updates through an image
 * matrix built from the CollapsingItem scale and pivot; theme callbacks recolour the icon only in
 * navigation and menu-item modes.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.view.menu.VToolbarChildViewWrapClickListener;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.IconResolver;
import com.torviria.widget.toolbar.DrawableHelper;
import com.torviria.widget.toolbar.DrawableLoader;
import com.torviria.widget.toolbar.ToolbarUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseTextViewLayout;

import collapsing.CollapsingItem;
import collapsing.CollapsingView;
import icon.ImageLoader;

public class VToolbarMultiNavigationView extends ImageButton implements CollapsingView, VThemeIconUtils.ISystemColorRom14 {

    /**
     * Owning toolbar, set before initAttr runs, because every size and tint lookup during
     * construction reads from it.
     */
    private final VToolbar mVToolbar;
    private Context mContext;
    //默认的宽高
    private int[] mDefaultMenuWidthHeight = new int[2];
    private int[] mDefaultNaviMinWidthHeight = new int[2];
    private int[] mDefaultNaviMinWidthHeightLandstyle = new int[2];
    /**
     * Default icon edges read once from ToolbarUtils.getIconSizes: index 0 is the normal size, 1
     * the land-style size, 2 is stored in mIconSizeNeedBg.
     */
    private int mIconSize, mIconSizeLandstyle, mIconSizeNeedBg;
    private Drawable mMultiNavigationIcon;
    private int mMultiNavigationIconResId;
    private int mMulitiNavigationTintResId;
    private final CollapsingItem mCollapsingItem = new CollapsingItem();
    private boolean isCollapsingScaleEnable = true;
    /**
     * Created on the first collapsing update and then reused for each later scale.
     */
    private Matrix mDrawMatrix = null;
    /**
     * Holds only the night bits of the configuration uiMode, so onConfigurationChanged reacts to
     * day/night switches alone.
     */
    private int mCurrentUiMode;
    // 0是普通模式，1是导航模式，2是菜单模式
    private int mMultiViewUiMode = 0;
    /**
     * Integer.MAX_VALUE marks that no custom icon size is set; isUseCustomIconSize tests against
     * it.
     */
    private int mCustomIconSize = Integer.MAX_VALUE;
    private ColorStateList navBtnDefaultTintCur;
    /**
     * When non-null, setIconTintBySystemColor applies this tint in place of any system or theme
     * colours.
     */
    private ColorStateList navBtnCustomTint;
    /**
     * Icon bounds computed by refreshIconBounds and read back by onDraw, which resets the drawable
     * to them before each menu-mode draw.
     */
    private Rect toIconBounds = new Rect();

    public VToolbarMultiNavigationView(Context context, VToolbar vToolbar) {
        this(context, null, R.attr.vToolbarNavigationButtonStyle, 0, vToolbar);
    }

    public VToolbarMultiNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar vToolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVToolbar = vToolbar;
        mContext = context;
        // Masking keeps only the night bits so later comparisons ignore other uiMode changes.
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        initAttr();
        initCollapsedItem();
        ViewUtils.setTouchAnimationType(this, 2);
    }

    @Override
    public CollapsingItem getCollapsingItem(float currentValue, int type) {
        // Navigation mode never scales while collapsing; logo and menu-item modes follow
        // isCollapsingScaleEnable. The same item instance is returned on every call.
        mCollapsingItem.setScaleMode(type);
        if (isUIModeNavi()) {
            mCollapsingItem.setScaleEnabled(false);
        } else if (isUIModeMenuItemView()) {
            mCollapsingItem.setScaleEnabled(isCollapsingScaleEnable);
        } else {
            mCollapsingItem.setScaleEnabled(isCollapsingScaleEnable);
        }
        return mCollapsingItem;
    }

    public CollapsingItem getCollapsingItem() {
        return mCollapsingItem;
    }

    @Override
    public boolean isUseVCollapseTextViewLayout() {
        return false;
    }

    /**
     * @return 返回计算后的MultiNavigationIcon的尺寸
     */
    private Rect configureIconBounds(Drawable testdrawble) {
        // The result is a Rect at 0,0 sized from the limit that getRealIconSizeLimited returns for
        // the current land-style state.
        int[] size = ToolbarUtils.getDrawableSize(testdrawble);
        boolean islandStyle = mVToolbar.getVToolbarInternal().canUseLandStyle();
        int realSizeUsing = getRealIconSizeLimited(islandStyle);
        Rect mIconBounds = new Rect(0, 0, realSizeUsing, realSizeUsing);
        float scale = 1;
        int width = size[0];
        int height = size[1];
        // Square drawables, including those reporting equal non-positive sizes, get the square
        // limit with no scaling.
        if (width == height) {
            return mIconBounds;
        }
        if (width > 0 && height > 0) {
        } else {
            // A drawable with only one non-positive side is treated as limit x limit, so it also
            // comes out square unless a custom size is in use.
            size[0] = realSizeUsing;
            size[1] = realSizeUsing;
        }
        // Tintable drawables always get the square limit.
        if (DrawableHelper.isTintableDrawable(testdrawble)) {
            return mIconBounds;
        }
        // The two passes run in sequence, so a non-square drawable ends with height equal to the
        // limit and width scaled by the same ratio. Example: limit 24, drawable 48x32; the first
        // pass gives 24x16, the second scales by 1.5 to 36x24.
        if ((size[0] != realSizeUsing) || isUseCustomIconSize()) {
            scale = realSizeUsing / (float) size[0];
            size[0] = realSizeUsing;
            size[1] = (int) (size[1] * scale);
        }
        if ((size[1] != realSizeUsing) || isUseCustomIconSize()) {
            scale = realSizeUsing / (float) size[1];
            size[1] = realSizeUsing;
            size[0] = (int) (size[0] * scale);
        }
        mIconBounds.set(0, 0, size[0], size[1]);
        return mIconBounds;
    }

    private void initAttr() {

        // Defaults for both navigation layouts and the menu-item layout are cached here and
        // applied later by refreshWidthHeight.
        mDefaultNaviMinWidthHeight = ToolbarUtils.getNaviMinWidthHeight(mVToolbar);
        mDefaultNaviMinWidthHeightLandstyle = ToolbarUtils.getNaviMinWidthHeightLandstyle(mVToolbar);
        mDefaultMenuWidthHeight = ToolbarUtils.getMenuWidthHeight(mVToolbar, mContext);
        int[] iconDefaultSizes = ToolbarUtils.getIconSizes(mVToolbar);
        mIconSize = iconDefaultSizes[0];
        mIconSizeLandstyle = iconDefaultSizes[1];
        mIconSizeNeedBg = iconDefaultSizes[2];

        final TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
        // Passing false resolves the tint resource without asking the toolbar to refresh the icon
        // during construction.
        loadVToolbarColorFromAttrs(a, false);
        a.recycle();
    }

    private void initCollapsedItem() {
        mCollapsingItem.setView(this);
        ToolbarUtils.bindCollapsingItem(mVToolbar, mCollapsingItem);
        // When the toolbar does not use explicit expand/collapse sizes, a fallback binding is
        // added on top of the normal one.
        if (!mVToolbar.isExpandCollapseSizeEnabled()) {
            ToolbarUtils.bindCollapsingItemFallback(mVToolbar, mCollapsingItem);
        }
        mCollapsingItem.setScaleEnabled(isCollapsingScaleEnable);
        mCollapsingItem.setOffset(0);
    }

    private boolean isUseCustomIconSize() {
        return mCustomIconSize != Integer.MAX_VALUE;
    }

    private void refreshIconBounds(Drawable testdrawble) {
        // Only menu-item mode uses fitted bounds; other modes leave the drawable bounds to
        // ImageButton.
        if (!isUIModeMenuItemView()) {
            return;
        }
        if (testdrawble == null) {
            return;
        }
        int[] previewsize = ToolbarUtils.getDrawableSize(testdrawble);
        toIconBounds.set(0, 0, previewsize[0], previewsize[1]);
        // The second set replaces the raw drawable size with the fitted bounds. These become the
        // drawable's bounds and are kept for onDraw.
        toIconBounds.set(configureIconBounds(testdrawble));
        testdrawble.setBounds(toIconBounds);
        invalidate();
    }


    private void refreshIconSize() {
        refreshIconBounds(mMultiNavigationIcon);
    }

    private void refreshWidthHeight() {
        if (isUIModeNavi()) {
            // Land style here comes from VToolbar.isLandStyle, while icon sizing uses
            // canUseLandStyle on the internal toolbar.
            boolean isLandstyle = mVToolbar.isLandStyle();
            ViewUtils.setLayoutSize(this, isLandstyle ? mDefaultNaviMinWidthHeightLandstyle[0] : mDefaultNaviMinWidthHeight[0],
                    isLandstyle ? mDefaultNaviMinWidthHeightLandstyle[1] : mDefaultNaviMinWidthHeight[1]);
        } else {
            // Menu-item mode only resizes; logo mode only rebinds collapsing and leaves the layout
            // size as it is.
            if (isUIModeMenuItemView()) {
                ViewUtils.setLayoutSize(this, mDefaultMenuWidthHeight[0], mDefaultMenuWidthHeight[1]);
            } else {
                // 重新绑定默认模式的缩放联动
                mCollapsingItem.setScaleEnabled(isCollapsingScaleEnable);
                ToolbarUtils.bindCollapsingItem(mVToolbar, mCollapsingItem);
                if (!mVToolbar.isExpandCollapseSizeEnabled()) {
                    ToolbarUtils.bindCollapsingItemFallback(mVToolbar, mCollapsingItem);
                }
            }
        }
    }
    
    private void setIconTintBySystemColor(ColorStateList iconColors) {
        if (!isUIModeNavi() && !isUIModeMenuItemView()) {
            return;
        }
        // The icon type decides whether system colours may tint this resource at all.
        int iconType = IconResolver.resolveIconType(mMultiNavigationIconResId, mContext, mVToolbar.getRomVersion());
        // A custom tint wins even when iconColors is null or the icon type does not support system
        // tint.
        if (null != navBtnCustomTint) {
            setNavigationIconTintInternal(navBtnCustomTint, PorterDuff.Mode.SRC_IN);
        } else {
            if (CompatUtils.isSystemTintSupported(iconType) && null != iconColors) {
                setNavigationIconTintInternal(iconColors, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void updateIconWidthHeight() {
        float[] scales = new float[]{1f, 1f};
        // Without a collapsing target no matrix is set, and the image keeps its current matrix.
        if (null != mCollapsingItem && null != mCollapsingItem.getTarget()) {
            if (mDrawMatrix == null) {
                mDrawMatrix = new Matrix();
            }
            // Both axes take one scale from the item, so the icon keeps its aspect ratio while
            // collapsing.
            scales[0] = scales[1] = mCollapsingItem.getScale();
            // 动画大小存在pivotX和pivotY情形，需要考虑
            float[] pivots = mCollapsingItem.getPivot();
            mDrawMatrix.setScale(scales[0], scales[1], pivots[0], pivots[1]);
            setImageMatrix(mDrawMatrix);
        }
    }

    @Override
    public void collapsingOthers(float progress, int mode) {
        updateIconWidthHeight();
    }

    @Override
    public void collapsingPrepare(View focused) {
        // Only a TextView whose layout is a VCollapseTextViewLayout is recalculated; any other
        // view is ignored.
        if (focused instanceof TextView) {
            Layout layout = ((TextView) focused).getLayout();
            if (layout instanceof VCollapseTextViewLayout) {
                ((VCollapseTextViewLayout) layout).recalculate(true);
            }
        }
    }

    public Drawable getMultiNavigationIcon() {
        return mMultiNavigationIcon;
    }

    public int getMultiNavigationIconResId() {
        return mMultiNavigationIconResId;
    }

    public int getMultiViewUiMode() {
        return mMultiViewUiMode;
    }

    public int getRealIconSizeLimited(boolean useLandStyle) {
        // Size priority: the custom size first. Next is the first collapsing size, rounded, when
        // the item has one and getSize is not -9999. Last is the land-style or normal default.
        // Example: with no custom size and no item size, land style returns mIconSizeLandstyle.
        int realSizeUsing = isUseCustomIconSize() ? mCustomIconSize : (mCollapsingItem.hasSize() && mCollapsingItem.getSize() != -9999) ? Math.round(mCollapsingItem.getSizes()[0]) :
                useLandStyle ? mIconSizeLandstyle : mIconSize;
        return realSizeUsing;
    }

    public boolean isUIModeLogo() {
        return mMultiViewUiMode == 0;
    }

    public boolean isUIModeMenuItemView() {
        return mMultiViewUiMode == 2;
    }

    public boolean isUIModeNavi() {
        return mMultiViewUiMode == 1;
    }

    public void loadVToolbarColorFromAttrs(TypedArray a, boolean needInit) {
        // A null array makes the method obtain and then recycle its own; an array passed in stays
        // owned by the caller.
        boolean fromeNewTypeArray = false;
        if (a == null) {
            fromeNewTypeArray = true;
            a = mContext.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
        }
        // The tint resource is resolved in three steps: the style attribute with a fallback
        // colour, a toolbar mapping in ToolbarUtils, then a theme-version lookup in ResourceUtils.
        // The colour setters below read the result.
        mMulitiNavigationTintResId = a.getResourceId(R.styleable.VNavigationView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        mMulitiNavigationTintResId = ToolbarUtils.getTintResId(mVToolbar, mMulitiNavigationTintResId);
        int mCurrentTheme = mVToolbar.getThemeVersion();
        mMulitiNavigationTintResId = com.torviria.core.utils.ResourceUtils.resolveColorResId(mContext, mMulitiNavigationTintResId, mCurrentTheme, "window_Title_Color_light", "color", "vivo");
        if (fromeNewTypeArray) {
            a.recycle();
        }
        // With needInit the toolbar reapplies the icon so the new tint shows.
        if (needInit) {
            ToolbarUtils.refreshNavigationIcon(mContext, mVToolbar, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the current mode's layout size each time the view is attached.
        refreshWidthHeight();
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Size is refreshed on every configuration change. The icon is reloaded only when the
        // night bits change and the toolbar adapts to night mode.
        refreshWidthHeight();

        int newModeType = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mCurrentUiMode != newModeType) {
            mCurrentUiMode = newModeType;
            if (mVToolbar.isNightModeAdaptive()) {
                ToolbarUtils.refreshNavigationIcon(mContext, mVToolbar, this);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (isUIModeMenuItemView() && mMultiNavigationIcon != null) {
            final Drawable d = mMultiNavigationIcon;
            // Resetting to toIconBounds keeps the fitted size whatever bounds were set elsewhere
            // on the same drawable.
            d.setBounds(toIconBounds);
            // restoreToCount with this count undoes both the optional padding clip and the
            // translate.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            if (getCropToPadding()) {
                final int scrollX = mScrollX;
                final int scrollY = mScrollY;
                canvas.clipRect(scrollX + mPaddingLeft, scrollY + mPaddingTop,
                        scrollX + mRight - mLeft - mPaddingRight,
                        scrollY + mBottom - mTop - mPaddingBottom);
            }
            final int w = getWidth();
            final int h = getHeight();
            final int dw = toIconBounds.width();
            final int dh = toIconBounds.height();
            // 始终居中绘制图标
            int left = Math.max(0, (w - dw) / 2);
            int top = Math.max(0, (h - dh) / 2);
            canvas.translate(left, top);
            mMultiNavigationIcon.draw(canvas);
            canvas.restoreToCount(saveCount);
            return;
        }
        // Logo and navigation modes, or a null icon, use ImageButton drawing, which applies the
        // collapsing image matrix.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        collapsingPrepare(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Only a change to visible refreshes the drawable state; the icon refresh below runs
            // for every visibility change.
            DrawableHelper.refreshDrawableState(getDrawable());
        }
        if (mVToolbar != null)
            ToolbarUtils.refreshNavigationIcon(mContext, mVToolbar, this);
    }

    public void setCollapsingScaleEnable(boolean enable) {
        // Stored so that refreshWidthHeight and getCollapsingItem apply it again after a mode
        // change.
        isCollapsingScaleEnable = enable;
        if (mCollapsingItem == null) {
            return;
        }
        mCollapsingItem.setScaleEnabled(enable);
    }

    public void setExpandCollapseSize(int[] sizes) {
        if (!mVToolbar.isExpandCollapseSizeEnabled()) {
            return;
        }
        // Only a two-element array is used, read as {start, end}, and each value becomes a square
        // size. Example: {40, 24} gives start 40x40 and end 24x24.
        if (sizes != null && sizes.length == 2) {
            float[] sizesStart = new float[]{sizes[0], sizes[0]};
            mCollapsingItem.setStartSizes(sizesStart);
            float[] sizesEnd = new float[]{sizes[1], sizes[1]};
            mCollapsingItem.setEndSizes(sizesEnd);
        }
    }

    public void setMultiNavigationIcon(Drawable multinavigationIcon) {
        // Bounds are fitted to the new drawable before it is stored and set, so menu-item mode
        // draws it at the right size straight away.
        refreshIconBounds(multinavigationIcon);
        mMultiNavigationIcon = multinavigationIcon;
        setImageDrawable(mMultiNavigationIcon);
    }

    public void setMultiNavigationIconResId(int resId) {
        this.mMultiNavigationIconResId = resId;
        this.mMultiNavigationIcon = DrawableLoader.getInstance().getDrawable(mContext, mMultiNavigationIconResId);
        // If ImageLoader does not support the loaded drawable, it is recreated through CompatUtils
        // from the same resource id.
        if (!ImageLoader.getInstance().isDrawableSupported(mMultiNavigationIcon)) {
            this.mMultiNavigationIcon = CompatUtils.createDrawable(mContext, mMultiNavigationIconResId, true);
        }
        setMultiNavigationIcon(mMultiNavigationIcon);
        // A non-zero icon type triggers a toolbar refresh so the new icon receives its tint.
        if (IconResolver.resolveIconType(mMultiNavigationIconResId, mContext, mVToolbar.getRomVersion()) != 0) {
            ToolbarUtils.refreshNavigationIcon(mContext, mVToolbar, this);
        }
    }

    public void setMultiNavigationUImode(int uiMode) {
        // Setting the current mode again does nothing. Size is refreshed first, then icon bounds,
        // which change only in menu-item mode.
        if (mMultiViewUiMode == uiMode) {
            return;
        }
        mMultiViewUiMode = uiMode;
        refreshWidthHeight();
        refreshIconSize();
    }

    @Override
    public void setMyDynamicColor() {
        // Builds a single-colour tint from the theme main colour, with THEME_DEFAULT_COLOR as
        // fallback.
        ColorStateList mRealDynamicColorTint = ColorStateList.valueOf(VThemeIconUtils.getThemeColor(mContext, VThemeIconUtils.THEME_MAIN_COLOR, VThemeIconUtils.THEME_DEFAULT_COLOR));
        setIconTintBySystemColor(mRealDynamicColorTint);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Reloads the tint from the resolved resource id and keeps it as the current default tint.
        // The three ROM callbacks and setViewDefaultColor below do the same.
        navBtnDefaultTintCur = ViewUtils.getColorStateList(mContext, mMulitiNavigationTintResId);
        setIconTintBySystemColor(navBtnDefaultTintCur);
    }

    public void setNavigationIconTintInternal(ColorStateList tint, PorterDuff.Mode tintMode) {
        // Tintable drawables are tinted directly and given the view's current state so
        // state-dependent colours show; other drawables use the ImageView tint.
        if (DrawableHelper.isTintableDrawable(mMultiNavigationIcon)) {
            ImageLoader.getInstance().setDrawableTint(mMultiNavigationIcon, 0, tint);
            mMultiNavigationIcon.setState(getDrawableState());
            mMultiNavigationIcon.invalidateSelf();
        } else {
            // The reference comparison skips setting a tint list or mode object that is already in
            // place.
            if (getImageTintList() != tint) {
                setImageTintList(tint);
            }
            if (getImageTintMode() != tintMode) {
                setImageTintMode(tintMode);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is wrapped through the toolbar before being registered.
        listener = VToolbarChildViewWrapClickListener.getWrapListener(mVToolbar, listener);
        super.setOnClickListener(listener);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        navBtnDefaultTintCur = ViewUtils.getColorStateList(mContext, mMulitiNavigationTintResId);
        setIconTintBySystemColor(navBtnDefaultTintCur);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        navBtnDefaultTintCur = ViewUtils.getColorStateList(mContext, mMulitiNavigationTintResId);
        setIconTintBySystemColor(navBtnDefaultTintCur);
    }

    @Override
    public void setSystemColorRom13AndLess(float systemColor) {
        navBtnDefaultTintCur = ViewUtils.getColorStateList(mContext, mMulitiNavigationTintResId);
        setIconTintBySystemColor(navBtnDefaultTintCur);
    }

    @Override
    public void setViewDefaultColor() {
        navBtnDefaultTintCur = ViewUtils.getColorStateList(mContext, mMulitiNavigationTintResId);
        setIconTintBySystemColor(navBtnDefaultTintCur);
    }


}
