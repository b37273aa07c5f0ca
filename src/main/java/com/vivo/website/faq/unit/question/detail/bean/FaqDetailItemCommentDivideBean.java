package com.vivo.website.faq.unit.question.detail.bean;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * The divider above the helpful / not helpful row.
 */
public class FaqDetailItemCommentDivideBean extends BaseBean {

}
