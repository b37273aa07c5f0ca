/*
 * Builds a shadow background for a frame container around a bottom navigation bar. init sets a
 * 20-pixel blur radius, the shadow colour and a matching top padding. On each size change,
 * onSizeChanged either paints a fresh shadow bitmap from createShadowBitmap or reapplies a
 * background given through setBackground. The shadow is generated only while the navigation view's
 * blurEnabled flag is false and no outside background is stored.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomNavigationShadow extends FrameLayout {
    private Paint shadowPaint;
    private Drawable backgroundDrawable;
    private float shadowRadius;
    private int shadowColor;

    public VBottomNavigationShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // The shadow is drawn at a quarter of the view size and stretched back by the background drawable.
    private Bitmap createShadowBitmap(int width, int height, float mBlurRadius, int mShadowColor, int mBackgroundColor) {
        int scale =4;
        // Math.max(1, ...) keeps each side at least one pixel, since createBitmap rejects zero
        // sizes; a width of 3 gives 3 / 4 = 0, which is raised to 1.
        Bitmap output = Bitmap.createBitmap(Math.max(1, width / scale), Math.max(1, height / scale), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        // The rectangle is inset by the scaled blur radius so the blur fits inside the bitmap; for
        // a 400 by 120 view with radius 20, the bitmap is 100 by 30 and the rectangle spans 5,5 to
        // 95,25.
        RectF rect = new RectF(
                mBlurRadius / scale,
                mBlurRadius / scale,
                width / scale - mBlurRadius / scale,
                height / scale - mBlurRadius / scale);
        shadowPaint.setColor(mBackgroundColor);
        // The shadow layer is skipped in the layout editor preview.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(mBlurRadius / scale, 0 / scale, 0 / scale, mShadowColor);
        }

        canvas.drawRoundRect(rect, 0, 0, shadowPaint);
        return output;
    }

    private void initDefaults(AttributeSet attrs) {
        shadowRadius = 20;
        shadowColor = getResources().getColor(R.color.torviria_bottomnavigationview_divider_shadow_color_rom13_5);
    }

    private void init(Context context, AttributeSet attrs) {
        initDefaults(attrs);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Top padding equal to the blur radius leaves room above the children for the shadow.
        setPadding(0, (int) shadowRadius, 0, 0);
    }


    private void updateShadowBackground(int width, int height) {
        Bitmap shadowBitmap = createShadowBitmap(width, height, shadowRadius, shadowColor, Color.TRANSPARENT);
        Drawable outRect = new BitmapDrawable(shadowBitmap);
        // Calling super.setBackground bypasses the override below, so the generated bitmap is not
        // stored as backgroundDrawable and the next size change can rebuild it.
        super.setBackground(outRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && (!VBottomNavigationView.blurEnabled) &&backgroundDrawable == null) {
            updateShadowBackground(w, h);
        } else {
            // A stored background is set again through the override.
            if (backgroundDrawable != null) {
                setBackground(backgroundDrawable);
            }
        }
    }

    @Override
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        // Any background set from outside, but not the generated shadow, is remembered and
        // reapplied on later size changes.
        backgroundDrawable = drawable;
    }
}
