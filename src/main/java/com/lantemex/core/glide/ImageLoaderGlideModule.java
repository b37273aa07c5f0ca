package com.lantemex.core.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import i3.ImageLoader;
import i3.ImageLoaderConfig;

public class ImageLoaderGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // ImageLoader.config must be assigned before applyOptions runs; a null config throws
        // NullPointerException on the next line.
        ImageLoaderConfig config = ImageLoader.config;
        builder.b(
                new b0.d(config.getMemoryCacheSize(), config.getDiskCacheSize())
        );
    }

}
