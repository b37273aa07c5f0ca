// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.tabs;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * The tab strip callers lay out. Its line under the tabs (divider height) and its following of the
 * system accent colour are kept as set; this stand-in draws neither.
 */
public class VTabLayout extends VTabLayoutInternal {
    private float dividerHeight;
    private boolean followSystemColor = true;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerHeight(float height) {
        dividerHeight = height;
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }
}
