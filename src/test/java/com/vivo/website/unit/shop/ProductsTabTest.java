/*
 * Checks the products tab against the test server in three settings: the tab inside the main page,
 * the floors response parsed by ClassifyParser on its own, and one ClassifyPageFragment hosted in
 * a bare activity. The UI cases poll with waitFor, which sleeps and advances the main looper until
 * a condition holds. They find views by their shown text through the recursive find, so they
 * depend on what the server returns. The parser case calls the Kotlin suspend loader from Java
 * inside runBlocking.
 */
package com.vivo.website.unit.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoaderkt;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.net.vivo.Responsekt;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.classify.ClassifyBean;
import com.vivo.website.unit.shop.classify.ClassifyParser;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.ClassifyPageFragment;
import com.vivo.website.unit.shop.recommend.adapter.ClassifyPageAdapter;

import org.junit.Test;
import org.robolectric.Shadows;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.tabs.VTabLayout;
import com.vivo.website.unit.main.MainActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The products tab against stubs/server: its floors (the category strip and the pager's pages) as
 * ClassifyParser reads them, and a page (ClassifyPageFragment with its presenter) that loads the
 * floor's components page by page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductsTabTest extends StubServerTest {

    /**
     * Runs up to 500 rounds of a 20 ms sleep plus 20 ms of main-looper time, about 10 s of each,
     * then fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static ClassifyPageFragment openPage(long floorId, String name) {
        // A bare activity hosts the fragment, so the page is tested without the main page around
        // it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassifyPageFragment page = new ClassifyPageFragment();
        Bundle args = new Bundle();
        args.putLong("id", floorId);
        args.putString("name", name);
        args.putInt("pos", 0);
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and list exist as soon as
        // this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** Whether the second view is shown after the first, not on it: further along its row, or on a row below. */
    private static boolean apart(View first, View second) {
        // Both views must be shown and laid out with nonzero width. Example: a price spanning 0 to
        // 100 with the old price starting at 120 counts as apart; starting at 90 it does not,
        // unless its top is at or below the price's bottom.
        return first.isShown() && second.isShown() && first.getWidth() > 0 && second.getWidth() > 0
                && (second.getLeft() > first.getRight() || second.getTop() >= first.getBottom());
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches a
        // plain String; hidden views never match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order, returning the first match, so a text shown twice yields the
        // one earlier in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void productsTabShowsTheCategoriesOpensAProductAndLoadsAnotherCategoryOnTap() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        VBottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // Clicks the bottom bar item at the index that fragmentTabs maps to tab id 1.
        bar.getItemAt(main.fragmentTabs.getTabIndexByTabId(1)).performClick();
        // The view of the fragment now current after the click; its contents fill in later, hence
        // the wait.
        View tab = main.fragmentTabs.getCurrentTab().fragment.getView();
        waitFor(() -> shows(tab, "Y18"));

        View product = find(tab, "Y18");
        // Climbs from the name's text view up to the product row's root; this assumes the text
        // sits inside such a row.
        while (product.getId() != R.id.classify_product_list_root) {
            product = (View) product.getParent();
        }
        // Its price, old price and discount stand apart; the strip's names share one size, each on its line.
        View price = product.findViewById(R.id.classify_product_sale_price);
        View old = product.findViewById(R.id.classify_product_original_price);
        View off = product.findViewById(R.id.classify_product_discount);
        assertTrue(apart(price, old) && apart(old, off));
        View strip = tab.findViewById(R.id.vertical_tab_strip);
        TextView group = find(strip, "Accessories");
        // The 0.5 tolerance absorbs float rounding in scaled text sizes.
        assertEquals(find(strip, "Audio").getTextSize(), group.getTextSize(), 0.5f);
        assertEquals(1, group.getLineCount());
        product.performClick();
        String url = Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("/products/"));

        // A tap on a child floor of the strip shows its page: the earphones.
        find(tab.findViewById(R.id.vertical_tab_strip), "Audio").performClick();
        waitFor(() -> shows(tab, "TWS 3 Earphones"));
        controller.pause().stop().destroy();
    }

    @Test
    public void floorsGiveTheStripAndThePagesOfNestedFloors() throws Exception {
        // A fresh client is supplied through the provider, and the request goes to the server's
        // floors endpoint.
        RequestBuilder client = new RequestBuilder();
        NetRequest<ClassifyBean> request = new NetRequest.Builder<ClassifyBean>(
                ApiEndpoints.buildWebsiteUrl("/api/v2/productPage/floors"))
                .setClientProvider(() -> client)
                .setParser(new ClassifyParser())
                .build();
        // runBlocking runs the suspend loader to completion on this thread; from Java the suspend
        // function is called with the continuation that runBlocking hands to the lambda.
        Responsekt<ClassifyBean> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CommonDataLoaderkt.INSTANCE.loadDataFromNetwork(request, continuation));
        ClassifyBean bean = response.getObj();
        // The strip names the nested floor once; the pager has a page for each of its children.
        assertEquals(3, bean.mClassifyList.size());
        // Index 2 lines up in both lists: the strip's third entry is the nested floor, while the
        // pager's third page is one of its children.
        assertEquals("Accessories", bean.mClassifyList.get(2).mFloorName);
        assertEquals(4, bean.mNormalClassifyList.size());
        assertEquals("Audio", bean.mNormalClassifyList.get(2).mFloorName);
        assertEquals(22, bean.mNormalClassifyList.get(3).mFloorId);
        assertTrue(bean.mUseNewData);
    }

    @Test
    public void pageLoadsItsComponentsThenTheNextPageOfProducts() throws Exception {
        // Floor 11, named Phones, is one the server knows; 99 in the last test is one it does not.
        ClassifyPageFragment page = openPage(11, "Phones");
        RecyclerView list = page.getListView();
        ClassifyPageAdapter adapter = (ClassifyPageAdapter) page.getAdapter();
        // The floor's first page yields four components, with a banner first and the top list at
        // index 3.
        waitFor(() -> adapter.getComponentCount() == 4);
        assertTrue(adapter.getComponent(0) instanceof ClassifyPageComponentBean.ClassifyPageBannerBean);
        ClassifyPageComponentBean.ClassifyPageTopListBean topList =
                (ClassifyPageComponentBean.ClassifyPageTopListBean) adapter.getComponent(3);
        // Each top-list tab holds the products its rule ranks first: best selling, newest.
        assertEquals("Y18", topList.getMDatas().get(0).getMProductComponent().getMProducts().get(0).getMName());
        assertEquals("T3 Ultra", topList.getMDatas().get(1).getMProductComponent().getMProducts().get(0).getMName());
        assertEquals(View.VISIBLE, list.getVisibility());
        waitFor(() -> shows(list, "Best sellers"));
        // Its tab strip holds a tab an entry (three at most), and again after the row is bound anew.
        int tabs = Math.min(3, topList.getMDatas().size());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        VTabLayout strip = row.itemView.findViewById(R.id.classify_top_list_navigation);
        assertEquals(tabs, strip.getTabCount());
        // Binding the same holder again must not add tabs on top of those from the first bind.
        adapter.onBindViewHolder(row, 3);
        assertEquals(tabs, strip.getTabCount());
        assertEquals(topList.getMDatas().get(0).getMName(), strip.getTabAt(0).getText().toString());
        assertEquals(0, strip.getSelectedTabPosition());

        // Scrolling to the end asks for page 2: the phones grid, most popular first.
        list.smoothScrollBy(0, 100000);
        // Page 2 adds two components, taking the count from four to six, with the grid last.
        waitFor(() -> adapter.getComponentCount() == 6);
        ClassifyPageComponentBean.ClassifyPageProductBean grid =
                (ClassifyPageComponentBean.ClassifyPageProductBean) adapter.getComponent(5);
        assertEquals(12, grid.getMProducts().size());
        assertEquals("X100 Pro", grid.getMProducts().get(0).getMName());
        assertTrue(grid.getMSmartSwitch());
        // The grid must be scrolled into view before its first product's name can be found as
        // shown text.
        list.scrollToPosition(5);
        waitFor(() -> shows(list, "X100 Pro"));
    }

    @Test
    public void unknownFloorShowsTheErrorState() throws Exception {
        ClassifyPageFragment page = openPage(99, "Gone");
        View loadView = page.getView().findViewById(R.id.loadview);
        View error = loadView.findViewById(R.id.load_error_layout);
        // The error layout inside the load view appears once the request for the unknown floor
        // fails.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(page.getListView().isShown());
        assertEquals(0, ((ClassifyPageAdapter) page.getAdapter()).getComponentCount());
    }
}
