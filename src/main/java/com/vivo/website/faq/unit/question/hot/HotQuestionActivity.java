package com.vivo.website.faq.unit.question.hot;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.faq.unit.question.hot.faqtopics.FaqTopicsPageFragment;
import com.vivo.website.module.faq.R;

import app.video.VideoManager;

/**
 * The FAQ: it opens on the topics of a scene (extra "sceneId") and holds the pages opened from
 * there, and the full screen container of the answer videos.
 */
public class HotQuestionActivity extends BaseActivity implements VideoManager.FullContainer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_feedback_activity_faq_root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_box, FaqTopicsPageFragment.newInstance(getIntent().getLongExtra("sceneId", 0)))
                    .commit();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return findViewById(R.id.faq_full_video_container);
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        getContainer().setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (!VideoManager.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
