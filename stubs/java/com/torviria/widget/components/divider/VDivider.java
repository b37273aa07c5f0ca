// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.components.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A divider line: a grey View one pixel thick where its size is not given (wrap_content). */
public class VDivider extends View {
    private static final int LINE_COLOR = 0x1F000000;

    public VDivider(Context context) {
        this(context, null);
    }

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(LINE_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(1, widthMeasureSpec), resolveSize(1, heightMeasureSpec));
    }
}
