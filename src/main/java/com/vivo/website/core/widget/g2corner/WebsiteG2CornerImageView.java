package com.vivo.website.core.widget.g2corner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A ImageView with rounded (G2-style) corners that clip its content.
 */
public class WebsiteG2CornerImageView extends AppCompatImageView {
    public WebsiteG2CornerImageView(Context context) {
        this(context, null);
    }

    public WebsiteG2CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        G2CornerClip.apply(this, context, attrs);
    }

    /** Rounds the corners to {@code radius} pixels. */
    public void setCornerRadius(int radius) {
        G2CornerClip.setRadius(this, radius);
    }
}
