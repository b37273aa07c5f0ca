package com.vivo.website.hardwaredetect.recycler;

import android.util.SparseArray;

/**
 * The view holder factories of a SuperRecyclerAdapter, by view type.
 */
public class ViewTypeRegistry {
    private final SparseArray<ViewHolderFactory> factories = new SparseArray<>();

    public void register(int viewType, ViewHolderFactory factory) {
        factories.put(viewType, factory);
    }

    public ViewHolderFactory getFactory(int viewType) {
        return factories.get(viewType);
    }
}
