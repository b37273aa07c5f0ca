package com.vivo.website.hardwaredetect.recycler;

import android.view.ViewGroup;

/**
 * A view type's delegate: it makes that type's view holder.
 */
public interface ItemDelegate<VH extends BaseViewHolder> extends ViewHolderFactory {
    VH onCreateViewHolder(ViewGroup parent);

    @Override
    default BaseViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }
}
