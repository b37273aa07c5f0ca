/*
 * Holds the title row above the matching questions, where the whole item view serves as the title.
 */
package com.vivo.website.faq.unit.question.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The title above the matching questions.
 */
class TitleViewHolder extends RecyclerView.ViewHolder {
    final View titleView;

    TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView;
    }
}
