/*
 * Lists the not helpful reasons in a ListView-style adapter and reports the tapped reason to a
 * listener given at construction. setData replaces the held list and refreshes. getView reuses
 * rows and rebinds the text and click on each call.
 */
package com.vivo.website.faq.unit.question.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.website.faq.unit.question.detail.bean.FaqDetailCommentReasonBean;
import com.vivo.website.module.faq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons of the not helpful dialog; a tap hands the reason to the listener.
 */
public class CommentReasonAdapter extends BaseAdapter {

    public interface OnReasonClickListener {
        void onReasonClick(FaqDetailCommentReasonBean reason);
    }

    private final List<FaqDetailCommentReasonBean> reasons = new ArrayList<>();
    private final OnReasonClickListener listener;

    public CommentReasonAdapter(OnReasonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the adapter's own list before copying the given items in, so earlier reasons don't
     * stay.
     */
    public void setData(List<FaqDetailCommentReasonBean> data) {
        reasons.clear();
        reasons.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public FaqDetailCommentReasonBean getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is the reason's own mId, not its position.
        return reasons.get(position).mId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item_reason, parent, false);
        FaqDetailCommentReasonBean reason = reasons.get(position);
        ((TextView) view.findViewById(R.id.faq_reason)).setText(reason.mWord);
        // Set on every getView call because a recycled view would still point at the reason it
        // last showed.
        view.setOnClickListener(v -> listener.onReasonClick(reason));
        return view;
    }
}
