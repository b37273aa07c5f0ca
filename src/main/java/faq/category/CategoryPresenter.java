/*
 * Presenter contract for loading one topic's category page by topic id.
 */
package faq.category;

import com.vivo.website.core.mvp.base.BasePresenter;

public interface CategoryPresenter extends BasePresenter {

    void queryCategories(long topicId, String categoryName);

}
