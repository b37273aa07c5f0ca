/*
 * Scales banner pages vertically as ViewPager2 scrolls them. The centred page at position 0 is
 * full height, and pages one width away or further shrink to minScale. The horizontal pivot slides
 * toward the edge nearest the centred page.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class ScaleInTransformer implements ViewPager2.PageTransformer {
    private float minScale;
    /**
     * Null after the no-argument constructor, which gives a vertically centred pivot, the same as
     * CENTERN.
     */
    private ScaleYPointPosition pivotPosition;

    public enum ScaleYPointPosition {
        CENTERN,
        BOTTOM
    }

    public ScaleInTransformer() {
        this.minScale = 0.85f;
    }

    public ScaleInTransformer(float minScale, ScaleYPointPosition pivotPosition) {
        this.minScale = minScale;
        this.pivotPosition = pivotPosition;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        view.setPivotY(this.pivotPosition != ScaleYPointPosition.BOTTOM ? height / 2 : height);
        float centerX = width / 2;
        view.setPivotX(centerX);
        if (position < -1.0f) {
            view.setScaleY(this.minScale);
            view.setPivotX(width);
        } else if (position <= 1.0f) {
            if (position < 0.0f) {
                float scale = this.minScale;
                // Example with minScale 0.85: position -0.5 gives scaleY 0.5 * 0.15 + 0.85 =
                // 0.925, with pivotX at 0.75 of the width.
                view.setScaleY((position + 1.0f) * (1.0f - scale) + scale);
                view.setPivotX(width * (0.5f + (-position * 0.5f)));
                return;
            }
            // Mirrors the left side: position 1 gives minScale with the pivot at the left edge,
            // and position 0 gives full height with a centred pivot.
            float progress = 1.0f - position;
            float scale = this.minScale;
            view.setScaleY((progress * (1.0f - scale)) + scale);
            view.setPivotX(width * (progress * 0.5f));
        } else {
            view.setPivotX(0.0f);
            view.setScaleY(this.minScale);
        }
    }
}
