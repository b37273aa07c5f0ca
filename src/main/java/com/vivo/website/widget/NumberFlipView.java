/*
 * Draws a number over the normal text, one character at a time, with each character placed a fixed
 * spacing apart starting just left of the horizontal center. Characters that differ between the
 * old and new number are drawn twice, each moved up or down by its own offset. Characters that
 * match are drawn once at the vertical center. setInitialNumber sets both numbers to the same
 * value, so every character is drawn once at rest. Drawing happens only when both numbers are
 * non-empty.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.module.main.R;

import java.util.ArrayList;
import java.util.List;

public class NumberFlipView extends VivoTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Resources resources;
    private final Rect textBounds = new Rect();
    private final float digitSize;
    private final int digitSpacing;
    private final int digitWidth;
    /**
     * Vertical shifts added to the center line for changed characters; new characters use
     * newDrawOffset and old ones use oldDrawOffset.
     */
    private float newDrawOffset;
    private String newNumber;
    private final List<String> newChars = new ArrayList<>();
    private float oldDrawOffset;
    private String oldNumber;
    private final List<String> oldChars = new ArrayList<>();

    public NumberFlipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        digitSize = (float) resources.getDimensionPixelSize(R.dimen.qb_px_18);
        digitSpacing = resources.getDimensionPixelSize(R.dimen.qb_px_8);
        digitWidth = resources.getDimensionPixelSize(R.dimen.qb_px_16);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        paint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.sp_px_14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing extra is drawn until both strings are set and non-empty.
        if (!TextUtils.isEmpty(oldNumber) && !TextUtils.isEmpty(newNumber)) {
            oldChars.clear();
            newChars.clear();
            for (int i = 0; i < oldNumber.length(); i++) {
                oldChars.add(String.valueOf(oldNumber.charAt(i)));
            }
            for (int i = 0; i < newNumber.length(); i++) {
                newChars.add(String.valueOf(newNumber.charAt(i)));
            }
            // Horizontal advance from the first character; it grows by digitSpacing per character
            // no matter how wide each glyph is.
            float len = 0.0f;
            for (int i = 0; i < oldChars.size(); i++) {
                // The old character's bounds set the vertical centering for both the old and the
                // new glyph at this position.
                paint.getTextBounds(oldChars.get(i), 0, oldChars.get(i).length(), textBounds);
                // Characters are matched by position; for example "19" to "20" differs at both
                // positions, while "19" to "18" differs only at the second.
                if (!oldChars.get(i).equals(newChars.get(i))) {
                    // x is width/2 − digitWidth/2 + len; with width 200, digitWidth 16 and spacing
                    // 8, the characters start at 92, 100 and 108.
                    canvas.drawText(newChars.get(i),
                            (((float) getWidth()) * 0.5f) - (((float) digitWidth) * 0.5f) + len,
                            (newDrawOffset + (((float) getHeight()) * 0.5f)) + (((float) textBounds.height()) * 0.5f),
                            paint);
                    canvas.drawText(oldChars.get(i),
                            (((float) getWidth()) * 0.5f) - (((float) digitWidth) * 0.5f) + len,
                            (oldDrawOffset + (((float) getHeight()) * 0.5f)) + (((float) textBounds.height()) * 0.5f),
                            paint);
                } else {
                    // An unchanged character sits at height/2 plus half its glyph height, which
                    // puts the glyph roughly at the vertical center.
                    canvas.drawText(oldChars.get(i),
                            (((float) getWidth()) * 0.5f) - (((float) digitWidth) * 0.5f) + len,
                            (((float) getHeight()) * 0.5f) + (((float) textBounds.height()) * 0.5f),
                            paint);
                }
                len += (float) digitSpacing;
            }
        }
    }

    /**
     * Also asks for a redraw so the new number appears on the next frame.
     */
    public void setInitialNumber(String number) {
        oldNumber = number;
        newNumber = number;
        invalidate();
    }
}
