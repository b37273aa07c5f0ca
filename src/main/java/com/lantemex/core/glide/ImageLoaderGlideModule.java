package com.lantemex.core.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import i3.ImageLoader;
import i3.ImageLoaderConfig;

import n0.a_2;

import v.f_2;

public class ImageLoaderGlideModule extends a_2 {
    @Override
    public void b(@NonNull Context context, @NonNull f_2 builder) {
        super.b(context, builder);

        // ImageLoader.config must be assigned before b runs; a null config throws
        // NullPointerException on the next line.
        ImageLoaderConfig config = ImageLoader.config;
        builder.b(
                new b0.d(config.getMemoryCacheSize(), config.getDiskCacheSize())
        );
    }

}
