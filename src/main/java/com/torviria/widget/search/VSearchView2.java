/*
 * A grid-aware relative layout that hosts a search view by handing its work to one SearchViewApi
 * implementation chosen at construction. The constructor applies grid indentation and then picks
 * the newer or the legacy implementation from a context feature check, and that choice is fixed
 * for the view's lifetime. Each public API method forwards to the implementation unchanged. Each
 * overridden View callback calls the superclass first and then the matching hook, so the
 * implementation sees the view already attached, laid out, configured or drawn. Key events reach
 * the implementation before normal dispatch.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torviria.core.utils.FeatureUtils2;
import com.torviria.widget.responsive.VGridRelativeLayout;

public class VSearchView2 extends VGridRelativeLayout implements SearchViewApi {

    /**
     * Assigned only in the constructor, with this view passed as host, so it is never null once
     * construction finishes.
     */
    private SearchViewApi searchImpl;

    /**
     * Used when inflating from XML; supplies R.attr.searchViewStyle2 as the default style
     * attribute, so themed values reach both this layout and the implementation.
     */
    public VSearchView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle2);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Grid indentation is set before the implementation is created, so its constructor already
        // sees the final indent setting; indent style 1 is applied only on the indented path.
        if (FeatureUtils2.shouldUseGridIndent(context)) {
            setGridIndent(true);
            setIndentStyle(1);
        } else {
            setGridIndent(false);
        }
        if (FeatureUtils2.isNewSearchImplSupported(context)) {
            // Both implementations receive the same attributes, style and host, so switching
            // between them needs no change to layout XML.
            searchImpl = new SearchViewImpl(context, attrs, defStyleAttr, this);
        } else {
            searchImpl = new SearchViewLegacyImpl(context, attrs, defStyleAttr, this);
        }
    }

    @Override
    @Deprecated
    public EditText getSearchEditor() {
        return searchImpl.getSearchEditor();
    }

    @Override
    public EditText getSearchEdit() {
        return searchImpl.getSearchEdit();
    }

    @Override
    public Button getSearchButton() {
        return searchImpl.getSearchButton();
    }

    @Override
    public void resetSearch() {
        searchImpl.resetSearch();
    }

    @Override
    public void setSwitchToNormalWithBack(boolean isBack) {
        searchImpl.setSwitchToNormalWithBack(isBack);
    }

    @Override
    public void setBlurEnable(boolean isEnable) {
        searchImpl.setBlurEnable(isEnable);
    }

    @Override
    public void setFollowSystemColor(boolean isFollow) {
        searchImpl.setFollowSystemColor(isFollow);
    }

    @Override
    @Deprecated
    public void setFollowSystemRadius(boolean isFollow) {
        searchImpl.setFollowSystemRadius(isFollow);
    }

    @Override
    public void setFollowSystemFillet(boolean isFollow) {
        searchImpl.setFollowSystemFillet(isFollow);
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        searchImpl.setCardStyle(isCardStyle);
    }

    @Override
    public void setBackgroundColorResId(int resId) {
        searchImpl.setBackgroundColorResId(resId);
    }

    @Override
    public void setSameBackgroundColorResId(int resId) {
        searchImpl.setSameBackgroundColorResId(resId);
    }

    @Override
    public void setFontScaleLevel(int fontScale) {
        searchImpl.setFontScaleLevel(fontScale);
    }

    @Override
    public void setSearchList(View searchList) {
        searchImpl.setSearchList(searchList);
    }

    @Override
    public void setSearchBackImageResId(int resId) {
        searchImpl.setSearchBackImageResId(resId);
    }

    @Override
    public void setSearchIndicatorIcon(Drawable icon) {
        searchImpl.setSearchIndicatorIcon(icon);
    }

    @Override
    public void setDividerAlpha(float alpha) {
        searchImpl.setDividerAlpha(alpha);
    }

    @Override
    public void setSearchResultBackground(Drawable background) {
        searchImpl.setSearchResultBackground(background);
    }

    /**
     * The Bitmap, resource-id and Drawable background overloads each forward to the overload on
     * the implementation that takes the same type.
     */
    @Override
    public void setSearchContentBackground(Bitmap searchContentBackground) {
        searchImpl.setSearchContentBackground(searchContentBackground);
    }

    @Override
    public void setClearIcon(Drawable clearIcon) {
        searchImpl.setClearIcon(clearIcon);
    }

    @Override
    public void setSearchFirstImageVisible(boolean visible) {
        searchImpl.setSearchFirstImageVisible(visible);
    }

    @Override
    public void setSearchFirstIcon(Drawable searchIcon) {
        searchImpl.setSearchFirstIcon(searchIcon);
    }

    @Override
    public void setSearchFirstIconResId(int searchIconResId) {
        searchImpl.setSearchFirstIconResId(searchIconResId);
    }

    @Override
    public void setSearchFirstIconContentDescription(String contentDescription) {
        searchImpl.setSearchFirstIconContentDescription(contentDescription);
    }

    @Override
    public void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {
        searchImpl.setSearchFirstIconOnClickListener(onClickListener);
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap searchContentDisableBackground) {
        searchImpl.setSearchContentDisableBackground(searchContentDisableBackground);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable searchContentDisableBackground) {
        searchImpl.setSearchContentDisableBackground(searchContentDisableBackground);
    }

    @Override
    public void setSearchContentBackground(int searchContentBackgroundResId) {
        searchImpl.setSearchContentBackground(searchContentBackgroundResId);
    }

    @Override
    public void setSearchContentBackground(Drawable searchContentBackground) {
        searchImpl.setSearchContentBackground(searchContentBackground);
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList textColor) {
        searchImpl.setSearchButtonTextColor(textColor);
    }

    @Override
    public void setSearchButtonText(int textResId) {
        searchImpl.setSearchButtonText(textResId);
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
        searchImpl.setSearchButtonText(text);
    }

    @Override
    public void setSearchButtonVisibility(boolean visible) {
        searchImpl.setSearchButtonVisibility(visible);
    }

    @Override
    public void setSearchText(CharSequence text) {
        searchImpl.setSearchText(text);
    }

    @Override
    public String getSearchText() {
        return searchImpl.getSearchText();
    }

    @Override
    public void setSearchHint(String searchHint) {
        searchImpl.setSearchHint(searchHint);
    }

    @Override
    public void setSearchHintTextColor(int searchHintTextColor) {
        searchImpl.setSearchHintTextColor(searchHintTextColor);
    }

    @Override
    public void setSearchTextColor(int searchTextColor) {
        searchImpl.setSearchTextColor(searchTextColor);
    }

    @Override
    public void setHintList(String[] mProposeList) {
        searchImpl.setHintList(mProposeList);
    }

    @Override
    public void setHintSwitchSpace(long hintSwitchSpace) {
        searchImpl.setHintSwitchSpace(hintSwitchSpace);
    }

    @Override
    public ImageView getSearchBackImage() {
        return searchImpl.getSearchBackImage();
    }

    @Override
    public ImageView getStartFuncBtn() {
        return searchImpl.getStartFuncBtn();
    }

    @Override
    public ImageView getEndFuncBtn() {
        return searchImpl.getEndFuncBtn();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The implementation gets the event first: true consumes it and skips super, so focused
        // children such as the editor never see it, while false falls through to normal dispatch.
        if (searchImpl.handleKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setSearch2StartFuncIconResId(int resId) {
        searchImpl.setSearch2StartFuncIconResId(resId);
    }

    @Override
    public void setSearch2EndFuncIconResId(int resId) {
        searchImpl.setSearch2EndFuncIconResId(resId);
    }

    @Override
    public void setSearchContentMarginStart(int marginStart) {
        searchImpl.setSearchContentMarginStart(marginStart);
    }

    @Override
    public void setSearchContentMarginEnd(int marginEnd) {
        searchImpl.setSearchContentMarginEnd(marginEnd);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first, so isEnabled already reports the new value when the implementation
        // reacts to setEnabledImpl.
        super.setEnabled(enabled);
        searchImpl.setEnabledImpl(enabled);
    }

    @Override
    public void setSearchListener(SearchViewListener searchListener) {
        searchImpl.setSearchListener(searchListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The implementation is told of attach only after the view is attached, and of detach only
        // after super has run, so it can start and stop work tied to the window.
        searchImpl.handleAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        searchImpl.handleDetached();
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // super runs first, then the implementation gets the same Configuration object.
        searchImpl.handleConfigurationChange(configuration);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super has positioned the children, so the implementation can read their final
        // bounds; it receives the same bounds, which are relative to the parent.
        searchImpl.layoutSearch(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A View draws its background, then onDraw, then its children, so content drawn here sits
        // over the layout's own drawing but under its child views.
        searchImpl.drawSearchContent(canvas);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Passes on View.VISIBLE, INVISIBLE or GONE after super has handled the change.
        searchImpl.handleWindowVisibility(visibility);
    }
}
