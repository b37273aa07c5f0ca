/*
 * Defines the toolbar title and layout events a listener can receive, such as title text, colours,
 * alpha, height, breakpoint grid, edit mode and split UI changes. Every method here has an empty
 * default body, so an implementer overrides only the events it cares about.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;

import breakpoint.BreakPointGrid;
import titlecallback.TitleCallBackBase;

public interface VToolBarTitleCallBack extends TitleCallBackBase{

    default void callbackUpdateTitle(CharSequence title) {
        
    }

    default void callbackUpdateSubTitle(CharSequence title) {

    }


    default void callbackUpdateCenterTitle(CharSequence title) {
        
    }

    default void callbackUpdateTitleColor(ColorStateList color) {
        
    }

    default void callbackUpdateCenterTitleColor(ColorStateList color) {
        
    }

    /**
     * Receives both the new and the previous height so a listener can react to the difference.
     */
    default void callbackVToolbarHeightChange(int height, int lastHeight) {

    }

    default void callbackBreakPointChange(BreakPointGrid grid) {

    }

    default void callbackUpdateTitleTextViewAplha(float alpha) {

    }

    default void callbackUpdateCenterTitleViewAplha(float alpha) {

    }

    default void callbackUpdateTitleTextViewVisibility(float visibility) {

    }

    default void callSetEditMode(boolean b) {

    }

    default void callbackVToolbarSpliteUI(boolean needSplit, boolean immersionEnable) {

    }

}
