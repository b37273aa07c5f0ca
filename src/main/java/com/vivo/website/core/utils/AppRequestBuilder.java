/*
 * Narrows the return type of Glide's fluent RequestBuilder calls to AppRequestBuilder, so chained
 * calls keep this type. Each override calls the same method on the parent and casts the result.
 * The cast relies on the parent returning either this builder or a copy made by clone(), and a
 * clone keeps the runtime class AppRequestBuilder. The two constructors mirror the parent's: one
 * starts a fresh request for a manager, and the other reuses an existing builder's settings under
 * a new transcode type, as getDownloadOnlyRequest does for File. The class adds no state of its
 * own.
 */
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

public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Starts from the request settings of other, with transcodeClass as the new output type;
     * getDownloadOnlyRequest uses it with File.class.
     */
    AppRequestBuilder(@NonNull Class<TranscodeType> transcodeClass,
                      @NonNull com.bumptech.glide.RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to requestManager and context, with no model yet; one of the load(...)
     * overloads supplies the model.
     */
    AppRequestBuilder(@NonNull com.bumptech.glide.Glide glide,
                      @NonNull com.bumptech.glide.RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Replaces any listeners set earlier with requestListener, unlike addListener below, which
     * appends to them.
     */
    @SuppressWarnings("unchecked")
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> listener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Resource-id path: the annotations allow either a drawable or a raw resource id, and null
        // is allowed by @Nullable.
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Catch-all model overload; Java picks an overload by the argument's static type, so a
        // String held in an Object variable lands here rather than in load(String).
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * 使用String对象
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> lock() {
        return (AppRequestBuilder<TranscodeType>) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height in pixels that the load is sized for, used instead of the target view's
        // measured size.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int drawableRes) {
        // Drawable shown while the load is in progress, as opposed to error(...), which is shown
        // after a failure.
        return (AppRequestBuilder<TranscodeType>) super.placeholder(drawableRes);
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
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> optionKey, @NonNull Y y) {
        return (AppRequestBuilder<TranscodeType>) super.set(optionKey, y);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The value must lie in 0.0 to 1.0 per the annotation; e.g., 0.5 on a 400×300 target loads
        // at 200×150.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Affects only the memory cache; disk caching is chosen separately through
        // diskCacheStrategy(...).
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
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
    public AppRequestBuilder<TranscodeType> transform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> addListener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> targetRequestListener) {
        // Appends targetRequestListener to the listeners already set, so several listeners can
        // observe the same load.
        return (AppRequestBuilder<TranscodeType>) super.addListener(targetRequestListener);
    }

    @NonNull
    @CheckResult
    @Override
    protected AppRequestBuilder<File> getDownloadOnlyRequest() {
        // The copy keeps this builder's settings with File as the transcode type, then applies
        // RequestBuilder.l0 through apply(...). a is overridden here, so the result stays
        // AppRequestBuilder<File>.
        return new AppRequestBuilder<File>(File.class, this).apply(com.bumptech.glide.RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> apply(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Copies every option that other set explicitly onto this builder, overriding the values
        // already here.
        return (AppRequestBuilder<TranscodeType>) super.apply(other);
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is an AppRequestBuilder and the cast
        // holds; use it to branch one configured builder into independent requests.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // resourceClass is the resource type the decoders must produce before transcoding to
        // TranscodeType.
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
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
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
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int placeholderResId) {
        // Drawable shown when the load fails, distinct from the placeholder shown while loading.
        return (AppRequestBuilder<TranscodeType>) super.error(placeholderResId);
    }
}
