/*
 * Holds one matching-question row of the search results and looks its title text up once, when the
 * holder is made.
 */
package com.vivo.website.faq.unit.question.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.module.faq.R;

/**
 * A matching question row.
 */
class QuestionViewHolder extends RecyclerView.ViewHolder {
    final TextView titleText;

    QuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        // Null if the item layout lacks this id.
        titleText = itemView.findViewById(R.id.faq_search_question_title);
    }
}
