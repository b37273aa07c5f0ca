package com.vivo.website.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.faq.model.bean.FaqItemTopicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import faq.FaqTopicsPresenterImpl;
import faq.FaqTopicsView;

@RunWith(RobolectricTestRunner.class)
@Config(application = FaqJobsTest.App.class)
public class FaqJobsTest extends StubServerTest {

    public static class App extends BaseApplication {
        @Override
        public String getAppKey() {
            return "";
        }

        @Override
        public int getAppId() {
            return 0;
        }
    }

    @Before
    public void pointAtServer() {
        ApiEndpoints.websiteKey = host;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static class TopicsView implements FaqTopicsView {
        final List<Integer> states = new ArrayList<>();
        final List<BaseBean> topics = new ArrayList<>();

        @Override
        public void showState(int state) {
            states.add(state);
        }

        @Override
        public void showTopics(List<? extends BaseBean> pageList) {
            topics.addAll(pageList);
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
    public void topicsOfASceneLoad() throws Exception {
        TopicsView view = new TopicsView();
        new FaqTopicsPresenterImpl(view).queryTopics(0);
        waitFor(() -> view.states.contains(17));
        assertEquals(2, view.topics.size());
        assertEquals("Battery and charging", ((FaqItemTopicBean) view.topics.get(0)).mName);
    }
}
