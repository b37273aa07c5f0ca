package com.vivo.website.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * Glide manager whose as() always returns AppRequestBuilder. The casts in asBitmap(), asDrawable(), asFile() and
 * the load methods hold only if the parent builds those builders through as(); otherwise they
 * throw ClassCastException.
 */
public class AppRequestManager extends com.bumptech.glide.RequestManager {
    public AppRequestManager(@NonNull com.bumptech.glide.Glide glide,
                             @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
                             @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
                             @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * build AppRequestBuilder
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder is created with this manager as its request manager.
        return new AppRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * 重写该方法， build AppRequestBuilder
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * 重写该方法， build AppRequestBuilder
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * use our own AppRequestBuilder
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    /**
     * 获取本地资源，同使用@drawableRes
     * use our own AppRequestBuilder
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> loadResource(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * use our own AppRequestBuilder
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> loadFromUrl(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * 请求参数
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        // Options of another type are merged into a new AppRequestOptions through apply(...), so the
        // parent always receives the subclass. AppRequestOptions instances pass through as they
        // are.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
