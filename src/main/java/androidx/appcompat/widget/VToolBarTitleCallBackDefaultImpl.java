/*
 * Gives a do-nothing implementation of every toolbar title callback, including the blur and
 * background methods, for use where a callback object is required but no reaction is wanted.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import breakpoint.BreakPointGrid;

public class VToolBarTitleCallBackDefaultImpl implements VToolBarTitleCallBack {
    @Override
    public void callbackUpdateTitle(CharSequence title) {

    }

    @Override
    public void callbackUpdateSubTitle(CharSequence title) {

    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence title) {

    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList color) {

    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList color) {

    }

    @Override
    public void callbackVToolbarHeightChange(int height, int lastHeight) {

    }

    @Override
    public void callbackBreakPointChange(BreakPointGrid grid) {

    }

    @Override
    public void callbackUpdateTitleTextViewAplha(float alpha) {
    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float alpha) {
    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float visibility) {

    }

    @Override
    public void callSetEditMode(boolean isEdit) {

    }

    @Override
    public void callbacksetBlurParentView(View ov, float maxBlurRadius) {

    }

    @Override
    public View callbackGetBlurParentView() {
        // Returning null means no blur parent view; VToolbarTitleCallbackMananger skips null
        // answers, so another listener's view can still be chosen.
        return null;
    }

    @Override
    public void callbackVToolbarSpliteUI(boolean needSplit, boolean immersionEnable) {

    }

    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
    }

    @Override
    public boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        // Returning false reports the background as not handled, so in the manager this instance
        // never turns the combined result true.
        return false;
    }

}
