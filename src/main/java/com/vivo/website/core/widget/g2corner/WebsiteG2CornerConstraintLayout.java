/*
 * A ConstraintLayout whose content is clipped to a rounded outline, its radius read from the
 * layout attributes.
 */
package com.vivo.website.core.widget.g2corner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout with rounded (G2-style) corners that clip its content.
 */
public class WebsiteG2CornerConstraintLayout extends ConstraintLayout {
    public WebsiteG2CornerConstraintLayout(Context context) {
        // With no attributes, G2CornerClip falls back to its 12dp radius.
        this(context, null);
    }

    public WebsiteG2CornerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        G2CornerClip.apply(this, context, attrs);
    }
}
