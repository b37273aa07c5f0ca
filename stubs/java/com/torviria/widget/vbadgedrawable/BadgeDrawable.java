// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vbadgedrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearance;
import com.torviria.core.utils.CompatUtils;

/**
 * A badge: a red dot, or a pill with a number (99+ past 99), drawn at the top end of the anchor's bounds and
 * shown with a growing fraction.
 */
public class BadgeDrawable extends android.graphics.drawable.Drawable implements TextDrawableHelper.TextDrawableDelegate {
    private static final int NONE = -1;
    private final Context context;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextDrawableHelper textDrawableHelper = new TextDrawableHelper(this);
    private float cornerRadius;
    private int number = NONE, horizontalOffset, badgeOffset, badgePadding, alpha = 255;
    private float animationFraction = 1f;
    private boolean addedToOverlay;
    private FrameLayout customBadgeParent;
    private CharSequence contentDescription;
    private final Rect badgeBounds = new Rect();

    private BadgeDrawable(Context context) {
        this.context = context;
        backgroundPaint.setColor(0xFFEB433D);
        textDrawableHelper.getTextPaint().setColor(0xFFFFFFFF);
        textDrawableHelper.getTextPaint().setTextSize(CompatUtils.dp2Px(10));
        textDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
        cornerRadius = CompatUtils.dp2Px(4);
    }

    public static BadgeDrawable create(Context context) { return new BadgeDrawable(context); }

    public void setNumber(int number) { this.number = Math.max(0, number); invalidateSelf(); }
    public int getNumber() { return Math.max(0, number); }
    public boolean hasNumber() { return number != NONE; }
    public void clearNumber() { number = NONE; invalidateSelf(); }
    /** The text of the badge: the number, or 99+. */
    public String getBadgeText() { return !hasNumber() ? "" : number > 99 ? "99+" : String.valueOf(number); }
    public void setBackgroundColor(int color) { backgroundPaint.setColor(color); invalidateSelf(); }
    public int getBackgroundColor() { return backgroundPaint.getColor(); }
    public void setBadgeTextColor(int color) { textDrawableHelper.getTextPaint().setColor(color); invalidateSelf(); }
    public int getHorizontalOffset() { return horizontalOffset; }
    public void setHorizontalOffset(int offset) { horizontalOffset = offset; }
    public void setBadgeOffset(int offset) { badgeOffset = offset; }
    public void setBadgePadding(int padding) { badgePadding = padding; }
    public void setContentDescriptionNumberless(CharSequence description) { contentDescription = description; }
    public CharSequence getContentDescription() { return contentDescription; }
    public FrameLayout getCustomBadgeParent() { return customBadgeParent; }
    public void setCustomBadgeParent(FrameLayout parent) { customBadgeParent = parent; }
    public void setAddedToOverlay(boolean added) { addedToOverlay = added; }
    public void setAnimationFraction(float fraction) { animationFraction = Math.max(0f, Math.min(1f, fraction)); invalidateSelf(); }
    private void setTextAppearance(TextAppearance appearance) { textDrawableHelper.setTextAppearance(appearance, context); }

    /** Places the badge at the top end of the anchor, in the parent's coordinates when it has one. */
    public void updateBadgeCoordinates(View anchor, FrameLayout parent) {
        Rect anchorRect = new Rect();
        anchor.getDrawingRect(anchorRect);
        if (parent != null) parent.offsetDescendantRectToMyCoords(anchor, anchorRect);
        int height = hasNumber() ? CompatUtils.dpToPx(16) : CompatUtils.dpToPx(8);
        int width = hasNumber() ? Math.max(height, (int) textDrawableHelper.getTextWidth(getBadgeText()) + 2 * CompatUtils.dpToPx(4) + 2 * badgePadding) : height;
        int right = anchorRect.right + horizontalOffset + badgeOffset + width / 2;
        int top = anchorRect.top - badgeOffset - height / 2;
        badgeBounds.set(right - width, top, right, top + height);
        setBounds(badgeBounds);
    }

    @Override
    public int getMinimumWidth() { return hasNumber() ? CompatUtils.dpToPx(16) : CompatUtils.dpToPx(8); }
    @Override
    public int getMinimumHeight() { return getMinimumWidth(); }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty() || !isVisible() || animationFraction <= 0f) return;
        canvas.save();
        canvas.scale(animationFraction, animationFraction, b.exactCenterX(), b.exactCenterY());
        float radius = hasNumber() ? b.height() / 2f : Math.min(b.width(), b.height()) / 2f;
        canvas.drawRoundRect(new RectF(b), radius, radius, backgroundPaint);
        if (hasNumber()) {
            Paint text = textDrawableHelper.getTextPaint();
            float y = b.exactCenterY() - (text.descent() + text.ascent()) / 2;
            canvas.drawText(getBadgeText(), b.exactCenterX(), y, text);
        }
        canvas.restore();
    }
    @Override
    public void setAlpha(int alpha) { this.alpha = alpha; backgroundPaint.setAlpha(alpha); invalidateSelf(); }
    @Override
    public void setColorFilter(ColorFilter filter) { }
    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override
    public boolean onStateChange(int[] state) { return super.onStateChange(state); }
    @Override
    public void onTextSizeChange() { invalidateSelf(); }
}
