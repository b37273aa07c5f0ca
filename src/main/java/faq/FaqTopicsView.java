/*
 * Contract the FAQ presenter drives: showState receives the integer page state and showTopics the
 * parsed topic beans.
 */
package faq;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.MvpView;

import java.util.List;

public interface FaqTopicsView extends MvpView<FaqTopicsPresenter> {
    /**
     * 显示整个子页状态,加载中,加载失败,无数据、正常
     */
    void showState(int state);

    /**
     * 显示FAQ主题列表
     */
    void showTopics(List<? extends BaseBean> pageList);
}
