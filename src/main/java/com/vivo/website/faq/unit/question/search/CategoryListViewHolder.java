/*
 * Holds the search results' category block, which is a vertical CategoryLayout found in the item
 * view, together with the search box that the holder's creator passes in.
 */
package com.vivo.website.faq.unit.question.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.module.faq.R;

/**
 * The block of matching categories, one view a category.
 */
class CategoryListViewHolder extends RecyclerView.ViewHolder {
    final CategoryLayout categoryLayout;
    final SearchEditText searchEditText;

    CategoryListViewHolder(@NonNull View itemView, SearchEditText searchEditText) {
        super(itemView);
        this.searchEditText = searchEditText;
        categoryLayout = itemView.findViewById(R.id.faq_search_category_layout);
    }

    /**
     * A vertical list of category views.
     */
    public static class CategoryLayout extends LinearLayout {
        public CategoryLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            // XML attributes are applied in the super constructor, so setting the orientation here
            // makes the layout stack its added views vertically whatever the XML says.
            setOrientation(VERTICAL);
        }

        void addItemView(View view) {
            addView(view);
        }

        /**
         * Only requests a new layout pass; views added through addItemView stay in place.
         */
        void refreshLayout() {
            requestLayout();
        }
    }
}
