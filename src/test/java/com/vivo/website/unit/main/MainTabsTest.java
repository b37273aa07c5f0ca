/*
 * Starts MainActivity against the stub server's settings and checks its bottom tabs through
 * TabManager and the VBottomNavigationView. start performs the app launch before the first
 * activity a test builds, so settings served before that call are in effect, and then builds and
 * sets up an activity from the given intent. tap clicks the bar item for a tab id and drains the
 * main looper. Tab ids are fixed, while a tab's bar index shifts when an optional tab is off, so
 * tests map ids to indexes through TabManager.
 */
package com.vivo.website.unit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.community.CommunityFragment;
import com.vivo.website.unit.home.HomeFragment;
import com.vivo.website.unit.shop.classify.ClassifyFragment;
import com.vivo.website.unit.support.SupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import app.main.TabManager;

/** The main screen's tabs: what it starts on, switching by tap, target tab, back and recreation. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainTabsTest extends StubServerTest {

    /**
     * Set after the first start; JUnit makes a new test instance for each test, so each test
     * launches once.
     */
    private boolean launched;

    @Before
    public void setUp() {
        // the server's config of a region with the products tab and no community
        serveSetting("communityConfig.isEnableCommunity", false);
    }

    /**
     * Runs the tasks due on the main looper now, without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, opened after a launch whose start stored the served settings (the optional tabs). */
    private ActivityController<MainActivity> start(Intent intent) {
        if (!launched) {
            try {
                // An interruption becomes an AssertionError, so start needs no throws clause.
                launch();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            launched = true;
        }
        // setup takes the activity through create, start, post-create, resume and visible before
        // the looper is drained.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void tap(MainActivity activity, int tabId) {
        VBottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // The bar is indexed by position, which depends on which optional tabs are on, so the tab
        // id is mapped to its index first.
        bar.getItemAt(activity.fragmentTabs.getTabIndexByTabId(tabId)).performClick();
        idle();
    }

    /**
     * Returns the first WebView in a depth-first search under v, or null.
     */
    private static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void startsOnHomeAndATapShowsThatTab() {
        MainActivity activity = start(new Intent()).get();
        VBottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        TabManager tabs = activity.fragmentTabs;

        // With the community tab off, the bar has three items.
        assertEquals(3, bar.getItemCount());
        // 100 ms of looper time lets the labels settle before they are measured.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        for (int i = 0; i < bar.getItemCount(); i++) {  // each item's label shows under its icon, not squeezed below its text size
            com.torviria.widget.navigation.navigation.NavigationBarItemView item = bar.getItemAt(i);
            android.widget.TextView label = item.getSmallLabel().isShown() ? item.getSmallLabel() : item.getLargeLabel();
            assertEquals(item.getTitle().toString(), label.getText().toString());
            // A label shown with a height below its text size would be clipped.
            assertTrue(label.getText() + " is not shown", label.isShown() && label.getWidth() > 0 && label.getHeight() >= label.getTextSize());
        }
        assertEquals(0, tabs.getCurrentTabId());
        assertTrue(tabs.getCurrentTab().fragment instanceof HomeFragment);
        TabManager.TabInfo home = tabs.getCurrentTab();

        tap(activity, 2);
        assertEquals(2, tabs.getCurrentTabId());
        assertTrue(tabs.getCurrentTab().fragment instanceof SupportFragment);
        // Switching tabs hides the home fragment rather than removing it, so the fragment held
        // from before is still there to check.
        assertTrue(home.fragment.isHidden());
        assertEquals(tabs.getTabIndexByTabId(2), bar.getSelectedIndex());

        tap(activity, 1);
        assertTrue(tabs.getCurrentTab().fragment instanceof ClassifyFragment);
    }

    @Test
    public void selectedTabScrollsItsLabelAndTheOthersCutTheirs() {
        MainActivity activity = start(new Intent()).get();
        VBottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        com.torviria.widget.navigation.navigation.NavigationBarItemView home = bar.getItemAt(0);
        android.widget.TextView label = home.getSmallLabel().isShown() ? home.getSmallLabel() : home.getLargeLabel();
        // Reads whichever of the item's two labels is shown, as the first test does.
        assertEquals("the selected tab's label scrolls", android.text.TextUtils.TruncateAt.MARQUEE, label.getEllipsize());

        tap(activity, 2);
        assertEquals("another tab's label is cut", android.text.TextUtils.TruncateAt.END, label.getEllipsize());
        tap(activity, 0);
        assertEquals("and scrolls again once selected again", android.text.TextUtils.TruncateAt.MARQUEE, label.getEllipsize());
    }

    @Test
    public void homeTabTurnsIntoTopWhileHomeIsScrolledDown() {
        MainActivity activity = start(new Intent()).get();
        VBottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);

        // Sends the to-top broadcast directly, without scrolling. The first tab must then show the
        // top title and a Lottie icon whose composition has loaded.
        LocalBroadcastHelper.getInstance().sendString("TO_TOP_LOTTIE_START", "TO_TOP_SHOW");
        idle();
        assertEquals(activity.getString(R.string.main_bottom_tab_top), bar.getItemAt(0).getTitle().toString());
        assertTrue(bar.getItemAt(0).getIcon().getDrawable() instanceof com.airbnb.lottie.LottieDrawable);
        assertTrue(((com.airbnb.lottie.LottieDrawable) bar.getItemAt(0).getIcon().getDrawable()).getComposition() != null);

        // The hide broadcast puts the first tab's usual title back.
        LocalBroadcastHelper.getInstance().sendString("ON_HOME_FRAGMENT_HIDE", "TO_TOP_HIDE");
        idle();
        assertEquals(activity.getString(R.string.mainactivity_recommend_text), bar.getItemAt(0).getTitle().toString());
    }

    @Test
    public void optionalTabsFollowTheirSettings() {
        // These settings must be served before start, whose launch stores them.
        serveSetting("isEnableProduct", false);
        serveSetting("communityConfig.isEnableCommunity", true);
        MainActivity activity = start(new Intent()).get();

        // With products off, id 1 has no index (-1), and community, id 3, takes index 1, ahead of
        // id 2.
        assertEquals(-1, activity.fragmentTabs.getTabIndexByTabId(1));
        assertEquals(1, activity.fragmentTabs.getTabIndexByTabId(3));
        assertEquals(2, activity.fragmentTabs.getTabIndexByTabId(2));
        tap(activity, 3);
        assertTrue(activity.fragmentTabs.getCurrentTab().fragment instanceof CommunityFragment);
        // the community tab loads the community site in its page
        android.webkit.WebView page = findWebView(activity.fragmentTabs.getCurrentTab().fragment.getView());
        assertEquals(ApiEndpoints.getBaseUrl(), shadowOf(page).getLastLoadedUrl());

        // a target tab that is off: home stays
        MainActivity off = start(new Intent().putExtra("target_tab", 1)).get();
        // A target tab that is switched off leaves the activity on home, id 0.
        assertEquals(0, off.fragmentTabs.getCurrentTabId());
    }

    @Test
    public void targetTabComesFromTheExtraOrTheDeepLink() {
        // The target comes either as an int extra or, when jump_origin is "1", as the target_tab
        // query parameter of jump_uri.
        MainActivity byExtra = start(new Intent().putExtra("target_tab", 2)).get();
        assertEquals(2, byExtra.fragmentTabs.getCurrentTabId());

        MainActivity byLink = start(new Intent().putExtra("jump_origin", "1")
                .putExtra("jump_uri", "website://com.vivo.website/app/mainpage?target_tab=1")).get();
        assertEquals(1, byLink.fragmentTabs.getCurrentTabId());
    }

    @Test
    public void jumpOriginOpensTheLinkedPageOverItsTab() {
        MainActivity byLink = start(new Intent().putExtra("jump_origin", "3")
                .putExtra("jump_uri", "website://com.vivo.website/app/search_activity?target_tab=2")).get();
        // Origin "3" selects the link's target tab and also starts the linked activity over it.
        assertEquals(2, byLink.fragmentTabs.getCurrentTabId());
        assertEquals("com.vivo.website.unit.search.SearchActivity",
                shadowOf(byLink).getNextStartedActivity().getComponent().getClassName());

        // origin 2 (the feedback notification): the feedback page over the My tab
        MainActivity feedback = start(new Intent().putExtra("jump_origin", "2")).get();
        assertEquals(2, feedback.fragmentTabs.getCurrentTabId());
        assertEquals("com.vivo.website.unit.feedback.FeedbackActivity",
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesHomeFirstThenCloses() {
        MainActivity activity = start(new Intent().putExtra("target_tab", 2)).get();

        // The first back from another tab returns to home and leaves the activity running; a
        // second back on home finishes it.
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.fragmentTabs.getCurrentTabId());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationKeepsTheSelectedTab() {
        ActivityController<MainActivity> controller = start(new Intent());
        tap(controller.get(), 2);

        // recreate saves and restores the activity's state; the selected tab id and its fragment
        // type must survive it.
        controller.recreate();
        idle();
        assertEquals(2, controller.get().fragmentTabs.getCurrentTabId());
        assertTrue(controller.get().fragmentTabs.getCurrentTab().fragment instanceof SupportFragment);
    }
}
