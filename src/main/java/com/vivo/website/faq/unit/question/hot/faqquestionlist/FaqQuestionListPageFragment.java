/*
 * Shows the questions of one category. open passes the category id and name as arguments; the name
 * becomes the title and the id is sent to the presenter. The presenter reports the load state
 * through showLoadState and the rows through showQuestions. A tapped question opens its detail
 * page.
 */
package com.vivo.website.faq.unit.question.hot.faqquestionlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.faq.base.BaseNavFragment;
import com.vivo.website.faq.base.FaqPageFragment;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.unit.question.FaqItemSpaceViewBinder;
import com.vivo.website.faq.unit.question.detail.FaqQuestionDetailFragment;
import com.vivo.website.module.faq.R;

import java.util.List;

import app.faq.item.FaqItemQuestionViewBinder;
import app.faq.question.FaqQuestionListPresenter;
import app.faq.question.FaqQuestionListView;

/**
 * The questions of one category.
 */
public class FaqQuestionListPageFragment extends FaqPageFragment implements FaqQuestionListView {
    /**
     * Argument keys written by open and read back through requireArguments.
     */
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_CATEGORY_NAME = "categoryName";
    private FaqQuestionListPresenter presenter;

    public static void open(Fragment host, long categoryId, String categoryName) {
        FaqQuestionListPageFragment fragment = new FaqQuestionListPageFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        BaseNavFragment.open(host, fragment);
    }

    @Override
    protected int layoutId() {
        return R.layout.faq_fragment_question_list_page;
    }

    @Override
    protected int titleId() {
        return R.id.faq_question_list_title;
    }

    @Override
    protected int loadViewId() {
        return R.id.faq_question_list_loadview;
    }

    @Override
    protected int listId() {
        return R.id.faq_question_list_recycleview;
    }

    @Override
    protected void onPageCreated() {
        titleView.setTitleText(requireArguments().getString(KEY_CATEGORY_NAME));
        // Only spacer and question rows get binders on this page.
        adapter.register(FaqItemSpaceViewBinder.FaqItemSpaceViewBean.class, new FaqItemSpaceViewBinder());
        adapter.register(FaqItemQuestionBean.class, new FaqItemQuestionViewBinder(
                question -> FaqQuestionDetailFragment.open(this, question.mId)));
        // Made directly from the presenter class with this fragment as its view; reload then
        // starts the first query.
        presenter = new FaqQuestionListPresenter(this);
        reload();
    }

    @Override
    protected void reload() {
        // Queries by category id only; the name is used just for the title.
        presenter.queryQuestions(requireArguments().getLong(KEY_CATEGORY_ID));
    }

    @Override
    public void showLoadState(int state) {
        // The state code from the presenter goes straight to showState unchanged.
        showState(state);
    }

    @Override
    public void showQuestions(List<? extends BaseBean> data) {
        showRows(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached when the view is destroyed, pairing with the presenter's creation in
        // onPageCreated.
        presenter.detachView();
    }
}
