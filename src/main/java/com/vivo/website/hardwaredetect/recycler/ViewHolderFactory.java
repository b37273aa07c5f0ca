package com.vivo.website.hardwaredetect.recycler;

import android.view.ViewGroup;

/**
 * Makes the view holder of one registered view type of a SuperRecyclerAdapter.
 */
public interface ViewHolderFactory {
    BaseViewHolder createViewHolder(ViewGroup parent);
}
