/*
 * Wraps the search page's hot words block and hands its word container to the helper once, when
 * the holder is made.
 */
package com.vivo.website.faq.unit.question.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.module.faq.R;

import hotword.HotWordHelper;

/**
 * The hot words block; the helper fills its word container.
 */
class HotWordViewHolder extends RecyclerView.ViewHolder {
    HotWordViewHolder(@NonNull View itemView, HotWordHelper helper) {
        super(itemView);
        // Bound only here, in the constructor; a later bind of this holder does not rebind the
        // container.
        helper.bindContainer((ViewGroup) itemView.findViewById(R.id.faq_hot_word_container));
    }
}
