/*
 * Drives the FAQ screens through its deep link with the Pages helpers (openLink, tap, textOn,
 * waitFor), against the stub server and host that StubServerTest provides. The UI tests walk from
 * topics to a question's answer, its not-helpful reasons, the search with its no-result links, and
 * the answer video. The feedback check reads the stub data's feedback array, where posted feedback
 * shows up. Two tests call the presenters directly with Page subclasses as views and wait until a
 * settling state is recorded. The video test registers the video URL with ShadowMediaPlayer and
 * captures the player the page creates, so its playing state can be checked.
 */
package com.vivo.website.faq;

import static com.vivo.website.manual.Pages.openLink;
import static com.vivo.website.manual.Pages.tap;
import static com.vivo.website.manual.Pages.textOn;
import static com.vivo.website.manual.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vivo.playersdk.ui.VivoPlayerView;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.faq.unit.question.detail.bean.FaqQuestionDetailResponse;
import com.vivo.website.faq.unit.question.hot.HotQuestionActivity;
import com.vivo.website.manual.Pages;
import com.vivo.website.module.faq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.faq.detail.FaqQuestionDetailPresenterImpl;
import app.faq.detail.FaqQuestionDetailView;
import faq.FaqTopicsPresenterImpl;
import faq.FaqTopicsView;
import stubserver.Data;

/** The FAQ's jobs from the support tab's link (website://.../module_faq/faq) against stubs/server; error paths through its presenters. */
@RunWith(RobolectricTestRunner.class)
public class FaqJobsTest extends StubServerTest {

    /** The states a presenter gave its page. */
    abstract static class Page {
        /**
         * Every state the presenter reports, in order; the tests check the last one.
         */
        final List<Integer> states = new ArrayList<>();

        public void showState(int state) {
            states.add(state);
        }

        /**
         * Presenters asking for a context get the Robolectric application, since no activity backs
         * these pages.
         */
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public boolean isActive() {
            return true;
        }

        /**
         * True once any of the states 17, 2 or 4 has been recorded; tests wait on this and then
         * check which state came last.
         */
        boolean settled() {
            return states.contains(17) || states.contains(2) || states.contains(4);
        }
    }

    /**
     * Topics are ignored; only the states matter.
     */
    static class TopicsPage extends Page implements FaqTopicsView {
        @Override
        public void showTopics(List<? extends BaseBean> list) {
        }
    }

    /**
     * The detail is ignored; only the states matter.
     */
    static class DetailPage extends Page implements FaqQuestionDetailView {
        @Override
        public void showDetail(FaqQuestionDetailResponse data) {
        }
    }

    private static final String FAQ_LINK = "website://com.vivo.website/module_faq/faq";

    /** The support tab's FAQ entry opens its link: the topics of the scene show; a topic opens its page. */
    private static HotQuestionActivity openTopic() throws Exception {
        // openLink returns the activity the link started; the cast fails if the link leads to
        // another screen.
        HotQuestionActivity faq = (HotQuestionActivity) openLink(FAQ_LINK);
        tap(faq, "Battery and charging");
        // The topic's page must show "Charging" before the caller taps it.
        textOn(faq.getWindow().getDecorView(), "Charging");
        return faq;
    }

    @Test
    public void topicCategoryQuestionListDetailAndNotHelpfulWithAReason() throws Exception {
        HotQuestionActivity faq = openTopic();
        View page = faq.getWindow().getDecorView();
        textOn(page, "How can I make the battery last longer?");
        tap(faq, "Charging");
        textOn(page, "How do I turn on fast charging?");
        tap(faq, "Why does my phone charge slowly?");
        textOn(page, "Use the charger and cable that came with the phone.");
        textOn(page, "How do I turn on fast charging?");

        // The not-useful button opens a dialog of reasons; tapping a reason sends the feedback.
        tap(page.findViewById(R.id.not_useful_button));
        Dialog reasons = ShadowDialog.getLatestDialog();
        tap(textOn(reasons.getWindow().getDecorView(), "It did not solve my problem"));
        // The stub data for faq/faq keeps posted feedback in its feedback array; the send is
        // asynchronous, so waitFor polls until an entry arrives.
        JsonArray kept = Data.object("faq/faq").getAsJsonArray("feedback");
        waitFor(() -> kept.size() > 0);
        JsonObject feedback = kept.get(0).getAsJsonObject();
        assertEquals(101, feedback.get("questionId").getAsLong());
        assertEquals(1, feedback.get("feedbackType").getAsInt());
        assertEquals(2, feedback.get("reasonId").getAsLong());
        // The thanks text is read from resources, so the check does not depend on the language of
        // the strings.
        textOn(page, faq.getString(R.string.p11_comment_thanks));
    }

