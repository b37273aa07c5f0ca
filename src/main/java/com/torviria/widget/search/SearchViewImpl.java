/*
 * Builds a search bar inside a caller-supplied VGridRelativeLayout. The constructor reads
 * VSearchView2 attributes through a resource-mapped context and adds the back image, the optional
 * function icons, the search button and a rounded content row holding the indicator, editor and
 * clear button. In the compact layout, cached ValueAnimators enter and leave search: they slide
 * the back image and button, fade the function icons and move the content margins between idle and
 * active offsets while the result list fades. Other layouts switch at once. Colours come from
 * stored resource ids, a global-theme flag, blur state and system colour passes. A weakly
 * referenced Handler rotates hints.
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
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import blur.BlurAnimationCallback;
import com.torviria.core.utils.BlurUtils;
import com.torviria.core.utils.CollectionUtils;
import com.torviria.core.utils.ComponentVersionUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.DisplayUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.HighTextUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.RoundRectDrawable;
import com.torviria.core.utils.TextFontUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VectorColorUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.responsive.VGridRelativeLayout;
import app.ui.TouchDelegateInstaller;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Not a View itself: every view it touches is either the root layout handed to the constructor or
 * a child it adds there, so all layout changes go through that root.
 */
public class SearchViewImpl implements SearchViewApi, VThemeIconUtils.ISystemColorRom14 {


    /**
     * Result view supplied through setSearchList. It takes mResultBackground, is shown or hidden
     * as search mode changes, and fades in the compact layout. It is null until set, so every use
     * checks it.
     */
    private View searchResultList;
    /**
     * Id of the first image, kept so refreshStyle can reload it after a day/night switch. The
     * setter rejects -1.
     */
    private int searchFirstIconRes;
    /**
     * Last margins written by the margin setters. Those setters return early on an equal value, so
     * the animators can call them every frame. initContentLayout writes its margins straight into
     * the params without touching these two fields.
     */
    private int contentMarginEnd;
    private int contentMarginStart;


    /**
     * Reapplies the non-system colours: the saved content background, the stored button colour and
     * the saved cursor list, then text, hint and root background from their resource ids. The text
     * and hint setters do nothing under the global theme, and the cursor tint is skipped when its
     * default colour equals mCursorColor.
     */
    @Override
    public void setViewDefaultColor() {

        contentLayout.setBackground(mContentBackground);
        mSearchButton.setTextColor(this.mButtonTextColor);
        setCursorTint(this.mCursorColorList, PorterDuff.Mode.SRC_IN, false);
        setSearchTextColor(CompatUtils.getColor(context, this.mTextColorResId));
        setSearchHintTextColor(CompatUtils.getColor(context, this.mHintColorResId));
        setBackgroundColorResId(this.mBackgroundColorResId);
    }


    @Override
    public void setSearchListener(SearchViewListener listener) {

    }

    @Override
    public void setSearchHint(String hint) {
        mEdittext.setHint(hint);
    }

    @Override
    public void setSearchResultBackground(Drawable drawable) {

        // Stored even before a result list exists, so setSearchList can apply it later.
        mResultBackground = drawable;
        if (searchResultList != null) {
            searchResultList.setBackground(mResultBackground);
        }
    }

    @Override
    public void setSearchList(View view) {
        // The new list takes the current result background at once; view must not be null.
        searchResultList = view;
        view.setBackground(mResultBackground);
    }

    @Override
    public void setSearchTextColor(int color) {
        // Under the global theme caller colours are ignored; initEditText then takes the hint
        // colour from theme resources.
        if (!globalTheme) {
            mEdittext.setTextColor(color);
        }
    }

    @Override
    public void setSearchHintTextColor(int color) {
        if (!globalTheme) {
            mEdittext.setHintTextColor(color);
        }
    }

    /**
     * Creates the first image view lazily, then recolours the drawable's named vector path when
     * high-text mode applies, and shows it. A null path name leaves the drawable's colours as they
     * are.
     */
    public void setFirstImageDrawable(Drawable drawable, final String highTextPathName) {
        firstImageDrawable = drawable;
        if (mFirstImageView == null) {
            initFirstImage(null);
        }
        applyHighTextTint(firstImageDrawable, highTextPathName);
        mFirstImageView.setImageDrawable(drawable);
    }


    /**
     * Reapplies style after a day/night change. Each flag selects one part to reload from the
     * stored resource ids. The function icons, back image and first image are reloaded whatever
     * the flags say, and their setters skip -1 ids. Nothing at all happens under the global theme.
     */
    public void refreshStyle(boolean updateIndicatorImage, boolean updateClearImage, boolean updateContentBackground, boolean updateHintTextColor, boolean updateTextColor, boolean updateButtonTextColor) {
        if (!globalTheme) {
            setSearch2StartFuncIconResId(startFuncIconRes);
            setSearch2EndFuncIconResId(endFuncIconRes);
            setBackImageRes(backImageRes, false);
            setSearchFirstIconResId(searchFirstIconRes);
            if (updateIndicatorImage) {
                // The literal string equals ACCESSIBILITY_HIGH_TEXT_PATH_NAME, the vector path
                // that receives the high-text colour.
                loadIndicatorIcon("ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            }
            if (updateClearImage) {
                Drawable drawable = CompatUtils.getDrawable(context, mClearIconRes);
                if (drawable != null) {
                    setClearImage(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME", false);
                }
            }
            if (updateHintTextColor) {
                setSearchHintTextColor(CompatUtils.getColor(context, mHintColorResId));
            }
            if (updateTextColor) {
                setSearchTextColor(CompatUtils.getColor(context, mTextColorResId));
            }
            if (updateContentBackground) {
                // Only the RoundRectDrawable built in initContentLayout is recoloured in place. A
                // background set from a resource, a plain drawable or a bitmap keeps its colour.
                if (mContentBackground instanceof RoundRectDrawable) {
                    int backgroundColor = CompatUtils.getColor(context, R.color.torviria_vsearchview_2_content_background_color_rom13_0);
                    ((RoundRectDrawable) mContentBackground).setColor(backgroundColor);
                }
            }
            if (updateButtonTextColor) {
                // The default button colour resource is replaced by the theme main colour, the
                // same rule initSearchButton applies at construction.
                if (this.mSearchButtonColorResId == R.color.torviria_vsearchview_2_right_button_color_rom13_0) {
                    this.mButtonTextColor = VThemeIconUtils.getThemeMainColor(context);
                } else {
                    this.mButtonTextColor = CompatUtils.getColor(context, this.mSearchButtonColorResId);
                }
            }
            if (updateContentBackground || updateButtonTextColor) {
                // Below system version 14 the system colour pass is posted to the root 100 ms
                // later; from 14 it runs at once.
                if (FeatureUtils2.getSystemVersion() < 14) {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applySystemColor();
                        }
                    }, 100);
                } else {
                    applySystemColor();
                }
            }
        }

    }

    @Override
    public void setSearchIndicatorIcon(Drawable drawable) {
        applyIndicatorDrawable(drawable, null);
    }

    /**
     * setIndicatorImage ignores null, so a null drawable keeps the current indicator.
     */
    public void applyIndicatorDrawable(Drawable drawable, String highTextPathName) {
        setIndicatorImage(drawable, highTextPathName);
    }

    @Override
    public void setDividerAlpha(float alpha) {
        // Negative values are ignored and nothing clamps the upper end. setDividerColor multiplies
        // this factor by the colour's own alpha.
        if (alpha < 0) {
            return;
        }
        if (LogUtils.debugEnabled) {
            LogUtils.logD(TAG, "setDividerAlpha " + alpha);
        }
        mDividerAlpha = alpha;
        // Recomputes the paint alpha from the stored colour. The invalidate makes
        // drawSearchContent draw the line again.
        setDividerColor(mDividerColor);
        rootLayout.invalidate();
    }

    @Override
    public void setSearchFirstIconOnClickListener(final View.OnClickListener listener) {
        // Called only from ClickListener, and only while firstImageVisible is true.
        mFirstIconOnClickListener = listener;
    }

    @Override
    public void setSearchContentMarginStart(int startmargin) {
        // Repeated values return early because the content animator calls this every frame. The
        // cast relies on the RelativeLayout params set in initContentLayout.
        if (contentMarginStart == startmargin) {
            return;
        }
        contentMarginStart = startmargin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMarginStart(startmargin);
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void setSearchContentMarginEnd(int endMargin) {
        if (contentMarginEnd == endMargin) {
            return;
        }
        contentMarginEnd = endMargin;
        // Unlike the start setter, this one tolerates an absent content row. updateContentMargin
        // calls it from initSearchButton before the row exists; initContentLayout later applies
        // endOffset directly. The cached value is updated in both cases.
        if (this.contentLayout != null && this.contentLayout.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
            params.setMarginEnd(endMargin);
            this.contentLayout.setLayoutParams(params);
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        contentLayout.setBackground(mContentBackground);
        int systemColor = VThemeIconUtils.getSystemColorRom13();
        // -1 from getSystemColorRom13 means there is no system colour, so the button and cursor
        // stay as they are. mButtonTextColor is not overwritten, so setViewDefaultColor can still
        // reapply the stored default.
        if (systemColor != -1 && systemColor != this.mButtonTextColor) {
            mSearchButton.setTextColor(systemColor);
        }
        if (systemColor != -1) {
            setCursorTintCompat(ColorStateList.valueOf(systemColor), PorterDuff.Mode.SRC_IN, false);
        }
    }

    @Override
    public void setEnabledImpl(boolean enabled) {
        // Disabling the content row also makes SearchContentLayout paint disableBackground over
        // it. The first image is checked because it is created only on demand.
        mEdittext.setEnabled(enabled);
        contentLayout.setEnabled(enabled);
        mSearchButton.setEnabled(enabled);
        mIndicatorImage.setEnabled(enabled);
        if (mFirstImageView != null) {
            mFirstImageView.setEnabled(enabled);
        }
    }

    /**
     * Content row that draws disableBackground over itself while disabled. The overlay is drawn in
     * onDraw, so it lands after the row's own background but before its children, which View.draw
     * dispatches afterwards.
     */
    private class SearchContentLayout extends LinearLayout {

        SearchContentLayout(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!isEnabled()) {
                // Fills the shared mTempRect with the visible drawing area, used as the overlay
                // bounds.
                getDrawingRect(mTempRect);
                if (disableBackground != null) {
                    disableBackground.setBounds(mTempRect);
                    disableBackground.draw(canvas);

                }
            }
        }
    }

    @Override
    public void setSearchContentBackground(int resId) {
        // Reads the background back from the view, so mContentBackground holds the drawable
        // actually installed.
        contentLayout.setBackgroundResource(resId);
        mContentBackground = contentLayout.getBackground();
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        contentLayout.setBackground(drawable);
        mContentBackground = drawable;
    }

    @Override
    public void setSearchContentBackground(Bitmap bitmap) {
        // A bitmap background is a BitmapDrawable, so refreshStyle and setCornerRadius, which act
        // only on RoundRectDrawable, leave it unchanged.
        mContentBackground = new BitmapDrawable(bitmap);
        contentLayout.setBackground(mContentBackground);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable drawable) {
        // Only stored; it shows on the next draw of a disabled content row.
        disableBackground = drawable;
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap bitmap) {
        disableBackground = new BitmapDrawable(bitmap);
    }

    @Override
    @Deprecated
    public EditText getSearchEditor() {
        // Returns the same editor as getSearchEdit.
        return mEdittext;
    }

    @Override
    public Button getSearchButton() {
        return mSearchButton;
    }

    @Override
    public ImageView getSearchBackImage() {
        return backImage;
    }

    @Override
    public EditText getSearchEdit() {
        return mEdittext;
    }

    @Override
    public ImageView getStartFuncBtn() {
        return startFuncButton;
    }

    @Override
    public ImageView getEndFuncBtn() {
        return endFuncButton;
    }

    @Override
    public String getSearchText() {
        return mEdittext.getText().toString();
    }

    @Override
    public void setSearchText(CharSequence text) {
        // Setting text runs SearchTextWatcher, which toggles the clear button and the first image.
        mEdittext.setText(text);
        try {
            int len = mEdittext.getText().length();
            // The cursor goes to the end of the new text, or to 0 when the text is empty or null.
            // A failure here is logged instead of thrown.
            mEdittext.setSelection(TextUtils.isEmpty(text) ? 0 : len);
        } catch (Exception e) {
            LogUtils.logE(TAG, "Set search edit selection failed", e);
        }
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList textColor) {
        // Only the list's default colour is kept, so any state colours in it are lost. The system
        // colour paths compare against this stored value.
        mButtonTextColor = textColor.getDefaultColor();
        mSearchButton.setTextColor(mButtonTextColor);
    }

    @Override
    public void setSearchFirstIcon(Drawable drawable) {
        setFirstImageDrawable(drawable, null);
    }

    @Override
    public void setSearchButtonText(int resId) {
        setSearchButtonText(CompatUtils.getText(context, resId));
    }

    @Override
    public void setSearchButtonText(CharSequence buttonText) {
        // In the enhanced layout the size captured in initSearchButton is restored first. This
        // undoes any shrink updateButtonLayout made for earlier text before the new text is
        // measured.
        if (mSearchButton != null) {
            mSearchButton.setText(buttonText);
            if (enhancedLayout) {
                mSearchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            }
            // Remeasures the button, which may shrink its text, and recomputes the content end
            // margins and the button's vertical centring.
            updateButtonLayout();
        }
    }

    @Override
    public void setSearchFirstIconContentDescription(String contentDescription) {
        // A null or empty description is ignored and any earlier one stays.
        if (contentDescription == null || contentDescription.isEmpty()) return;
        if (mFirstImageView == null) {
            initFirstImage(null);
        }
        mFirstImageView.setContentDescription(contentDescription);

    }

    @Override
    public void setClearIcon(Drawable drawable) {
        // Goes through setClearImage with isCancel true, so the drawable is installed directly
        // instead of through SearchIconLoader.
        setClearIconTinted(drawable, null);
    }

    @Override
    public void setSearchButtonVisibility(boolean visibility) {
        // Hiding the button while contentMarginEnd is 0 sets the content row's start margin to 0
        // in its existing params object.
        if (!visibility && contentMarginEnd == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMarginStart(0);
        }
        isSearchButtonVisible = visibility;
        mSearchButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // Active end margin = button width + active end spacing, or 0 when the button is hidden.
        // Example: a 120 px button with 16 px spacing gives 136. setActiveMarginEnd also refreshes
        // endMarginDelta for the animators.
        int offsetEnd = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_content_margin_end_active_rom13_5);
        setActiveMarginEnd(visibility ? buttonWidth + offsetEnd : 0);
    }

