/*
 * Inflates a layout supplied by the subclass and shows or hides three of its child views according
 * to an integer state. The constructor calls the abstract getters before subclass fields are
 * initialised, so those getters must return constants. setRootView swaps in another root, rebinds
 * the three views and reapplies the current state.
 */
package statelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import recycler.ViewVisibilityUtils;

public abstract class StatusViewHolder {

    @Nullable
    private View thirdView;
    @Nullable
    private View firstView;
    @Nullable
    private View secondView;
    @Nullable
    private View rootView;
    /**
     * Starts at 0, but the constructor never calls setState, so children keep their layout
     * visibility until setState or setRootView runs.
     */
    private int state = 0;

    public StatusViewHolder(@NonNull ViewGroup parent) {
        // The parent is used only for layout parameters; the inflated view is not attached to it.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        bindViews();
    }

    private void bindViews() {
        if (rootView == null) return;
        firstView = rootView.findViewById(getFirstViewId());
        secondView = rootView.findViewById(getSecondViewId());
        thirdView = rootView.findViewById(getThirdViewId());
    }

    public int getState() {
        return state;
    }

    @IdRes
    public abstract int getThirdViewId();

    @IdRes
    public abstract int getSecondViewId();

    @IdRes
    public abstract int getFirstViewId();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * @param rootView 装载view
     */
    public void setRootView(@Nullable View rootView) {
        // A null root is ignored, keeping the old root and its bound views.
        if(rootView == null)
            return;

        this.rootView = rootView;
        bindViews();
        setState(state);
    }

    /**
     * The third view is always shown. State 3 shows the first view and hides the second. State 2
     * shows both. Any other value, including the initial 0, hides the first and shows the second.
     */
    public void setState(int state) {
        this.state = state;
        ViewVisibilityUtils.setViewVisible(thirdView, true);
        switch (state) {
            case 3:
                ViewVisibilityUtils.setViewVisible(firstView, true);
                ViewVisibilityUtils.setViewVisible(secondView, false);
                break;
            case 2:
                ViewVisibilityUtils.setViewVisible(firstView, true);
                ViewVisibilityUtils.setViewVisible(secondView, true);
                break;
            default:
                ViewVisibilityUtils.setViewVisible(firstView, false);
                ViewVisibilityUtils.setViewVisible(secondView, true);
        }
    }


}
