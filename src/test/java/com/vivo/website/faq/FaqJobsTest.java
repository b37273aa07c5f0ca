package com.vivo.website.faq;

import static com.vivo.website.manual.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vivo.playersdk.ui.VivoPlayerView;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.model.bean.FaqItemTopicBean;
import com.vivo.website.faq.model.bean.HotWordBean;
import com.vivo.website.faq.model.bean.SearchByWordResponse;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerHtmlBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerImageBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerVideoBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqQuestionDetailResponse;
import com.vivo.website.manual.TestApp;
import com.vivo.website.module.faq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.faq.detail.FaqQuestionDetailPresenterImpl;
import app.faq.detail.FaqQuestionDetailView;
import app.faq.question.FaqQuestionListPresenter;
import app.faq.question.FaqQuestionListView;
import app.search.SearchQuestionPresenter;
import app.search.SearchView2;
import app.video.VideoManager;
import faq.FaqTopicsPresenterImpl;
import faq.FaqTopicsView;
import faq.category.CategoryPresenterImpl;
import faq.category.CategoryView;
import stubserver.Data;

/** The FAQ's jobs through its presenters, against stubs/server, and its answer video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FaqJobsTest extends StubServerTest {

    @Before
    public void pointAtServer() {
        ApiEndpoints.websiteKey = host;
    }

    /** What an FAQ page was given: its states and its rows. */
    abstract static class Page {
        final List<Integer> states = new ArrayList<>();
        final List<BaseBean> rows = new ArrayList<>();

        public void showState(int state) {
            states.add(state);
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public boolean isActive() {
            return true;
        }

        boolean settled() {
            return states.contains(17) || states.contains(2) || states.contains(4);
        }

        <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (BaseBean row : rows) {
                if (type.isInstance(row)) {
                    found.add(type.cast(row));
                }
            }
            return found;
        }
    }

    static class TopicsPage extends Page implements FaqTopicsView {
        @Override
        public void showTopics(List<? extends BaseBean> list) {
            rows.addAll(list);
        }
    }

    static class CategoryPage extends Page implements CategoryView {
        @Override
        public void showCategories(List<? extends BaseBean> list) {
            rows.addAll(list);
        }
    }

    static class QuestionListPage extends Page implements FaqQuestionListView {
        @Override
        public void showLoadState(int state) {
            showState(state);
        }

        @Override
        public void showQuestions(List<? extends BaseBean> list) {
            rows.addAll(list);
        }
    }

    static class DetailPage extends Page implements FaqQuestionDetailView {
        FaqQuestionDetailResponse detail;

        @Override
        public void showDetail(FaqQuestionDetailResponse data) {
            detail = data;
            rows.addAll(data.mQuestionDetailPageList);
        }
    }

    @Test
    public void topicToCategoryToQuestionListToDetail() throws Exception {
        TopicsPage topics = new TopicsPage();
        new FaqTopicsPresenterImpl(topics).queryTopics(0);
        waitFor(topics::settled);
        FaqItemTopicBean topic = topics.of(FaqItemTopicBean.class).get(0);
        assertEquals("Battery and charging", topic.mName);

        CategoryPage category = new CategoryPage();
        new CategoryPresenterImpl(category).queryCategories(topic.mId, topic.mName);
        waitFor(category::settled);
        assertEquals(3, category.of(FaqItemQuestionBean.class).size());
        FaqItemCategoryBean charging = category.of(FaqItemCategoryBean.class).get(0);
        assertEquals("Charging", charging.mName);

        QuestionListPage questions = new QuestionListPage();
        new FaqQuestionListPresenter(questions).queryQuestions(charging.mId);
        waitFor(questions::settled);
        List<FaqItemQuestionBean> list = questions.of(FaqItemQuestionBean.class);
        assertEquals(2, list.size());

        DetailPage detail = new DetailPage();
        new FaqQuestionDetailPresenterImpl(detail).loadQuestionDetail(list.get(0).mId);
        waitFor(detail::settled);
        assertEquals(Integer.valueOf(17), detail.states.get(detail.states.size() - 1));
        assertTrue(detail.of(FaqDetailAnswerHtmlBean.class).get(0).mHtml.contains("charger"));
        assertEquals(720, detail.of(FaqDetailAnswerImageBean.class).get(0).mWidth);
        assertTrue(detail.of(FaqDetailAnswerVideoBean.class).get(0).mUrl.endsWith(".mp4"));
        assertEquals("Related questions follow the answer", "How do I turn on fast charging?",
                detail.of(FaqItemQuestionBean.class).get(0).mTitle);
        assertEquals(3, detail.detail.mReasonsList.size());
    }

    @Test
    public void notHelpfulWithAReasonIsSent() throws Exception {
        DetailPage detail = new DetailPage();
        FaqQuestionDetailPresenterImpl presenter = new FaqQuestionDetailPresenterImpl(detail);
        presenter.submitFeedback(101, 1, 2);
        JsonArray kept = Data.object("faq/faq").getAsJsonArray("feedback");
        waitFor(() -> kept.size() > 0);
        JsonObject feedback = kept.get(0).getAsJsonObject();
        assertEquals(101, feedback.get("questionId").getAsLong());
        assertEquals(1, feedback.get("feedbackType").getAsInt());
        assertEquals(2, feedback.get("reasonId").getAsLong());
    }

    /** A search view that keeps what the presenter shows. */
    static class SearchPage implements SearchView2 {
        List<HotWordBean> hotWords;
        SearchByWordResponse result;
        String noResult;
        boolean networkError;

        @Override
        public void showNetworkError() {
            networkError = true;
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showSearchResult(SearchByWordResponse response, String keyword) {
            result = response;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showNoResult(String keyword) {
            noResult = keyword;
        }

        @Override
        public void stopLoading() {
        }

        @Override
        public void showHotWords(List<HotWordBean> words) {
            hotWords = words;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public boolean isActive() {
            return true;
        }
    }

    @Test
    public void questionSearchShowsHotWordsResultsAndNoResult() throws Exception {
        SearchPage page = new SearchPage();
        SearchQuestionPresenter presenter = new SearchQuestionPresenter(page);
        presenter.start();
        waitFor(() -> page.hotWords != null);
        assertEquals("battery", page.hotWords.get(0).mName);

        presenter.onEditTextChange("charg", false);
        waitFor(() -> page.result != null);
        assertEquals("Charging", page.result.mCategoryBeans.get(0).mName);
        assertEquals(2, page.result.mQuestionBeans.size());

        presenter.onEditTextChange("zzz", false);
        waitFor(() -> page.noResult != null);
        assertEquals("zzz", page.noResult);
        assertFalse(page.networkError);
    }

    @Test
    public void unknownQuestionShowsEmptyAndOfflineShowsNoNetwork() throws Exception {
        DetailPage detail = new DetailPage();
        new FaqQuestionDetailPresenterImpl(detail).loadQuestionDetail(999);
        waitFor(detail::settled);
        assertEquals(Integer.valueOf(2), detail.states.get(detail.states.size() - 1));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ApiEndpoints.websiteKey = host + "/unknown";
        TopicsPage topics = new TopicsPage();
        new FaqTopicsPresenterImpl(topics).queryTopics(7);
        waitFor(topics::settled);
        assertEquals(Integer.valueOf(4), topics.states.get(topics.states.size() - 1));
    }

    private static final String URL = "https://127.0.0.1/static/faq_video.mp4";

    @Test
    public void answerVideoPlaysPausesAndLeavesFullScreenOnBack() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout small = new FrameLayout(activity);
        FrameLayout full = new FrameLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(small, 400, 300);
        root.addView(full, 800, 600);
        activity.setContentView(root);
        boolean[] fullScreen = new boolean[1];

        VideoManager.getInstance().initVideo(activity, new VideoManager.SmallContainer() {
            @Override
            public ViewGroup getContainer() {
                return small;
            }

            @Override
            public void release() {
            }
        }, new VideoManager.FullContainer() {
            @Override
            public ViewGroup getContainer() {
                return full;
            }

            @Override
            public void setFullScreen(boolean isFull) {
                fullScreen[0] = isFull;
            }
        }, URL);
        waitFor(() -> created[0] != null && created[0].isPlaying());
        VivoPlayerView playerView = (VivoPlayerView) small.getChildAt(0);

        playerView.performClick();
        assertFalse(created[0].isPlaying());
        playerView.performClick();
        assertTrue(created[0].isPlaying());

        playerView.findViewById(R.id.full_screen).performClick();
        assertTrue(fullScreen[0]);
        assertEquals(playerView, full.getChildAt(0));
        assertTrue(VideoManager.getInstance().onBackPressed());
        assertFalse(fullScreen[0]);
        assertEquals(playerView, small.getChildAt(0));
        assertFalse(VideoManager.getInstance().onBackPressed());

        VideoManager.getInstance().pauseVideo();
        assertFalse(created[0].isPlaying());
    }
}
