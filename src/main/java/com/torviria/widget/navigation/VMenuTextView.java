/*
 * A TextView for navigation item labels. When glyphs reach below the font's bottom, it adds that
 * extra space to its measured height. Each time it gets non-empty text, it builds a text style and
 * applies it. The style uses a device-dependent inactive text size and takes the item width as its
 * maximum width. The style is built in a posted task, kept in textHelper, and applied again after
 * a configuration change.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimenUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.TextStyleHelper;

public class VMenuTextView extends TextView {
    private final Rect textBounds = new Rect();
    private float inactiveTextSize;
    private TextStyleHelper.TextStyle textHelper;
    /**
     * Maximum width for the label style. It is read when the task posted by setText runs, so a
     * width set after setText but before that task runs still takes effect.
     */
    private int navMenuItemWidth;

    public VMenuTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public VMenuTextView(Context context, AttributeSet attr, int defSty) {
        super(context, attr, defSty);
    }


    private void refreshTextStyle() {
        TextStyleHelper.applyTextStyle(this, textHelper);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Posted so the stored style is applied again after the configuration change has been
        // handled. textHelper is only assigned once setText has received non-empty text.
        post(() -> refreshTextStyle());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            Paint paint = getPaint();
            if (paint != null) {
                String s = text.toString();
                paint.getTextBounds(s, 0, s.length(), textBounds);
                int baseline = paint.getFontMetricsInt().bottom;
                // Positive when the measured glyph bounds extend below the bottom from the font
                // metrics. For example, a bounds bottom of 14 and a metrics bottom of 12 give 2,
                // so a measured height of 40 becomes 42 before it is resolved against the height
                // spec.
                int difference = textBounds.bottom - baseline;
                if (difference > 0) {
                    int measuredHeight = getMeasuredHeight() + difference;
                    // grow the height so glyphs reaching below the font's bottom are not clipped
                    setMeasuredDimension(getMeasuredWidthAndState(), View.resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
                }
            }
        }

    }

    public void setNavMenuItemWidth(int width) {
        this.navMenuItemWidth = width;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        //修改文字的大小支持动态加载
        if (text != null && text.length() != 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Zero means the size has not been computed yet. It is resolved once per view
                    // and reused by every later setText call.
                    if (inactiveTextSize == 0) {
                        int mTextSizeId = R.dimen.origin_navigation_item_inactive_text_size_rom14;
                        if (DeviceUtils.isTablet() && FeatureUtils2.isPadFeatureEnabled(mContext)) {
                            mTextSizeId = R.dimen.origin_navigation_item_inactive_text_size_pad_rom16;
                        }
                        inactiveTextSize = ReflectUtils.isVos5() ? DimenUtils.getVos5DimenPx(mContext,
                                mContext.getResources()
                                        .getDimensionPixelSize(R.dimen.origin_navigation_item_inactive_text_size_vos5_0)) : CompatUtils.getScaledTextSize(mContext, mTextSizeId);
                    }
                    // A new style object is built on every non-empty setText. The cached size and
                    // the current navMenuItemWidth are copied into it.
                    textHelper = new TextStyleHelper.TextStyle(1.0f, inactiveTextSize, 1.0f, true);
                    textHelper.setMaxWidth(navMenuItemWidth);
                    if (!ReflectUtils.isVos5()) {
                        textHelper.setMaxLines(4);
                    } else {
                        // Scales the size by density over scaledDensity, which removes the user
                        // font scale. With density 3 and scaledDensity 3.6, a 30px size becomes
                        // 25px.
                        float f = Resources.getSystem().getDisplayMetrics().density;
                        float i = Resources.getSystem().getDisplayMetrics().scaledDensity;
                        float s = textHelper.getTextSize() * f / i;
                        textHelper.setTextSize(s);
                    }
                    TextStyleHelper.applyTextStyle(VMenuTextView.this, textHelper);
                }
            });
        }
    }

}
