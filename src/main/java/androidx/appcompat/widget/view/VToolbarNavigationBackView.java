/*
 * Provides a toolbar back button. All constructors chain to the four-argument one, which sets the
 * accessibility description from a string resource; becoming visible refreshes the current
 * drawable's state.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.torviria.core.utils.CompatUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.DrawableHelper;

public class VToolbarNavigationBackView extends ImageButton {

    public VToolbarNavigationBackView(Context context) {
        this(context, null);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VToolbarNavigationBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Reads the View context field, which the super constructor has already set, to load the
        // back description.
        this.setContentDescription(CompatUtils.getAccessibilityText(mContext, R.string.torviria_vtoolbar_accessibility_back_rom14_0));
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to visible triggers the refresh; hiding leaves the drawable as it is.
        if (visibility == View.VISIBLE) {
            DrawableHelper.refreshDrawableState(getDrawable());
        }
    }
}
