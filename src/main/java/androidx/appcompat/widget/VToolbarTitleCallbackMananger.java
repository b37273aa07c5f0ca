/*
 * Fans out every toolbar title event to a set of registered listeners, itself implementing the
 * same callback interface so it can be handed anywhere a single callback is expected. Listeners
 * join through addTitleCallBack or setTitleCallBack and leave through removeTitleCallBack or a
 * null setTitleCallBack. Void events reach each listener; the two query methods combine answers,
 * one picking a non-null blur parent view and the other reporting whether any listener took the
 * background.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import breakpoint.BreakPointGrid;

public class VToolbarTitleCallbackMananger implements VToolBarTitleCallBack {

    /**
     * A HashSet, so registering the same listener twice keeps one entry and each event reaches it
     * once; dispatch order is not registration order. Listeners must not add or remove themselves
     * while an event is being dispatched, since changing the set during a for-each loop throws
     * ConcurrentModificationException.
     */
    private Set<VToolBarTitleCallBack> mTitleCallBacks = new HashSet<>();
    /**
     * Remembers the listener last passed to setTitleCallBack, so a later null call knows which
     * entry to drop; listeners added with addTitleCallBack are not tracked here.
     */
    private VToolBarTitleCallBack mCallback;


    public VToolbarTitleCallbackMananger() {

    }

    public void addTitleCallBack(VToolBarTitleCallBack listener) {
        mTitleCallBacks.add(listener);
    }

    public void removeTitleCallBack(VToolBarTitleCallBack listener) {
        mTitleCallBacks.remove(listener);
    }

    @Override
    public void callbackUpdateTitle(CharSequence title) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateTitle(title);
        }
    }

    @Override
    public void callbackUpdateSubTitle(CharSequence title) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateSubTitle(title);
        }
    }


    @Override
    public void callbackUpdateCenterTitle(CharSequence title) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateCenterTitle(title);
        }
    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList color) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateTitleColor(color);
        }
    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList color) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateCenterTitleColor(color);
        }
    }

    @Override
    public void callbackVToolbarHeightChange(int height, int lastHeight) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackVToolbarHeightChange(height, lastHeight);
        }
    }

    @Override
    public void callbackBreakPointChange(BreakPointGrid grid) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackBreakPointChange(grid);
        }
    }


    @Override
    public void callbackUpdateTitleTextViewAplha(float alpha) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateTitleTextViewAplha(alpha);
        }
    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float alpha) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateCenterTitleViewAplha(alpha);
        }
    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float visibility) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateTitleTextViewVisibility(visibility);
        }
    }

    @Override
    public void callSetEditMode(boolean isEdit) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callSetEditMode(isEdit);
        }
    }

    @Override
    public void callbacksetBlurParentView(View ov, float rate) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbacksetBlurParentView(ov, rate);
        }
    }

    @Override
    public View callbackGetBlurParentView() {
        View parentView = null;
        // The last non-null answer in iteration order wins: for answers null, A, null the result
        // is A; with no listeners, or only null answers, it stays null.
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            View temp = back.callbackGetBlurParentView();
            parentView = temp == null ? parentView : temp;
        }
        return parentView;
    }

    @Override
    public void callbackVToolbarSpliteUI(boolean needSplit, boolean immersionEnable) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackVToolbarSpliteUI(needSplit, immersionEnable);
        }
    }

    public void setTitleCallBack(VToolBarTitleCallBack callback) {
        // A null argument unregisters the listener previously set here, leaving ones added through
        // addTitleCallBack in place; a non-null one is added to the set.
        if(callback == null) {
            mTitleCallBacks.remove(mCallback);
        }else{
            mTitleCallBacks.add(callback);
        }
        mCallback = callback;
    }

    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            back.callbackUpdateVToolbarBackgroundAlpha(alpha);
        }
    }

    @Override
    public boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        // Starts false, so with no listeners the result is false; it becomes true if any listener
        // asked returns true.
        boolean handle = false;
        // once one callback has handled the background, the remaining ones are not asked
        for (VToolBarTitleCallBack back : mTitleCallBacks) {
            if(handle || back.callbackUpdateVToolbarBackground(drawable)) {
                handle = true;
            }
        }
        return handle;
    }
}
