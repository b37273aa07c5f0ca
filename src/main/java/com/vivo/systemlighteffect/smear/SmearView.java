package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A surface the user smears a mark on with a finger: the mark is drawn as a glowing stroke while
 * it is made. When the finger lifts, the mark's path and its box are reported as the smear's
 * start (the box is what was picked); a cancelled or empty mark is cleared and reported as ended.
 */
public class SmearView extends View {

    public enum SmearType {
        /** A thick, soft stroke that circles what is to be searched for. */
        CIRCLE_SEARCH
    }

    public interface SmearStateListener {
        void onSmearStart(Path path, RectF bounds);

        void onSmearEnd();
    }

    /** Smallest box side, in px, that counts as a mark rather than a tap. */
    private static final float MIN_MARK = 8f;

    private final Path path = new Path();
    private final RectF smearRect = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SmearStateListener listener;
    private boolean smearing;

    public SmearView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.WHITE);
        glowPaint.set(strokePaint);
        setSmearType(SmearType.CIRCLE_SEARCH);
    }

    public void setSmearType(SmearType type) {
        float density = getResources().getDisplayMetrics().density;
        if (type == SmearType.CIRCLE_SEARCH) {
            strokePaint.setStrokeWidth(6f * density);
            glowPaint.setStrokeWidth(16f * density);
            glowPaint.setAlpha(110);
            glowPaint.setMaskFilter(new BlurMaskFilter(8f * density, BlurMaskFilter.Blur.NORMAL));
        }
        invalidate();
    }

    public void setOnSmearStateListener(SmearStateListener listener) {
        this.listener = listener;
    }

    /** The box of the last mark (empty before one is made). */
    public RectF getSmearRectF() {
        return new RectF(smearRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                smearing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (smearing) {
                    path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (smearing) {
                    path.lineTo(x, y);
                    finish(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void finish(boolean lifted) {
        smearing = false;
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        if (lifted && bounds.width() >= MIN_MARK && bounds.height() >= MIN_MARK) {
            smearRect.set(bounds);
            if (listener != null) {
                listener.onSmearStart(new Path(path), new RectF(bounds));
            }
        } else {
            path.reset();
            if (listener != null) {
                listener.onSmearEnd();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, glowPaint);
        canvas.drawPath(path, strokePaint);
    }
}
