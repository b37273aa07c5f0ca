package com.vivo.website.hardwaredetect.recycler;

import java.io.Serializable;

/**
 * An item of a SuperRecyclerAdapter list: its view type picks the registered delegate.
 */
public class SuperRecyclerItem implements Serializable {

    protected int mItemViewType;

    public int getItemViewType() {
        return mItemViewType;
    }

    public void setItemViewType(int itemViewType) {
        mItemViewType = itemViewType;
    }
}
