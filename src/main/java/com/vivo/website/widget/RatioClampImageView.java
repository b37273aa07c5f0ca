/*
 * Measures an image view normally, then changes only its height so the width-to-height ratio stays
 * within a minimum and maximum read from XML attributes or set in code.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.website.module.main.R;

/**
 * 图片宽高比约束控件。
 * 自动以提供的约束宽高比为准做合适的缩放，且不会改变本身宽度。
 */
public class RatioClampImageView extends AppCompatImageView {
    /**
     * A value of 0 turns clamping off; both limits must be positive and min no larger than max for
     * onMeasure to do anything.
     */
    private float minRatio = 0;
    private float maxRatio = 0;

    public RatioClampImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatioClampImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioClampImageView);
        // The TypedArray is recycled in finally, so it is released even if reading a value throws.
        try {
            minRatio = ta.getFloat(R.styleable.RatioClampImageView_rciv_minRatio, 0F);
            maxRatio = ta.getFloat(R.styleable.RatioClampImageView_rciv_maxRatio, 0F);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用一次父类onMeasure，以便自适应计算originalWidth和originalHeight。
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (minRatio <= 0 || maxRatio <= 0 || minRatio > maxRatio) {
            return;
        }

        final int originalWidth = getMeasuredWidth();
        int originalHeight = getMeasuredHeight();
        // 如果自适应的宽高有一个错乱，则不做调节。
        if (originalWidth <= 0) {
            return;
        }
        // When measuring gives no height, an explicit positive height from the layout params is
        // used instead; MATCH_PARENT and WRAP_CONTENT are negative constants, so they end the
        // adjustment.
        if (originalHeight <= 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                return;
            }
            originalHeight = lp.height;
            if (originalHeight <= 0) {
                return;
            }
        }
        final float originalRatio = originalWidth / (originalHeight * 1.0F);
        // 如果自适应的宽高比处于提供的最小到最大比值范围内，则不做调节。
        if (originalRatio >= minRatio && originalRatio <= maxRatio) {
            return;
        }

        // 宽高比低于最小值时按最小值计算高度，否则按最大值计算，均向下取整。
        final int tryHeight = (int) (originalRatio < minRatio
                ? Math.floor(originalWidth / minRatio)
                : Math.floor(originalWidth / maxRatio));
        // 如果取整高度在可用，且不同于自适应高度，则用宽度自适应+高度取整覆盖方式重新设定尺寸。
        if (tryHeight > 0 && tryHeight != originalHeight) {
            setMeasuredDimension(originalWidth, tryHeight);
        }
    }

    /**
     * 动态设定最大宽高比
     */
    public void setMaxRatio(float maxRatio) {
        // requestLayout makes onMeasure run again so the new limit takes effect.
        this.maxRatio = maxRatio;
        requestLayout();
    }

    /**
     * 动态设定最小宽高比
     */
    public void setMinRatio(float minRatio) {
        // requestLayout makes onMeasure run again so the new limit takes effect.
        this.minRatio = minRatio;
        requestLayout();
    }
}
