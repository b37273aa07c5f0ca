/*
 * Collects diagnostics for one Glide image load: the URL and title given at construction, the
 * target view's size and the loaded drawable's intrinsic size. getTarget records the view size at
 * the moment it is called and wraps the view in a DrawableImageViewTarget. getLoadListener fills
 * in the image size on success and logs the description on failure. Both write the same ImageDesc,
 * so use one ImageInfo per load.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

/**
 * 图片信息封装类
 */
public class ImageInfo {
    private final ImageDesc desc = new ImageDesc();
    /**
     * Held weakly, so this object does not keep the Context reachable.
     */
    private final WeakReference<Context> contextRef;

    public ImageInfo(String url, Context context, String title) {
        desc.url = url;
        desc.title = title;
        contextRef = new WeakReference<>(context);
    }

    /**
     * 图片信息类
     */
    private class ImageDesc {
        public String url;
        public float viewWidth;
        public float viewHeight;
        public float imgWidth;
        public float imgHeight;
        public float size;
        public String title;

        /**
         * Defaults make the failure log print "" and 0 for any value that was never recorded,
         * rather than null.
         */
        public ImageDesc() {
            url = "";
            viewWidth = 0;
            viewHeight = 0;
            imgWidth = 0;
            imgHeight = 0;
            size = 0;
            title = "";
        }

        @Override
        public String toString() {
            // Leaves out the title, which is why onLoadFailed adds desc.title separately.
            return "ImageDesc{" +
                    "mUrl='" + url + '\'' +
                    ", mViewWidth=" + viewWidth +
                    ", mViewHeight=" + viewHeight +
                    ", mImgWidth=" + imgWidth +
                    ", mImgHeight=" + imgHeight +
                    ", mSize=" + size +
                    '}';
        }
    }

    /**
     * Records the loaded image's size; a failure is logged with the image's description.
     */
    public RequestListener<Drawable> getLoadListener() {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                WebSiteLog.error("ImageInfo", "load failed, " + desc.title + ", " + desc, e);
                // Returning false lets Glide continue with its own handling, such as showing the
                // error drawable on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Intrinsic size of the decoded drawable, which can differ from the view size
                // recorded by getTarget.
                desc.imgWidth = resource.getIntrinsicWidth();
                desc.imgHeight = resource.getIntrinsicHeight();
                return false;
            }
        };
    }

    /**
     * The target that shows the image in view and records the view's size.
     */
    public Target<Drawable> getTarget(ImageView view) {
        // Read at call time, so a view that has not been laid out yet reports 0 here.
        desc.viewWidth = view.getWidth();
        desc.viewHeight = view.getHeight();
        return new DrawableImageViewTarget(view);
    }
}
