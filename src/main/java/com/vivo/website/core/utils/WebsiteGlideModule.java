/*
 * Configures the app's Glide instance: it adds SVG support, places the disk cache under
 * FileUtil.cacheDir and picks the default bitmap format by device performance tier.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import image.svg.SvgDecoder;
import image.svg.SvgToPictureTranscoder;

/**
 * 更新glide的配置
 * 自定义decode format
 */
public class WebsiteGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The decoder turns an InputStream into an SVG and the transcoder turns that SVG into a
        // PictureDrawable, so requests for PictureDrawable can load SVG sources.
        registry.register(SVG.class, PictureDrawable.class, new SvgToPictureTranscoder()).append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // The cache directory must be set before the cache factory below is built, so it is
        // initialised here if nothing else has done so.
        if (TextUtils.isEmpty(FileUtil.cacheDir)) {
            FileUtil.initExternalCacheDir();
            WebSiteLog.debug("WebsiteGlideModule", "getDiskCacheFolder by self");
        } else {
            WebSiteLog.debug("WebsiteGlideModule", "getDiskCacheFolder by other");
        }
        // The size is 100 * 1024 * 1024 = 104857600 bytes, that is 100 MiB.
        builder.setDiskCache(new DiskLruCacheFactory(FileUtil.cacheDir, 100 * 1024 * 1024));
        // 设置解码方式
        if (DevicePerformanceManager.getInstance().isHighPerformance() || DevicePerformanceManager.getInstance().isMidPerformance()) {
            // ARGB_8888 uses 4 bytes per pixel and RGB_565 uses 2 with no alpha. A 1000×1000 image
            // needs 4,000,000 bytes on high or mid tiers and 2,000,000 bytes otherwise.
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        } else {
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for other Glide modules, so only
        // this module's settings apply.
        return false;
    }
}
