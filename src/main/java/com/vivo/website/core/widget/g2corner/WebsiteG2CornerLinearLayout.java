/*
 * A LinearLayout that is clipped, along with its children, to a rounded outline set up by
 * G2CornerClip.
 */
package com.vivo.website.core.widget.g2corner;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A LinearLayout with rounded (G2-style) corners that clip its content.
 */
public class WebsiteG2CornerLinearLayout extends LinearLayout {
    public WebsiteG2CornerLinearLayout(Context context) {
        // Instances built in code pass null attributes, so G2CornerClip keeps its 12dp default
        // radius.
        this(context, null);
    }

    public WebsiteG2CornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        G2CornerClip.apply(this, context, attrs);
    }
}
