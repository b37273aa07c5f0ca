package com.vivo.website.manual;

import static com.vivo.website.manual.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.manual.manualDetail.ManualDetailActivity;
import com.vivo.website.manual.manualHome.ManualHomeActivity;
import com.vivo.website.manual.manualLanguage.ManualLanguageSelectActivity;
import com.vivo.website.manual.manualSearch.ManualSearchActivity;
import com.vivo.website.manual.manualHome.ManualHomeBean;
import com.vivo.website.manual.manualHome.mvvm.ManualHomeViewModel;
import com.vivo.website.manual.manualLanguage.ManualLanguageItemBean;
import com.vivo.website.manual.manualLanguage.mvvm.ManualLanguageViewModel;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;

import callback.LoadView;
import manual.presenter.ManualSearchPresenter;

/** The user manual's jobs through its page, view models and presenters, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ManualJobsTest extends StubServerTest {

    @Before
    public void pointAtServer() {
        ApiEndpoints.websiteKey = host;
    }

    private static ManualHomeViewModel.ViewState loadHome(String language) throws InterruptedException {
        ManualHomeViewModel model = new ManualHomeViewModel();
        model.requestData(language, "", "", "");
        waitFor(() -> !(model.getState().getValue() instanceof ManualHomeViewModel.ViewState.Loading));
        return model.getState().getValue();
    }

    @Test
    public void homeShowsTheChaptersOfALanguage() throws Exception {
        ManualHomeViewModel.ViewState state = loadHome("en_US");
        List<ManualHomeBean> chapters = ((ManualHomeViewModel.ViewState.Success) state).getManualBean();
        assertEquals("Getting started", chapters.get(0).mMenuName);
        assertEquals(2, chapters.get(0).mManualSubBeans.size());
        assertEquals(2, chapters.get(0).mManualSubBeans.get(1).thirdMenus.size());
    }

    @Test
    public void closedManualAndUnknownLanguage() throws Exception {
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
            return RuntimeEnvironment.getApplication();
        }

        public boolean isActive() {
            return true;
        }
    }

    static class SearchPage extends Page<SearchResultBean> implements LoadView<SearchResultBean> {
    }

    private static SearchResultBean search(String keyword) throws InterruptedException {
        SearchPage page = new SearchPage();
        new ManualSearchPresenter(page).requestSearch("en_US", keyword, "");
        waitFor(() -> page.shown);
        return page.result;
    }

    @Test
    public void searchFindsPagesByKeywordAndTestKeysListModes() throws Exception {
        SearchResultBean found = search("battery");
        assertEquals(2, found.mState);
        assertEquals(2, found.mList.size());
        SearchResultBean.MenuBean first = (SearchResultBean.MenuBean) found.mList.get(0);
        assertEquals("Charge the battery", first.mTitle);
        assertEquals("Battery", first.mRemark);
        assertEquals("battery", first.mKey);

        assertTrue(search("nothing like this").mList.isEmpty());

        SearchResultBean modes = search("manualtest2024");
        assertEquals(1, modes.mState);
        assertEquals("es_ES", ((SearchResultBean.ModeBean) modes.mList.get(1)).mLanCode);
    }

    @Test
    public void pageOpensItsHtmlInTheWebView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualDetailActivity.class)
                .putExtra("intentManualLanguage", "en_US").putExtra("intentPageId", "202")
                .putExtra("intentManualDetailTitle", "Battery saver");
        ManualDetailActivity activity = Robolectric.buildActivity(ManualDetailActivity.class, intent).setup().get();
        WebView web = (WebView) ((CustomeWebView) activity.findViewById(R.id.web_view)).getWebView();
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Battery saver lowers"));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.manual_detail_default_layout).getVisibility());
    }

    @Test
    public void pageOfAClosedManualShowsItIsBeingUpdated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualDetailActivity.class)
                .putExtra("intentManualLanguage", "fr_FR").putExtra("intentPageId", "101");
        ManualDetailActivity activity = Robolectric.buildActivity(ManualDetailActivity.class, intent).setup().get();
        DefaultImageLayout empty = activity.findViewById(R.id.manual_detail_default_layout);
        waitFor(() -> empty.getLoadType() == DefaultImageLayout.TYPE_EMPTY);
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
    }

    private static RecyclerView listOf(android.app.Activity page, int id) throws InterruptedException {
        RecyclerView list = page.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void homePageListsTheChaptersAndOpensTheLanguages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualHomeActivity.class)
                .putExtra("intentManualLanguage", "en_US");
        ManualHomeActivity page = Robolectric.buildActivity(ManualHomeActivity.class, intent).setup().get();
        RecyclerView chapters = listOf(page, R.id.manual_home_recyclerview);
        assertEquals(loadHomeChapters(), chapters.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.rl_first).getVisibility());

        page.findViewById(R.id.second_button).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ManualLanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("en_US", next.getStringExtra("intentManualLanguage"));
    }

    private static int loadHomeChapters() throws InterruptedException {
        return ((ManualHomeViewModel.ViewState.Success) loadHome("en_US")).getManualBean().size();
    }

    @Test
    public void searchPageShowsThePagesOfTheTypedKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualSearchActivity.class)
                .putExtra("intentManualLanguage", "en_US");
        ManualSearchActivity page = Robolectric.buildActivity(ManualSearchActivity.class, intent).setup().get();
        ((SearchEditText) page.findViewById(R.id.search_edit_view)).setText("battery");
        RecyclerView results = listOf(page, R.id.search_result);
        assertEquals(2, results.getAdapter().getItemCount());
        VListContent first = (VListContent) results.getChildAt(0);
        assertEquals("Charge the battery", first.getTitle().toString());
        assertEquals("Battery", first.getSubtitle().toString());
    }

    @Test
    public void languagePageOpensTheManualInTheChosenLanguage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualLanguageSelectActivity.class)
                .putExtra("intentManualLanguage", "es_ES");
        ManualLanguageSelectActivity page = Robolectric.buildActivity(ManualLanguageSelectActivity.class, intent).setup().get();
        RecyclerView languages = listOf(page, R.id.manual_language_recyclerview);
        assertEquals(2, languages.getAdapter().getItemCount());
        languages.getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ManualHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