    @Override
    public void setSearchFirstImageVisible(boolean visible) {
        // Stored before the view may exist, so the text watcher and exitSearchMode later restore
        // the right visibility.
        firstImageVisible = visible;
        if (mFirstImageView == null) {
            initFirstImage(null);
        }
        mFirstImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchFirstIconResId(int resId) {
        // -1, the attribute default read in the constructor, means no icon and is ignored. The id
        // is kept for refreshStyle even when no first image view exists yet.
        if (resId == -1) {
            LogUtils.logD(TAG, "setSearchFirstIcon drawableId == -1 return");
            return;
        }
        searchFirstIconRes = resId;
        if (mFirstImageView != null) {
            Drawable drawable = CompatUtils.getDrawable(context, resId);
            mFirstImageView.setImageDrawable(drawable);
        }

    }

    @Override
    public void setSearchBackImageResId(int drawableId) {
        if (drawableId == -1) {
            LogUtils.logD(TAG, "setSearchBackImage drawableId == -1 return");
            return;
        }
        // Stored for refreshStyle. refresh=true makes setBackImageRes load the resource directly
        // instead of consulting the icon cache.
        backImageRes = drawableId;
        setBackImageRes(drawableId, true);
    }

    @Override
    public void setSearch2StartFuncIconResId(int resId) {
        if (resId == -1) {
            LogUtils.logD(TAG, "setSearch2StartFuncIcon drawableId == -1 return");
            return;
        }
        // Stored even when there is no button; the button exists only in the compact layout when
        // the attribute was given.
        startFuncIconRes = resId;
        if (this.startFuncButton != null) {
            Drawable drawable = CompatUtils.getDrawable(context, resId);
            this.startFuncButton.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSearch2EndFuncIconResId(int resId) {
        if (resId == -1) {
            LogUtils.logD(TAG, "setSearch2EndFuncIcon drawableId == -1 return");
            return;
        }
        // Same rule as the start icon: stored for refreshStyle and applied only if the end button
        // exists.
        endFuncIconRes = resId;
        if (this.endFuncButton != null) {
            Drawable drawable = CompatUtils.getDrawable(context, resId);
            this.endFuncButton.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSameBackgroundColorResId(int colorResId) {
        // Marks the root colour as fixed, so setMyDynamicColor reapplies this resource instead of
        // a system neutral colour.
        useSameBackgroundColor = true;
        setBackgroundColorResId(colorResId);
    }

    @Override
    public void setBackgroundColorResId(int colorResId) {
        mBackgroundColorResId = colorResId;
        // The id is always saved. The colour is painted only without blur and without the global
        // theme, so a later blur failure or a disabled blur can restore it.
        if (!globalTheme && !mIsBlurEnable) {
            rootLayout.setBackgroundColor(CompatUtils.getColor(context, colorResId));
        } else {
            LogUtils.logD(TAG, "setBackgroundColorResId mIsBlurEnable:" + mIsBlurEnable + " mIsGlobalTheme:" + globalTheme);
        }
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        if (LogUtils.debugEnabled) {
            LogUtils.logD(TAG, "setCardStyle:" + cardStyle + " mNeedShowBackground:" + mNeedShowBackground);
        }
        // Acts only when the background is visible (mNeedShowBackground, cleared by a successful
        // blur) and the value changes. mCardStyle is true only for card style in the compact
        // layout, and it picks the resource colour.
        if (mNeedShowBackground && this.mIsCardStyle != cardStyle) {
            this.mIsCardStyle = cardStyle;
            this.mCardStyle = cardStyle && compactLayout;
            // Matching devices that follow dynamic system colour in day mode paint a system
            // neutral colour instead. The level is chosen from mIsCardStyle, so card style there
            // does not need the compact layout.
            if (DeviceUtils.isExDevice() && mFollowSystemColor && VThemeIconUtils.isDynamicColorEnabled(context) && !VThemeIconUtils.isNightMode(context)) {
                int drawableColor = !mIsCardStyle ? VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_BACKGROUND_DAY) :
                        VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_CARD_BACKGROUND_DAY);
                rootLayout.setBackgroundColor(drawableColor);
            } else {
                int backgroundColorId = this.mCardStyle ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0 :
                        R.color.torviria_vsearchview_bg_color_rom13_0;
                this.mBackgroundColorResId = backgroundColorId;
                setBackgroundColorResId(backgroundColorId);
            }
        }
    }

    @Override
    public void setBlurEnable(boolean isBlurEnable) {
        mIsBlurEnable = isBlurEnable;
        if (!mEnableOptimizeBlur) {
            // Non-optimized path: BlurUtils applies or removes blur on the root and reports
            // whether it took effect. mNeedShowBackground becomes its inverse. After a failed blur
            // the resource colour is restored, except under the global theme or on fold/pad
            // devices.
            BlurUtils.setBlurEnabled(rootLayout, 2, false, isBlurEnable, globalTheme, false, 1, new BlurAnimationCallback() {
                @Override
                public void onBlurResult(boolean isBlur) {
                    mNeedShowBackground = !isBlur;
                    if (!isBlur && !globalTheme && !ReflectUtils.isFoldOrPad()) {
                        //当不支持模糊时，进行背景色恢复
                        setBackgroundColorResId(mBackgroundColorResId);
                    }
                }
            });
        } else if (!ReflectUtils.isFoldOrPad() && BlurUtils.isBlurAvailable(context) && BlurUtils.isBlurOsSupported()
                && mIsBlurEnable && !globalTheme && DeviceUtils.isVivoBrand()) {
            // Optimized path: the root goes transparent only when every check passes: not
            // fold/pad, blur available and OS-supported, blur requested, no global theme, and the
            // brand check.
            rootLayout.setBackgroundResource(android.R.color.transparent);
        } else {
            // Fallback: the background counts as shown and the saved resource colour is painted
            // again.
            mNeedShowBackground = true;
            setBackgroundColorResId(this.mBackgroundColorResId);
        }
    }

    /**
     * Switches the editor between editable and inert. Disabling saves the input type and sets
     * TYPE_NULL. Enabling restores the saved type once and resets the cache to TYPE_NULL, so a
     * second enable leaves the type alone. Accessibility importance is swapped so exactly one of
     * editor and content row is important.
     */
    public void setEditFocusable(boolean editFocusable) {
        mEdittext.setFocusable(editFocusable);
        mEdittext.setFocusableInTouchMode(editFocusable);
        if (editFocusable) {
            // 恢复之前保存的 inputType
            if (inputTypeCache != InputType.TYPE_NULL) {
                // The cache goes back to TYPE_NULL after the restore, which marks it as empty for
                // the next pair of calls.
                mEdittext.setInputType(inputTypeCache);
                inputTypeCache = InputType.TYPE_NULL;
            }
        } else {
            // 保存当前 inputType，设为 TYPE_NULL
            if (mEdittext.getInputType() != InputType.TYPE_NULL) {
                // Saved only when the type is not already TYPE_NULL, so two disables in a row keep
                // the real type.
                inputTypeCache = mEdittext.getInputType();
                mEdittext.setInputType(InputType.TYPE_NULL);
            }
        }
        // Focus follows the flag: a request when editable, a clear otherwise.
        if (editFocusable) {
            mEdittext.requestFocus();
        } else {
            mEdittext.clearFocus();
        }
        int focusAccessibility = editFocusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        mEdittext.setImportantForAccessibility(focusAccessibility);
        contentLayout.setImportantForAccessibility(editFocusable ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (focusAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
            // A hover-enter event is sent each time the editor becomes important for
            // accessibility.
            mEdittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }

        // cancelSearch sets this flag. It returns accessibility focus to the content row after
        // search closes, and only once.
        if (!editFocusable && pendingAccessibilityFocus) {
            pendingAccessibilityFocus = false;
            contentLayout.requestAccessibilityFocus();
        }

    }

    @Override
    public void setHintList(String[] hintList) {
        // Stops any running cycle and rewinds to the first hint. updateHintSwitcher(true) restarts
        // it, but only when a hint switcher exists and the list is not empty.
        this.hintList = hintList;
        setHintCycling(false);
        hintIndex = 0;
        updateHintSwitcher(true);
    }

    @Override
    public void setHintSwitchSpace(long space) {
        // Delay in milliseconds between hint switches, 3000 by default. It is read when each next
        // switch is posted, so a change applies from the following switch.
        mSwitchHintTime = space;
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        // Runs only on a change. applySystemColor passes this object to VThemeIconUtils as the
        // ISystemColorRom14 callback target.
        if (mFollowSystemColor != followSystemColor) {
            mFollowSystemColor = followSystemColor;
            applySystemColor();
        }
    }

    @Override
    public void setFollowSystemFillet(boolean followSystemFillet) {
        // updateCornerRadius picks the radius for the current layout, and setCornerRadius skips
        // unchanged values.
        if (mFollowSystemFillet != followSystemFillet) {
            mFollowSystemFillet = followSystemFillet;
            updateCornerRadius();
        }
    }

    @Override
    @Deprecated
    public void setFollowSystemRadius(boolean followSystemRadius) {
        setFollowSystemFillet(followSystemRadius);
    }

    @Override
    public void setFontScaleLevel(int level) {
        // Only the editor and the button texts are rescaled.
        DimensionUtils.applyFontScaleLevel(context, mEdittext, level);
        DimensionUtils.applyFontScaleLevel(context, mSearchButton, level);
    }

    @Override
    public void setSwitchToNormalWithBack(boolean switchToNormalWithBack) {
        // When false, handleKeyEvent lets BACK pass instead of cancelling search.
        this.switchToNormalWithBack = switchToNormalWithBack;
    }

    /**
     * Day-mode dynamic colour. Text and hint take system neutral levels, and the content fill is
     * the text colour at 0.05 alpha. Cursor, handles and button take the accent colour. The root
     * gets a neutral background level unless setSameBackgroundColorResId fixed its colour.
     */
    @Override
    public void setMyDynamicColor() {
        int textColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_TEXT_DAY);
        setSearchTextColor(textColor);
        setSearchHintTextColor(VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_HINT_DAY));
        int contentColor = ViewUtils.getAlphaColor(textColor, 0.05f);
        // The content tint is skipped while search is active, or when the fill already equals the
        // last tint in backgroundColor.
        if (contentColor != backgroundColor && !isSearchActive()) {
            // savePreviousList is false, so the mContentBackground field is not reassigned.
            setBackgroundTint(ColorStateList.valueOf(contentColor), PorterDuff.Mode.SRC, false);
        }
        int accentColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_ACCENT, VThemeIconUtils.LEVEL_ACCENT_DAY);
        setCursorTintCompat(ColorStateList.valueOf(accentColor), PorterDuff.Mode.SRC_IN, false);
        // The button is recoloured only when the accent differs from the stored default;
        // mButtonTextColor itself is kept.
        if (accentColor != this.mButtonTextColor) {
            mSearchButton.setTextColor(accentColor);
        }
        if (!useSameBackgroundColor) {
            int drawableColor = !mIsCardStyle ? VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_BACKGROUND_DAY) :
                    VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_CARD_BACKGROUND_DAY);
            rootLayout.setBackgroundColor(drawableColor);
        } else {
            setBackgroundColorResId(mBackgroundColorResId);
        }
    }

    /**
     * Night counterpart of setMyDynamicColor using night levels and a 0.2 alpha content fill. The
     * root always returns to the saved resource colour.
     */
    @Override
    public void setMyDynamicColorNightMode() {
        int textColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_TEXT_NIGHT);
        setSearchTextColor(textColor);
        setSearchHintTextColor(VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_NEUTRAL, VThemeIconUtils.LEVEL_HINT_NIGHT));
        int contentColor = ViewUtils.getAlphaColor(textColor, 0.2f);
        if (contentColor != backgroundColor && !isSearchActive()) {
            setBackgroundTint(ColorStateList.valueOf(contentColor), PorterDuff.Mode.SRC, false);
        }
        int accentColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.COLOR_TYPE_ACCENT, VThemeIconUtils.LEVEL_ACCENT_NIGHT);
        setCursorTintCompat(ColorStateList.valueOf(accentColor), PorterDuff.Mode.SRC_IN, false);
        if (accentColor != this.mButtonTextColor) {
            mSearchButton.setTextColor(accentColor);
        }
        setBackgroundColorResId(mBackgroundColorResId);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // colors[2] is taken as the accent for button and cursor, so the array needs at least
        // three entries.
        int systemColor = colors[2];
        if (systemColor != this.mButtonTextColor) {
            mSearchButton.setTextColor(systemColor);
        }
        setCursorTintCompat(ColorStateList.valueOf(systemColor), PorterDuff.Mode.SRC_IN, false);
    }


    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        // Night variant: colors[2] is first converted through VThemeIconUtils.getNightModeColor.
        int lightSystemColor = VThemeIconUtils.getNightModeColor(colors[2]);
        if (lightSystemColor != this.mButtonTextColor) {
            mSearchButton.setTextColor(lightSystemColor);
        }
        setCursorTintCompat(ColorStateList.valueOf(lightSystemColor), PorterDuff.Mode.SRC_IN, false);
    }

    /**
     * Skips cursor tinting entirely on API 36 and above. The system colour paths use this wrapper,
     * while setViewDefaultColor calls setCursorTint directly.
     */
    private void setCursorTintCompat(ColorStateList colorList, PorterDuff.Mode mode, boolean savePreviousList) {
        if (Build.VERSION.SDK_INT < 36) {
            setCursorTint(colorList, mode, savePreviousList);
        }
    }

    /**
     * From API 29 it tints the cursor drawable and the selection handles and sets the highlight to
     * the colour at 0.35 alpha. It does nothing when the default colour equals mCursorColor, the
     * last one applied. savePreviousList also stores the list that setViewDefaultColor reapplies.
     */
    private void setCursorTint(ColorStateList colorList, PorterDuff.Mode mode, boolean savePreviousList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// android10 以上才有这个 api
            if (colorList == null || colorList.getDefaultColor() != this.mCursorColor) {
                Drawable drawable = mEdittext.getTextCursorDrawable();
                if (drawable != null) {
                    drawable = ViewUtils.tintDrawable(drawable, colorList, mode);
                    if (drawable != null) {
                        mEdittext.setTextCursorDrawable(drawable);
                    }
                }
                setSelectHandleTint(colorList, PorterDuff.Mode.SRC_IN);
                mEdittext.setHighlightColor(ViewUtils.adjustAlpha(colorList.getDefaultColor(), 0.35f));
                if (savePreviousList) {
                    mCursorColorList = colorList;
                }
                mCursorColor = colorList.getDefaultColor();
            }
        }
    }

    /**
     * Left, right and middle handles are tinted one by one. Each is replaced only when both its
     * current drawable and its tinted result are non-null.
     */
    private void setSelectHandleTint(ColorStateList colorList, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// android10 以上才有这个 api
            Drawable leftSelectDrawable = mEdittext.getTextSelectHandleLeft();
            Drawable rightSelectDrawable = mEdittext.getTextSelectHandleRight();
            Drawable selectDrawable = mEdittext.getTextSelectHandle();// 点按两下选中时，光标
            if (leftSelectDrawable != null) {
                leftSelectDrawable = ViewUtils.tintDrawable(leftSelectDrawable, colorList, mode);
                if (leftSelectDrawable != null) {
                    mEdittext.setTextSelectHandleLeft(leftSelectDrawable);
                }
            }
            if (rightSelectDrawable != null) {
                rightSelectDrawable = ViewUtils.tintDrawable(rightSelectDrawable, colorList, mode);
                if (rightSelectDrawable != null) {
                    mEdittext.setTextSelectHandleRight(rightSelectDrawable);
                }
            }
            if (selectDrawable != null) {
                selectDrawable = ViewUtils.tintDrawable(selectDrawable, colorList, mode);
                if (selectDrawable != null) {
                    mEdittext.setTextSelectHandle(selectDrawable);
                }
            }
        }
    }

    /**
     * Records the drawable and installs it directly (isCancel true). The vector path is recoloured
     * when a path name is given and high-text mode applies.
     */
    public void setClearIconTinted(Drawable drawable, String highTextPathName) {
        this.clearIconDrawable = drawable;
        setClearImage(drawable, highTextPathName, true);
    }

    /**
     * Recolours one named path of a VectorDrawable with the indicator high-text colour. This needs
     * the system feature check, high-text mode on, and a non-empty path name. Any other drawable,
     * or a null or empty name, is left untouched.
     */
    private void applyHighTextTint(Drawable drawable, String highTextPathName) {
        if (!FeatureUtils2.isVos6(context)) {
            return;
        }
        // 当前是平级灰且为VectorDrawable，同步变色
        if (HighTextUtils.isHighTextEnabled(context)
                && drawable instanceof VectorDrawable
                && !TextUtils.isEmpty(highTextPathName)) {
            Map<String, Integer> pathColorMap = new HashMap<>();
            int indicatorHighTextColor = CompatUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
            pathColorMap.put(highTextPathName, indicatorHighTextColor);
            VectorColorUtils.applyColorMap(drawable, pathColorMap);
        }
    }

    private static final String TAG = "vsearchview_ex_6.1.0.19_2";


    /**
     * Bounds, in percent of the real screen width, for the app width that isSplitScreen counts as
     * split: above 20 and at most 40.
     */
    private static final int WIDTH_PERCENT_MIN = 20;
    private static final int WIDTH_PERCENT_MAX = 40;

    /**
     * Message codes for SearchHandler: one shows the next hint, the other stops cycling.
     */
    private static final int HINT_SWITCH_WHAT = 1;
    private static final int REMOVE_ANIMATOR_WHAT = 2;

    /**
     * Name of the vector path inside the icons that receives the high-text colour.
     */
    private static final String ACCESSIBILITY_HIGH_TEXT_PATH_NAME = "ACCESSIBILITY_HIGH_TEXT_PATH_NAME";

    private EditText mEdittext;
    private TextSwitcher hintSwitcher;


    private ImageView backImage;
    private ImageView startFuncButton;
    private ImageView endFuncButton;
    private ImageView mIndicatorImage;
    private ImageView mFirstImageView;
    private ImageView clearButton;
    private Button mSearchButton;
    private SearchContentLayout contentLayout;
    /**
     * Replaced in the constructor by the ResMapManager-mapped context; every later resource lookup
     * goes through it.
     */
    private Context context;
    private SearchHandler messageHandler;
    private String[] hintList;
    /**
     * Counts switches without wrapping. setHintCycling takes it modulo the list size, and
     * updateHintSwitcher steps back one to find the hint shown last.
     */
    private int hintIndex = 0;

    /**
     * One cubic Bezier easing with control points (0.25, 0.1) and (0.25, 1), shared by all four
     * animators.
     */
    private static final Interpolator animInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
    private long mSwitchHintTime = 3000;
    private static final int TIME_OF_ANIMATION = 250;
    /**
     * 200 ms. Started together with the 250 ms content animation, the result fade finishes first.
     */
    private static final int TIME_OF_RESULT_LIST_ANIMATION = TIME_OF_ANIMATION - 50;

    /**
     * Resource ids captured by readStyleAttributes; 0 when the attribute is absent.
     */
    private int mSearchIconRes;
    private int mClearIconRes;
    private int mHintColorResId;
    private int mTextColorResId;
    private int mSearchButtonColorResId;

    /**
     * Night-mode bits of the configuration, compared in handleConfigurationChange to detect a
     * day/night switch.
     */
    private int uiMode;
    /**
     * Decided once in the constructor. When true, resources come from the isolated map and the
     * text colour setters, refreshStyle and setBackgroundColorResId stop applying colours.
     */
    private boolean globalTheme = false;

    private boolean useSameBackgroundColor;
    /**
     * Button text size in px after font scaling, captured in initSearchButton. setSearchButtonText
     * reapplies it in the enhanced layout.
     */
    private float buttonTextSize;
    private boolean firstImageVisible = true;
    private boolean isSearchButtonVisible = true;
    /**
     * -1 means nothing is saved. Otherwise it holds the button size from before
     * handleConfigurationChange enlarged it for split screen.
     */
    private float savedButtonTextSize = -1;
    private boolean isRtl;

    /**
     * Factor applied to the divider colour's alpha. initDivider sets 0, so the line is invisible
     * until setDividerAlpha raises it.
     */
    private float mDividerAlpha;
    private Paint mDividerPaint;
    private float mDividerHeight;
    private int mDividerColor;
    private int mDividerColorRes;

    /**
     * Last radius pushed to the content background, 0 at start.
     */
    private int contentRadius;
    private Drawable mResultBackground = null;

    private final Rect mTempRect = new Rect();
    /**
     * Requested blur. It starts from device and OS support and is first applied on attach through
     * initBlur.
     */
    private boolean mIsBlurEnable;
    private boolean mEnableOptimizeBlur;
    private boolean mIsCardStyle;// 外部设置到控件中的值。
    /**
     * Effective card style: mIsCardStyle, but only in the compact layout.
     */
    private boolean mCardStyle;
    /**
     * Start padding of the indicator icon, reused as the editor's start margin when
     * SearchIconLoader.shouldApplyStartMargin allows it.
     */
    private int searchIconPaddingStart;

    /**
     * Order matters here. The mapped context replaces the caller's before any resource is read,
     * and the layout flags exist before any child is built. The function icons, back image and
     * button are built before the content row, because initContentLayout uses startOffset and
     * endOffset as margins and centres those views against its height. Indicator, editor and clear
     * button are then added to the row in that order.
     */
    public SearchViewImpl(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup root) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so hint
        // switches run on that thread.
        messageHandler = new SearchHandler(this);
        this.context = context;
        mIsBlurEnable = BlurUtils.isBlurSupported(context) && BlurUtils.isBlurOsSupported();
        rootLayout = (VGridRelativeLayout) root;
        // 解析XML中的isDisableGlobalTheme参数
        globalTheme = isGlobalThemeEnabled(context, attrs);
        padMode = DeviceUtils.isTablet();
        if (globalTheme) {
            this.context = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.resmap_isolate_search);
        } else {
            this.context = ResMapManager.byRomVer(context);
        }

        ComponentVersionUtils.setVersionTag(rootLayout, "6.1.0.19");
        // Compact means ROM version 15 or higher on phones, or 7 or higher on fold/pad devices.
        // Enhanced raises the phone threshold to 16 and keeps 7 on fold/pad, so enhancedLayout
        // implies compactLayout in every case.
        compactLayout = (!ReflectUtils.isFoldOrPad() && FeatureUtils2.getRomVersion(this.context) >= 15.0f)
                || (ReflectUtils.isFoldOrPad() && FeatureUtils2.getRomVersion(this.context) >= 7.0f);
        enhancedLayout = (!ReflectUtils.isFoldOrPad() && FeatureUtils2.getRomVersion(this.context) >= 16.0f) ||
                (ReflectUtils.isFoldOrPad() && FeatureUtils2.getRomVersion(this.context) >= 7.0f);
        // 1. 获取XML属性容器
        TypedArray a = ResMapManager.obtainTypedArray(this.context, attrs,
                R.styleable.VSearchView2, R.attr.searchViewStyle2, 0);

        if (a.hasValue(R.styleable.VSearchView2_vIsCardStyle)) {
            this.mIsCardStyle = a.getBoolean(R.styleable.VSearchView2_vIsCardStyle, false);
            this.mCardStyle = mIsCardStyle && compactLayout;
        }
        isRtl = DisplayUtils.isRtlLayout(this.context);

        // Root colour resource picked from card style. setCardStyle and the blur paths later
        // repaint from it.
        this.mBackgroundColorResId = this.mCardStyle ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0 : R.color.torviria_vsearchview_bg_color_rom13_0;
        int paddingTop = a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingTop, 0);
        int paddingBottom = a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingBottom, 0);
        int paddingStart = a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingStart, 0);
        int paddingEnd = a.getDimensionPixelSize(R.styleable.VSearchView2_android_paddingEnd, 0);
        // In the enhanced layout, the grid root's responsive padding replaces the XML start and
        // end padding.
        if (enhancedLayout && rootLayout.isResponsivePaddingEnabled()) {
            paddingStart = rootLayout.getPaddingStart();
            paddingEnd = rootLayout.getPaddingEnd();
        }
        rootLayout.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        int viewMixHeight = CompatUtils.getDimensionPixelSize(this.context, padMode ? R.dimen.torviria_search2_view_min_height_pad_rom16_0 : R.dimen.torviria_search2_view_min_height_rom13_0);
        // On pads the dimension minimum always applies; elsewhere android:minHeight from XML may
        // override it.
        rootLayout.setMinimumHeight(padMode ? viewMixHeight : a.getDimensionPixelOffset(R.styleable.VSearchView2_android_minHeight, viewMixHeight));

        // Font scale level for the editor and button. It defaults to 6; the enhanced layout uses 2
        // or 4 on matching compact or wide screens and 5 elsewhere, and a non-enhanced wide screen
        // uses 5.
        if (enhancedLayout) {
            if (DeviceUtils.isExDevice()) {
                this.fontScaleLevel = CompatUtils.isCompactScreen(this.context) ? 2 : 4;
            } else {
                this.fontScaleLevel = 5;
            }
        } else if (CompatUtils.isWideScreen(this.context)) {
            this.fontScaleLevel = 5;
        }
        // 2. 加载自定义样式属性
        readStyleAttributes(attrs, a);
        // 3. 初始化各个控件
        initStartFuncIcon(a);
        initBackImage(a);
        initEndFuncIcon(a);
        initSearchButton(a);
        initContentLayout(a);
        initIndicatorImage(a);
        initEditText(a);
        initClearButton(a);

        // Both first image paddings are read before initFirstImage, which sizes the view from
        // them.
        if (a.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingStart)) {
            this.firstImagePaddingStart = a.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingStart, 0);
        }

        if (a.hasValue(R.styleable.VSearchView2_searchFirstImgPaddingEnd)) {
            this.firstImagePaddingEnd = a.getDimensionPixelOffset(R.styleable.VSearchView2_searchFirstImgPaddingEnd, 0);
        }

        // The first image is created here only when the attribute exists; otherwise it appears on
        // demand through its setters.
        if (a.hasValue(R.styleable.VSearchView2_searchFirstImg)) {
            searchFirstIconRes = a.getResourceId(R.styleable.VSearchView2_searchFirstImg, -1);
            initFirstImage(a.getDrawable(R.styleable.VSearchView2_searchFirstImg));
        }

        mResultBackground = a.getDrawable(R.styleable.VSearchView2_search2ResultBg);
        // Must run after every child view and offset exists: it snapshots function icon visibility
        // and both margin deltas for the animators.
        updateAnimationFlags();
        // setDividerAlpha inside initDivider needs rootLayout, already assigned at this point.
        initDivider();

        this.mEnableOptimizeBlur = a.getBoolean(R.styleable.VSearchView2_optimizeBlurEnable, false);

        // 4. 回收TypedArray
        a.recycle();
        // Under the global theme the root takes a theme status bar colour after all views are
        // built.
        if (globalTheme) {
            rootLayout.setBackgroundColor(CompatUtils.getColor(this.context, ResourceUtils.getResId(this.context, "vivo_window_statusbar_bg_color", "color", "vivo")));
        }
        // 5. 获取当前UI模式（深色模式兼容）
        uiMode = this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        ReflectUtils.setOverScrollMode(rootLayout, View.OVER_SCROLL_ALWAYS);
        // 设置无障碍Delegate
        initAccessibility();

        ViewUtils.setClickListenerSafe(rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LogUtils.logD(TAG, "vsearchview_ex_6.1.0.19");
    }

    /**
     * An XML forceDisableGlobalTheme of true always wins; otherwise ResourceUtils decides.
     * Attribute read errors are swallowed and count as not disabled. Null attrs skip the XML
     * check.
     */
    private boolean isGlobalThemeEnabled(Context context, AttributeSet attrs) {
        // 先判断XML中的禁用参数
        boolean disableFromXml = false;
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VSearchView2);
                disableFromXml = a.getBoolean(R.styleable.VSearchView2_forceDisableGlobalTheme, false);
                a.recycle();
            } catch (Exception e) {
            }
        }
        // XML显式禁用 → 直接不启用
        return !disableFromXml && ResourceUtils.isGlobalThemeSupported(context);
    }

    /**
     * Clearing the text already makes the watcher hide the clear button and restore the first
     * image. Refocus and the keyboard request follow.
     */
    private void onClearClicked() {
        mEdittext.setText("");
        focusSearchEdit();
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Idle start margin of the content row. It is the start icon width plus spacing, or the back
     * image width plus spacing when shown outside the compact layout, else 0.
     */
    private int startOffset = 0;
    private int backImageWidth = 0;
    /**
     * Active start margin: back image width plus start spacing.
     */
    private int backImageStartOffset = 0;
    /**
     * Idle end margin. It is the end icon width plus spacing; outside the compact layout
     * updateContentMargin grows it to fit the button.
     */
    private int endOffset = 0;
    private int activeMarginEnd = 0;
    /**
     * Absolute gap between active and idle margins, used by the per-frame interpolation. Example:
     * idle 0 and active 72 give 72, and the enter animator at p=0.5 sets 36.
     */
    private int startMarginDelta = 0;
    private int endMarginDelta = 0;


    /**
     * Hides the keyboard before clearing focus; the editor's window token is still read in
     * toggleKeyboard.
     */
    private void hideKeyboard() {
        toggleKeyboard(false);
        mEdittext.clearFocus();
    }

    /**
     * Entry point for taps on the editor and the indicator. When idle, the compact layout animates
     * in through resetSearch and other layouts enter directly.
     */
    private void toggleSearchMode() {
        if (!isSearchActive() && !isAnimating()) {
            if (compactLayout) {
                resetSearch();
            } else {
                enterSearchMode();
            }
        } else {
            // 如果键盘未弹起则尝试重新获取焦点拉起键盘
            // 例如：点击到其他区域导致失去焦点，键盘收起。但SearchView还是展开状态
            toggleKeyboard(true);
        }

    }

    private void onQueryChanged(String s) {}

    /**
     * Does nothing unless search is active and no animator is running. The compact layout animates
     * out, others exit at once. Either way setEditFocusable(false) runs, which consumes
     * pendingAccessibilityFocus.
     */
    public void cancelSearch() {
        if (!animating && isSearchActive() && !isAnimating()) {
            pendingAccessibilityFocus = true;
            if (compactLayout) {
                hideSearchAnimated();
            } else {
                exitSearchMode();
            }
        }
    }

    private boolean hintSwitching;
    private boolean animating;

    private ValueAnimator showContentAnimator;
    private ValueAnimator hideContentAnimator;
    private ValueAnimator showResultAnimator;
    private ValueAnimator hideResultAnimator;
    private boolean searchActive;

    /**
     * Snapshots from updateAnimationFlags. A visible function icon is faded on its side instead of
     * sliding the back image or the button.
     */
    private boolean startFuncVisible;
    private boolean endFuncVisible;
    /**
     * Slide distance of the search button: active end spacing plus root end padding.
     */
    private int buttonOffsetX;
    /**
     * Slide distance of the back image: root start padding plus its width. It is set only in the
     * compact layout.
     */
    private int backImageOffsetX;

    /**
     * First half of showing search. After focus and the keyboard request, padding clipping is
     * turned off so the back image and button stay drawn while translated into the root padding,
     * and both are made visible.
     */
    private void prepareContentShow() {
        focusSearchEdit();
        rootLayout.setClipToPadding(false);
        if (!backImageHidden) {
            backImage.setVisibility(View.VISIBLE);
        }
        if (isSearchButtonVisible) {
            mSearchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last step of hiding. Translations reset to 0 so the next show starts from the computed
     * offsets, and search is marked inactive.
     */
    private void hideSearchButtons() {
        if (!backImageHidden) {
            backImage.setVisibility(View.GONE);
            backImage.setTranslationX(0f);
        }
        mSearchButton.setVisibility(View.GONE);
        mSearchButton.setTranslationX(0f);
        searchActive = false;
    }

    /**
     * First step of hiding: clears text, makes the editor inert, hides the keyboard, and shows
     * again the function icons that finishShow hid.
     */
    private void restoreFuncButtons() {
        clearSearchText();
        if (startFuncButton != null && startFuncButton.getVisibility() == View.GONE) {
            startFuncButton.setVisibility(View.VISIBLE);
        }
        if (endFuncButton != null && endFuncButton.getVisibility() == View.GONE) {
            endFuncButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * End of showing. On each side it either hides a visible function icon or settles the back
     * image or button at rest. That matters without icons, because the animator then only
     * translated those views.
     */
    private void finishShow() {
        searchActive = true;
        if (startFuncButton != null && startFuncButton.getVisibility() == View.VISIBLE) {
            startFuncButton.setVisibility(View.GONE);
        } else if (!backImageHidden) {
            backImage.setTranslationX(0f);
            backImage.setAlpha(1f);
        }

        if (endFuncButton != null && endFuncButton.getVisibility() == View.VISIBLE) {
            endFuncButton.setVisibility(View.GONE);
        } else {
            mSearchButton.setTranslationX(0f);
            mSearchButton.setAlpha(1f);
        }

    }

    /**
     * Cached in layoutSearch for drawSearchContent. Example: root height 168 and divider height 2
     * give y 166, and the 2 px stroke is centred on it.
     */
    private float viewWidth;
    private float dividerY;

    private boolean switchToNormalWithBack = true;
    private boolean backImageHidden;
    private int backImageRes;

    /**
     * Default colour of the last content tint, or -1 after a null list. It lets setBackgroundTint
     * skip a repeat.
     */
    private int backgroundColor;
    /**
     * Default colour of the last cursor tint, compared in setCursorTint.
     */
    private int mCursorColor;
    private ColorStateList mCursorColorList;

    @Override
    public void layoutSearch(boolean changed, int left, int top, int right, int bottom) {
        // Uses the root's own size rather than the bounds passed in.
        viewWidth = rootLayout.getWidth();
        dividerY = rootLayout.getHeight() - mDividerHeight;
    }

    @Override
    public void drawSearchContent(Canvas canvas) {
        canvas.drawLine(0, dividerY, viewWidth, dividerY, mDividerPaint);
    }

    /**
     * On a day/night switch it reloads the divider colour, refreshes every style part and re-runs
     * blur so the root background matches. Then, in 90/270 rotation with
     * DimensionUtils.getScreenType equal to 7 and split screen, the button size is saved once and
     * rescaled to level 5; outside that state the saved px size returns. Exceptions from the
     * window and display queries are logged and swallowed.
     */
    @Override
    public void handleConfigurationChange(Configuration newConfig) {
        int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != newUiMode) {
            // 深浅色模式切换，更新相关资源
            setDividerColor(CompatUtils.getColor(context, mDividerColorRes));
            refreshStyle(true, true, true, true, true, true);
            uiMode = newUiMode;
            setBlurEnable(mIsBlurEnable);
        }
        try {
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            int windowRotation = windowManager.getDefaultDisplay().getRotation();
            boolean shouldScaleTextSize = windowRotation == Surface.ROTATION_90 || windowRotation == Surface.ROTATION_270;
            boolean isWideFoldScreen = DimensionUtils.getScreenType(this.context) == 7;
            if (shouldScaleTextSize && isWideFoldScreen && isSplitScreen()) {
                // Saved only the first time, so repeated configuration changes keep the size from
                // before scaling.
                if (savedButtonTextSize == -1) {
                    savedButtonTextSize = mSearchButton.getTextSize();
                }
                DimensionUtils.applyFontScaleLevel(context, mSearchButton, 5);
            } else if (savedButtonTextSize != -1) {
                mSearchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedButtonTextSize);
                savedButtonTextSize = -1;
            }
        } catch (Exception e) {
            LogUtils.logE(TAG, "reset SearchBtn text size error:" + e.getMessage());
        }
    }

    /**
     * Blur is applied on the first attach only. The watcher removed by handleDetached is added
     * back, and textWatcherRemoved prevents registering it twice.
     */
    @Override
    public void handleAttached() {
        initBlur();
        if (mEdittext != null && textWatcherRemoved) {
            mEdittext.addTextChangedListener(textWatcher);
            textWatcherRemoved = false;
            if (LogUtils.debugEnabled) {
                LogUtils.logD(TAG, "onAttachedToWindow");
            }
        }
    }

    /**
     * The watcher stays off while detached; handleAttached adds it back.
     */
    @Override
    public void handleDetached() {
        if (mEdittext != null) {
            mEdittext.removeTextChangedListener(textWatcher);
            textWatcherRemoved = true;
            if (LogUtils.debugEnabled) {
                LogUtils.logD(TAG, "onDetachedFromWindow");
            }
        }
    }

    /**
     * System colour and corner radius are read again each time the window becomes visible.
     */
    @Override
    public void handleWindowVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            applySystemColor();
            updateCornerRadius();
        }
    }


    /**
     * Only a RoundRectDrawable background is updated in place. contentRadius is stored even for
     * other backgrounds, so an identical later call is skipped.
     */
    private void setCornerRadius(int radius) {
        if (radius != contentRadius) {
            Drawable current = contentLayout.getBackground();
            if (current instanceof RoundRectDrawable) {
                ((RoundRectDrawable) current).setRadius(radius);
            }
            contentRadius = radius;
        }
    }

    /**
     * The compact layout asks VThemeIconUtils for a radius, passing 101 and the fillet flag. Other
     * layouts pick a dimension by system fillet level when following it, otherwise the default
     * dimension.
     */
    private void updateCornerRadius() {
        int radius;
        if (compactLayout) {
            radius = VThemeIconUtils.getSystemFilletRadius(context, 101, mFollowSystemFillet);
        } else {
            int radiusResId;
            radiusResId = mFollowSystemFillet ? VThemeIconUtils.getResIdByFilletLevel(
                    R.dimen.torviria_search2_content_corner_radius_small_rom14_0,
                    R.dimen.torviria_search2_content_corner_radius_default_rom13_0,
                    R.dimen.originui_search2_content_corner_radius_level_2_rom13_0,
                    R.dimen.originui_search2_content_corner_radius_level_3_rom13_0) :
                    R.dimen.torviria_search2_content_corner_radius_default_rom13_0;
            radius = CompatUtils.getDimensionPixelSize(context, radiusResId);
        }
        setCornerRadius(radius);

    }


    /**
     * Empties the text, makes the editor inert and hides the keyboard.
     */
    private void clearSearchText() {
        mEdittext.setText("");
        setEditFocusable(false);
        toggleKeyboard(false);
    }

    /**
     * Entry without animation. The compact layout runs both halves of the show sequence at once
     * and jumps the margins to their active values. Other layouts only focus the editor, request
     * the keyboard and mark search active. The result list is shown either way.
     */
    public void enterSearchMode() {
        if (compactLayout) {
            prepareContentShow();
            finishShow();
            setSearchContentMarginStart(backImageStartOffset);
            setSearchContentMarginEnd(activeMarginEnd);
            if (searchResultList != null) {
                searchResultList.setVisibility(View.VISIBLE);
            }
        } else {
            setEditFocusable(true);
            toggleKeyboard(true);
            searchActive = true;
        }
        if (searchResultList != null) {
            searchResultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exit without animation, mirroring enterSearchMode. The compact layout restores the function
     * icons, hides back image and button and jumps the margins to idle. Other layouts make the
     * editor inert, restore the first image, clear text, hide the keyboard and restart hint
     * cycling. The result list is hidden either way.
     */
    public void exitSearchMode() {
        if (compactLayout) {
            restoreFuncButtons();
            hideSearchButtons();
            setSearchContentMarginStart(startOffset);
            setSearchContentMarginEnd(endOffset);
            if (searchResultList != null) {
                searchResultList.setVisibility(View.GONE);
            }
        } else {
            setEditFocusable(false);
            if (mFirstImageView != null) {
                mFirstImageView.setVisibility(firstImageVisible ? View.VISIBLE : View.GONE);
            }
            mEdittext.setText("");
            toggleKeyboard(false);
            startHintCycle();
            searchActive = false;
        }
        if (searchResultList != null) {
            searchResultList.setVisibility(View.GONE);
        }
    }

    /**
     * Built only in the compact layout when the attribute is given; otherwise startOffset is 0.
     * startOffset = icon width + spacing, e.g. a 48 px icon and 12 px give 60.
     */
    private void initStartFuncIcon(TypedArray a) {
        startFuncIconRes = a.getResourceId(R.styleable.VSearchView2_search2StartFuncIcon, -1);
        if (startFuncIconRes == -1 || !compactLayout) {
            startOffset = 0;
            return;
        }
        startFuncButton = new ImageView(context);
        setSearch2StartFuncIconResId(startFuncIconRes);
        startFuncButton.setId(R.id.torviria_vsearch2_start_func_icon);
        startFuncButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subtracting the root's top padding makes the dimension count from the root's top edge,
        // since RelativeLayout places children inside the padding.
        layoutParams.topMargin = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_func_btn_margin_top_rom13_0) - rootLayout.getPaddingTop();
        startFuncWidth = measureViewWidth(startFuncButton);
        startOffset = startFuncWidth + CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_content_margin_func_icon_start_rom13_5);
        rootLayout.addView(startFuncButton, layoutParams);
    }

    /**
     * Consumes BACK on key-up only while the editor has focus and switchToNormalWithBack is set.
     * It returns true even when cancelSearch finds nothing to close.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_UP
                && mEdittext.hasFocus() && switchToNormalWithBack) {
            cancelSearch();
            return true;
        }
        return false;
    }

    /**
     * 初始化搜索框
     */
    private void initEditText(TypedArray a) {
        // Without a background of its own, the editor shows the content row's rounded background.
        mEdittext = new VSearchEditText(context, null, R.attr.searchViewEditStyle);
        mEdittext.setBackground(null);
        mEdittext.setId(R.id.vigour_search_edit);
        mEdittext.addTextChangedListener(textWatcher);

        DimensionUtils.applyFontScaleLevel(context, mEdittext, fontScaleLevel);
        // The watcher is registered now, so handleAttached must not add it again.
        textWatcherRemoved = false;

        // 应用自定义属性
        if (a.hasValue(R.styleable.VSearchView2_queryHint)) {
            CharSequence hint = a.getText(R.styleable.VSearchView2_queryHint);
            if (hint != null) {
                setSearchHint(hint.toString());
            }
        }

        // 全局主题适配
        if (globalTheme) {
            // Under the global theme the hint colour and saved cursor colour come from theme
            // resources; otherwise the cursor list uses the theme main colour.
            mEdittext.setHintTextColor(CompatUtils.getColor(context,
                    ResourceUtils.getResId(context, "edittext_hint_color_light", "color", "vivo")));
            mCursorColorList = ColorStateList.valueOf(CompatUtils.getColor(context,
                    ResourceUtils.getResIdOrFallback(context, R.color.torviria_vsearchview_text_cursor_color_rom13_0, globalTheme, "title_btn_text_defualt_normal_light")));
        } else {
            // Only stored. setViewDefaultColor applies it later through setCursorTint.
            mCursorColorList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(context));
        }

        mEdittext.setOnClickListener(clickListener);
        mEdittext.setOnLongClickListener(longClickListener);
        mEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action hides the keyboard and clears focus. Returning false leaves
                // the event unconsumed, so the IME's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                }
                return false;
            }
        });

        // Initial cache. setEditFocusable(false) in initAccessibility overwrites it with the live
        // type before setting TYPE_NULL.
        inputTypeCache = mEdittext.getInputType();

        // Zero width with weight 1 lets the editor take whatever width the icons leave in the row.
        LinearLayout.LayoutParams mEdittextLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mEdittextLayoutParams.weight = 1;
        mEdittextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // initIndicatorImage has already run, so searchIconPaddingStart holds its start padding
        // here.
        if (SearchIconLoader.shouldApplyStartMargin(context)) {
            mEdittextLayoutParams.setMarginStart(searchIconPaddingStart);
        } else {
            mEdittextLayoutParams.setMarginStart(0);
        }
        contentLayout.addView(mEdittext, mEdittextLayoutParams);
        if (enhancedLayout) {
            TouchDelegateInstaller.install(rootLayout, mEdittext, contentLayout);
        }
    }

    /**
     * Builds the rounded row with the default radius and colour and places it using the idle
     * offsets as margins. The button, end icon and back image are then centred against its
     * measured height.
     */
    private void initContentLayout(TypedArray a) {
        contentLayout = new SearchContentLayout(context);
        int minHeightRes = padMode ? R.dimen.torviria_search2_content_minHeight_pad_rom16_0 : R.dimen.torviria_search2_content_minHeight_rom13_0;
        contentLayout.setMinimumHeight(context.getResources().getDimensionPixelSize(minHeightRes));
        int radius = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
        int backgroundColor = CompatUtils.getColor(context, R.color.torviria_vsearchview_2_content_background_color_rom13_0);
        mContentBackground = new RoundRectDrawable(radius, backgroundColor);

        contentLayout.setId(R.id.vigour_search_content);
        contentLayout.setBackground(mContentBackground);

        ViewGroup.MarginLayoutParams marginLayoutParams;
        marginLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMarginStart(startOffset);
        marginLayoutParams.setMarginEnd(endOffset);
        rootLayout.addView(contentLayout, marginLayoutParams);
        updateLayoutHeights();
    }


    /**
     * Measures the row unconstrained and centres the button and end icon against it: topMargin =
     * max(0, row − child) / 2, e.g. row 40 and button 28 give 6. The end icon height comes from
     * endFuncWidth converted by DimensionUtils with UNIT_DP. The back image margin is computed
     * without max(0, …).
     */
    private void updateLayoutHeights() {
        measureViewWidth(contentLayout);
        int contentHeight = contentLayout.getMeasuredHeight();
        updateButtonTopMargin(contentHeight);
        if (endFuncButton != null) {
            int iconHeight = (int) DimensionUtils.getDimensionFloat(context, endFuncWidth, SearchIconLoader.UNIT_DP);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) endFuncButton.getLayoutParams();
            lp.topMargin = Math.max(0, contentHeight - iconHeight) / 2;
            endFuncButton.setLayoutParams(lp);
        }
        if (!globalTheme && enhancedLayout) {
            RelativeLayout.LayoutParams backLp = (backImage.getLayoutParams() instanceof RelativeLayout.LayoutParams)
                    ? (RelativeLayout.LayoutParams) backImage.getLayoutParams() : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            measureViewWidth(backImage);
            backLp.topMargin = (contentHeight - backImage.getMeasuredHeight()) / 2;
            backImage.setLayoutParams(backLp);
        }
    }

    private void updateButtonLayout() {
        int width = measureViewWidth(mSearchButton);
        // In the enhanced layout, an ellipsized button at its max width drops once to the minimum
        // text size and remeasures. The second pass finds that size already set and does not
        // shrink again.
        if (enhancedLayout && isEllipsized(mSearchButton)) {
            float textSize = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search_view_button_min_text_size_rom16_0);
            if (width == mSearchButton.getMaxWidth() && textSize != mSearchButton.getTextSize()) {
                mSearchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                updateButtonLayout();
                return;
            }
        }
        // Recomputes the end margins and vertical centring from the final width.
        updateContentMargin(width);
        updateButtonTopMargin(contentLayout.getMeasuredHeight());
        mSearchButton.requestLayout();
    }

    /**
     * Starts hidden; the watcher shows it once text exists. Under the global theme the icon comes
     * from theme resources instead of the clearImg attribute.
     */
    private void initClearButton(TypedArray a) {
        clearButton = new ImageView(context);
        Drawable drawable;
        if (globalTheme) {
            drawable = CompatUtils.getDrawable(context, ResourceUtils.getResId(context, "vigour_btn_list_search_delete_light", "drawable", "vivo"));
        } else {
            drawable = a.getDrawable(R.styleable.VSearchView2_clearImg);
        }
        setClearImage(drawable, ACCESSIBILITY_HIGH_TEXT_PATH_NAME, false);
        clearButton.setId(R.id.vigour_search_clear_image);

        // Reads back what setClearImage installed, which in the enhanced layout may be the
        // loader's icon.
        clearIconDrawable = clearButton.getDrawable();
        int startPadding = a.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingStart, 0);
        int endPadding = a.getDimensionPixelOffset(R.styleable.VSearchView2_clearIconPaddingEnd, 0);

        clearButton.setOnClickListener(clickListener);
        clearButton.setVisibility(View.GONE);
        clearButton.setContentDescription(context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        clearButton.setPaddingRelative(startPadding, 0, endPadding, 0);

        LinearLayout.LayoutParams clearButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ViewUtils.enableTouchAnimation(clearButton);
        contentLayout.addView(clearButton, clearButtonLayoutParams);
    }

    /**
     * If the styled button colour equals the default button colour resource, the theme main colour
     * replaces it. Under the global theme mButtonTextColor takes a theme resource colour instead.
     */
    private void initSearchButton(TypedArray a) {
        mSearchButton = new Button(context, null, R.attr.searchView2SearchButtonStyle);
        mSearchButton.setId(R.id.vigour_search_btn);
        String searchText = a.getString(R.styleable.VSearchView2_searchBtnText);
        mButtonTextColor = mSearchButton.getCurrentTextColor();
        if (globalTheme) {
            mSearchButtonColorResId = ResourceUtils.getResId(context, "vigour_title_btn_text_internet_dark", "color", "vivo");
            mButtonTextColor = CompatUtils.getColor(context, mSearchButtonColorResId);
        } else {
            if (mButtonTextColor == CompatUtils.getColor(context, R.color.torviria_vsearchview_2_right_button_color_rom13_0)) {
                mButtonTextColor = VThemeIconUtils.getThemeMainColor(context);
                mSearchButton.setTextColor(mButtonTextColor);
            }
        }

        if (enhancedLayout) {
            if (DeviceUtils.isExDevice()) {
                TextFontUtils.setFontWeight(mSearchButton, 500);
            } else {
                TextFontUtils.setMediumFont(mSearchButton);
            }
            // Max width is one third of the screen width; updateButtonLayout shrinks the text when
            // this limit ellipsizes it.
            mSearchButton.setMaxWidth(DeviceUtils.getScreenWidth(context) / 3);
        }
        DimensionUtils.applyFontScaleLevel(context, mSearchButton, fontScaleLevel);
        buttonTextSize = mSearchButton.getTextSize();
        mSearchButton.setOnClickListener(clickListener);
        mSearchButton.setBackground(null);
        mSearchButton.setText(searchText);
        // In the compact layout the button starts gone and appears with the show sequence.
        mSearchButton.setVisibility(compactLayout ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonLayoutParams.setMarginStart(CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_btn_margin_start_rom13_0));
        ViewUtils.enableTouchAnimation(mSearchButton);
        int buttonMarginEnd = CompatUtils.getDimensionPixelSize(context, padMode ? R.dimen.torviria_search2_content_margin_end_active_pad_rom16_0 : R.dimen.torviria_search2_content_margin_end_active_rom13_5);
        // The button slides in from its active end spacing plus the root's end padding.
        buttonOffsetX = buttonMarginEnd + rootLayout.getPaddingEnd();
        rootLayout.addView(mSearchButton, buttonLayoutParams);

        // Runs before the content row exists. It sets buttonWidth, the active end margin and,
        // outside the compact layout, endOffset, which initContentLayout then uses as its end
        // margin.
        updateContentMargin(measureViewWidth(mSearchButton));
    }

    /**
     * Builds and caches the enter (0→1) or exit (1→0) animator once. The listeners read fields on
     * every frame, so offsets changed later still apply.
     */
    private ValueAnimator getContentAnimator(final boolean isEnter) {
        if (isEnter) {
            if (showContentAnimator == null) {
                showContentAnimator = ValueAnimator.ofFloat(0f, 1f);
                showContentAnimator.setDuration(TIME_OF_ANIMATION);
                showContentAnimator.setInterpolator(animInterpolator);
                showContentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        if (startFuncVisible) {
                            // Function icon alpha 1 − p − 0.2, floored at 0: it vanishes by p =
                            // 0.8, e.g. p = 0.5 gives 0.3.
                            startFuncButton.setAlpha(Math.max(0f, 1f - progress - 0.2f));
                        } else {
                            if (!backImageHidden) {
                                // The back image starts one offset beyond the start edge (negative
                                // x in LTR, positive in RTL) and reaches 0 at p = 1.
                                float translateX = backImageOffsetX * (1f - progress);
                                backImage.setTranslationX(isRtl ? translateX : -translateX);
                            }
                            // Moves from idle toward active, e.g. startOffset 0 and delta 72 give
                            // 18 at p = 0.25.
                            setSearchContentMarginStart(startOffset + (int) (startMarginDelta * progress));
                        }
                        if (!backImageHidden) {
                            // Back image alpha runs 0.2 ahead of progress, e.g. p = 0.5 gives 0.7,
                            // capped at 1.
                            backImage.setAlpha(Math.min(1f, progress + 0.2f));
                        }
                        if (endFuncVisible) {
                            endFuncButton.setAlpha(Math.max(0f, 1f - progress - 0.2f));
                        } else {
                            float translateX = buttonOffsetX * (1f - progress);
                            // The button comes in from the end side: positive x in LTR, negative
                            // in RTL.
                            mSearchButton.setTranslationX(isRtl ? -translateX : translateX);
                        }
                        // Runs every frame even when an end icon is visible, e.g. endOffset 0 and
                        // delta 136 give 68 at p = 0.5.
                        setSearchContentMarginEnd(endOffset + (int) (endMarginDelta * progress));
                        mSearchButton.setAlpha(Math.min(1f, progress + 0.2f));
                    }
                });
                showContentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // prepareContentShow runs at the start so focus, clip and visibility are
                        // set before the first frame.
                        prepareContentShow();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishShow();
                    }
                });
            }
            return showContentAnimator;
        } else {
            if (hideContentAnimator == null) {
                hideContentAnimator = ValueAnimator.ofFloat(1f, 0f);
                hideContentAnimator.setDuration(TIME_OF_ANIMATION);
                hideContentAnimator.setInterpolator(animInterpolator);
                hideContentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        if (startFuncVisible) {
                            // Progress falls from 1 to 0, so the function icon alpha rises from
                            // 0.2, e.g. p = 0.5 gives 0.7.
                            startFuncButton.setAlpha(Math.max(0f, 1f - progress + 0.2f));
                        } else {
                            if (!backImageHidden) {
                                float translateX = backImageOffsetX * (1f - progress);
                                backImage.setTranslationX(isRtl ? translateX : -translateX);
                            }
                            // Moves from backImageStartOffset back toward idle, e.g. 72 and delta
                            // 72 give 72 − 54 = 18 at p = 0.25.
                            setSearchContentMarginStart((int) (backImageStartOffset - startMarginDelta * (1 - progress)));
                        }
                        if (!backImageHidden) {
                            // The back image fades ahead of progress, e.g. p = 0.6 gives 0.4.
                            backImage.setAlpha(Math.min(1f, progress - 0.2f));
                        }
                        if (endFuncVisible) {
                            endFuncButton.setAlpha(Math.max(0f, 1f - progress + 0.2f));
                        } else {
                            float translateX = buttonOffsetX * (1f - progress);
                            mSearchButton.setTranslationX(isRtl ? -translateX : translateX);
                        }
                        // Mirror of the end margin: activeMarginEnd 136 with delta 136 gives 68 at
                        // p = 0.5.
                        setSearchContentMarginEnd((int) (activeMarginEnd - endMarginDelta * (1 - progress)));
                        mSearchButton.setAlpha(Math.max(0f, progress - 0.2f));
                    }
                });
                hideContentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Hiding begins by clearing the text and bringing the function icons back
                        // so they fade in; hideSearchButtons runs at the end.
                        restoreFuncButtons();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideSearchButtons();
                    }
                });
            }
            return hideContentAnimator;
        }
    }

    /**
     * Does nothing once the view exists, so callers can call it before every use.
     */
    private void initFirstImage(Drawable deDefaultDrawable) {
        if (mFirstImageView != null) {
            return;
        }
        mFirstImageView = new ImageView(context);
        if (deDefaultDrawable != null) {
            // Re-enters setFirstImageDrawable. It does not recurse again, because mFirstImageView
            // is already set and the lazy-create branch there is skipped.
            setFirstImageDrawable(deDefaultDrawable, ACCESSIBILITY_HIGH_TEXT_PATH_NAME);
            firstImageDrawable = deDefaultDrawable;
        }
        mFirstImageView.setId(R.id.vigour_search_first_image);
        mFirstImageView.setPaddingRelative(this.firstImagePaddingStart, 0, this.firstImagePaddingEnd, 0);
        mFirstImageView.setOnClickListener(clickListener);
        int defaultSize = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search_view_search_icon_size_rom16_0);
        LinearLayout.LayoutParams indicatorImageLayoutParams;
        // Compact mode gives a fixed width of both paddings plus the icon size; otherwise the view
        // wraps its content.
        if (FeatureUtils2.isCompactMode(context)) {
            indicatorImageLayoutParams = new LinearLayout.LayoutParams(this.firstImagePaddingStart + defaultSize + this.firstImagePaddingEnd, defaultSize);
        } else {
            indicatorImageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        indicatorImageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ViewUtils.enableTouchAnimation(mFirstImageView);
        mFirstImageView.setLayoutParams(indicatorImageLayoutParams);
        ViewUtils.setLayoutSizeByDimens(mFirstImageView, this.firstImagePaddingStart + defaultSize + this.firstImagePaddingEnd,
                defaultSize, SearchIconLoader.UNIT_DP);
        // Added after the editor and clear button, so it sits at the row's end.
        contentLayout.addView(mFirstImageView, indicatorImageLayoutParams);
    }

    /**
     * Cached alpha fades for the result list. Enter shows the list at start and runs 0→1; exit
     * runs 1→0 and hides it at the end. With no list they only take time, yet still count in
     * isAnimating.
     */
    private ValueAnimator getResultAnimator(final boolean isEnter) {
        if (isEnter) {
            if (showResultAnimator == null) {
                showResultAnimator = ValueAnimator.ofFloat(0f, 1f);
                showResultAnimator.setDuration(TIME_OF_RESULT_LIST_ANIMATION);
                showResultAnimator.setInterpolator(animInterpolator);
                showResultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        if (searchResultList != null) {
                            searchResultList.setAlpha(progress);
                        }
                    }
                });
                showResultAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (searchResultList != null) {
                            searchResultList.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            return showResultAnimator;
        } else {
            if (hideResultAnimator == null) {
                hideResultAnimator = ValueAnimator.ofFloat(1f, 0f);
                hideResultAnimator.setDuration(TIME_OF_RESULT_LIST_ANIMATION);
                hideResultAnimator.setInterpolator(animInterpolator);
                hideResultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        if (searchResultList != null) {
                            searchResultList.setAlpha(progress);
                        }
                    }
                });
                hideResultAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (searchResultList != null) {
                            searchResultList.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return hideResultAnimator;
        }
    }

    /**
     * The indicator is excluded from accessibility; SearchAccessibilityDelegate on the content row
     * describes the field. Its start padding comes from a dimension on pads and from the attribute
     * elsewhere.
     */
    private void initIndicatorImage(TypedArray a) {
        mIndicatorImage = new ImageView(context);
        loadIndicatorIcon(ACCESSIBILITY_HIGH_TEXT_PATH_NAME);
        mIndicatorImage.setId(R.id.vigour_search_indicator_image);
        mIndicatorImage.setOnClickListener(clickListener);
        mIndicatorImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        indicatorDrawable = mIndicatorImage.getDrawable();
        int defaultStartPadding = padMode ? CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_image_padding_start_pad_rom13_0) : a.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingStart, 0);
        int defaultEndPadding = a.getDimensionPixelSize(R.styleable.VSearchView2_searchIconPaddingEnd, 0);
        // Stored for initEditText, which runs next and may use it as the editor's start margin.
        searchIconPaddingStart = defaultStartPadding;
        mIndicatorImage.setPadding(defaultStartPadding, 0, defaultEndPadding, 0);
        LinearLayout.LayoutParams indicatorImageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorImageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        ViewUtils.enableTouchAnimation(mIndicatorImage);
        contentLayout.addView(mIndicatorImage, indicatorImageLayoutParams);
    }


    /**
     * Snapshot taken in the constructor. Later visibility or offset changes are not reflected,
     * except endMarginDelta, which setActiveMarginEnd refreshes. Example: backImageStartOffset 72
     * and startOffset 60 give a start delta of 12.
     */
    private void updateAnimationFlags() {
        startFuncVisible = startFuncButton != null && startFuncButton.getVisibility() == View.VISIBLE;
        endFuncVisible = endFuncButton != null && endFuncButton.getVisibility() == View.VISIBLE;
        startMarginDelta = Math.abs(backImageStartOffset - startOffset);
        endMarginDelta = Math.abs(activeMarginEnd - endOffset);
    }


    /**
     * The paint must exist before setDividerAlpha(0f), which calls setDividerColor on it.
     */
    private void initDivider() {
        mDividerColorRes = R.color.torviria_vsearchview_divider_color_rom13_0;
        mDividerColor = CompatUtils.getColor(context, mDividerColorRes);
        mDividerHeight = CompatUtils.getDimensionPixelSize(context, padMode ? R.dimen.torviria_search_divider_height_pad_rom15_0 : R.dimen.torviria_search_divider_height_rom13_0);

        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setStrokeWidth(mDividerHeight);
        mDividerPaint.setStyle(Paint.Style.FILL);
        setDividerAlpha(0f);
        // ViewGroups skip their own drawing by default; this lets the root draw, which the divider
        // needs.
        rootLayout.setWillNotDraw(false);
    }

    /**
     * Uses the button's last measured height; a 0 height centres nothing and just halves the row
     * height.
     */
    private void updateButtonTopMargin(int height) {
        int buttonHeight = mSearchButton.getMeasuredHeight();
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mSearchButton.getLayoutParams();
        buttonParams.topMargin = Math.max(0, height - buttonHeight) / 2;
        mSearchButton.setLayoutParams(buttonParams);
    }

    /**
     * Accepts RelativeLayout params or none, attaching a WRAP_CONTENT pair when absent. Measuring
     * with UNSPECIFIED specs returns the natural width, ignoring the space really available.
     */
    private int measureViewWidth(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        view.setLayoutParams(layoutParams == null ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * True between handleDetached and the next handleAttached, while the watcher is off the
     * editor.
     */
    private boolean textWatcherRemoved;

    /**
     * Reads the icon ids, then reads the same styleable again through the editor style and the
     * button style. This captures their text colour resources as ids, or 0 when absent.
     */
    private void readStyleAttributes(AttributeSet attrs, TypedArray a) {
        mSearchIconRes = a.getResourceId(R.styleable.VSearchView2_searchImg, 0);
        mClearIconRes = a.getResourceId(R.styleable.VSearchView2_clearImg, 0);
        TypedArray ea = context.obtainStyledAttributes(attrs, R.styleable.VSearchView2, R.attr.searchViewEditStyle, 0);
        mHintColorResId = ea.getResourceId(R.styleable.VSearchView2_android_textColorHint, 0);
        mTextColorResId = ea.getResourceId(R.styleable.VSearchView2_android_textColor, 0);
        ea.recycle();
        TypedArray ba = context.obtainStyledAttributes(attrs, R.styleable.VSearchView2, R.attr.searchView2SearchButtonStyle, 0);
        this.mSearchButtonColorResId = ba.getResourceId(R.styleable.VSearchView2_android_textColor, 0);
        ba.recycle();
    }

    /**
     * Start: shows hint hintIndex mod size and, with more than one hint, advances and posts the
     * next switch after mSwitchHintTime. Example with 3 hints: index 4 shows hint 1 and becomes 5.
     * One hint is shown once and never rescheduled. Stop: removes pending switches. Requires a
     * non-empty list, which updateHintSwitcher checks before posting.
     */
    private void setHintCycling(boolean start) {
        if (start) {
            if (hintSwitcher != null) {
                hintSwitcher.setText(hintList[hintIndex % CollectionUtils.sizeOf(hintList)]);
                if (CollectionUtils.sizeOf(hintList) > 1) {
                    hintIndex++;
                    messageHandler.sendEmptyMessageDelayed(HINT_SWITCH_WHAT, mSwitchHintTime);
                }
                hintSwitching = true;
            }
        } else {
            messageHandler.removeMessages(HINT_SWITCH_WHAT);
            hintSwitching = false;
        }
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the widget strongly
     * reachable. Messages that arrive after it is collected are dropped.
     */
    public static class SearchHandler extends Handler {
        WeakReference<SearchViewImpl> SearchViewImpl;

        public SearchHandler(SearchViewImpl searchView) {
            SearchViewImpl = new WeakReference<>(searchView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchViewImpl impl = SearchViewImpl.get() != null ? SearchViewImpl.get() : null;
            if (impl == null) {
                return;
            }
            switch (msg.what) {
                case HINT_SWITCH_WHAT:
                    impl.setHintCycling(true);
                    break;
                case REMOVE_ANIMATOR_WHAT:
                    impl.setHintCycling(false);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean compactLayout;
    private boolean enhancedLayout;
    /**
     * Tablet check from DeviceUtils; selects the pad dimensions throughout.
     */
    private boolean padMode;

    /**
     * The drawables last installed on the indicator, clear button and first image.
     */
    private Drawable indicatorDrawable;
    private Drawable clearIconDrawable;
    private Drawable firstImageDrawable;

    /**
     * Default follow flags come from VThemeIconUtils; the setters reapply colour or radius only on
     * a change.
     */
    private boolean mFollowSystemColor = VThemeIconUtils.getDefaultFollowSystemColor();
    private boolean mFollowSystemFillet = VThemeIconUtils.getDefaultFollowSystemFillet();
    /**
     * Default button text colour. The system colour paths compare against it but leave it
     * unchanged.
     */
    private int mButtonTextColor;

    /**
     * Content background to restore in setViewDefaultColor and recolour in refreshStyle.
     */
    private Drawable mContentBackground;
    private Drawable disableBackground;

    private boolean mNeedShowBackground = true;// 是否需要显示背景，如果背景模糊成功了则不显示背景

    private int mBackgroundColorResId;

    private int firstImagePaddingStart;

    private int firstImagePaddingEnd;

    /**
     * Set by cancelSearch and consumed once by setEditFocusable(false).
     */
    private boolean pendingAccessibilityFocus;
    private int startFuncWidth = 0;
    private int endFuncWidth;
    private int inputTypeCache; // 保存 inputType
    private VGridRelativeLayout rootLayout;
    /**
     * One listener instance per kind, dispatching on view identity, shared by all child views.
     */
    private final View.OnClickListener clickListener = new ClickListener();
    private final View.OnLongClickListener longClickListener = new LongClickListener();
    private final TextWatcher textWatcher = new SearchTextWatcher();

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText("") and user deletions both arrive here; the branches react only to a change
            // of the clear button's visibility.
            if (TextUtils.isEmpty(s)) {
                // The clear button and first image are mutually exclusive. Text shows the clear
                // button and hides the first image, and empty text reverses that (the first image
                // only if firstImageVisible). Each branch acts only on a visibility transition.
                if (clearButton.getVisibility() != View.GONE) {
                    clearButton.setVisibility(View.GONE);
                    if (mFirstImageView != null) {
                        mFirstImageView.setVisibility(firstImageVisible ? View.VISIBLE : View.GONE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(s) && clearButton.getVisibility() == View.GONE) {
                    if (mFirstImageView != null) {
                        mFirstImageView.setVisibility(View.GONE);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
            onQueryChanged(s.toString());
        }
    }

    private class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * A tap on the hint switcher first stops cycling, then opens search like the editor does. The
     * search button only dismisses the keyboard.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == mEdittext || v == mIndicatorImage) {
                toggleSearchMode();
            } else if (v == mSearchButton) {
                hideKeyboard();
            } else if (v == clearButton) {
                onClearClicked();
            } else if (v == mFirstImageView) {
                if (firstImageVisible && mFirstIconOnClickListener != null) {
                    mFirstIconOnClickListener.onClick(mFirstImageView);
                }
            } else if (v == hintSwitcher) {
                stopHintCycle();
                if (!isSearchActive() && !isAnimating()) {
                    if (compactLayout) {
                        resetSearch();
                    } else {
                        enterSearchMode();
                    }
                }
            } else if (v == backImage) {
                cancelSearch();
            }
        }
    }

    /**
     * Default font scale level, replaced in the constructor for enhanced or wide-screen layouts.
     */
    private int fontScaleLevel = 6;


    /**
     * Compares the app width in px with the real display width; split means above 20 % and at most
     * 40 %. Example: 432 of 1080 px gives 40 → true, 1080 gives 100 → false. getDisplay returns
     * null while detached, so it needs an attached root.
     */
    private boolean isSplitScreen() {
        Display display = rootLayout.getDisplay();

        // 屏幕真实大小
        Rect bounds1 = new Rect();
        Point point1 = new Point();
        display.getRealSize(point1);
        bounds1.set(0, 0, point1.x, point1.y);

        // 显示区域大小
        Point point2 = new Point();
        display.getSize(point2);
        Rect bounds2 = new Rect();
        bounds2.set(0, 0, point2.x, point2.y);

        int dw = bounds1.width();
        int w = context.getResources().getDisplayMetrics().widthPixels;
        float ringHeightPercent = (float) w / (float) dw * 100f;
        return ringHeightPercent > WIDTH_PERCENT_MIN && ringHeightPercent <= WIDTH_PERCENT_MAX;
    }

    /**
     * Keeps endMarginDelta consistent with the new active margin for the animators.
     */
    private void setActiveMarginEnd(int activeMarginEnd) {
        this.activeMarginEnd = activeMarginEnd;
        endMarginDelta = Math.abs(activeMarginEnd - endOffset);
    }

    private int buttonWidth = 0;

    /**
     * Records the button width. Outside the compact layout a visible button reserves margin-start
     * plus width as the idle end margin, which only ever grows, e.g. 12 + 100 = 112. Then the
     * active end margin becomes the button width, if visible, plus the active spacing.
     */
    private void updateContentMargin(int buttonW) {
        buttonWidth = buttonW;
        if (!compactLayout) {
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mSearchButton.getLayoutParams();
            if (mSearchButton.getVisibility() == View.VISIBLE && buttonParams != null) {
                int newOffset = buttonParams.getMarginStart() + buttonWidth;
                if (newOffset > endOffset) {
                    endOffset = newOffset;
                    setSearchContentMarginEnd(newOffset);
                }
            }
        }
        setActiveMarginEnd((isSearchButtonVisible ? buttonWidth : 0)
                + CompatUtils.getDimensionPixelSize(context,
                R.dimen.torviria_search2_content_margin_end_active_rom13_5));
    }

    /**
     * Skips when the default colour equals the last tint. A RoundRectDrawable takes the list
     * directly; other drawables go through ViewUtils.tintDrawable with the mode. backgroundColor
     * records the new default colour, or -1 for null.
     */
    private void setBackgroundTint(ColorStateList colorList, PorterDuff.Mode mode, boolean savePreviousList) {
        if (colorList != null && colorList.getDefaultColor() == backgroundColor) {
            return;
        }
        Drawable drawable = contentLayout.getBackground();
        if (drawable instanceof RoundRectDrawable && colorList != null) {
            ((RoundRectDrawable) drawable).setColorStateList(colorList);
        } else {
            drawable = ViewUtils.tintDrawable(drawable, colorList, mode);
        }
        contentLayout.setBackground(drawable);
        if (savePreviousList) {
            mContentBackground = drawable;
        }
        backgroundColor = colorList == null ? -1 : colorList.getDefaultColor();
    }


    private void setDividerColor(int color) {
        mDividerColor = color;

        int alpha = Color.alpha(color);
        // setColor also writes the colour's alpha into the paint, so it must come before setAlpha.
        // Example: colour alpha 255 with factor 0.4 gives 102.
        mDividerPaint.setColor(mDividerColor);
        // 处理alpha
        mDividerPaint.setAlpha((int) (mDividerAlpha * alpha));

    }

    /**
     * Showing is posted 100 ms later and goes ahead only if the IME is then active for the editor,
     * after the caller's focus request. Hiding runs at once with the editor's window token.
     * Without an InputMethodManager nothing happens.
     */
    private void toggleKeyboard(boolean show) {
        final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (manager.isActive(mEdittext)) {
                        manager.showSoftInput(mEdittext, 0);
                    }
                }
            }, 100);
        } else {
            manager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
        }
    }

    /**
     * Global theme: a theme drawable in a fixed square from a dimension. Otherwise the view wraps
     * the search2BackImg resource. backImageStartOffset is width + start spacing either way. The
     * compact layout hides the image until search; other layouts show it only with
     * showSearch2BackImg and then count it into startOffset.
     */
    private void initBackImage(TypedArray a) {
        showBackImage = a.getBoolean(R.styleable.VSearchView2_showSearch2BackImg, false);
        backImage = new ImageView(context);
        RelativeLayout.LayoutParams backImageParams = null;
        int imageRealSize = 0;
        if (globalTheme) {
            Drawable drawable = CompatUtils.getDrawable(context, ResourceUtils.getResId(context, "vigour_btn_title_back_center_internet_light", "drawable", "vivo"));
            backImage.setImageDrawable(drawable);
            imageRealSize = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_back_image_width_height_rom13_0);
            backImageParams = new RelativeLayout.LayoutParams(imageRealSize, imageRealSize);
            backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            backImageRes = a.getResourceId(R.styleable.VSearchView2_search2BackImg, -1);
            backImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackImageRes(backImageRes, false);
        }

        backImage.setId(R.id.torviria_vsearch2_back_img);
        backImage.setOnClickListener(clickListener);
        int backPaddingEnd = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_back_padding_end_rom13_5);
        backImage.setPaddingRelative(0, 0, backPaddingEnd, 0);
        // Measured after the end padding is set, so the width includes that padding.
        backImageWidth = globalTheme ? imageRealSize : measureViewWidth(backImage);
        int backImageStartSize = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_content_margin_start_rom13_5);

        int identifier = context.getResources().getIdentifier("accessibility_system_action_back_label", "string", "android");
        backImage.setContentDescription(CompatUtils.getText(context, identifier));


        backImageStartOffset = backImageWidth + backImageStartSize;
        if (!globalTheme) {
            // Same padding-compensated top margin as the function icons; the global theme keeps 0.
            int backImageMarginTop = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_back_image_margin_top_rom13_0) - rootLayout.getPaddingTop();
            backImageParams.topMargin = backImageMarginTop;
        }
        ViewUtils.enableTouchAnimation(backImage);
        if (compactLayout) {
            backImage.setVisibility(View.GONE);
            backImageStartOffset = backImageWidth + backImageStartSize;
            // Slide distance: the image starts fully beyond the start padding.
            backImageOffsetX = rootLayout.getPaddingStart() + backImageWidth;
        } else {
            if (showBackImage) {
                backImage.setVisibility(View.VISIBLE);
                // Shown outside the compact layout, so the content row leaves room for it
                // permanently.
                startOffset = backImageWidth + backImageStartSize;
            } else {
                backImage.setVisibility(View.GONE);
            }
        }
        rootLayout.addView(backImage, backImageParams);
    }

    /**
     * Enhanced layout without refresh: the icon comes from SearchIconLoader's cache and the
     * resource is loaded directly only when nothing is cached. Otherwise the resource is loaded
     * directly, provided the view exists.
     */
    private void setBackImageRes(int backImageRes, boolean refresh) {
        if (enhancedLayout && !refresh) {
            Drawable cacheDrawable = SearchIconLoader.getInstance().getCachedIcon(context, backImage, this.backImageRes);
            if (cacheDrawable == null) {
                Drawable drawable = CompatUtils.getDrawable(context, backImageRes);
                backImage.setImageDrawable(drawable);
            }
        } else if (backImage != null) {
            Drawable drawable = CompatUtils.getDrawable(context, backImageRes);
            backImage.setImageDrawable(drawable);
        }
    }

    private boolean showBackImage;

    /**
     * Enhanced layout without isCancel: the drawable is recorded and SearchIconLoader may replace
     * it through the callback. If clearIconDrawable still equals the drawable once loadClearIcon
     * returns, that drawable is path-tinted and shown; otherwise the loaded icon is shown. In all
     * other cases the drawable is tinted and shown directly.
     */
    private void setClearImage(Drawable drawable, final String highTextPathName, boolean isCancel) {
        if (enhancedLayout && !isCancel) {
            boolean isHigh = FeatureUtils2.isVos6(context) && HighTextUtils.isHighTextEnabled(context) && drawable instanceof VectorDrawable
                    && !TextUtils.isEmpty(highTextPathName);
            int highTextColor = CompatUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
            clearIconDrawable = drawable;
            SearchIconLoader.getInstance().loadClearIcon(context, clearButton, mClearIconRes, isHigh, highTextColor, globalTheme, new SearchIconLoader.IconLoadCallback() {
                @Override
                public void onIconLoaded(Drawable drawable) {
                    clearIconDrawable = drawable;
                }
            });
            if (clearIconDrawable == drawable) {
                applyHighTextTint(clearIconDrawable, highTextPathName);
                clearButton.setImageDrawable(drawable);
            } else {
                clearButton.setImageDrawable(clearIconDrawable);
            }
        } else {
            applyHighTextTint(drawable, highTextPathName);
            clearButton.setImageDrawable(drawable);
        }
    }

    private int startFuncIconRes;

    private int endFuncIconRes;

    private View.OnClickListener mFirstIconOnClickListener;

    /**
     * Built only in the compact layout when the attribute is given; otherwise endOffset is 0.
     * endOffset = icon width + end spacing (pad or normal dimension). Like the button it aligns to
     * the parent end, and the animations swap the two.
     */
    private void initEndFuncIcon(TypedArray a) {
        endFuncIconRes = a.getResourceId(R.styleable.VSearchView2_search2EndFuncIcon, -1);
        if (endFuncIconRes == -1 || !compactLayout) {
            endOffset = 0;
            return;
        }
        endFuncButton = new ImageView(context);
        setSearch2EndFuncIconResId(endFuncIconRes);
        endFuncButton.setId(R.id.torviria_vsearch2_end_func_icon);
        endFuncWidth = measureViewWidth(endFuncButton);
        endFuncButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_search2_search_func_btn_margin_top_rom13_0) - rootLayout.getPaddingTop();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endOffset = endFuncWidth + CompatUtils.getDimensionPixelSize(context, padMode ? R.dimen.torviria_search2_content_margin_end_active_pad_rom16_0 : R.dimen.torviria_search2_content_margin_end_normal_rom13_5);
        endFuncButton.setLayoutParams(layoutParams);

        ViewUtils.setLayoutSizeByDimens(endFuncButton, endFuncWidth, endFuncWidth, SearchIconLoader.UNIT_DP);
        rootLayout.addView(endFuncButton, layoutParams);
    }

    private void applySystemColor() {
        // Passes this object as the ISystemColorRom14 target along with the follow flag.
        VThemeIconUtils.applySystemColor(context, mFollowSystemColor, this);
    }

    private void focusSearchEdit() {
        setEditFocusable(true);
        toggleKeyboard(true);
    }

    /**
     * Null is ignored and the current icon stays.
     */
    private void setIndicatorImage(Drawable drawable, final String highTextPathName) {
        if (drawable != null) {
            indicatorDrawable = drawable;
            applyHighTextTint(indicatorDrawable, highTextPathName);
            mIndicatorImage.setImageDrawable(indicatorDrawable);
        }
    }

    /**
     * Under the global theme the indicator is a theme resource drawable; otherwise the searchImg
     * id.
     */
    private void setDefaultIndicator(final String highTextPathName) {
        Drawable drawable;
        if (globalTheme) {
            drawable = CompatUtils.getDrawable(context, ResourceUtils.getResId(context, "vigour_list_search_icon_light", "drawable", "vivo"));
        } else {
            drawable = CompatUtils.getDrawable(context, mSearchIconRes);
        }
        setIndicatorImage(drawable, highTextPathName);
    }

    /**
     * The resource icon is installed at once. In the enhanced layout SearchIconLoader can then
     * deliver a replacement through the callback, path-tinted when high-text mode applies.
     */
    private void loadIndicatorIcon(final String highTextPathName) {
        setDefaultIndicator(highTextPathName);
        if (enhancedLayout) {
            boolean isHigh = FeatureUtils2.isVos6(context) && HighTextUtils.isHighTextEnabled(context) && !TextUtils.isEmpty(highTextPathName);
            int highTextColor = CompatUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
            SearchIconLoader.getInstance().loadIndicatorImage(context, mIndicatorImage, mSearchIconRes, isHigh, highTextColor, globalTheme,
                    new SearchIconLoader.IconLoadCallback() {
                        @Override
                        public void onIconLoaded(Drawable drawable) {
                            setIndicatorImage(drawable, highTextPathName);
                        }
                    });
        }
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    /**
     * True while any of the four cached animators is started; animators never built count as idle.
     */
    private boolean isAnimating() {
        return (showContentAnimator != null && showContentAnimator.isStarted())
                || (hideContentAnimator != null && hideContentAnimator.isStarted())
                || (showResultAnimator != null && showResultAnimator.isStarted())
                || (hideResultAnimator != null && hideResultAnimator.isStarted());
    }

    public void stopHintCycle() {
        updateHintSwitcher(false);
    }

    /**
     * Runs the enter content and result animators together in a new AnimatorSet. The fields are
     * reassigned with the same cached instances.
     */
    @Override
    public void resetSearch() {
        this.showContentAnimator = getContentAnimator(true);
        this.showResultAnimator = getResultAnimator(true);
        AnimatorSet showSet = new AnimatorSet();
        showSet.playTogether(this.showContentAnimator, this.showResultAnimator);
        showSet.start();
    }

    public void startHintCycle() {
        updateHintSwitcher(true);
    }

    /**
     * Exit counterpart of resetSearch, playing both hide animators together.
     */
    public void hideSearchAnimated() {
        hideContentAnimator = getContentAnimator(false);
        hideResultAnimator = getResultAnimator(false);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.playTogether(hideContentAnimator, hideResultAnimator);
        hideSet.start();
    }

    private void updateHintSwitcher(boolean startSearchMode) {
        if (startSearchMode) {
            // No-op while already cycling, with no switcher or with no hints. Otherwise the edit
            // is hidden, the switcher shown, and the first hint posted at once.
            if (hintSwitcher != null && !hintSwitching && CollectionUtils.sizeOf(hintList) > 0) {
                ViewUtils.setVisibilityIfChanged(mEdittext, View.GONE);
                ViewUtils.setVisibilityIfChanged(hintSwitcher, View.VISIBLE);
                messageHandler.sendEmptyMessage(HINT_SWITCH_WHAT);
            }
            return;
        }
        // Stopping always shows the editor and hides the switcher.
        ViewUtils.setVisibilityIfChanged(mEdittext, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(hintSwitcher, View.GONE);
        if (hintSwitching) {
            messageHandler.sendEmptyMessage(REMOVE_ANIMATOR_WHAT);
            if (CollectionUtils.sizeOf(hintList) > 0) {
                // Shows the hint displayed last. Example: hintIndex 5 with 3 hints gives 4 mod 3 =
                // 1. hintIndex 0 gives −1, since Java's remainder keeps the sign, and the clamp
                // turns it into 0.
                int lastIndex = (hintIndex - 1) % hintList.length;
                mEdittext.setHint(hintList[Math.max(0, Math.min(lastIndex, hintList.length - 1))]);
            }
        }
    }

    private boolean blurInitialized;

    /**
     * Runs once per instance even across repeated attaches.
     */
    private void initBlur() {
        if (blurInitialized) {
            return;
        }
        blurInitialized = true;
        setBlurEnable(mIsBlurEnable);
    }

    /**
     * Checks the last line's ellipsis count. It is false before the view has a Layout.
     */
    private boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        return layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }


    /**
     * Presents the content row as a clickable edit field. The description is the typed text, or
     * the hint when there is none. A role description extra is added, plus a click action labelled
     * from the android string whichEditApplicationLabel.
     */
    private class SearchAccessibilityDelegate extends View.AccessibilityDelegate {

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            CharSequence text = mEdittext.getText();
            CharSequence hint = mEdittext.getHint();
            String contentDesc = TextUtils.isEmpty(text) ? "" : text.toString();
            String hintDesc = TextUtils.isEmpty(hint) ? "" : hint.toString();
            info.setContentDescription(TextUtils.isEmpty(contentDesc) ? hintDesc : contentDesc);
            info.setClickable(true);
            info.getExtras().putCharSequence(
                    "AccessibilityNodeInfo.roleDescription",
                    CompatUtils.getText(context, R.string.torviria_vsearchview_accessibility_edit_rom13_0)
            );

            int whichEditId = CompatUtils.getIdentifier(context,
                    "whichEditApplicationLabel", "string", "android");
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    CompatUtils.getText(context, whichEditId)));
        }
    }

    /**
     * Runs after every view exists. isSearchActive() is false at construction, so the editor
     * starts inert with TYPE_NULL input and the content row is the accessibility target.
     */
    private void initAccessibility() {
        contentLayout.setFocusable(true);
        setEditFocusable(isSearchActive());
        contentLayout.setAccessibilityDelegate(new SearchAccessibilityDelegate());
        mEdittext.setAccessibilityDelegate(new SearchEditAccessibilityDelegate());
    }

    /**
     * Clears the hint on the editor's node whenever text exists, so the hint is not read alongside
     * the text.
     */
    private class SearchEditAccessibilityDelegate extends View.AccessibilityDelegate {

        @Override
        public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(v, info);
            if (!TextUtils.isEmpty(mEdittext.getText().toString())) {
                LogUtils.logD(TAG, "SearchEdit accessibility set hint text null");
                info.setHintText(null);
            }
        }
    }
}
