/*
 * Adds to the base presenter a single call that queries questions for one category id.
 */
package app.faq.question;

import com.vivo.website.core.mvp.base.BasePresenter;

public interface FaqQuestionPresenter extends BasePresenter {

    void queryQuestions(long categoryId);
}
