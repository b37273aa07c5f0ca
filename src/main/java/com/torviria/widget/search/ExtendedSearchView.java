/*
 * Declares a search-view contract whose methods all have default bodies that do nothing or return
 * a neutral value: false for the boolean queries and key handling, null for every view and object
 * getter, and -1 for the system search state. Because it also takes in the search-mode,
 * break-point, collapsible-action-view, animation-state and reset contracts, one implementing
 * class can be handed to each of those callers while overriding only the members it supports. A
 * caller cannot tell a real false or null from an unimplemented member, so it must check getter
 * results before use.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.CollapsibleActionView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.common.animation.SearchView;

import anim.AnimationStateView;
import breakpoint.BreakPointGrid;
import breakpoint.BreakPointListener;
import app.checkable.CheckableCallbacks;
import searchmode.SearchModeView;
import state.ResettableView;
import app.ui.ListMaskAlphaListener;
import app.ui.ScreenListener;

public interface ExtendedSearchView extends SearchModeView, BreakPointListener, CollapsibleActionView, AnimationStateView, ResettableView {
    

    /**
     * The default ignores the value, so a disabled state only takes effect in implementers that
     * override this.
     */
    default void setEnabledImpl(boolean enabled) {
    }

    
    
    /**
     * Reports false by default, so any caller checking it sees a non-overriding implementer as
     * never in search mode.
     */
    @Override
    default boolean isSearchMode() {
        return false;
    }

    
    
    /**
     * Defaults to false, so a non-overriding implementer always reads as idle to anything polling
     * animation state.
     */
    @Override
    default boolean isAnimationRunning() {
        return false;
    }

    
    
    /**
     * Empty by default: leaving search mode does nothing unless overridden, which is consistent
     * with isSearchMode already reporting false.
     */
    @Override
    default void resetSearchMode() {
    }

    /**
     * Declares no methods, so it works only as the type taken by setSearchListener; the default
     * setter discards any instance passed.
     */
    public interface SearchStateCallback {
    }

    
    
    /**
     * Collapse and expand callbacks from the action-view contract are accepted and ignored by
     * default, so an implementer can serve as a collapsible action view without handling either.
     */
    @Override
    default void onActionViewCollapsed() {
    }

    
    
    @Override
    default void onActionViewExpanded() {
    }

    
    
    /**
     * Break-point grid changes are dropped by default; an implementer that adapts its layout to
     * the grid must override this.
     */
    @Override
    default void onBreakPointChange(BreakPointGrid breakPointGrid) {
    }

    default void setCollapseDistance(int distance) {
    }

    default void setDividerAlpha(float alpha) {
    }

    default void setForceHideSearchView(boolean forceHide) {
    }

    default void setIsVSearchFitSystemBarWidth(boolean fitSystemBarWidth) {
    }

    default void setRightButtonBackground(Drawable drawable) {
    }

    default void setRightButtonLineColor(int color) {
    }

    default void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
    }

    default void setRightButtonText(CharSequence charSequence) {
    }

    default void setRightButtonTextColor(int color) {
    }

    default void setRightButtonTextColor(ColorStateList colorStateList) {
    }

    default void setSearchContentBackground(Drawable drawable) {
    }

    default void setSearchContentBackgroundColor(int color) {
    }

    default void setSearchContentLineColor(int color) {
    }

    default void setSearchEditTextCursor(Drawable drawable) {
    }

    /**
     * The Drawable and resource-id overloads of the first and second icon setters each default to
     * no-op on their own, so overriding only the resource-id version leaves Drawable callers with
     * no effect.
     */
    @Deprecated
    default void setSearchFirstIcon(Drawable drawable) {
    }

    default void setSearchFirstIcon(int resId) {
    }

    default void setSearchFirstIconContentDescription(String str) {
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {
    }

    default void setSearchFirstIconVisible(boolean visible) {
    }

    default void setSearchHint(String str) {
    }

    default void setSearchHintTextColor(int color) {
    }

    default void setSearchIcon(Drawable drawable) {
    }

    default void setSearchInputType(int inputType) {
    }

    default void setSearchList(View view) {
    }

    default void setSearchListMask(View view) {
    }

    default void setSearchListener(SearchStateCallback searchStateCallback) {
    }

    default void setSearchResultBackground(Drawable drawable) {
    }

    default void setSearchResultShadowAlpha(int alpha) {
    }

    @Deprecated
    default void setSearchSecondIcon(Drawable drawable) {
    }

    default void setSearchSecondIcon(int resId) {
    }

    default void setSearchSecondIconContentDescription(String str) {
    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener onClickListener) {
    }

    default void setSearchSecondIconVisible(boolean visible) {
    }

    default void setSearchText(CharSequence charSequence) {
    }

    default void setSearchTextColor(int color) {
    }

    default void setShowSearchView(boolean show) {
    }

    default void setSwitchWithAnimator(boolean withAnimator) {
    }

    default void setTopEnter(boolean topEnter) {
    }

    default void drawSearchContent(Canvas canvas) {
    }

    default void handleWindowVisibility(int visibility) {
    }

    /**
     * Returning false means the event was not consumed, so a host that asks this first should
     * carry on with its normal dispatch.
     */
    default boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    default void handleConfigurationChange(Configuration configuration) {
    }

    default void handleAttached() {
    }

    default void setBackgroundColorResId(int resId) {
    }

    default void setBlurEnable(boolean enable) {
    }

    default void setCardStyle(boolean cardStyle) {
    }

    default void setFollowSystemColor(boolean follow) {
    }

    default void setFontScaleLevel(int level) {
    }

    default void setClearIcon(Drawable drawable) {
    }

    /**
     * This and the other view getters below return null by default, so every caller must
     * null-check before touching the returned widget.
     */
    default Button getRightButton() {
        return null;
    }

    default ImageView getSearchClear() {
        return null;
    }

    default LinearLayout getSearchContentView() {
        return null;
    }

    default EditText getSearchEdit() {
        return null;
    }

    default ImageView getSearchFirstImage() {
        return null;
    }

    default ImageView getSearchIconView() {
        return null;
    }

    default View getSearchList() {
        return null;
    }

    default View getSearchListMask() {
        return null;
    }

    default ImageView getSearchSecondImage() {
        return null;
    }

    default String getSearchText() {
        return null;
    }

    default void handleDetached() {
    }

    default CheckableCallbacks getSysSearchControl() {
        return null;
    }

    /**
     * Returns -1 by default rather than null like the neighbouring getters, because the state is a
     * primitive int.
     */
    default int getSysSearchState() {
        return -1;
    }

    default SearchView getSysSearchView() {
        return null;
    }

    default void setSearchLayoutType(int layoutType) {
    }

    default void setSearchStateMarginTop(int marginTop) {
    }

    default void setSysAnimationListener(CheckableCallbacks.CheckableCallback checkableCallback) {
    }

    default void setSysDisableShadowProgess(float progress) {
    }

    default void setSysEnableInnerButtonClickProcess(boolean enable) {
    }

    default void setSysScrollLockImp(SearchView.a_2 scrollLock) {
    }

    default void setSysSearchAnimatorDuration(int duration) {
    }

    default void setSysSearchDisableShadow(Drawable drawable) {
    }

    default void setSysSearchDivider(boolean showDivider) {
    }

    default void setSysSearchListener(SearchView.b searchListener) {
    }

    default void setSysSearchMarginLeft(int marginLeft) {
    }

    default void setSysSearchMarginRight(int marginRight) {
    }

    default void setSysSearchType(int type) {
    }

    default void setTopBlurViewContainerBackgroundAlpha(float alpha) {
    }

    /**
     * Takes the same changed flag and bounds as a View.onLayout call; the default does nothing, so
     * a host can call it unconditionally after its own layout.
     */
    default void layoutSearch(boolean changed, int left, int top, int right, int bottom) {
    }

    default void setTopSearchLayout(View view) {
    }

    default void setVSearchViewScreenListener(ScreenListener screenListener) {
    }

    default void setWindowBackgroundColor(int color) {
    }

    default void setWindowBackgroundResId(int resId) {
    }

    default void setWindowBackgroundTransition(boolean transition) {
    }

    default void setContainerAttachedBottomView(View view) {
    }

    default void setListMaskAlphaAnimUpdateListener(ListMaskAlphaListener listMaskAlphaListener) {
    }

}
