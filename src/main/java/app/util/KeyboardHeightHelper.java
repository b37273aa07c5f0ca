/*
 * Resizes the first child of an activity's content view while the soft keyboard covers the screen.
 * register finds that child, stores it with its layout params and the activity in fields, and
 * attaches a global layout listener. On each layout pass while the window has focus, adjustLayout
 * compares the visible window height with the root height and sets either a fixed height or
 * MATCH_PARENT. unregister does nothing unless register has succeeded, and the listening flag
 * blocks a second registration.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.StatusBarUtil;

/**
 * 键盘高度变化监听，可通过shouldEnable()关闭此功能
 * 
 */
public class KeyboardHeightHelper {
    /**
     * Read once at construction; getNavBarHeight adds it only in portrait.
     */
    private int navBarHeight = StatusBarUtil.getInstance().getNavigationBarHeight();
    private Activity activity;
    private View contentView;
    private ViewGroup.LayoutParams layoutParams;
    private boolean listening;
    /**
     * Starts at 0, so the first layout pass always runs the adjustment.
     */
    private int lastHeight;

    /**
     * Evaluated during construction, so an override of shouldEnable decides once for the lifetime
     * of the instance.
     */
    private boolean enabled = shouldEnable();

    public void register(Activity activity) {
        if (!enabled) {
            return;
        }

        // 重复挂载监听
        if (listening) {
            return;
        }

        // The first child of android.R.id.content is the activity's own layout root, and it is the
        // view that gets resized.
        contentView = findContentChild(activity);

        if (contentView == null) {
            return;
        }

        layoutParams = contentView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        this.activity = activity;
        ViewTreeObserver treeObserver = contentView.getViewTreeObserver();
        // listening becomes true only once the listener is attached, so a register that returned
        // early can be retried.
        if (treeObserver != null) {
            treeObserver.addOnGlobalLayoutListener(layoutListener);
            listening = true;
        }
    }

    public void unregister(Activity activity) {
        if (!listening) {
            return;
        }

        // The child is looked up again from the given activity, so the listener is removed from
        // that activity's view tree.
        View contentView = findContentChild(activity);
        if (contentView == null) {
            return;
        }

        ViewTreeObserver treeObserver = contentView.getViewTreeObserver();
        if (treeObserver != null) {
            try {
                treeObserver.removeOnGlobalLayoutListener(layoutListener);
                listening = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean shouldEnable() {
        return true;
    }

    private int getNavBarHeight() {
        int orientation = BaseApplication.getInstance().getResources().getConfiguration().orientation;
        return Configuration.ORIENTATION_PORTRAIT == orientation ? navBarHeight : 0;
    }

    private static View findContentChild(Activity activity) {
        if (activity == null) {
            return null;
        }

        ViewGroup group = activity.findViewById(android.R.id.content);
        if (group == null) {
            return null;
        }

        return group.getChildAt(0);
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // The visible frame excludes the navigation bar. Adding its height back in portrait keeps
        // the bar from counting toward the keyboard difference.
        return (rect.bottom - rect.top) + getNavBarHeight();
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (contentView == null || layoutParams == null || activity == null) {
                return;
            }

            if (!activity.hasWindowFocus()) {
                return;
            }

            adjustLayout();
        }
    };

    private void adjustLayout() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int diff = rootViewHeight - visibleHeight;
            // Example: a root of 2400 px and a visible height of 1400 px give a diff of 1000,
            // above 600, so the height becomes 1400. A visible height of 2300 gives a diff of 100
            // and restores MATCH_PARENT.
            if (diff > rootViewHeight / 4) {
                layoutParams.height = visibleHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentView.requestLayout();

            lastHeight = visibleHeight;
        }
    }
}
