// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with links: a touch on a link runs it; a touch beside the links goes to the view itself only when
 * blank-area touches are allowed.
 */
public class ClickableSpanTextView extends AppCompatTextView {
    private boolean canTouchBlankArea = true;
    private boolean followSystemColor;

    public ClickableSpanTextView(Context context) { super(context); }
    public ClickableSpanTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCanTouchBlankArea(boolean can) { canTouchBlankArea = can; }
    /** Link colours follow the system colour. */
    public void setFollowSystemColor(boolean follow) { followSystemColor = follow; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouchBlankArea && !(getText() instanceof Spanned && linkAt(event) != null)) return false;
        return super.onTouchEvent(event);
    }

    private ClickableSpan linkAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) return null;
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
