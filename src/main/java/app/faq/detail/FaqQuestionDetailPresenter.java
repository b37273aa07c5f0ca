/*
 * Declares the two actions a question-detail screen can ask for: loading a question's detail and
 * sending feedback on it.
 */
package app.faq.detail;

import com.vivo.website.core.mvp.base.BasePresenter;

public interface FaqQuestionDetailPresenter extends BasePresenter {

    /**
     * 加载问题详情
     *
     * @param questionId
     */
    void loadQuestionDetail(long questionId);

    /**
     * 评论问题
     */
    void submitFeedback(long questionId, int feedbackType, long reasonId);
}
