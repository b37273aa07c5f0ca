package com.vivo.website.hardwaredetect.recycler.support;

import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.website.hardwaredetect.recycler.BaseViewHolder;

/**
 * Holds a view that binds no item: spacers, header, footer, empty and load-more rows.
 */
public class NoOpViewHolder extends BaseViewHolder {

    public NoOpViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView(@NonNull View itemView) {
    }

    @Override
    public void bindItem(com.vivo.website.hardwaredetect.recycler.SuperRecyclerItem item, int fakePosition) {
    }
}
