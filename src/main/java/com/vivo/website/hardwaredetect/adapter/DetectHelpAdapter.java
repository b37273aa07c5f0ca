package com.vivo.website.hardwaredetect.adapter;

import com.vivo.website.hardwaredetect.recycler.SuperRecyclerAdapter;

import delegate.MapNavigator;

public class DetectHelpAdapter extends SuperRecyclerAdapter {

    /**
     * Only view type 101 is registered here, backed by MapNavigator.
     */
    public DetectHelpAdapter() {
        this.registerItemType(101, new MapNavigator());
    }

}
