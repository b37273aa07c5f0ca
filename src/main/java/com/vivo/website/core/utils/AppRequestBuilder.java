package com.vivo.website.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Glide builder subclass. Every override casts the parent result back so chained calls keep the
 * AppRequestBuilder type. Each cast holds only while the parent call returns this builder or a
 * copy of it; any other type throws ClassCastException.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the state of other while switching to a new transcode class. d1 uses this to make a
     * File builder from this one.
     */
    AppRequestBuilder(@NonNull Class<TranscodeType> transcodeClass,
                      @NonNull com.bumptech.glide.RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * AppRequestManager.as creates builders through this constructor.
     */
    AppRequestBuilder(@NonNull com.bumptech.glide.Glide glide,
                      @NonNull com.bumptech.glide.RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> l1(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // The generic cast is unchecked because of erasure. At runtime only the raw
        // AppRequestBuilder type is verified, never TranscodeType.
        return (AppRequestBuilder<TranscodeType>) super.l1(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> n1(@Nullable Object model) {
        return (AppRequestBuilder<TranscodeType>) super.n1(model);
    }

    /**
     * 使用String对象
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        // The annotation allows a null string.
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> q0() {
        return (AppRequestBuilder<TranscodeType>) super.q0();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> r0() {
        return (AppRequestBuilder<TranscodeType>) super.r0();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> s0() {
        return (AppRequestBuilder<TranscodeType>) super.s0();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> t0() {
        return (AppRequestBuilder<TranscodeType>) super.t0();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> D0(@DrawableRes int drawableRes) {
        return (AppRequestBuilder<TranscodeType>) super.D0(drawableRes);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestBuilder<TranscodeType> L0(@NonNull q.c_2<Y> optionKey, @NonNull Y y) {
        return (AppRequestBuilder<TranscodeType>) super.L0(optionKey, y);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> M0(@NonNull q.b key) {
        return (AppRequestBuilder<TranscodeType>) super.M0(key);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation limits the value to 0 through 1 of the target size.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> O0(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.O0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (AppRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> S0(
            @NonNull q.g_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.S0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> U0(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.U0(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> V0(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> targetRequestListener) {
        return (AppRequestBuilder<TranscodeType>) super.V0(targetRequestListener);
    }

    @NonNull
    @CheckResult
    @Override
    protected AppRequestBuilder<File> d1() {
        // The copy keeps this builder's settings with File as the transcode type, then applies
        // RequestBuilder.l0 through a(...). a is overridden here, so the result stays
        // AppRequestBuilder<File>.
        return new AppRequestBuilder<File>(File.class, this).a(com.bumptech.glide.RequestBuilder.l0);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> a(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (AppRequestBuilder<TranscodeType>) super.a(other);
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // The copy comes from the parent clone, so its runtime class stays AppRequestBuilder and
        // the cast holds.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o(@DrawableRes int placeholderResId) {
        return (AppRequestBuilder<TranscodeType>) super.o(placeholderResId);
    }
}
