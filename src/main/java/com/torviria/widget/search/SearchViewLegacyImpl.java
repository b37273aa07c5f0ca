/*
 * Builds a search bar inside a caller-supplied root ViewGroup: a back arrow plus a content row
 * holding a search indicator, a hidden category button, the text field, a clear icon and up to two
 * extra icons. The constructor reads styled attributes once and creates each child in a fixed
 * order, adding it to the root or the row, so call order is also on-screen order. Taps, the back
 * arrow and the back key lead to enterSearchMode/resetSearch or
 * collapseSearchMode/exitSearchMode/playCollapseAnimation, which move padding, margins, background
 * alpha and the attached result list between idle and active layouts. Those paths share
 * isSearchActive, four cached animators, and the content background fields that the system-color
 * callbacks also retint.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.DensityUtils;
import com.torviria.core.utils.DrawableUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.SupportUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;

import java.util.HashMap;

public class SearchViewLegacyImpl implements SearchViewApi, VThemeIconUtils.ISystemColorRom14 {
    /**
     * Cubic Bezier curve shared by both 350 ms content animators, expand and collapse, so the two
     * directions follow the same easing.
     */
    private static final Interpolator expandInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    /**
     * Curve shared by both result-list fades: 250 ms in and 500 ms out.
     */
    private static final Interpolator fadeInterpolator = new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f);
    /**
     * Static, so every instance sees one value and each constructor overwrites it from the ROM
     * version and name. When true, opening and closing animate and the indicator only changes
     * padding instead of being hidden.
     */
    protected static boolean isVosStyle = false;
    private int backImageRes;
    private int backImageWidth;
    /**
     * Last color given to the content background by applyBackgroundTint; the dynamic-color paths
     * rebuild the background tint from it, with a varying alpha.
     */
    private int backgroundColor;
    private ImageView backImage;
    private int buttonTextColor;
    private int buttonTextColorRes;
    private VButton categoryButton;
    private ValueAnimator collapseAnimator;
    private int clearIconRes;
    /**
     * Alpha of the idle content background, 0 to 255. The animations scale it toward 0 as search
     * opens, and exitSearchMode puts it back.
     */
    private int contentAlpha;
    private int contentBackgroundRes;
    private int contentMarginEnd;
    private int contentMarginStart;
    /**
     * Radius last pushed by applyCornerRadius; it starts at 0, so the first call with any nonzero
     * radius takes effect.
     */
    private int cornerRadius;
    /**
     * Default color of the last cursor tint; applyCursorTint does nothing when the incoming tint
     * has this same default color.
     */
    private int cursorColor;
    /**
     * Cursor tint that setViewDefaultColor restores; constructed from the theme main color unless
     * in list mode.
     */
    private ColorStateList defaultTintList;
    private final int defaultBackgroundRes;
    private int defaultCornerRadius;
    private ValueAnimator expandAnimator;
    private boolean followSystemColor;
    private boolean followSystemFillet;
    /**
     * Passed to setFontScaleLevel once, at the end of the constructor.
     */
    private int fontScaleLevel;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private int hintColorRes;
    /**
     * While true, emptying the text leaves the clear icon shown; clearSearchText sets it back to
     * false.
     */
    private boolean isClearSuppressed;
    private boolean isEditDisabled;
    /**
     * Caller's choice for the first icon: the text watcher and exitSearchMode restore it from this
     * flag, and the icon's clicks reach the listener only while it is true.
     */
    private boolean isFirstImageVisible;
    private boolean isListMode;
    private boolean isSearchActive;
    private boolean isSecondImageVisible;
    /**
     * collapseSearchMode does nothing while this is true.
     */
    private boolean isTransitioning;
    private float lastAlpha;
    /**
     * Configuration orientation read at construction; handleConfigurationChange updates it only
     * when land style applies. Value 2 is landscape.
     */
    private int orientation;
    private int searchIconRes;
    private boolean showBackImage;
    private int textColorRes;
    /**
     * Reused by ContentLayout.onDraw for the disabled overlay bounds, so no Rect is allocated per
     * draw.
     */
    private final Rect drawingRect = new Rect();
    /**
     * Returning false leaves the long click unconsumed, so the text field keeps its default
     * long-press behavior.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };
    /**
     * Keeps icon visibility in step with the text: the clear icon is shown only while there is
     * text, and the first and second icons step aside for it.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Text became empty while the clear icon still shows: hide it and bring back the first
            // icon (by its flag) and the second icon, unless isClearSuppressed keeps the clear
            // icon in place.
            if (TextUtils.isEmpty(text) && SearchViewLegacyImpl.this.clearImage.getVisibility() != 8 && !SearchViewLegacyImpl.this.isClearSuppressed) {
                SearchViewLegacyImpl.this.clearImage.setVisibility(8);
                if (SearchViewLegacyImpl.this.firstImage != null) {
                    SearchViewLegacyImpl.this.firstImage.setVisibility(SearchViewLegacyImpl.this.isFirstImageVisible ? 0 : 8);
                }
                if (SearchViewLegacyImpl.this.secondImage != null) {
                    SearchViewLegacyImpl.this.secondImage.setVisibility(0);
                }
            } else if (!TextUtils.isEmpty(text) && SearchViewLegacyImpl.this.clearImage.getVisibility() == 8) {
                if (SearchViewLegacyImpl.this.firstImage != null) {
                    SearchViewLegacyImpl.this.firstImage.setVisibility(8);
                }
                if (SearchViewLegacyImpl.this.secondImage != null) {
                    SearchViewLegacyImpl.this.secondImage.setVisibility(8);
                }
                SearchViewLegacyImpl.this.clearImage.setVisibility(0);
            }
            // Fires on every change, including the programmatic setText("") in clearSearchText,
            // resetEditText and exitSearchMode.
            SearchViewLegacyImpl.this.onSearchTextChanged(text.toString());
        }
    };
    /**
     * Single listener set on the text field, indicator, clear icon, both extra icons and the back
     * arrow; it routes by the identity of the clicked view.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the text or the indicator opens search; onContentClicked ignores the tap
            // while search is active or an animator is running.
            if (v == SearchViewLegacyImpl.this.searchEdit || v == SearchViewLegacyImpl.this.indicatorImage) {
                SearchViewLegacyImpl.this.onContentClicked();
            } else if (v == SearchViewLegacyImpl.this.clearImage) {
                SearchViewLegacyImpl.this.clearSearchText();
            } else if (v == SearchViewLegacyImpl.this.firstImage) {
                // Forwarded only when the caller has the icon marked visible and a listener is
                // set; otherwise the click is dropped.
                if (SearchViewLegacyImpl.this.isFirstImageVisible && SearchViewLegacyImpl.this.firstIconClickListener != null) {
                    SearchViewLegacyImpl.this.firstIconClickListener.onClick(SearchViewLegacyImpl.this.firstImage);
                }
            } else if (v == SearchViewLegacyImpl.this.secondImage) {
                if (SearchViewLegacyImpl.this.isSecondImageVisible && SearchViewLegacyImpl.this.secondIconClickListener != null) {
                    SearchViewLegacyImpl.this.secondIconClickListener.onClick(SearchViewLegacyImpl.this.secondImage);
                }
            } else if (v == SearchViewLegacyImpl.this.backImage) {
                // The back arrow closes search through the same guarded path as the back key.
                SearchViewLegacyImpl.this.collapseSearchMode();
            }
        }
    };
    private Context context;
    private int uiMode;
    private Drawable contentBackground;
    private ContentLayout contentLayout;
    private ImageView clearImage;
    private Drawable clearDrawable;
    private EditText searchEdit;
    private ImageView firstImage;
    private Drawable firstImageDrawable;
    private View.OnClickListener firstIconClickListener;
    private ImageView secondImage;
    private Drawable secondImageDrawable;
    private View.OnClickListener secondIconClickListener;
    private ImageView indicatorImage;
    private Drawable indicatorDrawable;
    private Drawable searchResultBackground;
    private View searchList;
    private boolean useLandStyle;
    private int firstImagePaddingStart;
    private int firstImagePaddingEnd;
    private int secondImagePaddingStart;
    private int secondImagePaddingEnd;
    private Drawable contentDisableBackground;
    private ViewGroup rootView;
    private boolean isDynamicColor;

    @Override
    public void setSearchButtonText(int textResId) {
        // Resolves the string through the mapped context and delegates to the CharSequence
        // overload.
        setSearchButtonText(CompatUtils.getString(this.context, textResId));
    }

    @Override
    public void setSearchContentBackground(int backgroundResId) {
        // The drawable is read back from the layout so contentBackground is the instance actually
        // shown, and its alpha becomes the idle alpha the animations fade from.
        this.contentLayout.setBackgroundResource(backgroundResId);
        this.contentBackground = this.contentLayout.getBackground();
        this.contentAlpha = this.contentBackground.getAlpha();
    }

    @Override
    public void setSearchContentBackground(Bitmap bitmap) {
        // Wraps the bitmap, shows it, and records its alpha as the idle alpha.
        this.contentBackground = new BitmapDrawable(bitmap);
        this.contentLayout.setBackground(this.contentBackground);
        this.contentAlpha = this.contentBackground.getAlpha();
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        this.contentLayout.setBackground(drawable);
        this.contentBackground = drawable;
        this.contentAlpha = drawable.getAlpha();
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap bitmap) {
        // Only stored; ContentLayout paints it over the row while the row is disabled.
        this.contentDisableBackground = new BitmapDrawable(bitmap);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable drawable) {
        this.contentDisableBackground = drawable;
    }

    /**
     * Content row that paints contentDisableBackground over its normal drawing whenever
     * setEnabledImpl has disabled it; with no disable background set, a disabled row draws
     * normally.
     */
    private class ContentLayout extends LinearLayout {
        ContentLayout(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Overlay the disabled background while the content is disabled
            if (!isEnabled()) {
                getDrawingRect(SearchViewLegacyImpl.this.drawingRect);
                if (SearchViewLegacyImpl.this.contentDisableBackground != null) {
                    SearchViewLegacyImpl.this.contentDisableBackground.setBounds(SearchViewLegacyImpl.this.drawingRect);
                    SearchViewLegacyImpl.this.contentDisableBackground.draw(canvas);
                }
            }
        }
    }

    /**
     * On API 29 and later, where EditText exposes cursor and handle drawables, tints the cursor,
     * all three selection handles and the highlight. It skips when the tint's default color equals
     * cursorColor, then records that color. The highlight is the default color passed to
     * adjustAlpha with 0.35f. useAsDefault stores the tint as the one setViewDefaultColor
     * restores.
     */
    private void applyCursorTint(ColorStateList tint, PorterDuff.Mode tintMode, boolean useAsDefault) {
        if (Build.VERSION.SDK_INT >= 29 && (tint == null || tint.getDefaultColor() != this.cursorColor)) {
            Drawable cursor = this.searchEdit.getTextCursorDrawable();
            if (cursor != null) {
                // The cursor is replaced only when both the current cursor and the tinted result
                // exist; otherwise the old cursor stays.
                Drawable wrapped = ViewUtils.tintDrawable(cursor, tint, tintMode);
                if (wrapped != null) {
                    this.searchEdit.setTextCursorDrawable(wrapped);
                }
            }
            applyHandleTint(tint, PorterDuff.Mode.SRC_IN);
            this.searchEdit.setHighlightColor(ViewUtils.adjustAlpha(tint.getDefaultColor(), 0.35f));
            if (useAsDefault) {
                this.defaultTintList = tint;
            }
            this.cursorColor = tint.getDefaultColor();
        }
    }

    /**
     * Tints the start, end and middle handles on their own. Each is replaced only when the handle
     * exists and tintDrawable returns a drawable. Below API 29 nothing happens.
     */
    private void applyHandleTint(ColorStateList tint, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable startHandle = this.searchEdit.getTextSelectHandleLeft();
            Drawable endHandle = this.searchEdit.getTextSelectHandleRight();
            Drawable centerHandle = this.searchEdit.getTextSelectHandle();
            if (startHandle != null) {
                Drawable wrapped = ViewUtils.tintDrawable(startHandle, tint, tintMode);
                if (wrapped != null) {
                    this.searchEdit.setTextSelectHandleLeft(wrapped);
                }
            }
            if (endHandle != null) {
                Drawable wrapped2 = ViewUtils.tintDrawable(endHandle, tint, tintMode);
                if (wrapped2 != null) {
                    this.searchEdit.setTextSelectHandleRight(wrapped2);
                }
            }
            if (centerHandle != null) {
                Drawable wrapped3 = ViewUtils.tintDrawable(centerHandle, tint, tintMode);
                if (wrapped3 != null) {
                    this.searchEdit.setTextSelectHandle(wrapped3);
                }
            }
        }
    }

    /**
     * Replaces the row background with a tinted version, then records the tint's default color as
     * backgroundColor and its alpha channel as contentAlpha, so later fades start from that alpha.
     * Example: a tint of 0x80RRGGBB gives contentAlpha 128. It skips when the tint matches
     * backgroundColor.
     */
    private void applyBackgroundTint(ColorStateList tint, PorterDuff.Mode tintMode, boolean useAsDefault) {
        if (tint == null || tint.getDefaultColor() != this.backgroundColor) {
            Drawable wrapped = ViewUtils.tintDrawable(this.contentLayout.getBackground(), tint, tintMode);
            this.contentLayout.setBackground(wrapped);
            // With useAsDefault false, as in every call here, contentBackground keeps the untinted
            // drawable that setViewDefaultColor puts back.
            if (useAsDefault) {
                this.contentBackground = wrapped;
            }
            int i = this.backgroundColor;
            if (tint != null) {
                i = tint.getDefaultColor();
            }
            this.backgroundColor = i;
            this.contentAlpha = Color.alpha(tint != null ? tint.getDefaultColor() : i);
        }
    }

    /**
     * Builds the whole bar in place inside rootView, reading the VSearchView2 attributes with
     * searchViewStyle2 as the default style. The root gets the styled paddings and a minimum
     * height, then the back arrow, row and row children are created, followed by the optional
     * icons, resource ids, font size and accessibility.
     */
    public SearchViewLegacyImpl(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup rootView) {
        this.isFirstImageVisible = true;
        this.isSecondImageVisible = true;
        this.contentMarginStart = 0;
        this.contentAlpha = 0;
        this.contentMarginEnd = 0;
        this.fontScaleLevel = 6;
        this.followSystemColor = VThemeIconUtils.getDefaultFollowSystemColor();
        this.followSystemFillet = VThemeIconUtils.getDefaultFollowSystemFillet();
        this.isListMode = false;
        this.lastAlpha = -1.0f;
        this.firstImagePaddingStart = 0;
        this.firstImagePaddingEnd = 0;
        this.secondImagePaddingStart = 0;
        this.secondImagePaddingEnd = 0;
        this.isSearchActive = false;
        this.useLandStyle = false;
        this.backImageWidth = 0;
        this.searchResultBackground = null;
        this.isDynamicColor = false;
        this.isClearSuppressed = false;
        this.isTransitioning = false;
        this.isEditDisabled = false;
        this.defaultBackgroundRes = R.drawable.torviria_vsearchview_2_content_bg_vos6_0;
        this.rootView = rootView;
        // Every later resource lookup goes through this mapped context, not the one passed in.
        this.context = ResMapManager.byRomVer(context);
        TypedArray a = ResMapManager.obtainTypedArray(this.context, attrs, R.styleable.VSearchView2, R.attr.searchViewStyle2, 0);
        float romVersion = FeatureUtils2.getRomVersion(this.context);
        String romName = FeatureUtils2.getRomName();
        // Set true only when the ROM version exceeds 5.0 and the ROM name matches
        // case-insensitively; each new instance recomputes it for all instances.
        isVosStyle = romVersion > 5.0f && "vos".equalsIgnoreCase(romName);
        if (a.hasValue(R.styleable.VSearchView2_isUseLandStyleWhenOrientationLand)) {
            this.useLandStyle = a.getBoolean(R.styleable.VSearchView2_isUseLandStyleWhenOrientationLand, false);
        }
        int paddingTopStyleable = a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingTop, 0);
        int paddingBottomStyleable = a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingBottom, 0);
        // Styled start, top, end and bottom paddings, each defaulting to 0. initBackImage may
        // later replace the start padding.
        this.rootView.setPaddingRelative(a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingStart, 0), paddingTopStyleable, a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingEnd, 0), paddingBottomStyleable);
        this.orientation = this.context.getResources().getConfiguration().orientation;
        // Landscape (2) always uses the landscape minimum height dimension and ignores the styled
        // minHeight; otherwise the styled value is used, with a dimension fallback.
        if (this.orientation == 2) {
            this.rootView.setMinimumHeight(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search_view_min_height_landscape_vos6_0));
        } else {
            this.rootView.setMinimumHeight(a.getDimensionPixelOffset(R.styleable.VSearchView2_android_minHeight, CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search_view_min_height_vos5_0)));
        }
        // Order matters: initBackImage measures backImageWidth, which initContent adds to the row
        // margin. initContent creates contentLayout, which every later init adds into, and the
        // indicator, category button, text field and clear icon sit in the row in call order.
        initBackImage(a);
        initContent(a);
        initSearchIcon(a);
        initCategoryButton();
        initEditText(a);
        initClearImage(a);
        // Icon paddings are read before the icons are built because initFirstImage and
        // initSecondImage apply these fields at creation. An icon created later by a setter uses
        // whatever values are stored then.
        if (a.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingStart)) {
            this.firstImagePaddingStart = a.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingStart, 0);
        }
        if (a.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingEnd)) {
            this.firstImagePaddingEnd = a.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingEnd, 0);
        }
        // Built only when the attribute is present; otherwise the icon stays null until a setter
        // creates it, which is why the rest of the class null-checks firstImage and secondImage.
        if (a.hasValue(R.styleable.VSearchView2_searchFirstImg)) {
            initFirstImage(a.getDrawable(R.styleable.VSearchView2_searchFirstImg));
        }
        if (a.hasValue(R.styleable.VSearchView2_searchSecondImgPaddingStart)) {
            this.secondImagePaddingStart = a.getDimensionPixelOffset(R.styleable.VSearchView2_searchSecondImgPaddingStart, 0);
        }
        if (a.hasValue(R.styleable.VSearchView2_searchSecondImgPaddingEnd)) {
            this.secondImagePaddingEnd = a.getDimensionPixelOffset(R.styleable.VSearchView2_searchSecondImgPaddingEnd, 0);
        }
        if (a.hasValue(R.styleable.VSearchView2_searchSecondImg)) {
            initSecondImage(a.getDrawable(R.styleable.VSearchView2_searchSecondImg));
        }
        // May be null; setSearchList applies it to the list as it is.
        this.searchResultBackground = a.getDrawable(R.styleable.VSearchView2_search2ResultBg);
        // Must run before recycle, since it reads resource ids from the same TypedArray.
        loadResourceIds(attrs, a);
        a.recycle();
        // List mode swaps the root background for a drawable looked up by name.
        if (this.isListMode) {
            this.rootView.setBackground(CompatUtils.getDrawableCompat(this.context, ResourceUtils.getResId(this.context, "vigour_list_search_bar_bg_light", "drawable", "vivo")));
        }
        // Keeps only the night-mode bits (mask 48), so handleConfigurationChange can detect a
        // light or dark switch and ignore other uiMode changes.
        this.uiMode = this.context.getResources().getConfiguration().uiMode & 48;
        setFontScaleLevel(this.fontScaleLevel);
        ReflectUtils.setGroupFlag(this.rootView, 0);
        initAccessibility();
        LogUtils.logDebug("vsearchview_ex_6.1.0.19_2", "vsearchview_ex_6.1.0.19");
    }

    /**
     * Creates the second icon once; while it exists, later calls do nothing. It is appended to the
     * end of the row, so an icon created late by a setter lands after every child already added.
     */
    private void initSecondImage(Drawable drawable) {
        if (this.secondImage == null) {
            this.secondImage = new ImageView(this.context);
            if (drawable != null) {
                this.secondImageDrawable = drawable;
                // secondImage is already assigned at this point, so setSecondImageDrawable does
                // not call back into this method.
                setSecondImageDrawable(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            }
            this.secondImage.setId(R.id.vigour_search_second_image);
            View view = this.secondImage;
            view.setPaddingRelative(this.secondImagePaddingStart, view.getPaddingTop(), this.secondImagePaddingEnd, this.secondImage.getPaddingBottom());
            this.secondImage.setOnClickListener(this.clickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.gravity = 16;
            ViewUtils.enableTouchAnimation(this.secondImage);
            this.contentLayout.addView(this.secondImage, lp);
        }
    }

    /**
     * Focusability is turned back on first because resetEditText and exitSearchMode turn it off,
     * and requestFocus fails on a view that cannot take focus.
     */
    private void focusEditAndShowKeyboard() {
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.requestFocus();
        updateKeyboard(true);
    }

    private void updateSystemColor() {
        // Hands this instance and the follow flag to VThemeIconUtils.applySystemColor, which
        // decides what is applied.
        VThemeIconUtils.applySystemColor(this.context, this.followSystemColor, this);
    }

    /**
     * Only a GradientDrawable background takes the radius, but the value is recorded for any
     * background. A later call with the same radius is therefore skipped even after the background
     * has been replaced.
     */
    private void applyCornerRadius(int radius) {
        if (radius != this.cornerRadius) {
            Drawable background = this.contentLayout.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setCornerRadius(radius);
            }
            this.cornerRadius = radius;
        }
    }

    /**
     * Makes the content row one focusable accessibility node whose description is the current
     * text, or the hint when the text is empty, with a role description and a click action.
     */
    private void initAccessibility() {
        this.contentLayout.setFocusable(true);
        this.contentLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                CharSequence text = SearchViewLegacyImpl.this.searchEdit.getText();
                CharSequence hint = SearchViewLegacyImpl.this.searchEdit.getHint();
                boolean isTextEmpty = TextUtils.isEmpty(text);
                String str = "";
                String textDescription = isTextEmpty ? str : text.toString();
                if (!TextUtils.isEmpty(hint)) {
                    str = hint.toString();
                }
                // Example: empty text and a hint of "Search" gives "Search"; empty text and no
                // hint gives an empty description.
                info.setContentDescription(TextUtils.isEmpty(textDescription) ? str : textDescription);
                info.setClickable(true);
                info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", CompatUtils.getString(SearchViewLegacyImpl.this.context, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
                // The click action's label is a platform string looked up by name; action id 16 is
                // ACTION_CLICK.
                int labelResId = CompatUtils.getResIdByName(SearchViewLegacyImpl.this.context, "whichEditApplicationLabel", "string", "android");
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, CompatUtils.getString(SearchViewLegacyImpl.this.context, labelResId)));
            }
        });
    }

    /**
     * Always creates the back arrow and adds it to the root, hidden unless showSearch2BackImg is
     * set. Its width is measured right away so initContent can push the row past it.
     */
    private void initBackImage(TypedArray typedArray) {
        this.showBackImage = typedArray.getBoolean(R.styleable.VSearchView2_showSearch2BackImg, false);
        ImageView imageView = new ImageView(this.context);
        this.backImage = imageView;
        imageView.setImageDrawable(typedArray.getDrawable(R.styleable.VSearchView2_search2BackImg));
        this.backImage.setId(R.id.torviria_vsearch_back_img);
        this.backImage.setOnClickListener(this.clickListener);
        this.backImageWidth = measureBackImageWidth();
        // Resources.getIdentifier looks up the platform back label by name, returning 0 if no such
        // string exists.
        int resId = this.context.getResources().getIdentifier("accessibility_system_action_back_label", "string", "android");
        this.backImage.setContentDescription(CompatUtils.getString(this.context, resId));
        RelativeLayout.LayoutParams backImageLp = new RelativeLayout.LayoutParams(-2, -2);
        backImageLp.addRule(15);
        ViewUtils.enableTouchAnimation(this.backImage);
        this.backImage.setVisibility(this.showBackImage ? 0 : 8);
        // When the arrow is shown and isVosStyle is false, the root start padding switches to the
        // active-state value at once.
        if (this.showBackImage && !isVosStyle) {
            this.rootView.setPaddingRelative(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_active_vos5_0), this.rootView.getPaddingTop(), this.rootView.getPaddingEnd(), this.rootView.getPaddingBottom());
        }
        this.rootView.addView(this.backImage, backImageLp);
    }

    /**
     * Creates the category button with fixed dp sizes and colors and adds it to the row hidden.
     * clearSearchText and exitSearchMode set it gone again.
     */
    private void initCategoryButton() {
        VButton vButton = new VButton(this.context, null, 0, com.torviria.widget.button.R.style.VButton_S);
        this.categoryButton = vButton;
        vButton.setId(R.id.vigour_search_category_btn);
        this.categoryButton.setDrawType(3);
        this.categoryButton.setFillColor(CompatUtils.getColorValue(this.context, R.color.torviria_vsearchview_2_category_button_fill_color_vos6_0));
        this.categoryButton.setTextColor(CompatUtils.getColorValue(this.context, R.color.torviria_vsearchview_2_category_button_text_color_vos6_0));
        this.categoryButton.setMinWidth(DensityUtils.dpToPx(32.0f));
        this.categoryButton.setMinHeight(DensityUtils.dpToPx(28.0f));
        this.categoryButton.setFollowColor(false);
        this.categoryButton.setFollowFillet(this.followSystemFillet);
        this.categoryButton.setButtonIconMargin(DensityUtils.dpToPx(4.0f));
        this.categoryButton.setIconSize(DensityUtils.dpToPx(16.0f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = 16;
        lp.setMarginEnd(DensityUtils.dpToPx(15.0f));
        this.contentLayout.addView(this.categoryButton, lp);
        ViewUtils.setVisibilityIfChanged(this.categoryButton, 8);
    }

    /**
     * Clear icon starts gone, and the text watcher shows it once text appears. Its drawable comes
     * from clearImg, or from a named drawable in list mode.
     */
    private void initClearImage(TypedArray typedArray) {
        this.clearImage = new ImageView(this.context);
        Drawable clear = this.isListMode ? CompatUtils.getDrawableCompat(this.context, ResourceUtils.getResId(this.context, "vigour_btn_list_search_delete_light", "drawable", "vivo")) : typedArray.getDrawable(R.styleable.VSearchView2_clearImg);
        setClearImageDrawable(clear, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
        this.clearImage.setId(R.id.vigour_search_clear_image);
        this.clearDrawable = this.clearImage.getDrawable();
        // Start and end paddings default to 0; top and bottom are forced to 0.
        int clearStartColor = typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingStart, 0);
        int clearEndColor = typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingEnd, 0);
        this.clearImage.setPaddingRelative(clearStartColor, 0, clearEndColor, 0);
        this.clearImage.setOnClickListener(this.clickListener);
        this.clearImage.setVisibility(8);
        int accessibilityEmptyId = R.string.torviria_vsearchview_accessibility_empty_rom13_0;
        this.clearImage.setContentDescription(CompatUtils.getString(this.context, accessibilityEmptyId));
        LinearLayout.LayoutParams clearLp = new LinearLayout.LayoutParams(-2, -2);
        clearLp.gravity = 16;
        ViewUtils.enableTouchAnimation(this.clearImage);
        this.contentLayout.addView(this.clearImage, clearLp);
    }

    /**
     * Creates the content row with dimension-based vertical padding and the styled background,
     * whose alpha becomes contentAlpha. searchContentBackground must be present in the style,
     * because getAlpha is called on it directly.
     */
    private void initContent(TypedArray typedArray) {
        this.contentLayout = new ContentLayout(this.context);
        int contentMinHeight = typedArray.getDimensionPixelOffset(R.styleable.VSearchView2_search2ContentMinHeight, 0);
        this.contentLayout.setMinimumHeight(contentMinHeight);
        ContentLayout contentLayout = this.contentLayout;
        contentLayout.setPaddingRelative(contentLayout.getPaddingStart(), CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_padding_top_normal_vos5_0), this.contentLayout.getPaddingEnd(), CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_padding_bottom_normal_vos5_0));
        this.contentBackground = typedArray.getDrawable(R.styleable.VSearchView2_searchContentBackground);
        this.contentAlpha = this.contentBackground.getAlpha();
        this.contentLayout.setId(R.id.vigour_search_content);
        this.contentLayout.setBackground(this.contentBackground);
        this.defaultCornerRadius = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_corner_radius_default_vos5_0);
        // Full width, wrap height, centered vertically in the root. With a back arrow the start
        // margin is the normal margin plus the arrow width; for example, a 12 px margin and a 48
        // px arrow give contentMarginStart 60.
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(-1, -2);
        if (this.showBackImage) {
            this.contentMarginStart = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_margin_start_normal_vos5_0) + this.backImageWidth;
            contentLp.setMarginStart(this.contentMarginStart);
        }
        contentLp.addRule(15);
        this.rootView.addView(this.contentLayout, contentLp);
    }

    /**
     * Creates the text field capped at 255 characters, with no background of its own so the row's
     * background shows. Text, click, long-click and IME events are wired to this class.
     */
    private void initEditText(TypedArray typedArray) {
        VSearchEditText vSearchEditText = new VSearchEditText(this.context, null, R.attr.searchViewEditStyle);
        this.searchEdit = vSearchEditText;
        vSearchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        this.searchEdit.setBackground(null);
        this.searchEdit.setId(R.id.vigour_search_edit);
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.isEditDisabled = false;
        if (!this.isListMode) {
            if (typedArray.hasValue(R.styleable.VSearchView2_queryHint)) {
                // Only set when the attribute exists, so the field otherwise keeps its style's
                // hint.
                setSearchHint(typedArray.getText(R.styleable.VSearchView2_queryHint).toString());
            }
            this.defaultTintList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(this.context));
        }
        this.searchEdit.setOnClickListener(this.clickListener);
        this.searchEdit.setOnLongClickListener(this.longClickListener);
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action (3) hides the keyboard and clears focus. Both branches
                // return false, so the editor's default handling still runs.
                if (actionId == 3) {
                    SearchViewLegacyImpl.this.hideKeyboardAndClearFocus();
                    return false;
                }
                return false;
            }
        });
        // Zero width with weight 1 gives the field all the row width left over by the wrap-content
        // icons.
        LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(0, -1);
        editLp.weight = 1.0f;
        editLp.gravity = 16;
        this.contentLayout.addView(this.searchEdit, editLp);
    }

    /**
     * Creates the first icon once, appended to the end of the row with the stored paddings; later
     * calls do nothing while it exists.
     */
    private void initFirstImage(Drawable icon) {
        if (this.firstImage == null) {
            this.firstImage = new ImageView(this.context);
            if (icon != null) {
                this.firstImageDrawable = icon;
                setFirstImageDrawable(icon, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            }
            this.firstImage.setId(R.id.vigour_search_first_image);
            View view = this.firstImage;
            view.setPaddingRelative(this.firstImagePaddingStart, view.getPaddingTop(), this.firstImagePaddingEnd, this.firstImage.getPaddingBottom());
            this.firstImage.setOnClickListener(this.clickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.gravity = 16;
            ViewUtils.enableTouchAnimation(this.firstImage);
            this.contentLayout.addView(this.firstImage, lp);
        }
    }

    /**
     * Creates the search indicator. Auto-mirroring is turned off so it keeps its direction in RTL
     * layouts, and it is hidden from accessibility (mode 2) because the row node carries the text
     * and click action.
     */
    private void initSearchIcon(TypedArray typedArray) {
        this.indicatorImage = new ImageView(this.context);
        Drawable indicator = this.isListMode ? CompatUtils.getDrawableCompat(this.context, ResourceUtils.getResId(this.context, "vigour_list_search_icon_light", "drawable", "vivo")) : typedArray.getDrawable(R.styleable.VSearchView2_searchImg);
        if (indicator != null) {
            indicator.setAutoMirrored(false);
        }
        setIndicatorImageDrawable(indicator, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
        this.indicatorImage.setId(R.id.vigour_search_indicator_image);
        this.indicatorImage.setOnClickListener(this.clickListener);
        this.indicatorImage.setImportantForAccessibility(2);
        this.indicatorDrawable = this.indicatorImage.getDrawable();
        // Start and end paddings default to 0; top and bottom are forced to 0.
        int indicatorStartColor = typedArray.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingStart, 0);
        int indicatorEndColor = typedArray.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingEnd, 0);
        this.indicatorImage.setPaddingRelative(indicatorStartColor, 0, indicatorEndColor, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = 16;
        ViewUtils.enableTouchAnimation(this.indicatorImage);
        this.contentLayout.addView(this.indicatorImage, lp);
    }

    /**
     * Creates the icon view on first use, then recolors the drawable's named vector path when the
     * tag and feature checks allow, then shows it. setSearchFirstIcon passes a null tag, so caller
     * icons skip the recolor.
     */
    public void setFirstImageDrawable(Drawable drawable, String tag) {
        this.firstImageDrawable = drawable;
        if (this.firstImage == null) {
            initFirstImage(null);
        }
        tintAccessibleDrawable(this.firstImageDrawable, tag);
        this.firstImage.setImageDrawable(drawable);
    }

    /**
     * Unlike the first and second icons, indicatorImage is never created on demand, so this may
     * only run after initSearchIcon has built it.
     */
    public void setIndicatorImageDrawable(Drawable drawable, String tag) {
        this.indicatorDrawable = drawable;
        tintAccessibleDrawable(this.indicatorDrawable, tag);
        this.indicatorImage.setImageDrawable(this.indicatorDrawable);
    }

    /**
     * Same flow as setFirstImageDrawable: create on demand, recolor when a tag is given, then
     * show.
     */
    public void setSecondImageDrawable(Drawable drawable, String tag) {
        this.secondImageDrawable = drawable;
        if (this.secondImage == null) {
            initSecondImage(null);
        }
        tintAccessibleDrawable(this.secondImageDrawable, tag);
        this.secondImage.setImageDrawable(drawable);
    }

    /**
     * clearImage must already exist; the stored drawable is the one recolored and shown.
     */
    public void setClearImageDrawable(Drawable drawable, String tag) {
        this.clearDrawable = drawable;
        tintAccessibleDrawable(this.clearDrawable, tag);
        this.clearImage.setImageDrawable(drawable);
    }

    /**
     * Recolors the one path named by the tag in a VectorDrawable with the high-text indicator
     * color. It returns unchanged unless both feature checks pass, the drawable is a
     * VectorDrawable and the tag is non-empty, so bitmaps and other drawables keep their colors.
     */
    private void tintAccessibleDrawable(Drawable drawable, String tag) {
        if (!FeatureUtils2.isVosCompatible(this.context) || !SupportUtils.isSupported(this.context) || !(drawable instanceof VectorDrawable) || TextUtils.isEmpty(tag)) {
            return;
        }
        HashMap<String, Integer> colorMap = new HashMap<>();
        colorMap.put(tag, Integer.valueOf(CompatUtils.getColorValue(this.context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0)));
        DrawableUtils.applyVectorColorMap(drawable, colorMap);
    }

    public boolean isSearchActive() {
        return this.isSearchActive;
    }

    /**
     * Closes search only when active, not transitioning and with no animator running, so back
     * presses during a collapse are ignored. With isVosStyle and no permanent back arrow it
     * animates; otherwise exitSearchMode switches to idle immediately.
     */
    public void collapseSearchMode() {
        if (!this.isTransitioning && isSearchActive() && !isAnimationRunning()) {
            if (isVosStyle && !this.showBackImage) {
                playCollapseAnimation();
            } else {
                exitSearchMode();
            }
        }
    }

    /**
     * Disabling the row also triggers ContentLayout's disabled overlay on its next draw. The clear
     * icon, back arrow and category button are left unchanged.
     */
    @Override
    public void setEnabledImpl(boolean enabled) {
        this.searchEdit.setEnabled(enabled);
        this.contentLayout.setEnabled(enabled);
        this.indicatorImage.setEnabled(enabled);
        View view = this.firstImage;
        if (view != null) {
            view.setEnabled(enabled);
        }
        View view2 = this.secondImage;
        if (view2 != null) {
            view2.setEnabled(enabled);
        }
    }

    /**
     * The first argument becomes the start padding and the second the end padding; top and bottom
     * are kept.
     */
    private void setRootPadding(int hPadding, int vPadding) {
        ViewGroup viewGroup = this.rootView;
        viewGroup.setPaddingRelative(hPadding, viewGroup.getPaddingTop(), vPadding, this.rootView.getPaddingBottom());
    }

    /**
     * Animated entry: the content expand and the list fade-in run together. Both animators are
     * built once and reused, so their listeners are attached only on the first call.
     */
    @Override
    public void resetSearch() {
        this.expandAnimator = createContentAnimator(true);
        ValueAnimator fadeInAnimator = createFadeAnimator(true);
        this.fadeInAnimator = fadeInAnimator;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(this.expandAnimator, fadeInAnimator);
        animatorSet.start();
    }

    /**
     * Animated exit: content collapse and list fade-out run together, using the same
     * cached-animator reuse as resetSearch.
     */
    public void playCollapseAnimation() {
        this.collapseAnimator = createContentAnimator(false);
        ValueAnimator fadeOutAnimator = createFadeAnimator(false);
        this.fadeOutAnimator = fadeOutAnimator;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(this.collapseAnimator, fadeOutAnimator);
        animatorSet.start();
    }

    /**
     * Builds each direction's animator once, then returns the cached instance. For an animated
     * value f (0 idle, 1 active) each frame sets: indicator start padding (1-f)*startPadding, row
     * margin f*marginStart, background alpha contentAlpha*(1-f), second icon end padding scaled by
     * (1-f), and back arrow alpha f. Example: f = 0.5, startPadding 20 and contentAlpha 200 give
     * padding 10 and alpha 100.
     */
    private ValueAnimator createContentAnimator(boolean isExpand) {
        // Both values are captured by the listeners when an animator is first built, so later
        // changes to backImageWidth do not reach a cached animator.
        final int startPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_search_image_padding_start_vos5_0);
        final int marginStart = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_margin_start_active_vos5_0) + this.backImageWidth;
        if (isExpand) {
            if (this.expandAnimator == null) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.expandAnimator = ofFloat;
                ofFloat.setDuration(350L);
                this.expandAnimator.setInterpolator(expandInterpolator);
                this.expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                        SearchViewLegacyImpl.this.indicatorImage.setPaddingRelative((int) ((1.0f - fraction) * startPadding), SearchViewLegacyImpl.this.indicatorImage.getPaddingTop(), SearchViewLegacyImpl.this.indicatorImage.getPaddingEnd(), SearchViewLegacyImpl.this.indicatorImage.getPaddingBottom());
                        SearchViewLegacyImpl.this.setSearchContentMarginStart((int) (marginStart * fraction));
                        if (SearchViewLegacyImpl.this.contentLayout.getBackground() instanceof GradientDrawable) {
                            GradientDrawable background = (GradientDrawable) SearchViewLegacyImpl.this.contentLayout.getBackground();
                            // With dynamic color the background is retinted in SRC mode with
                            // backgroundColor at alpha contentAlpha*(1-f)/255 as a fraction;
                            // otherwise the drawable's own alpha is set. Non-gradient backgrounds
                            // are not faded.
                            if (SearchViewLegacyImpl.this.isDynamicColor) {
                                ViewUtils.tintDrawable(background, ColorStateList.valueOf(ViewUtils.colorWithAlpha(SearchViewLegacyImpl.this.backgroundColor, (SearchViewLegacyImpl.this.contentAlpha * (1.0f - fraction)) / 255.0f)), PorterDuff.Mode.SRC);
                            } else {
                                SearchViewLegacyImpl.this.contentLayout.getBackground().setAlpha((int) (SearchViewLegacyImpl.this.contentAlpha * (1.0f - fraction)));
                            }
                        }
                        if (SearchViewLegacyImpl.this.secondImage != null) {
                            SearchViewLegacyImpl.this.secondImage.setPaddingRelative(SearchViewLegacyImpl.this.secondImagePaddingStart, SearchViewLegacyImpl.this.secondImage.getPaddingTop(), (int) ((1.0f - fraction) * SearchViewLegacyImpl.this.secondImagePaddingEnd), SearchViewLegacyImpl.this.secondImage.getPaddingBottom());
                        }
                        SearchViewLegacyImpl.this.backImage.setAlpha(fraction);
                    }
                });
                // Expanding focuses the field, shows the keyboard and shows the arrow at the
                // start. isSearchActive turns true only at the end, so a second tap in between is
                // blocked by isAnimationRunning, not by the flag.
                this.expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        SearchViewLegacyImpl.this.onExpandStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SearchViewLegacyImpl.this.onExpandEnd();
                    }
                });
            }
            return this.expandAnimator;
        }
        if (this.collapseAnimator == null) {
            // Runs from 1 to 0 through the same per-frame math, so the view retraces the expand
            // path in reverse.
            ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.collapseAnimator = ofFloat2;
            ofFloat2.setDuration(350L);
            this.collapseAnimator.setInterpolator(expandInterpolator);
            this.collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                    SearchViewLegacyImpl.this.indicatorImage.setPaddingRelative((int) ((1.0f - fraction) * startPadding), SearchViewLegacyImpl.this.indicatorImage.getPaddingTop(), SearchViewLegacyImpl.this.indicatorImage.getPaddingEnd(), SearchViewLegacyImpl.this.indicatorImage.getPaddingBottom());
                    SearchViewLegacyImpl.this.setSearchContentMarginStart((int) (marginStart * fraction));
                    if (SearchViewLegacyImpl.this.contentLayout.getBackground() instanceof GradientDrawable) {
                        GradientDrawable background = (GradientDrawable) SearchViewLegacyImpl.this.contentLayout.getBackground();
                        if (SearchViewLegacyImpl.this.isDynamicColor) {
                            ViewUtils.tintDrawable(background, ColorStateList.valueOf(ViewUtils.colorWithAlpha(SearchViewLegacyImpl.this.backgroundColor, (SearchViewLegacyImpl.this.contentAlpha * (1.0f - fraction)) / 255.0f)), PorterDuff.Mode.SRC);
                        } else {
                            SearchViewLegacyImpl.this.contentLayout.getBackground().setAlpha((int) (SearchViewLegacyImpl.this.contentAlpha * (1.0f - fraction)));
                        }
                    }
                    if (SearchViewLegacyImpl.this.secondImage != null) {
                        SearchViewLegacyImpl.this.secondImage.setPaddingRelative(SearchViewLegacyImpl.this.secondImagePaddingStart, SearchViewLegacyImpl.this.secondImage.getPaddingTop(), (int) ((1.0f - fraction) * SearchViewLegacyImpl.this.secondImagePaddingEnd), SearchViewLegacyImpl.this.secondImage.getPaddingBottom());
                    }
                    SearchViewLegacyImpl.this.backImage.setAlpha(fraction);
                }
            });
            // Collapsing clears the text and hides the keyboard at the start; the arrow hides and
            // isSearchActive turns false at the end. The cancel callback is empty, but
            // ValueAnimator still calls onAnimationEnd after a cancel.
            this.collapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    SearchViewLegacyImpl.this.onCollapseStart();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    SearchViewLegacyImpl.this.onCollapseEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        return this.collapseAnimator;
    }

    @Override
    public void handleWindowVisibility(int visibility) {
        if (visibility == 0) {
            updateSystemColor();
            refreshCornerRadius();
        }
    }

    /**
     * Pushes the default radius only when not following the system fillet; when following, the
     * current radius is left unchanged.
     */
    private void refreshCornerRadius() {
        if (!this.followSystemFillet) {
            applyCornerRadius(this.defaultCornerRadius);
        }
    }

    /**
     * A change in the night-mode bits reloads every default resource. With isVosStyle and land
     * style on, an orientation change switches the minimum height and root paddings; landscape
     * uses one landscape value for both start and end and returns early.
     */
    @Override
    public void handleConfigurationChange(Configuration newConfig) {
        int newUiMode = newConfig.uiMode & 48;
        if (this.uiMode != newUiMode) {
            this.uiMode = newUiMode;
            resetDefaultRes(true, true, true, true, true, true);
        }
        // orientation is updated only inside this branch, so without land style it keeps its
        // construction-time value.
        if (isVosStyle && this.useLandStyle && this.orientation != newConfig.orientation) {
            int newOrientation = newConfig.orientation;
            this.orientation = newOrientation;
            if (newOrientation == 2) {
                this.rootView.setMinimumHeight(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search_view_min_height_landscape_vos6_0));
                int landLeftRightPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_end_landscape_vos6_0);
                setRootPadding(landLeftRightPadding, landLeftRightPadding);
                return;
            }
            this.rootView.setMinimumHeight(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search_view_min_height_vos5_0));
            setRootPadding(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_normal_vos5_0), CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_end_normal_vos5_0));
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Consumes only the release (action 1) of the back key (code 4) while search is active;
        // the key press and any back key while idle pass through as unhandled.
        if (event.getKeyCode() == 4 && event.getAction() == 1 && this.isSearchActive) {
            collapseSearchMode();
            return true;
        }
        return false;
    }

    /**
     * Fade-in (250 ms) shows the list at its start and ramps alpha from 0 to 1; fade-out (500 ms)
     * ramps from 1 to 0 and sets the list gone at its end. searchList is read on every frame, so a
     * list attached after the animator exists is still faded.
     */
    private ValueAnimator createFadeAnimator(boolean isFadeIn) {
        if (isFadeIn) {
            if (this.fadeInAnimator == null) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.fadeInAnimator = ofFloat;
                ofFloat.setDuration(250L);
                this.fadeInAnimator.setInterpolator(fadeInterpolator);
                this.fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float) animation.getAnimatedValue()).floatValue();
                        if (SearchViewLegacyImpl.this.searchList != null) {
                            SearchViewLegacyImpl.this.searchList.setAlpha(value);
                        }
                    }
                });
                this.fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (SearchViewLegacyImpl.this.searchList != null) {
                            SearchViewLegacyImpl.this.searchList.setVisibility(0);
                        }
                    }
                });
            }
            return this.fadeInAnimator;
        }
        if (this.fadeOutAnimator == null) {
            ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.fadeOutAnimator = ofFloat2;
            ofFloat2.setDuration(500L);
            this.fadeOutAnimator.setInterpolator(fadeInterpolator);
            this.fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = ((Float) animation.getAnimatedValue()).floatValue();
                    if (SearchViewLegacyImpl.this.searchList != null) {
                        SearchViewLegacyImpl.this.searchList.setAlpha(value);
                    }
                }
            });
            this.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (SearchViewLegacyImpl.this.searchList != null) {
                        SearchViewLegacyImpl.this.searchList.setVisibility(8);
                    }
                }
            });
        }
        return this.fadeOutAnimator;
    }

    /**
     * Switches to the active layout at once, ending where the expand animation ends: active
     * paddings, margin including the arrow width, transparent background, second icon end padding
     * 0, arrow shown, field focused, list shown. isSearchActive is set before focus is requested.
     */
    private void applySearchMode(boolean showKeyboard) {
        if (!isVosStyle) {
            this.indicatorImage.setVisibility(8);
        } else {
            this.indicatorImage.setPaddingRelative(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_search_image_padding_start_active_vos5_0), this.indicatorImage.getPaddingTop(), this.indicatorImage.getPaddingEnd(), this.indicatorImage.getPaddingBottom());
        }
        int leftPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_active_vos5_0);
        int rightPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_end_active_vos5_0);
        // In landscape with land style and isVosStyle, both paddings take the single landscape
        // value.
        if (this.useLandStyle && isVosStyle && this.orientation == 2) {
            int landLeftRightPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_end_landscape_vos6_0);
            leftPadding = landLeftRightPadding;
            rightPadding = landLeftRightPadding;
        }
        setRootPadding(leftPadding, rightPadding);
        int contentStart = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_margin_start_active_vos5_0) + this.backImageWidth;
        setSearchContentMarginStart(contentStart);
        // Only a GradientDrawable background is made transparent, so other backgrounds stay
        // visible in search mode.
        if (this.contentLayout.getBackground() instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) this.contentLayout.getBackground();
            if (this.isDynamicColor) {
                ViewUtils.tintDrawable(background, ColorStateList.valueOf(ViewUtils.colorWithAlpha(this.backgroundColor, 0.0f)), PorterDuff.Mode.SRC);
            } else {
                background.setAlpha(0);
            }
        }
        this.backImage.setVisibility(0);
        View view = this.secondImage;
        if (view != null) {
            view.setPaddingRelative(this.secondImagePaddingStart, view.getPaddingTop(), 0, this.secondImage.getPaddingBottom());
        }
        this.isSearchActive = true;
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.requestFocus();
        // Showing the keyboard is only requested if the IME already treats the field as active;
        // see updateKeyboard.
        updateKeyboard(showKeyboard);
        View view2 = this.searchList;
        if (view2 != null) {
            view2.setVisibility(0);
        }
    }

    /**
     * Gives the arrow layout params, then measures it with UNSPECIFIED width and height before it
     * has a parent. The result is its natural width from drawable and padding, and 0 when it has
     * neither.
     */
    private int measureBackImageWidth() {
        RelativeLayout.LayoutParams backImageLp = (RelativeLayout.LayoutParams) this.backImage.getLayoutParams();
        if (backImageLp == null) {
            backImageLp = new RelativeLayout.LayoutParams(-2, -2);
        }
        this.backImage.setLayoutParams(backImageLp);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.backImage.measure(widthSpec, heightSpec);
        return this.backImage.getMeasuredWidth();
    }

    /**
     * First step of the expand animation: focus and keyboard come before the arrow appears.
     */
    private void onExpandStart() {
        focusEditAndShowKeyboard();
        this.backImage.setVisibility(0);
    }

    /**
     * Marked active only once the expand animation has finished.
     */
    private void onExpandEnd() {
        this.isSearchActive = true;
    }

    private void onCollapseStart() {
        resetEditText();
    }

    /**
     * Clearing the text first fires the watcher, which restores the icons; the field is then made
     * unfocusable and the keyboard hidden.
     */
    private void resetEditText() {
        this.searchEdit.setText("");
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(false);
        updateKeyboard(false);
    }

    /**
     * Last step of the collapse animation: hides the arrow and marks search inactive.
     */
    private void onCollapseEnd() {
        this.backImage.setVisibility(8);
        this.isSearchActive = false;
    }

    public ImageView getBackImage() {
        return this.backImage;
    }

    @Override
    public ImageView getSearchBackImage() {
        return getBackImage();
    }

    @Override
    public Button getSearchButton() {
        // This layout has no search button, so callers always get null.
        return null;
    }

    /**
     * Stores resource ids rather than resolved values, so resetDefaultRes can resolve them again
     * against a new configuration. Hint and text colors come from the edit-text style and button
     * text color from the button style, each read through its own TypedArray and recycled here.
     */
    private void loadResourceIds(AttributeSet attrs, TypedArray a) {
        this.searchIconRes = a.getResourceId(R.styleable.VSearchView2_searchImg, 0);
        this.clearIconRes = a.getResourceId(R.styleable.VSearchView2_clearImg, 0);
        this.contentBackgroundRes = a.getResourceId(R.styleable.VSearchView2_searchContentBackground, 0);
        TypedArray editArray = ResMapManager.obtainTypedArray(this.context, attrs, R.styleable.VSearchView2, R.attr.searchViewEditStyle, 0);
        this.hintColorRes = editArray.getResourceId(R.styleable.VSearchView2_android_textColorHint, 0);
        this.textColorRes = editArray.getResourceId(R.styleable.VSearchView2_android_textColor, 0);
        editArray.recycle();
        TypedArray buttonArray = ResMapManager.obtainTypedArray(this.context, attrs, R.styleable.VSearchView2, R.attr.searchView2SearchButtonStyle, 0);
        this.buttonTextColorRes = buttonArray.getResourceId(R.styleable.VSearchView2_android_textColor, 0);
        this.backImageRes = a.getResourceId(R.styleable.VSearchView2_search2BackImg, 0);
        buttonArray.recycle();
    }

    /**
     * True while any of the four cached animators has started; isStarted stays true during a start
     * delay, where isRunning would not. A null animator counts as not running.
     */
    private boolean isAnimationRunning() {
        ValueAnimator valueAnimator = this.expandAnimator;
        return (valueAnimator != null && valueAnimator.isStarted()) || ((valueAnimator = this.collapseAnimator) != null && valueAnimator.isStarted()) || (((valueAnimator = this.fadeInAnimator) != null && valueAnimator.isStarted()) || ((valueAnimator = this.fadeOutAnimator) != null && valueAnimator.isStarted()));
    }

    /**
     * Emptying the field fires the watcher first, then the clear icon and category button are
     * hidden and isClearSuppressed is reset. The keyboard is kept up (show is true).
     */
    private void clearSearchText() {
        this.searchEdit.setText("");
        updateKeyboard(true);
        this.clearImage.setVisibility(8);
        ViewUtils.setVisibilityIfChanged(this.categoryButton, 8);
        this.isClearSuppressed = false;
    }

    /**
     * Returns to the idle layout at once, reversing applySearchMode: normal or landscape paddings,
     * margin from the arrow flag, icons restored, background alpha or tint restored, arrow visible
     * only if configured, list and category button gone.
     */
    public void exitSearchMode() {
        if (!isVosStyle) {
            this.indicatorImage.setVisibility(0);
        } else {
            this.indicatorImage.setPaddingRelative(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_search_image_padding_start_vos5_0), this.indicatorImage.getPaddingTop(), this.indicatorImage.getPaddingEnd(), this.indicatorImage.getPaddingBottom());
        }
        int leftPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_normal_vos5_0);
        int rightPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_end_normal_vos5_0);
        if (this.useLandStyle && isVosStyle && this.orientation == 2) {
            int landLeftRightPadding = CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_padding_start_end_landscape_vos6_0);
            leftPadding = landLeftRightPadding;
            rightPadding = landLeftRightPadding;
        }
        setRootPadding(leftPadding, rightPadding);
        if (this.showBackImage) {
            setSearchContentMarginStart(CompatUtils.getDimenPixelOffset(this.context, R.dimen.torviria_search2_content_margin_start_normal_vos5_0) + this.backImageWidth);
        } else {
            setSearchContentMarginStart(0);
        }
        this.searchEdit.setFocusable(false);
        ImageView imageView = this.firstImage;
        if (imageView != null) {
            imageView.setVisibility(this.isFirstImageVisible ? 0 : 8);
        }
        ImageView imageView1 = this.secondImage;
        if (imageView1 != null) {
            imageView1.setVisibility(0);
        }
        View view = this.secondImage;
        if (view != null) {
            view.setPaddingRelative(this.secondImagePaddingStart, view.getPaddingTop(), this.secondImagePaddingEnd, this.secondImage.getPaddingBottom());
        }
        this.isSearchActive = false;
        // setText("") fires the watcher after isSearchActive is already false; that restores the
        // first and second icons and hides the clear icon.
        this.searchEdit.setText("");
        updateKeyboard(false);
        if (this.contentLayout.getBackground() instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) this.contentLayout.getBackground();
            // With dynamic color the full backgroundColor tint comes back; otherwise the drawable
            // regains contentAlpha.
            if (this.isDynamicColor) {
                ViewUtils.tintDrawable(background, ColorStateList.valueOf(this.backgroundColor), PorterDuff.Mode.SRC);
            } else {
                background.setAlpha(this.contentAlpha);
            }
        }
        this.backImage.setVisibility(this.showBackImage ? 0 : 8);
        View view2 = this.searchList;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        ViewUtils.setVisibilityIfChanged(this.categoryButton, 8);
    }

    private void hideKeyboardAndClearFocus() {
        updateKeyboard(false);
        this.searchEdit.clearFocus();
    }

    /**
     * Hiding works in any state through the window token; showing is requested only when the IME
     * reports the field active, so a call before focus reaches the IME shows nothing.
     */
    private void updateKeyboard(boolean show) {
        // The string names the input method service, the same key as Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
        if (!show) {
            imm.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
        } else if (imm.isActive(this.searchEdit)) {
            imm.showSoftInput(this.searchEdit, 0);
        }
    }

    /**
     * Ignores taps while active or animating. Otherwise it uses the same rule as
     * collapseSearchMode, so opening and closing stay paired: animated with isVosStyle and no
     * permanent arrow, instant otherwise.
     */
    private void onContentClicked() {
        if (!isSearchActive() && !isAnimationRunning()) {
            if (isVosStyle && !this.showBackImage) {
                resetSearch();
                return;
            } else {
                enterSearchMode();
                return;
            }
        }
    }

    public void enterSearchMode() {
        applySearchMode(true);
    }

    /**
     * Resolves the stored resource ids again after a theme change, each flag choosing one item;
     * the back arrow image is always reloaded. Does nothing in list mode. A reloaded
     * contentBackground is only stored here, and setViewDefaultColor is what puts it on the row.
     */
    public void resetDefaultRes(boolean isChangeIndicator, boolean isChangeClear, boolean isChangeBackground, boolean isChangeHindColor, boolean isChangeTextColor, boolean isChangeButtonTextColor) {
        if (LogUtils.isDebug) {
            Configuration configuration = this.context.getResources().getConfiguration();
            boolean isNightMode = (configuration.uiMode & 48) == 32;
            LogUtils.logDebug("vsearchview_ex_6.1.0.19_2", "resetDefaultRes config:" + this.context.getResources().getConfiguration() + " isNight:" + isNightMode);
        }
        if (!this.isListMode) {
            if (isChangeIndicator) {
                // setSearchIndicatorIcon passes a null tag, so the reloaded indicator is not
                // recolored, unlike the clear icon below.
                setSearchIndicatorIcon(CompatUtils.getDrawableCompat(this.context, this.searchIconRes));
            }
            if (isChangeClear) {
                Drawable clearDrawable = CompatUtils.getDrawableCompat(this.context, this.clearIconRes);
                if (clearDrawable != null) {
                    setClearImageDrawable(clearDrawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
                }
            }
            if (isChangeHindColor) {
                setSearchHintTextColor(CompatUtils.getColorValue(this.context, this.hintColorRes));
            }
            if (isChangeTextColor) {
                setSearchTextColor(CompatUtils.getColorValue(this.context, this.textColorRes));
            }
            if (isChangeBackground) {
                this.contentBackground = CompatUtils.getDrawableCompat(this.context, this.contentBackgroundRes);
            }
            if (isChangeButtonTextColor) {
                this.buttonTextColor = CompatUtils.getColorValue(this.context, this.buttonTextColorRes);
            }
            Drawable backImage = CompatUtils.getDrawableCompat(this.context, this.backImageRes);
            if (backImage != null) {
                ImageView imageView = this.backImage;
                if (imageView != null) {
                    imageView.setImageDrawable(backImage);
                }
            }
            // After a background or button color reload, system colors are applied again; below
            // Android 14 that call is posted to run 100 ms later instead of immediately.
            if (isChangeBackground || isChangeButtonTextColor) {
                if (FeatureUtils2.getAndroidVersion() < 14.0f) {
                    this.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SearchViewLegacyImpl.this.updateSystemColor();
                        }
                    }, 100L);
                } else {
                    updateSystemColor();
                }
            }
        }
    }

    @Override
    public EditText getSearchEdit() {
        return this.searchEdit;
    }

    @Override
    @Deprecated
    public EditText getSearchEditor() {
        return this.searchEdit;
    }

    @Override
    public void setClearIcon(Drawable icon) {
        setClearImageDrawable(icon, null);
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        // System colors are applied again only when the flag actually changes.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            updateSystemColor();
        }
    }

    @Override
    @Deprecated
    public void setFollowSystemRadius(boolean followSystemRadius) {
        setFollowSystemFillet(followSystemRadius);
    }

    @Override
    public void setFollowSystemFillet(boolean followSystemFillet) {
        // Corner radius is refreshed only on an actual change.
        if (this.followSystemFillet != followSystemFillet) {
            this.followSystemFillet = followSystemFillet;
            refreshCornerRadius();
        }
    }

    @Override
    public void setFontScaleLevel(int fontSize) {
        // When font scaling is unavailable the level is ignored and the text is fixed at 14 dp
        // (unit 1).
        if (FeatureUtils2.isFontScalable(this.context)) {
            com.torviria.core.utils.DimensionUtils.applyFontScale(this.context, this.searchEdit, fontSize);
        } else {
            this.searchEdit.setTextSize(1, 14.0f);
        }
    }

    @Override
    public String getSearchText() {
        return this.searchEdit.getText().toString();
    }

    /**
     * Restores resource text and hint colors and the default cursor tint. When idle, it also
     * restores the untinted contentBackground and takes its alpha as contentAlpha; the background
     * is left alone while active. Clearing isDynamicColor makes later fades use the drawable alpha
     * rather than a tint.
     */
    @Override
    public void setViewDefaultColor() {
        setSearchTextColor(CompatUtils.getColorValue(this.context, this.textColorRes));
        setSearchHintTextColor(CompatUtils.getColorValue(this.context, this.hintColorRes));
        applyCursorTint(this.defaultTintList, PorterDuff.Mode.SRC_IN, false);
        if (!isSearchActive()) {
            this.contentLayout.setBackground(this.contentBackground);
            this.contentAlpha = this.contentBackground.getAlpha();
        }
        this.isDynamicColor = false;
    }

    /**
     * Applies system palette colors to text, hint and cursor. The background is retinted only when
     * idle and the color differs from the last one. Setting isDynamicColor makes fades and mode
     * switches use the tint's alpha instead of the drawable alpha.
     */
    @Override
    public void setMyDynamicColor() {
        setSearchTextColor(VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.G, VThemeIconUtils.J));
        setSearchHintTextColor(VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.G, VThemeIconUtils.P));
        int mainColor = VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.G, VThemeIconUtils.S);
        if (mainColor != this.backgroundColor && !isSearchActive()) {
            applyBackgroundTint(ColorStateList.valueOf(mainColor), PorterDuff.Mode.SRC, false);
        }
        applyCursorTint(ColorStateList.valueOf(VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.D, VThemeIconUtils.M)), PorterDuff.Mode.SRC_IN, false);
        this.isDynamicColor = true;
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Night variant: text uses the night main color, and the background tint is that color
        // passed through colorWithAlpha with 0.2f.
        int nightMainColor = VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.G, VThemeIconUtils.R);
        setSearchTextColor(nightMainColor);
        setSearchHintTextColor(VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.G, VThemeIconUtils.N));
        int nightBackColor = ViewUtils.colorWithAlpha(nightMainColor, 0.2f);
        if (nightBackColor != this.backgroundColor && !isSearchActive()) {
            applyBackgroundTint(ColorStateList.valueOf(nightBackColor), PorterDuff.Mode.SRC, false);
        }
        applyCursorTint(ColorStateList.valueOf(VThemeIconUtils.getSystemColor(this.context, VThemeIconUtils.D, VThemeIconUtils.Q)), PorterDuff.Mode.SRC_IN, false);
        this.isDynamicColor = true;
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList colorStateList) {
        // Only the default color is kept; the state-specific colors are dropped.
        this.buttonTextColor = colorStateList.getDefaultColor();
    }

    @Override
    public void setSearchButtonVisibility(boolean isVisible) {
        // Takes effect only when hiding with no end margin. The row's start margin is set to 0
        // directly on its params, without setLayoutParams and without updating contentMarginStart.
        if (!isVisible && this.contentMarginEnd == 0) {
            ((RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams()).setMarginStart(0);
        }
    }

    @Override
    public void setSearchContentMarginEnd(int margin) {
        // Skips when unchanged; otherwise the params are set again so the root lays out the row
        // anew.
        if (this.contentMarginEnd == margin) {
            return;
        }
        this.contentMarginEnd = margin;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        layoutParams.setMarginEnd(margin);
        this.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setSearchContentMarginStart(int margin) {
        // Runs on every animation frame; the equality check stops frames that round to the same
        // integer margin from requesting a new layout.
        if (this.contentMarginStart == margin) {
            return;
        }
        this.contentMarginStart = margin;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        layoutParams.setMarginStart(margin);
        this.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setSearchFirstIcon(Drawable icon) {
        setFirstImageDrawable(icon, null);
    }

    @Override
    public void setSearchFirstIconContentDescription(String contentDesc) {
        // Null or empty descriptions are ignored and do not create the icon.
        if (contentDesc != null && !contentDesc.isEmpty()) {
            if (this.firstImage == null) {
                initFirstImage(null);
            }
            this.firstImage.setContentDescription(contentDesc);
        }
    }

    @Override
    public void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
        this.firstIconClickListener = listener;
    }

    @Override
    public void setSearchFirstImageVisible(boolean visible) {
        // Also records the flag that the text watcher and exitSearchMode use to restore the icon,
        // and that gates its click listener.
        this.isFirstImageVisible = visible;
        if (this.firstImage == null) {
            initFirstImage(null);
        }
        this.firstImage.setVisibility(visible ? 0 : 8);
    }

    @Override
    public void setSearchHint(String hint) {
        this.searchEdit.setHint(hint);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        this.searchEdit.setHintTextColor(color);
    }

    @Override
    public void setSearchIndicatorIcon(Drawable icon) {
        setIndicatorImageDrawable(icon, null);
    }

    @Override
    public void setSearchList(View list) {
        // The list is shown and hidden by the mode switches and fade animators. Its background is
        // replaced here with searchResultBackground, which may be null.
        this.searchList = list;
        list.setBackground(this.searchResultBackground);
    }

    @Override
    public void setSearchListener(SearchViewListener listener) {
    }

    @Override
    public void setSearchResultBackground(Drawable background) {
        // Stored for lists attached later, and applied at once to the current list if one exists.
        this.searchResultBackground = background;
        if (this.searchList != null) {
            this.searchList.setBackground(background);
        }
    }

    @Override
    public void setSearchText(CharSequence text) {
        this.searchEdit.setText(text);
        try {
            // Length is read back from the field because the 255-character filter may have
            // shortened the text, which keeps setSelection in range. The cursor goes to the end,
            // or to 0 for empty input.
            int length = this.searchEdit.getText().length();
            this.searchEdit.setSelection(TextUtils.isEmpty(text) ? 0 : length);
        } catch (Exception e) {
            LogUtils.logError("vsearchview_ex_6.1.0.19_2", "Set search edit selection failed", e);
        }
    }

    @Override
    public void setSearchTextColor(int color) {
        this.searchEdit.setTextColor(color);
    }

    private void onSearchTextChanged(String text) {
    }
}
