/*
 * Defines the public search-view API as an interface whose methods all default to doing nothing,
 * returning null or returning false, so an implementation overrides only what it supports. The
 * only default with behaviour is the deprecated radius setter, which forwards to the fillet
 * setter. The handle, layoutSearch and drawSearchContent hooks take the same arguments as the
 * matching View callbacks, so a host view can pass them straight through.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface SearchViewApi {
    
    default void setSwitchToNormalWithBack(boolean isBack) {}

    default void setBlurEnable(boolean isEnable) {}

    default void setFollowSystemColor(boolean isFollow) {}

    /**
     * Forwards to setFollowSystemFillet, so an implementation that overrides only the fillet
     * setter still serves callers of this method.
     */
    @Deprecated
    default void setFollowSystemRadius(boolean isFollow) {
        setFollowSystemFillet(isFollow);
    }

    default void setFollowSystemFillet(boolean isFollow) {}

    default void setCardStyle(boolean isCardStyle) {}

    default void setBackgroundColorResId(int resId) {}

    default void setSameBackgroundColorResId(int resId) {}

    default void setFontScaleLevel(int fontScaleLevel) {}

    default void setSearchList(View searchList) {}

    default void setSearchBackImageResId(int resId){}

    default void setSearchIndicatorIcon(Drawable icon) {}

    default void setDividerAlpha(float v) {}

    default void setSearchResultBackground(Drawable background) {}

    default void setSearchContentBackground(int searchContentBackgroundResId) {}

    default void setSearchContentBackground(Drawable searchContentBackground) {}

    default void setSearchContentBackground(Bitmap searchContentBackground) {}

    default void setClearIcon(Drawable clearIcon) {}

    default void setSearchFirstImageVisible(boolean visible) {}

    default void setSearchSecondImageVisible(boolean visible) {}

    default void setSearchFirstIcon(Drawable searchIcon) {}

    default void setSearchFirstIconResId(int searchIconResId) {}

    default void setSearchSecondIcon(Drawable searchIcon) {}

    default void setSearchFirstIconContentDescription(String contentDescription) {}

    default void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {}

    default void setSearchSecondIconOnClickListener(View.OnClickListener onClickListener) {}

    default void setSearchContentDisableBackground(Drawable searchContentDisableBackground) {}

    default void setSearchContentDisableBackground(Bitmap searchContentDisableBackground) {}

    default void setSearchButtonTextColor(ColorStateList textColor) {}

    default void setSearchButtonText(int textResId) {}

    default void setSearchButtonText(CharSequence text) {}

   default  void setSearchButtonVisibility(boolean visible) {}

    default void setSearchText(CharSequence text) {}

    default String getSearchText() {return null;}

    default void setSearchHint(String searchHint) {}

    default void setSearchHintTextColor(int searchHintTextColor) {}

    default void setSearchTextColor(int searchTextColor) {}

    /**
     * Does not delegate to getSearchEdit: unless overridden it returns null even when
     * getSearchEdit returns a view.
     */
    @Deprecated
    default EditText getSearchEditor(){return null;}

    default EditText getSearchEdit() {return null;}

    /**
     * These widget getters return null by default, so callers must check before use.
     */
    default Button getSearchButton() {return null;}

    default ImageView getSearchBackImage() {return null;}

    default ImageView getStartFuncBtn() {return null;}

    default ImageView getEndFuncBtn() {return null;}

    default void setSearch2StartFuncIconResId(int resId) {}

    default void setSearch2EndFuncIconResId(int resId) {}

    default void setSearchContentMarginStart(int marginStart) {}

    default void setSearchContentMarginEnd(int marginEnd) {}

    default void setEnabledImpl(boolean enabled) {}

    /**
     * The default ignores the hint array, as it does the switch interval below.
     */
    default void setHintList(String[] proposeList) {}

    default void setHintSwitchSpace(long space) {}

    default void setSearchListener(SearchViewListener searchListener) {}

    default  void handleAttached(){}

    default void handleDetached() {}

    default void resetSearch() {}

    /**
     * Returning false means not consumed, so a host that calls this first goes on with its normal
     * key dispatch.
     */
    default boolean handleKeyEvent(KeyEvent event){return false;}

    default void drawSearchContent(Canvas canvas){}

    default void handleConfigurationChange(Configuration configuration) {}

    default void handleWindowVisibility(int visibility) {}

    default void layoutSearch(boolean changed, int l, int t, int r, int b) {}

    /**
     * Has no methods, so it serves only as the type accepted by setSearchListener.
     */
    public interface SearchViewListener{
    }
}
