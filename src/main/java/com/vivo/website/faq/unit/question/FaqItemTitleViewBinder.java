/*
 * Draws a section title row from either a text string or a string resource. Its top and bottom
 * padding are taken from dimension resources on each bind.
 */
package com.vivo.website.faq.unit.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.module.faq.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A section title row with its top and bottom padding given as dimension resources.
 */
public class FaqItemTitleViewBinder extends ItemViewBinder<FaqItemTitleViewBinder.FaqItemTitleViewBean, FaqItemTitleViewBinder.TitleHolder> {

    /**
     * Each constructor sets only one of mTitle and mTitleRes; a null mTitle means the resource is
     * used.
     */
    public static class FaqItemTitleViewBean extends BaseBean {
        public String mTitle;
        public int mTitleRes;
        public int mTopPadding;
        public int mBottomPadding;

        public FaqItemTitleViewBean(String title, int topPadding, int bottomPadding) {
            mTitle = title;
            mTopPadding = topPadding;
            mBottomPadding = bottomPadding;
        }

        public FaqItemTitleViewBean(int titleRes, int topPadding, int bottomPadding) {
            mTitleRes = titleRes;
            mTopPadding = topPadding;
            mBottomPadding = bottomPadding;
        }
    }

    @NonNull
    @Override
    protected TitleHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TitleHolder(inflater.inflate(R.layout.faq_feedback_listview_homepage_item_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleHolder holder, @NonNull FaqItemTitleViewBean item) {
        TextView title = (TextView) holder.itemView;
        // A non-null mTitle wins: a bean built from a resource id leaves mTitle null, so the
        // resource branch runs.
        if (item.mTitle != null) {
            title.setText(item.mTitle);
        } else {
            title.setText(item.mTitleRes);
        }
        // Only the top and bottom padding change, both converted to pixels here. Left and right
        // are read back from the view, so the layout's side padding stays.
        title.setPadding(title.getPaddingLeft(), title.getResources().getDimensionPixelSize(item.mTopPadding),
                title.getPaddingRight(), title.getResources().getDimensionPixelSize(item.mBottomPadding));
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
