/*
 * Contract the presenter drives: set an integer load state and hand over the list of beans to
 * display.
 */
package app.faq.question;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.MvpView;

import java.util.List;

public interface FaqQuestionListView extends MvpView<FaqQuestionPresenter> {

    /**
     * 显示加载状态
     */
    void showLoadState(int state);

    /**
     * 显示数据
     */
    void showQuestions(List<? extends BaseBean> data);

}
