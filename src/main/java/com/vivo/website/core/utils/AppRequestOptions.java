package com.vivo.website.core.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Glide options subclass. Every override only calls the parent and casts the result back, so
 * chained calls keep the AppRequestOptions type. Each cast holds only while the parent call
 * returns this instance or a copy of it; any other runtime type makes the cast throw
 * ClassCastException.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    @NonNull
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    @CheckResult
    public AppRequestOptions clone() {
        // The copy comes from the parent clone, so its runtime class stays AppRequestOptions and
        // the cast succeeds.
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> clazz) {
        return (AppRequestOptions) super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions o(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.o(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.format(decodeFormat);
    }

    @Override
    @NonNull
    public AppRequestOptions q0() {
        return (AppRequestOptions) super.q0();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions r0() {
        return (AppRequestOptions) super.r0();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions s0() {
        return (AppRequestOptions) super.s0();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions t0() {
        return (AppRequestOptions) super.t0();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions override(int width, int height) {
        // Width and height are in pixels. The image is sized to these values instead of the size
        // of the target it loads into.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions D0(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.D0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions L0(@NonNull q.c_2<Y> optionKey,
                                         @NonNull Y y) {
        return (AppRequestOptions) super.L0(optionKey, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions M0(@NonNull q.b key) {
        return (AppRequestOptions) super.M0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation limits the value to 0 through 1. For example, 0.5 asks for half of the
        // target size.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions O0(boolean skipMemoryCache) {
        return (AppRequestOptions) super.O0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions theme(@Nullable Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions S0(@NonNull q.g_2<Bitmap> bitmapTransform) {
        return (AppRequestOptions) super.S0(bitmapTransform);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions U0(boolean isTransformationRequired) {
        return (AppRequestOptions) super.U0(isTransformationRequired);
    }
}
