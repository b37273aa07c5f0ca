/*
 * View contract: takes a numeric state code and the flat list of rows to show.
 */
package faq.category;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.MvpView;

import java.util.List;

public interface CategoryView extends MvpView<CategoryPresenter> {

    void showState(int state);

    void showCategories(List<? extends BaseBean> list);

}
