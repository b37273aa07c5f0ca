/*
 * Tests the community tab inside MainActivity and the task that fetches the community unread count
 * for the signed-in account. The tab's web page loads the base URL, its message button shows the
 * count, signing in reloads the page with the account in its cookies, and the page's JavaScript
 * bridge opens a bottom menu whose first row starts the publish page. setUp switches the user
 * model to FULL, clears the message centre's counts for types 1 to 5 and then sets count 5 with
 * only-like on, the baseline that the test without community expects to stay. The local waitFor
 * polls without failing, so each wait is followed by an assertion.
 */
package com.vivo.website.unit.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.os.Looper;

import com.evmerel.account.AccountApp;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.web.WebActivity;
import com.vivo.website.unit.community.mvp.CommunityRedNumTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.main.RedCountManager;
import app.settings.AppPreferences;
import stubserver.StubServer;
import account.UserInfoManager;
import usermodel.UserModelManager;
import web.bridge.WebsiteJsInterface;

/** The community tab (MainActivity) and its red dot, the server's unread count for the signed-in account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommunityTabTest extends StubServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        // Types 1 to 5 are cleared one by one so that only the count set below remains.
        for (int type = 1; type <= 5; type++) {
            // the message centre's unread counts outlive other tests (app.main.MessageCenterTest)
            RedCountManager.getInstance().msgCenter.clearCount(type);
        }
        // 5 matches none of the values the task should produce (3 or 0), so an unchanged 5 shows
        // that nothing was written.
        RedCountManager.getInstance().msgCenter.setCount(5);
        RedCountManager.getInstance().msgCenter.setOnlyLike(true);
    }

    /** The main screen as the launcher opens it, after the start stored the settings (the region's community). */
    private static MainActivity openCommunityTab() throws InterruptedException {
        // launch returns the start intent; target_tab 3 selects the community tab, and setup runs
        // the activity through create, start and resume.
        Intent main = launch().putExtra("target_tab", 3);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void communityTabLoadsTheCommunityAndShowsTheServersCountOnItsMessageButton() throws Exception {
        AccountApp.signIn(app, "nia", "secret");
        MainActivity main = openCommunityTab();
        waitFor(() -> RedCountManager.getInstance().getMessageCount() == 3);

        // The current tab's fragment must be the community one, and its web view must have last
        // loaded the base URL.
        assertTrue(main.fragmentTabs.getCurrentTab().fragment instanceof CommunityFragment);
        View tab = main.fragmentTabs.getCurrentTab().fragment.getView();
        assertEquals(ApiEndpoints.getBaseUrl(), shadowOf(findWebView(tab)).getLastLoadedUrl());
        // The server's count of 3 shows on the message button as visible text "3".
        TextView count = tab.findViewById(R.id.first_num_red_point);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void signingInReloadsThePageAndItsMenuOpensThePublishPage() throws Exception {
        AccountApp.signOut(app);
        MainActivity main = openCommunityTab();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView(main.fragmentTabs.getCurrentTab().fragment.getView());
        String base = ApiEndpoints.getBaseUrl();

        // the page is loaded again, with the new account in its cookies
        CookieManager.getInstance().removeAllCookies(null);
        AccountApp.signIn(app, "nia", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CookieManager.getInstance().getCookie(base).contains("vvc_openid=" + UserInfoManager.getInstance().getOpenId()));

        // the page's menu (VivoWebSite.showCommunityH5BottomDialog): publishing opens its page
        ((WebsiteJsInterface) shadowOf(page).getJavascriptInterface("VivoWebSite")).showCommunityH5BottomDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Each pair holds a view id and the string id its text must show.
        int[][] rows = {{R.id.first_item_text, R.string.main_community_new_thread}, {R.id.second_item_text, R.string.mian_commuity_need_support}};
        for (int[] row : rows) {  // each row names its action
            TextView text = menu.findViewById(row[0]);
            assertEquals(main.getString(row[1]), text.getText().toString());
            assertTrue(onScreen(text));
        }
        // Tapping the first row starts WebActivity on the base URL plus "/publish".
        menu.findViewById(R.id.community_bottom_dialog_first_item).performClick();
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(base + "/publish", publish.getStringExtra("url"));
    }

    /**
     * Checks the view itself first, then its children depth first in child order; returns the
     * first WebView found, or null when there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void redDotShowsTheServersCountForTheSignedInAccount() throws Exception {
        AccountApp.signIn(app, "nia", "secret");
        launch();
        StubServer.takeRequests();
        new CommunityRedNumTask().run();
        // community/messages.json: content 2, likes 3, notices 1, mentions 1 -> notices + mentions + 1 for content
        waitFor(() -> RedCountManager.getInstance().getMessageCount() == 3);
        assertEquals(3, RedCountManager.getInstance().getMessageCount());
        // Once the answer is handled, only-like turns off and the stored pointer number matches
        // the count.
        assertFalse(RedCountManager.getInstance().msgCenter.onlyLike.get());
        assertEquals(3, AppPreferences.getCommunityRedIconPointerNumber());
    }

    @Test
    public void signedOutAnswerClearsTheDot() throws Exception {
        AccountApp.signOut(app);
        launch();
        StubServer.takeRequests();
        new CommunityRedNumTask().run();
        // The server is still asked while signed out, and its answer brings the count from setUp's
        // 5 down to 0.
        waitFor(() -> RedCountManager.getInstance().getMessageCount() == 0);
        assertEquals(0, RedCountManager.getInstance().getMessageCount());
        assertTrue(StubServer.takeRequests().stream().anyMatch(r -> r.contains("/api/community/client/message/queryNum")));
    }

    @Test
    public void withoutCommunityNothingIsAskedAndTheDotStays() throws Exception {
        // Served before launch, so the stored settings have community turned off.
        serveSetting("communityConfig.isEnableCommunity", false);
        launch();
        StubServer.takeRequests();
        new CommunityRedNumTask().run();
        // No condition ends this wait, so all 100 rounds run before checking that the count stayed
        // at 5 and no queryNum request was made.
        waitFor(() -> false);
        assertEquals(5, RedCountManager.getInstance().getMessageCount());
        assertFalse(StubServer.takeRequests().stream().anyMatch(r -> r.contains("queryNum")));
    }

    /**
     * Up to 100 rounds, each sleeping 50 ms of real time and then advancing the main looper's
     * clock by 50 ms; it returns once done holds or after about 5 s, without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
