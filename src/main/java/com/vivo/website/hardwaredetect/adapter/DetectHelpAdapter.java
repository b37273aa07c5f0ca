package com.vivo.website.hardwaredetect.adapter;

import com.vivo.website.hardwaredetect.recycler.SuperRecyclerAdapter;

import delegate.DetailServiceDelegate;

public class DetectHelpAdapter extends SuperRecyclerAdapter {

    /**
     * Only view type 101 is registered here, backed by DetailServiceDelegate.
     */
    public DetectHelpAdapter() {
        this.registerItemType(101, new DetailServiceDelegate());
    }

}
