/*
 * Lets the presenter switch the screen between numeric load states and hand over a parsed
 * question-detail response for display.
 */
package app.faq.detail;

import com.vivo.website.core.mvp.base.MvpView;
import com.vivo.website.faq.unit.question.detail.bean.FaqQuestionDetailResponse;

public interface FaqQuestionDetailView extends MvpView<FaqQuestionDetailPresenter> {

    /**
     * 显示状态
     *
     * @param state 加载状态
     */
    void showState(int state);

    /**
     * 显示数据
     *
     * @param data
     */
    void showDetail(FaqQuestionDetailResponse data);
}
