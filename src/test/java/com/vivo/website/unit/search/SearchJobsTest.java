/*
 * Exercises product search at three levels against the stub server. There are full activity flows
 * (the home search entry, the search page, history clearing), requests sent straight through the
 * network loader with the same parameters and parsers the view models use, and adapters bound into
 * bare RecyclerViews with their click callbacks recorded. Most UI checks poll through waitFor,
 * which interleaves real sleeps for network threads with advancing the paused main looper. They
 * then locate views by visible text with shownText, searching the view tree depth first. The
 * request helpers search and suggest both go through send, which blocks on the coroutine loader
 * and returns the parsed bean.
 */
package com.vivo.website.unit.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.settings.AppPreferences;
import com.torviria.widget.listitem.VListContent;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextSwitcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.unit.search.searchassociate.SearchAssociationAdapter;
import com.vivo.website.unit.search.searchassociate.SearchItemAssociationWordViewBinder;
import com.vivo.website.unit.search.searchrecommend.SearchItemRecommendViewBinder;
import com.vivo.website.unit.search.searchresult.SearchResultAdapter;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoaderkt;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.net.vivo.Responsekt;
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean;
import com.vivo.website.unit.search.searchassociate.SearchAssociationParser;
import com.vivo.website.unit.search.mvvm.SearchRecommendViewModel;
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean;
import com.vivo.website.unit.search.searchresult.SearchResultBean;
import com.vivo.website.unit.search.searchresult.SearchResultParser;
import com.vivo.website.unit.search.searchsupport.SearchSupportBean;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.search.searchenter.SearchEnterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Product search against stubs/server: the search entry's words; search results as
 * SearchResultViewModel asks for them (its parameters and parser), filtered, sorted and paged;
 * suggestions as SearchAssociationViewModel asks for them; the recommended words through
 * SearchRecommendViewModel.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchJobsTest extends StubServerTest {

    /**
     * Each of up to 500 rounds sleeps 20 ms of real time for background work, then runs
     * main-looper tasks due in the next 20 ms, bounding the wait near 10 s. The condition is
     * asserted once more after the loop, so a timeout fails with a message.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Whether the entry shows the word in the switcher's displayed view (its two views take turns). */
    private static boolean shows(SearchEnterView view, String word) {
        TextSwitcher switcher = view.findViewById(R.id.search_enter_text_switcher);
        // getCurrentView is the child the switcher currently displays, so a word still waiting in
        // the other child does not count. contentEquals compares characters, ignoring any spans on
        // the text.
        return word.contentEquals(((TextView) switcher.getCurrentView()).getText());
    }

    private static SearchEnterView searchEntry(Activity activity) {
        SearchEnterView view = new SearchEnterView(activity, null);
        // The entry is attached as the content view before its load is started, so it has a window
        // and layout when the words arrive.
        activity.setContentView(view);
        view.loadSearchEnterRecommendData(false);
        return view;
    }

    @Test
    public void homeSearchEntryOpensSearchWhichKeepsAndClearsTheHistory() throws Exception {
        // the home page after a launch whose start stored the settings (the search entry is on)
        launch();
        // The controller is kept so the home activity can be paused, stopped and destroyed once
        // its intent has been captured.
        ActivityController<com.vivo.website.unit.main.MainActivity> home =
                Robolectric.buildActivity(com.vivo.website.unit.main.MainActivity.class).setup();
        com.vivo.website.unit.main.MainActivity main = home.get();
        SearchEnterView entry = main.findViewById(R.id.search_enter_view);
        waitFor(() -> shows(entry, "X100 Pro"));
        // The messages and cart buttons stand beside the search field, in its row.
        for (int id : new int[]{R.id.first_button, R.id.second_button}) {
            View button = main.findViewById(id);
            // For each button: its box starts at or right of the entry's right edge, and the
            // vertical spans overlap, which places it on the same row.
            assertTrue(onScreen(button) && box(button).left >= box(entry).right
                    && box(button).top < box(entry).bottom && box(button).bottom > box(entry).top);
        }
        entry.findViewById(R.id.search_enter_layout).performClick();
        // The intent recorded by the shadow is reused below, so the search page is built with
        // exactly the extras the entry sent.
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        home.pause().stop().destroy();

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, opened).setup();
        SearchActivity search = controller.get();
        // A recommended word's label icon sits after the word, inside its chip.
        RecyclerView words = search.findViewById(R.id.recommend_recycler_view);
        waitFor(() -> shownText(words, "X100 Pro") != null);
        View word = shownText(words, "X100 Pro");
        // The word's parent is taken as the chip. The label must start at or after the word's
        // right edge and stay within the chip's width and height.
        View chip = (View) word.getParent();
        View label = chip.findViewById(R.id.search_recommend_lable);
        assertTrue(onScreen(label) && label.getLeft() >= word.getRight() && label.getTop() >= 0
                && label.getBottom() <= chip.getHeight() && label.getRight() <= chip.getWidth());

        // The search field is a ViewGroup whose child at index 1 is the actual EditText.
        EditText edit = (EditText) ((ViewGroup) search.findViewById(R.id.search_edit_text)).getChildAt(1);
        edit.setText("phone");
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_result_recycler_view);
        // Either of two names ends the wait, so the check does not depend on which product row is
        // laid out first.
        waitFor(() -> shownText(results, "Y18") != null || shownText(results, "X100 Pro") != null);
        // The submitted keyword sits at index 0 of the stored history.
        assertEquals("phone", AppPreferences.getSearchHistory().get(0).mSearchRecommendWord);
        // The filter tabs share one row over the results; a discount reads on its pill.
        View[] tabs = {search.findViewById(R.id.first_tab_layout), search.findViewById(R.id.second_tab_layout),
                search.findViewById(R.id.third_tab_layout)};
        for (View tab : tabs) {
            // All tabs share the first tab's top edge and end at or above the top of the results
            // list.
            assertTrue(onScreen(tab) && box(tab).top == box(tabs[0]).top && box(tab).bottom <= box(results).top);
        }
        TextView pill = results.findViewById(R.id.search_result_item_discount_ratio);
        assertTrue(onScreen(pill) && pill.getText().length() > 0);
        // A contrast ratio of at least 3 between the pill's text colour and the main colour
        // resource is required.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(pill.getCurrentTextColor(),
                search.getColor(R.color.main_color_FF4D61)) >= 3);
        // Sorted by price, cheapest first, the list still shows.
        tabs[2].performClick();
        waitFor(() -> shownText(results, "X100 Pro Phone Case") != null);
        assertTrue(onScreen(shownText(results, "X100 Pro Phone Case")));

        // Back shows the history row; its delete icon asks first, then clears it.
        search.onBackPressed();
        RecyclerView recommend = search.findViewById(R.id.recommend_recycler_view);
        waitFor(() -> shownText(recommend, "phone") != null);
        // The history row's title widget holds the delete icon. Clicking it only opens a
        // confirmation dialog, and nothing is cleared until the positive button is pressed.
        VListContent title = recommend.findViewById(R.id.title_layout);
        title.getCustomWidget().performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((com.torviria.widget.dialog.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work from the confirm click, after which both the stored history and the
        // shown row must be gone.
        ShadowLooper.idleMainLooper();
        assertTrue(AppPreferences.getSearchHistory().isEmpty());
        assertTrue(shownText(recommend, "phone") == null);
        controller.pause().stop().destroy();
    }

    @Test
    public void searchPageSuggestsSearchesTheHintWhenEmptyAndSaysWhenNothingMatches() throws Exception {
        // A plain activity serves only as the context for building the deep-link intent.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // As the search entry opens it for a shown word without a link of its own.
        Intent intent = com.vivo.website.core.utils.DeeplinkUtils.getDeepLinkIntent(app,
                "website://com.vivo.website/app/search_activity?searchRecommendWordName=Earphones");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity search = controller.get();
        EditText edit = (EditText) ((ViewGroup) search.findViewById(R.id.search_edit_text)).getChildAt(1);
        RecyclerView results = search.findViewById(R.id.search_result_recycler_view);
        // The search key is pressed with the field still empty. The test expects the field to take
        // the word passed as searchRecommendWordName and the results for it to load.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shownText(results, "TWS 3 Earphones") != null);
        assertEquals("Earphones", edit.getText().toString());

        // Only text is set, with no search action, so any rows that appear come from the
        // suggestion list.
        edit.setText("x100");
        View suggestions = search.findViewById(R.id.search_associational_recycler_view);
        waitFor(() -> shownText(suggestions, "X100 Pro Phone Case") != null);

        edit.setText("tablet");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The no-result tip must appear, and the list still holds a product row beside it.
        waitFor(() -> shownText(results, search.getString(R.string.main_search_no_result_tips)) != null);
        assertTrue(shownText(results, "X100 Pro") != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void searchEntryRotatesTheDefaultWordsOfTheRegion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEnterView view = searchEntry(activity);
        waitFor(() -> shows(view, "X100 Pro"));
        assertFalse(shows(view, "Earphones"));
        // Five seconds of looper time advances the switcher to the second word.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shows(view, "Earphones"));
        // The words meant for other regions are not served: the first word comes back.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shows(view, "X100 Pro"));
    }

    @Test
    public void searchEntryWithoutWordsShowsTheHint() throws Exception {
        // With no stub listening on loopback port 1 the word request fails, and the entry falls
        // back to its hint text.
        ApiEndpoints.websiteKey = "127.0.0.1:1";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEnterView view = searchEntry(activity);
        waitFor(() -> shows(view, "Search products"));
    }

    /** A results page, sent as SearchResultViewModel sends it. */
    private static SearchResultBean search(String keyword, int category, int sortRule, int pageNum, int refreshType)
            throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("searchKeyword", keyword);
        params.put("category", String.valueOf(category));
        params.put("sortRule", String.valueOf(sortRule));
        params.put("pageNum", String.valueOf(pageNum));
        // refreshType goes to the parser, not to the request. Page numbers are zero based here:
        // the first page is requested as 0.
        return send("/search/query/result", params, new SearchResultParser(refreshType, 0));
    }

    private static <T> T send(String path, HashMap<String, String> params,
                              com.vivo.website.core.net.vivo.DataParser<T> parser) throws Exception {
        // Every request carries isSupportServiceCard=true. The caller's map is modified in place.
        params.put("isSupportServiceCard", "true");
        RequestBuilder client = new RequestBuilder();
        client.setParams(params);
        // The client provider returns the same prepared builder each time, so the parameters set
        // above are what the request sends.
        NetRequest<T> request = new NetRequest.Builder<T>(ApiEndpoints.buildWebsiteUrl(path))
                .setClientProvider(() -> client)
                .setParser(parser)
                .build();
        // runBlocking calls the suspending loader from Java by handing it the continuation. The
        // test thread blocks until the parsed response exists.
        Responsekt<T> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CommonDataLoaderkt.INSTANCE.loadDataFromNetwork(request, continuation));
        return response.getObj();
    }

    private static SearchAssociationBean suggest(String typed) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("queryWord", typed);
        return send("/search/associationalWord", params, new SearchAssociationParser());
    }

    @Test
    public void typingShowsTheNamedProductThenTheSuggestedWords() throws Exception {
        SearchAssociationBean bean = suggest("x100");
        // A spacer, the product card, then the words.
        assertEquals(3, bean.mList.size());
        SearchAssociationBean.SearchSugCardCommodity card = (SearchAssociationBean.SearchSugCardCommodity) bean.mList.get(1);
        assertEquals("X100 Pro", card.mName);
        SearchAssociationBean.SearchAssociationalWordListBean words =
                (SearchAssociationBean.SearchAssociationalWordListBean) bean.mList.get(2);
        assertEquals(3, words.mWordBeanList.size());
        assertEquals("X100 Pro Phone Case", words.mWordBeanList.get(2).mKeyWord);

        // A support word gets its support card and no words; a word nothing holds gets no rows.
        bean = suggest("warr");
        // The support word yields the spacer and one support card, two rows in all, with no word
        // row. A query matching nothing yields no rows at all.
        assertEquals("Service centres", ((SearchSupportBean) bean.mList.get(1)).mName);
        assertEquals(2, bean.mList.size());
        assertTrue(suggest("zzz").mList.isEmpty());
    }

    /**
     * Keeps only the rows of the given class, in the parsed order, so spacers and tips are
     * skipped.
     */
    private static <T> List<T> rows(SearchResultBean bean, Class<T> type) {
        List<T> rows = new ArrayList<>();
        for (BaseItemBean row : bean.getMSearchResultList()) {
            if (type.isInstance(row)) {
                rows.add(type.cast(row));
            }
        }
        return rows;
    }

    @Test
    public void searchResultsAreFilteredSortedAndPaged() throws Exception {
        // Phones only (the chargers and cases that name a phone stay out), cheapest first.
        SearchResultBean first = search("phone", 1, 4, 0, 0);
        List<SearchResultBean.SearchResultItemBean> items = rows(first, SearchResultBean.SearchResultItemBean.class);
        // Category 1 with sort rule 4 gives ten phones on the first page, cheapest first, with
        // more to come.
        assertEquals(10, items.size());
        assertEquals("Y18", items.get(0).getMName());
        assertEquals("T3x", items.get(1).getMName());
        assertTrue(first.getMHasNext());

        // The next page is the parsed current page plus one, with refreshType 1. It holds the
        // remaining two phones and reports no further page, 12 phones in all.
        SearchResultBean second = search("phone", 1, 4, first.getMCurPageNum() + 1, 1);
        items = rows(second, SearchResultBean.SearchResultItemBean.class);
        assertEquals(2, items.size());
        assertEquals("X Fold3 Pro", items.get(1).getMName());
        assertFalse(second.getMHasNext());

        // Most expensive first, over every category.
        items = rows(search("phone", 0, 3, 0, 0), SearchResultBean.SearchResultItemBean.class);
        assertEquals("X Fold3 Pro", items.get(0).getMName());
    }

    @Test
    public void supportSearchShowsSupportCardsInPlaceOfProducts() throws Exception {
        SearchResultBean bean = search("warranty", 0, 0, 0, 0);
        assertTrue(bean.getMHasSupport());
        List<SearchSupportBean> cards = rows(bean, SearchSupportBean.class);
        assertEquals(2, cards.size());
        assertEquals("E-warranty", cards.get(1).mName);
        // The second support card carries mAssociateOrResult 1, marking it as a result card, not a
        // suggestion.
        assertEquals(1, cards.get(1).mAssociateOrResult);
    }

    private static SearchRecommendBean loaded(SearchRecommendViewModel model) {
        // The current state value is read. Any state other than Loaded yields null, so waitFor
        // keeps polling until the load completes.
        Object state = model.getState().getValue();
        return state instanceof SearchRecommendViewModel.State.Loaded
                ? ((SearchRecommendViewModel.State.Loaded) state).getBean() : null;
    }

    @Test
    public void searchPageShowsTheRegionsRecommendedWordsAndBanner() throws Exception {
        SearchRecommendViewModel model = new SearchRecommendViewModel();
        model.requestSearchRecommend(true);
        waitFor(() -> loaded(model) != null);
        SearchRecommendBean bean = loaded(model);
        assertTrue(bean.isRecommendDataValid());
        SearchRecommendBean.SearchRecommendListBean row = (SearchRecommendBean.SearchRecommendListBean) bean.mList.get(0);
        assertEquals("X100 series", row.mName);
        // The first recommended row holds three words, and the first word's icon width is parsed
        // as 24.
        assertEquals(3, row.mList.size());
        assertEquals("Earphones", row.mList.get(1).mSearchRecommendWord);
        assertEquals(24, row.mList.get(0).mIconWidth);
    }

    /** A list on screen, as the search page lays its lists out. */
    private static RecyclerView listOnScreen(RecyclerView.Adapter<?> adapter, RecyclerView list) {
        // A vertical LinearLayoutManager is set before the adapter, and idling the looper lets the
        // first layout pass run.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Whether a user sees the view: shown, and not 0 px either way. */
    /** The shown view whose text is the text, or null. */
    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void suggestionsShowTheProductCardAndWordsAndHandOnTheTappedOnes() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        // Records taps in order. Word taps add the keyword, and card taps add the product name
        // prefixed with "card ".
        List<String> tapped = new ArrayList<>();
        SearchAssociationAdapter adapter = new SearchAssociationAdapter(list,
                new SearchItemAssociationWordViewBinder.SearchWordClickListener() {
                    @Override
                    public void onWordClick(SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean word) {
                        tapped.add(word.mKeyWord);
                    }

                    @Override
                    public void onHighlightWord(TextView word, String keyword) {
                    }
                },
                commodity -> tapped.add("card " + commodity.mName));
        listOnScreen(adapter, list);
        adapter.submitItems(suggest("x100").mList);
        ShadowLooper.idleMainLooper();

        // A spacer, the product card, then the words.
        assertEquals(3, adapter.getItemCount());
        shownText(list, "X100 Pro Phone Case").performClick();
        ((View) shownText(list, "X100 Pro").getParent()).performClick();
        assertEquals(List.of("X100 Pro Phone Case", "card X100 Pro"), tapped);

        // A support word's card takes the product card's place.
        adapter.submitItems(suggest("warr").mList);
        ShadowLooper.idleMainLooper();
        assertTrue(shownText(list, "Service centres") != null);
        assertTrue(shownText(list, "X100 Pro Phone Case") == null);
    }

    @Test
    public void resultsListTheProductCardsAndHandOnTheTappedOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        List<SearchResultBean.SearchResultItemBean> tapped = new ArrayList<>();
        // Taps on result rows are appended to the list through tapped::add. The recommend listener
        // does nothing here.
        SearchResultAdapter adapter = new SearchResultAdapter(list, tapped::add, null,
                new SearchItemRecommendViewBinder.OnRecommendClickListener() {
                    @Override
                    public void onRecommendClick(SearchRecommendBean.SearchRecommendListBean bean) {
                    }

                    @Override
                    public void onRecommendWordClick(SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean bean,
                                                     boolean showPicPlaceholder) {
                    }
                });
        listOnScreen(adapter, list);
        // true replaces the adapter's rows with this page, and false below appends.
        adapter.submitItems(search("phone", 1, 4, 0, 0).getMSearchResultList(), true);
        ShadowLooper.idleMainLooper();
        ((View) shownText(list, "Y18").getParent()).performClick();
        assertEquals("Y18", tapped.get(0).getMName());

        // The next page adds to the list; a new search replaces it.
        int firstPage = adapter.getItemCount();
        ArrayList<BaseItemBean> secondPage = search("phone", 1, 4, 2, 1).getMSearchResultList();
        adapter.submitItems(secondPage, false);
        // Appending adds exactly the submitted rows. The product named here sits second to last,
        // with one row of the second page after it.
        assertEquals(firstPage + secondPage.size(), adapter.getItemCount());
        assertEquals("X Fold3 Pro", ((SearchResultBean.SearchResultItemBean) adapter.getItem(adapter.getItemCount() - 2)).getMName());
        // A fresh search replaces all rows: the earlier product disappears, and the no-result tip
        // is accepted at position 0 or 1.
        adapter.submitItems(search("tablet", 0, 0, 0, 0).getMSearchResultList(), true);
        ShadowLooper.idleMainLooper();
        assertTrue(shownText(list, "Y18") == null);
        assertTrue(adapter.getItem(0) instanceof SearchResultBean.SearchNoResultTipsBean
                || adapter.getItem(1) instanceof SearchResultBean.SearchNoResultTipsBean);
    }
}
