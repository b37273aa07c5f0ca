/*
 * Runs the user manual's jobs against the stub server at two levels. Rules go straight through
 * ManualHomeViewModel, ManualLanguageViewModel and ManualSearchPresenter, whose results are
 * awaited with waitFor. Page flows start from ManualEntranceActivity's link and go through the
 * Pages helpers: openLink opens a link, tap taps a view or its text, follow takes the page that
 * was started next, and textOn waits for text on a page. Server requests are drained and read
 * through StubServer where a test must prove a request was not sent.
 */
package com.vivo.website.manual;

import static com.vivo.website.manual.Pages.follow;
import static com.vivo.website.manual.Pages.last;
import static com.vivo.website.manual.Pages.openLink;
import static com.vivo.website.manual.Pages.tap;
import static com.vivo.website.manual.Pages.textOn;
import static com.vivo.website.manual.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.manual.manualDetail.ManualDetailActivity;
import com.vivo.website.manual.manualHome.ManualHomeActivity;
import com.vivo.website.manual.manualHome.mvvm.ManualHomeViewModel;
import com.vivo.website.manual.manualLanguage.ManualLanguageItemBean;
import com.vivo.website.manual.manualLanguage.ManualLanguageSelectActivity;
import com.vivo.website.manual.manualLanguage.mvvm.ManualLanguageViewModel;
import com.vivo.website.manual.manualSearch.ManualSearchActivity;
import com.vivo.website.manual.manualSub.ManualSubActivity;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;
import com.vivo.website.unit.customerserivce.ManualEntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import callback.LoadView;
import manual.presenter.ManualSearchPresenter;
import stubserver.StubServer;

