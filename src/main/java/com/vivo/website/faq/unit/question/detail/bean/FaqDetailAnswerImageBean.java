package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * An image answer block with the image size.
 */
public class FaqDetailAnswerImageBean extends BaseBean {
    public String mUrl;
    public int mWidth;
    public int mHeight;

    public FaqDetailAnswerImageBean(String url, int width, int height) {
        mUrl = url;
        mWidth = width;
        mHeight = height;
    }
}
