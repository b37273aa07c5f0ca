package com.vivo.website.core.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 图片信息封装类
 */
public class ImageInfo {
    /**
     * ImageDesc is an inner class, so each instance holds a reference to its ImageInfo.
     */
    private final ImageDesc desc = new ImageDesc();
    /**
     * Weakly held so this object does not keep the context alive. get() may return null after
     * collection.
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
         * Sizes start at 0 and strings at "". The ImageInfo constructor then sets url and title,
         * which can be null if null is passed.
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
            // title is not included in this string.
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
}
