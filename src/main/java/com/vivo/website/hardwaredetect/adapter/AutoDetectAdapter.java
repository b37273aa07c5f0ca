/*
 * Registers three row delegates with the shared recycler adapter under view types 101, 102 and
 * 103; the listener given to the constructor goes only to the delegate for type 103.
 */
package com.vivo.website.hardwaredetect.adapter;

import com.vivo.website.hardwaredetect.itemdelegate.DetailSelfDetectDelegate;
import com.vivo.website.hardwaredetect.recycler.SuperRecyclerAdapter;

import delegate.AutoDetectItemDelegate;
import delegate.DetectItemDelegate;

public class AutoDetectAdapter extends SuperRecyclerAdapter {

    public AutoDetectAdapter(DetailSelfDetectDelegate.DetectPassedListener listener) {
        this.registerItemType(101, new DetectItemDelegate());
        this.registerItemType(102, new AutoDetectItemDelegate());
        this.registerItemType(103, new DetailSelfDetectDelegate(listener));
    }

}
