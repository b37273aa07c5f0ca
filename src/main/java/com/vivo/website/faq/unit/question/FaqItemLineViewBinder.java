/*
 * Draws a divider row whose size, margins and colour come from resource ids held in its bean.
 * onCreateViewHolder builds a bare, full-width View with height 0. onBindViewHolder turns the ids
 * into pixels and a colour each time a row is bound.
 */
package com.vivo.website.faq.unit.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A divider row: height, start and end margins as dimension resources, and a colour resource.
 */
public class FaqItemLineViewBinder extends ItemViewBinder<FaqItemLineViewBinder.FaqItemLineViewBean, FaqItemLineViewBinder.LineHolder> {

    /**
     * All four fields are resource ids, not pixel or colour values; they are resolved only when
     * the row is bound.
     */
    public static class FaqItemLineViewBean extends BaseBean {
        public int mHeight;
        public int mMarginStart;
        public int mMarginEnd;
        public int mColor;

        public FaqItemLineViewBean(int height, int marginStart, int marginEnd, int color) {
            mHeight = height;
            mMarginStart = marginStart;
            mMarginEnd = marginEnd;
            mColor = color;
        }
    }

    @NonNull
    @Override
    protected LineHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View line = new View(parent.getContext());
        // Height starts at 0 and is set on each bind, since a reused holder may still carry
        // another row's size.
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new LineHolder(line);
    }

    @Override
    protected void onBindViewHolder(@NonNull LineHolder holder, @NonNull FaqItemLineViewBean item) {
        View line = holder.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) line.getLayoutParams();
        params.height = line.getResources().getDimensionPixelSize(item.mHeight);
        params.setMarginStart(line.getResources().getDimensionPixelSize(item.mMarginStart));
        params.setMarginEnd(line.getResources().getDimensionPixelSize(item.mMarginEnd));
        // mColor is a colour resource id; ContextCompat.getColor turns it into the colour value
        // for the view's context.
        line.setBackgroundColor(ContextCompat.getColor(line.getContext(), item.mColor));
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        LineHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
