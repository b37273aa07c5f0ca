/*
 * Shows the FAQ topics of one scene as a list and opens search or a topic's category page from it.
 * The scene id travels in the fragment arguments that newInstance sets. onPageCreated fills the
 * title bar, registers the topic row binder with the base page's adapter, makes the presenter and
 * starts the first query through reload. The presenter hands the rows back through showTopics,
 * which passes them to the base page's showRows, and onDestroyView detaches the presenter from
 * this view.
 */
package com.vivo.website.faq.unit.question.hot.faqtopics;

import android.os.Bundle;
import android.view.View;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.faq.base.BaseNavFragment;
import com.vivo.website.faq.base.FaqPageFragment;
import com.vivo.website.faq.model.bean.FaqItemTopicBean;
import com.vivo.website.faq.unit.question.hot.faqcategory.FaqCategoryPageFragment;
import com.vivo.website.faq.unit.question.search.SearchQuestionFragment;
import com.vivo.website.module.faq.R;

import java.util.List;

import app.faq.item.FaqItemTopicViewBinder;
import faq.FaqTopicsPresenter;
import faq.FaqTopicsPresenterImpl;
import faq.FaqTopicsView;

/**
 * The FAQ home: the topics of a scene, with the question search in the title bar.
 */
public class FaqTopicsPageFragment extends FaqPageFragment implements FaqTopicsView {
    private static final String KEY_SCENE_ID = "sceneId";
    private FaqTopicsPresenter presenter;

    public static FaqTopicsPageFragment newInstance(long sceneId) {
        FaqTopicsPageFragment fragment = new FaqTopicsPageFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_SCENE_ID, sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.faq_fragment_topics_page;
    }

    @Override
    protected int titleId() {
        return R.id.faq_topic_title;
    }

    @Override
    protected int loadViewId() {
        return R.id.faq_topic_loadview;
    }

    @Override
    protected int listId() {
        return R.id.faq_topic_recycleview;
    }

    @Override
    protected void onPageCreated() {
        titleView.setTitleText(R.string.faq_title);
        titleView.setFirstButtonImage(R.drawable.faq_search_icon);
        titleView.findViewById(R.id.first_button).setContentDescription(getString(R.string.search_hint));
        titleView.setFirstButtonOnClickListener(v -> BaseNavFragment.open(this, SearchQuestionFragment.newInstance()));
        // A tapped topic opens its category page with that topic's id and name.
        adapter.register(FaqItemTopicBean.class, new FaqItemTopicViewBinder(
                topic -> FaqCategoryPageFragment.open(this, topic.mId, topic.mName)));
        // The presenter is created before reload runs, because reload calls it straight away.
        presenter = new FaqTopicsPresenterImpl(this);
        reload();
    }

    @Override
    protected void reload() {
        // With no arguments, as when the fragment was not made through newInstance, the query uses
        // scene id 0.
        presenter.queryTopics(getArguments() == null ? 0 : getArguments().getLong(KEY_SCENE_ID));
    }

    @Override
    public void showTopics(List<? extends BaseBean> pageList) {
        showRows(pageList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the presenter made in onPageCreated: it is detached once the fragment's view
        // is destroyed.
        presenter.detachView();
    }
}
