package com.vivo.website.core.widget.g2corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.vivo.website.R;

/**
 * Clips a view to a rounded rectangle (radius from the layout's {@code g2CornerRadius}, 12dp when
 * unset), so its children and image stay inside the rounded corners.
 */
final class G2CornerClip {
    private G2CornerClip() {
    }

    static void apply(View view, Context context, AttributeSet attrs) {
        float radius = 12 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebsiteG2Corner);
            radius = a.getDimension(R.styleable.WebsiteG2Corner_g2CornerRadius, radius);
            a.recycle();
        }
        setRadius(view, radius);
    }

    static void setRadius(View view, final float r) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
            }
        });
        view.setClipToOutline(true);
    }
}
