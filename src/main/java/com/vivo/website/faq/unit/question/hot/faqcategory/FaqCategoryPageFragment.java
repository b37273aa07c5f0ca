/*
 * Shows a topic page as a list of the questions and categories the presenter returns for a topic
 * id and name. open stores both as arguments. onPageCreated sets the title, registers a binder per
 * row class, creates the presenter and loads. showCategories hands the rows to showRows. A tapped
 * question row opens its detail page, and a tapped category row opens that category's question
 * list.
 */
package com.vivo.website.faq.unit.question.hot.faqcategory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.faq.base.BaseNavFragment;
import com.vivo.website.faq.base.FaqPageFragment;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.unit.question.FaqItemLineViewBinder;
import com.vivo.website.faq.unit.question.FaqItemSpaceViewBinder;
import com.vivo.website.faq.unit.question.FaqItemTitleViewBinder;
import com.vivo.website.faq.unit.question.detail.FaqQuestionDetailFragment;
import com.vivo.website.faq.unit.question.hot.faqquestionlist.FaqQuestionListPageFragment;
import com.vivo.website.module.faq.R;

import java.util.List;

import app.faq.item.FaqItemCategoryViewBinder;
import app.faq.item.FaqItemQuestionViewBinder;
import faq.category.CategoryPresenter;
import faq.category.CategoryPresenterImpl;
import faq.category.CategoryView;

/**
 * A topic page: its questions, then its categories.
 */
public class FaqCategoryPageFragment extends FaqPageFragment implements CategoryView {
    /**
     * Argument keys written by open and read back in onPageCreated and reload.
     */
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_TOPIC_NAME = "topicName";
    private CategoryPresenter presenter;

    public static void open(Fragment host, long topicId, String topicName) {
        FaqCategoryPageFragment fragment = new FaqCategoryPageFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_TOPIC_ID, topicId);
        args.putString(KEY_TOPIC_NAME, topicName);
        // The page depends on these arguments: onPageCreated and reload read them with
        // requireArguments, which throws if they are missing.
        fragment.setArguments(args);
        BaseNavFragment.open(host, fragment);
    }

    @Override
    protected int layoutId() {
        return R.layout.faq_fragment_category_page;
    }

    @Override
    protected int titleId() {
        return R.id.faq_category_title;
    }

    @Override
    protected int loadViewId() {
        return R.id.faq_category_loadview;
    }

    @Override
    protected int listId() {
        return R.id.faq_category_recycleview;
    }

    @Override
    protected void onPageCreated() {
        // The topic name given to open becomes the page title.
        titleView.setTitleText(requireArguments().getString(KEY_TOPIC_NAME));
        adapter.register(FaqItemTitleViewBinder.FaqItemTitleViewBean.class, new FaqItemTitleViewBinder());
        adapter.register(FaqItemSpaceViewBinder.FaqItemSpaceViewBean.class, new FaqItemSpaceViewBinder());
        adapter.register(FaqItemLineViewBinder.FaqItemLineViewBean.class, new FaqItemLineViewBinder());
        // Registered before reload, so each question or category row returned has a binder.
        adapter.register(FaqItemQuestionBean.class, new FaqItemQuestionViewBinder(
                question -> FaqQuestionDetailFragment.open(this, question.mId)));
        adapter.register(FaqItemCategoryBean.class, new FaqItemCategoryViewBinder(
                category -> FaqQuestionListPageFragment.open(this, category.mId, category.mName)));
        presenter = new CategoryPresenterImpl(this);
        reload();
    }

    @Override
    protected void reload() {
        // Sends both the topic id and its name to the presenter.
        presenter.queryCategories(requireArguments().getLong(KEY_TOPIC_ID), requireArguments().getString(KEY_TOPIC_NAME));
    }

    @Override
    public void showCategories(List<? extends BaseBean> list) {
        showRows(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter was bound to this fragment in onPageCreated; it is detached once the view
        // is destroyed.
        presenter.detachView();
    }
}
