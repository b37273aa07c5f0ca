/*
 * Reserves room under the last adapter item through its bottom offset and draws a one-line text
 * there whenever the state is not IDLE. startLoading, setErrorVisible and showNoMore change the
 * state, and each change invalidates the decorations. Only in ERROR do touches reach a gesture
 * detector, and a tap in the footer band calls the retry listener. The constructor adds the
 * decoration and the touch listener to the list itself.
 */
package com.vivo.website.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.R;

/**
 * The footer of a paged list, drawn under its last row: loading the next page, a failed page
 * (tap it to retry) or no more pages. Between pages it takes no room.
 */
public class LoadMoreHelper extends RecyclerView.ItemDecoration {
    /**
     * These values index texts, so their order must match the array built in the constructor.
     */
    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int ERROR = 2;
    private static final int NO_MORE = 3;

    private final RecyclerView recyclerView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerHeight;
    private final String[] texts;
    private int state = IDLE;
    private View.OnClickListener retryListener;

    public LoadMoreHelper(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = context.getResources().getDisplayMetrics().density;
        footerHeight = (int) (48 * density);
        paint.setTextSize(14 * density);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        texts = new String[]{"", context.getString(R.string.p06_load_more_loading),
                context.getString(R.string.p06_load_more_failed), context.getString(R.string.p06_load_more_no_more)};
        recyclerView.addItemDecoration(this);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The down is never taken, since SimpleOnGestureListener.onDown returns false; the
                // tap's up is intercepted only when onTap accepts it, so taps on rows still reach
                // them.
                return state == ERROR && detector.onTouchEvent(e);
            }
        });
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public void startLoading() {
        setState(LOADING);
    }

    /** After the last page. */
    public void showNoMore(RecyclerView list) {
        setState(NO_MORE);
    }

    /** True when the next page failed; false when it came (the footer then goes). */
    public void setErrorVisible(boolean visible) {
        setState(visible ? ERROR : IDLE);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            // Offsets are cached until invalidated, so without this the room under the last item
            // would not follow the state.
            recyclerView.invalidateItemDecorations();
        }
    }

    /**
     * Null with no adapter or when the last item has no attached view, such as when it is scrolled
     * away; then nothing is drawn and taps pass through.
     */
    private View lastRow() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int last = adapter == null ? RecyclerView.NO_POSITION : adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(last);
        return holder == null ? null : holder.itemView;
    }

    private boolean onTap(MotionEvent e) {
        View last = lastRow();
        // List coordinates: with the last row's bottom at 1000 and a 144 px footer (48 dp at
        // density 3), taps from 1000 to 1144 retry.
        if (last == null || e.getY() < last.getBottom() || e.getY() > last.getBottom() + footerHeight) {
            return false;
        }
        if (retryListener != null) {
            retryListener.onClick(recyclerView);
        }
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State rvState) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (state != IDLE && adapter != null && position == adapter.getItemCount() - 1) {
            outRect.bottom = footerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State rvState) {
        View last = state == IDLE ? null : lastRow();
        if (last != null) {
            // Centres the glyphs: ascent is negative, so with ascent -40 and descent 10 the
            // baseline sits 15 px below the footer's middle, at 1087 in the example.
            float y = last.getBottom() + footerHeight / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(texts[state], parent.getWidth() / 2f, y, paint);
        }
    }
}
