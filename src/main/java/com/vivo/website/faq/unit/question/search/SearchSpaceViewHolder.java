/*
 * Holds the spacer row under the search results; it keeps no view references and binds nothing.
 */
package com.vivo.website.faq.unit.question.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The space below the search results.
 */
class SearchSpaceViewHolder extends RecyclerView.ViewHolder {
    SearchSpaceViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