    @Test
    public void questionSearchShowsHotWordsResultsAndTheNoResultLinks() throws Exception {
        HotQuestionActivity faq = (HotQuestionActivity) openLink(FAQ_LINK);
        View page = faq.getWindow().getDecorView();
        textOn(page, "Battery and charging");
        // The first button leads to the search; tapping the hot word "charging" fills the field
        // with it and lists the matching question.
        tap(page.findViewById(R.id.first_button));
        tap(faq, "charging");
        textOn(page, "How do I turn on fast charging?");
        // getEditText is compared with a String here: the field must hold exactly the tapped hot
        // word.
        assertEquals("charging", ((SearchEditText) page.findViewById(R.id.faq_search_edittext)).getEditText());

        ((SearchEditText) page.findViewById(R.id.faq_search_edittext)).setText("zzz");
        // A query with no results shows the further-help links; results come asynchronously, so
        // the test waits until the layout is shown.
        View links = page.findViewById(R.id.further_help_layout);
        waitFor(links::isShown);
        tap(links.findViewById(R.id.contact_us_layout));
        // Robolectric records started activities; getNextStartedActivity takes the intent that the
        // contact tap fired.
        Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.vivo.website.unit.contact.ContactUsActivity", contact.getComponent().getClassName());
    }

    @Test
    public void unknownQuestionShowsEmptyAndOfflineShowsNoNetwork() throws Exception {
        DetailPage detail = new DetailPage();
        // The test expects question id 999 to end on state 2.
        new FaqQuestionDetailPresenterImpl(detail).loadQuestionDetail(999);
        waitFor(detail::settled);
        assertEquals(Integer.valueOf(2), detail.states.get(detail.states.size() - 1));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network and the endpoint moved to host + "/unknown", the topics query is
        // expected to end on state 4.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ApiEndpoints.websiteKey = host + "/unknown";
        TopicsPage topics = new TopicsPage();
        new FaqTopicsPresenterImpl(topics).queryTopics(7);
        waitFor(topics::settled);
        assertEquals(Integer.valueOf(4), topics.states.get(topics.states.size() - 1));
    }

    @Test
    public void answerVideoPlaysPausesGoesFullScreenAndBack() throws Exception {
        String url = "https://" + host + "/static/faq_video.mp4";
        // ShadowMediaPlayer needs media info for a data source before it can play it; here a 60 s
        // clip is registered for the video URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // The page creates its own player; the create listener keeps a reference so its state can
        // be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        HotQuestionActivity faq = openTopic();
        tap(faq, "Why does my phone charge slowly?");
        View page = faq.getWindow().getDecorView();
        textOn(page, "Use the charger and cable that came with the phone.");
        // The thumbnail may not be laid out yet when the answer text appears, so the test waits
        // until it is shown.
        waitFor(() -> page.findViewById(R.id.video_img) != null && page.findViewById(R.id.video_img).isShown());
        ViewGroup small = page.findViewById(R.id.small_video_parent_view);
        tap(page.findViewById(R.id.video_img));
        waitFor(() -> created[0] != null && created[0].isPlaying());
        // After the tap, the player view is the last child of the small container.
        VivoPlayerView playerView = (VivoPlayerView) small.getChildAt(small.getChildCount() - 1);

        // Each click on the player view switches between pause and play.
        playerView.performClick();
        assertFalse(created[0].isPlaying());
        playerView.performClick();
        assertTrue(created[0].isPlaying());

        // Full screen moves the same view into the full-screen container; back returns it to the
        // small container and must not finish the activity.
        playerView.findViewById(R.id.full_screen).performClick();
        ViewGroup full = faq.findViewById(R.id.faq_full_video_container);
        assertTrue(full.isShown());
        assertEquals(playerView, full.getChildAt(0));
        faq.onBackPressed();
        assertFalse(full.isShown());
        assertEquals(playerView, small.getChildAt(small.getChildCount() - 1));
        assertFalse(faq.isFinishing());

        // Pages.last controls the most recently opened activity; pausing it must also pause
        // playback.
        Pages.last.pause();
        assertFalse(created[0].isPlaying());
    }
}