/** The user manual's jobs from settings' entrance (its website://.../module_manual link), against stubs/server; rules through its view models and presenters. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ManualJobsTest extends StubServerTest {

    /**
     * The three trailing empty strings are passed as they are. If the state is still null, it does
     * not count as Loading, so waitFor would return at once with null.
     */
    private static ManualHomeViewModel.ViewState loadHome(String language) throws InterruptedException {
        ManualHomeViewModel model = new ManualHomeViewModel();
        model.requestData(language, "", "", "");
        waitFor(() -> !(model.getState().getValue() instanceof ManualHomeViewModel.ViewState.Loading));
        return model.getState().getValue();
    }

    @Test
    public void closedManualAndUnknownLanguage() throws Exception {
        // fr_FR has a manual that is closed, and xx_YY matches none; each maps to its own terminal
        // state rather than Success.
        assertTrue(loadHome("fr_FR") instanceof ManualHomeViewModel.ViewState.ManualClosed);
        assertTrue(loadHome("xx_YY") instanceof ManualHomeViewModel.ViewState.NoSuitableLanguage);
    }

    @Test
    public void languageListMarksTheLanguageInUse() throws Exception {
        ManualLanguageViewModel model = new ManualLanguageViewModel();
        model.requestData("es_ES", "");
        waitFor(() -> model.getState().getValue() instanceof ManualLanguageViewModel.UiState.Success);
        List<ManualLanguageItemBean> languages =
                ((ManualLanguageViewModel.UiState.Success) model.getState().getValue()).getManualLanguageBeans();
        // The list has two entries; the requested es_ES is the second and the only one marked
        // selected.
        assertEquals(2, languages.size());
        assertEquals("es", languages.get(1).mLanguageCode);
        assertTrue(languages.get(1).isSelected);
        assertTrue(!languages.get(0).isSelected);
    }

    /** What a search or detail page was shown. */
    abstract static class Page<T> {
        T result;
        boolean shown;

        public void showList(T list) {
            result = list;
            shown = true;
        }

        public Context getContext() {
            // Presenters get the Robolectric application as their context.
            return RuntimeEnvironment.getApplication();
        }

        public boolean isActive() {
            return true;
        }
    }

    /**
     * Binds the result type to SearchResultBean so the page can act as the search presenter's
     * LoadView.
     */
    static class SearchPage extends Page<SearchResultBean> implements LoadView<SearchResultBean> {
    }

    private static SearchResultBean search(String keyword) throws InterruptedException {
        SearchPage page = new SearchPage();
        // The search runs in en_US. Only a showList call ends the wait, so a search that never
        // calls it times out in waitFor.
        new ManualSearchPresenter(page).requestSearch("en_US", keyword, "");
        waitFor(() -> page.shown);
        return page.result;
    }

    @Test
    public void searchWithoutMatchIsEmptyAndATestKeyListsModes() throws Exception {
        // A search with no match still reaches showList, with an empty list rather than null.
        assertTrue(search("nothing like this").mList.isEmpty());

        // The test keyword returns state 1 with a list of modes; its second entry is a ModeBean
        // for es_ES.
        SearchResultBean modes = search("manualtest2024");
        assertEquals(1, modes.mState);
        assertEquals("es_ES", ((SearchResultBean.ModeBean) modes.mList.get(1)).mLanCode);
    }

    @Test
    public void pageLinkOfAClosedManualShowsItIsBeingUpdated() throws Exception {
        // Page 101 of the closed fr_FR manual gives no HTML; the default layout switches to its
        // empty type and stays visible.
        ManualDetailActivity activity = (ManualDetailActivity) openLink(
                "website://com.vivo.website/module_manual/manual_detail?intentManualLanguage=fr_FR&intentPageId=101");
        DefaultImageLayout empty = activity.findViewById(R.id.manual_detail_default_layout);
        waitFor(() -> empty.getLoadType() == DefaultImageLayout.TYPE_EMPTY);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** Settings' manual entrance hands its link on, as DeeplinkActivity and MainActivity do. */
    private static ManualHomeActivity openFromSettings() throws InterruptedException {
        // The entrance only starts another activity. Its intent's data string is reopened as a
        // deep link, the way the app's link handling would.
        Robolectric.buildActivity(ManualEntranceActivity.class).setup();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ManualHomeActivity home = (ManualHomeActivity) openLink(link.getDataString());
        // The home page keeps settings as the caller in from_package.
        assertEquals("com.android.settings", home.getIntent().getStringExtra("from_package"));
        textOn(home.getWindow().getDecorView(), "Getting started");
        return home;
    }

    @Test
    public void settingsOpensHomeAChapterOpensItsSubChaptersAndAPageItsHtml() throws Exception {
        ManualHomeActivity home = openFromSettings();
        tap(home, "Getting started");
        ManualSubActivity sub = follow();
        textOn(sub.getWindow().getDecorView(), "Connect to Wi-Fi");
        tap(sub, "Turn on the phone");
        ManualDetailActivity page = follow();
        WebView web = (WebView) ((CustomeWebView) page.findViewById(R.id.web_view)).getWebView();
        // The page HTML is handed to the WebView through loadDataWithBaseURL, so its shadow's last
        // call holds the content once loading ends.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Press and hold the power key"));
        assertEquals(View.GONE, page.findViewById(R.id.manual_detail_default_layout).getVisibility());
    }

    @Test
    public void languageSelectReopensHomeInTheChosenLanguage() throws Exception {
        ManualHomeActivity home = openFromSettings();
        // Home's controller, taken before other pages are opened; the new intent at the end must
        // reach this page.
        ActivityController<? extends android.app.Activity> homeController = last;
        tap(home.findViewById(R.id.second_button));
        ManualLanguageSelectActivity languages = follow();
        tap(languages, "Español");
        // Choosing a language finishes the list and starts home with intentManualLanguage set to
        // the chosen code.
        assertTrue(languages.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("es_ES", next.getStringExtra("intentManualLanguage"));
        // The home page is the task's root (singleTask): the system hands it the new intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(next.getComponent(), 0).launchMode);
        // Robolectric only records the started intent, so the test delivers it to the existing
        // home through its controller, as the system would for singleTask.
        homeController.newIntent(next);
        textOn(home.getWindow().getDecorView(), "Primeros pasos");
    }

    @Test
    public void searchFindsPagesByKeywordAndAnEmptyKeywordSendsNothing() throws Exception {
        ManualHomeActivity home = openFromSettings();
        tap(home.findViewById(R.id.first_button));
        ManualSearchActivity search = follow();
        SearchEditText box = search.findViewById(R.id.search_edit_view);
        // Typing alone starts the search; textOn waits until the matching page and chapter titles
        // appear.
        box.setText("battery");
        View page = search.getWindow().getDecorView();
        textOn(page, "Charge the battery");
        textOn(page, "Battery");
        // Discards requests logged so far, so the check below sees only what clearing the box
        // sent.
        StubServer.takeRequests();
        box.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty keyword must not produce a getSearchData request at all.
        assertFalse(StubServer.takeRequests().toString().contains("getSearchData"));
        tap(search, "Battery saver");
        ManualDetailActivity detail = follow();
        WebView web = (WebView) ((CustomeWebView) detail.findViewById(R.id.web_view)).getWebView();
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Battery saver lowers"));
    }
}
