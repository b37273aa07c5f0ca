/*
 * A RelativeLayout that clips itself and its children to a rounded outline through G2CornerClip.
 */
package com.vivo.website.core.widget.g2corner;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded (G2-style) corners that clip its content.
 */
public class WebsiteG2CornerRelativeLayout extends RelativeLayout {
    public WebsiteG2CornerRelativeLayout(Context context) {
        this(context, null);
    }

    public WebsiteG2CornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius comes from g2CornerRadius in attrs, or is 12dp when attrs is null or lacks
        // it.
        G2CornerClip.apply(this, context, attrs);
    }
}
