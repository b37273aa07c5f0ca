/*
 * Drives the home screen against the stub server's data under Robolectric, through two kinds of
 * test. The first kind calls load, which sends one request through DataLoaderManager on a worker
 * thread and hands back the first parsed result, so HomeParser and GsonParser output can be
 * checked directly. The second kind starts MainActivity and polls its views with waitFor, which
 * alternates real sleeps with main-looper time so background loads and posted UI work both
 * advance. Several tests edit the stub's JSON through Data.array before a request, and the next
 * request is served from the edited data. The helpers shown and textureOf search a view tree depth
 * first for the view under test.
 */
package com.vivo.website.unit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.net.vivo.DataParser;
import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.DataLoaderManager;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.unit.home.aboutvivo.HomeAboutVivoFloorBean;
import com.vivo.website.unit.home.banner.BannerListBean;
import com.vivo.website.unit.home.banner.InterweaveBannerBean;
import com.vivo.website.unit.home.flashsale.FlashSaleFloorBean;
import com.vivo.website.unit.home.mindcommunication.HomeMindCommunicationFloorBean;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBean;
import com.vivo.website.unit.home.popup.model.HomePopBean;
import com.vivo.website.unit.home.popup.model.HomePopBeanData;
import com.vivo.website.unit.home.press.HomePressFloorBean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid1Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid2Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorLaneBean;
import com.vivo.website.unit.home.promotion.HomePromotionFloorBean;
import com.vivo.website.unit.home.vajra.VajraPositionFloorBean;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.playersdk.common.Constants;
import com.vivo.rxui.view.banner.Banners;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.banner.HomeBannerFloorViewBinder;
import com.vivo.website.unit.home.newArrival.NewArrivalBannerProductViewBinder;


import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.widget.CountryTipsWindow;
import com.vivo.website.widget.HomeUnLoginWindow;
import usermodel.UserModelManager;

import preferences.PrefsHelper;
import stubserver.Data;

/**
 * The home page's data from stubs/server, read by the parsers HomePresenter hands its requests:
 * every floor type in position order under the top spacer, the flash sale's window, the region's
 * own page, the rules that drop a floor, and which popup a user gets.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeDataTest extends StubServerTest {

    /**
     * Reads params as name/value pairs, so an odd count throws on the last name. A path containing
     * "popup" makes the request encrypted. Only the first result the callback collected is
     * returned, so a request that never calls back ends in IndexOutOfBoundsException rather than a
     * null.
     */
    private static <T> T load(String path, DataParser<T> parser, String... params) throws Exception {
        List<T> results = new ArrayList<>();
        RequestBuilder client = new RequestBuilder();
        for (int i = 0; i < params.length; i += 2) {
            client.putString(params[i], params[i + 1]);
        }
        NetRequest<T> request = new NetRequest.Builder<T>(ApiEndpoints.buildWebsiteUrl(path))
                .setClient(client).setNeedEncrypt(path.contains("popup")).setParser(parser)
                .setResultCallback((code, msg, raw, data, from, r) -> results.add(data))
                .build();
        // The load runs on its own thread and is joined, not run on the test's thread. Idling the
        // main looper afterwards runs whatever was queued there before the collected result is
        // read.
        Thread thread = new Thread(() -> DataLoaderManager.loadRequest(request));
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
        return results.get(0);
    }

    /**
     * Gives the class of each floor in list order, so a whole page layout can be compared as one
     * list, starting with the top spacer.
     */
    private static List<Class<?>> floorTypes(HomeBean bean) {
        List<Class<?>> types = new ArrayList<>();
        for (HomeBean.HomeBaseItemBean floor : bean.mList) {
            types.add(floor.getClass());
        }
        return types;
    }

    /**
     * Checks the condition up to 500 times, each round a 20 ms sleep plus 20 ms of main-looper
     * time, so it waits about ten seconds of wall time at most. The condition is checked once more
     * after the loop, so a condition met in the last round still passes; otherwise the test fails
     * with "timed out".
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The shown text view with this text, or null. */
    private static TextView shown(View view, String text) {
        // A view matches only if it is a TextView, it is shown, and its text equals the given one
        // character for character. contentEquals reads the view's CharSequence as it is, so
        // spanned text matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The search is depth first in child order and the first match wins. When two views show
        // the same text, the one earlier in the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View homeTab(ActivityController<MainActivity> controller) {
        // Returns the view of whichever tab is current. Callers use it right after setup, while
        // the starting home tab is still current.
        return controller.get().fragmentTabs.getCurrentTab().fragment.getView();
    }

    /** Whether a user sees the view: shown, and not 0 px either way. */
    /** A bottom window's message on its own full-width line, its two buttons in a row beneath. */
    private static void assertTipShown(View window, int text, int close, int confirm) {
        // Gives the window a second of main-looper time to finish showing before its views are
        // measured.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View message = window.findViewById(text);
        View left = window.findViewById(close);
        View right = window.findViewById(confirm);
        assertTrue(onScreen(message) && onScreen(left) && onScreen(right));
        // The message must be wider than half the window, which keeps it from sharing a row with
        // the buttons.
        assertTrue(message.getWidth() > window.getWidth() / 2);
        // Both buttons start at or below the message's bottom edge, share a top edge, and the
        // right one starts at or after the left one's right edge. Together this means one row
        // beneath the message with no overlap.
        assertTrue(box(left).top >= box(message).bottom && box(left).top == box(right).top
                && box(right).left >= box(left).right);
    }

    /**
     * Runs a first MainActivity through a whole session against the stub server, then opens a
     * second one that cannot reach the server. The second open depends on the page the first one
     * wrote to the page cache.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void homeTabShowsTheFloorsCountsDownOpensAProductAndReopensFromItsCache() throws Exception {
        // A large font, at which the grid-2 floor takes its big-font layout.
        RuntimeEnvironment.setFontScale(1.3f);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View home = homeTab(first);
        RecyclerView list = home.findViewById(R.id.common_listview);
        // Waits until both the flash sale title and a product from a floor further down are shown,
        // so the list has loaded and bound its first screen.
        waitFor(() -> shown(list, "Flash sale") != null && shown(list, "Phone 20 Pro") != null);
        assertTrue(shown(list, "Free shipping") != null && shown(list, "Audio") != null);
        TextView timer = list.findViewById(R.id.flash_sale_timer).findViewById(R.id.tv_time);
        // The same timer text is read before and after two seconds of main-looper time; a change
        // shows the countdown ticks on the looper.
        String before = timer.getText().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(before.equals(timer.getText().toString()));
        // A sold-out product says so; the title's see-more opens the whole sale.
        assertTrue(onScreen(shown(list, "Sold out")));
        View seeMore = list.findViewById(R.id.cl_home_flash_sale_floor).findViewById(R.id.home_floor_title_see_more_wrapper);
        assertTrue(onScreen(seeMore) && onScreen(seeMore.findViewById(R.id.home_floor_title_see_more)));
        // The tap also refreshes the sale, whose new floor goes into the cached page.
        Data.array("home/pages").get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("flashSaleFloor")
                .getAsJsonArray("flashCommodityList").get(0).getAsJsonObject().addProperty("promotionPrice", "279");
        // The price was edited just above, before the tap, so finding it in the cached body proves
        // the refresh triggered by the tap was written to the cache.
        seeMore.performClick();
        // The sale page is checked only by the url extra of the started activity: its path and its
        // campaign parameter.
        String sale = Shadows.shadowOf(first.get()).getNextStartedActivity().getStringExtra("url");
        assertTrue(sale, sale.contains("/flashsale.html?") && sale.contains("utm_campaign=flashdeals"));
        waitFor(() -> cachedHomePage().contains("\"promotionPrice\":\"279\""));

        ((View) shown(list, "Phone 20 Pro").getParent()).performClick();
        // The click went to the product text's parent view; the started activity's url must name
        // product 101 with its homepage tracking parameters.
        String opened = Shadows.shadowOf(first.get()).getNextStartedActivity().getStringExtra("url");
        assertTrue(opened, opened.contains("products/101.html?utm_source=homepage&utm_medium=bestsellers"));
        // The title's message button opens the message centre.
        home.findViewById(R.id.first_button).performClick();
        assertEquals(com.vivo.website.unit.message.home.MessageCenterHomeActivity.class.getName(),
                Shadows.shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        // Further down, the grid-2 floor's two products.
        for (int i = 0; i < 40 && shown(list, "Case") == null; i++) {
            // Scrolls 300 px at a time for at most 40 steps, idling after each step so the
            // RecyclerView binds the rows that come into view.
            list.scrollBy(0, 300);
            ShadowLooper.idleMainLooper();
        }
        // The About floor's title has no see-more (its binder never shows one).
        for (int i = 0; i < 40 && list.findViewById(R.id.about_vivo_img) == null; i++) {
            list.scrollBy(0, 300);
            ShadowLooper.idleMainLooper();
        }
        // The image's parent also holds the floor title, so the see-more lookup stays inside the
        // About floor.
        View about = (View) list.findViewById(R.id.about_vivo_img).getParent();
        assertFalse(about.findViewById(R.id.home_floor_title_see_more_wrapper).isShown());
        for (String product : new String[]{"Charger", "Case"}) {
            View cell = shown(list, product);
            // Walks up from the product's label to its left or right cell, so the whole cell must
            // be on screen, not just the label.
            while (cell.getId() != R.id.left_content && cell.getId() != R.id.right_content) {
                cell = (View) cell.getParent();
            }
            assertTrue(product, onScreen(cell));
        }
        // A tap on one opens it and reports the accessories floor's click.
        View cell = shown(list, "Case");
        // Climbs from the "Case" label to the right-hand cell, which is the view that gets the
        // click.
        while (cell.getId() != R.id.right_content) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        String product = Shadows.shadowOf(first.get()).getNextStartedActivity().getStringExtra("url");
        assertTrue(product, product.contains("products/121.html"));
        // Each check in reported flushes what the app still holds and then looks again, so polling
        // covers batched sending.
        waitFor(() -> reported("005|017|02|009"));
        // The first activity is torn down before the second is built, so only one MainActivity is
        // alive at a time.
        first.pause().stop().destroy();

        // With the server gone a second open shows the cached page; a cached countdown is hidden.
        ApiEndpoints.websiteKey = "127.0.0.1:1";
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView cached = homeTab(second).findViewById(R.id.common_listview);
        waitFor(() -> shown(cached, "Flash sale") != null);
        assertFalse(cached.findViewById(R.id.flash_sale_timer).isShown());
        second.pause().stop().destroy();
    }

    /** Whether the analytics collector in stubs/server got this event, once the app sent what it holds. */
    private static boolean reported(String eventId) {
        // Flushes first so events the app still holds reach the collector. The received array is
        // then read while holding a lock on the StubServer class. The match looks for the id with
        // its quotes, so it only counts the id as a whole JSON string.
        app.stats.ReportFacade.flush();
        synchronized (stubserver.StubServer.class) {
            return Data.array("analytics/received").toString().contains("\"" + eventId + "\"");
        }
    }

    /** The home page's cached body, read off the main thread as the app reads it. */
    private static String cachedHomePage() {
        String[][] pages = new String[1][];
        // Loads on a new thread and joins it. The one-element array carries the result out of the
        // lambda, because a lambda cannot assign to a local variable.
        Thread reader = new Thread(() -> pages[0] = pagecache.PageCacheManager.loadPages(RuntimeEnvironment.getApplication(), "HomePresenter"));
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // With no cached pages this returns an empty string, so a contains check on it fails and
        // waitFor keeps polling. Otherwise the body is the stored entry at index 4.
        return pages[0] == null ? "" : pages[0][4];
    }

    /** The dialog of this class now showing, or null. */
    private static android.app.Dialog showing(Class<?> type) {
        // Robolectric's list of shown dialogs keeps dialogs that were later dismissed, so
        // isShowing limits the result to one still on screen. The first such dialog of the type is
        // returned.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Makes three launches that share the stored preferences. The first shows the newcomer gift.
     * The second shows the normal popup, once the stub's gift bag is closed. The third offers only
     * the floating window, which relies on what the earlier launches stored.
     */
    @Test
    public void newcomerGiftAsksASignedOutUserToSignInAndANormalPopupShowsOncePerId() throws Exception {
        // The app's data store outlives a test (a singleton): no popup has been shown yet.
        app.settings.AppPreferences.setNewComerGiftTime(0);
        app.settings.AppPreferences.saveHomePopShownTime("", 0);
        // Puts the app in the full user model; the gift's tap below then leads to sign-in.
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> showing(newcomer.gift.NewcomerGiftDialog.class) != null);
        // Tapping the gift's background image is what starts the sign-in activity.
        showing(newcomer.gift.NewcomerGiftDialog.class).findViewById(R.id.background_img).performClick();
        android.content.Intent signIn = Shadows.shadowOf(first.get()).getNextStartedActivity();
        // String.valueOf keeps the failure message readable when no activity was started.
        assertTrue(String.valueOf(signIn), signIn != null && signIn.toUri(0).contains("com.evmerel.account"));
        first.pause().stop().destroy();

        // With the gift closed the region's popup shows, and once closed it is not shown again.
        Data.array("home/popups").get(1).getAsJsonObject().getAsJsonObject("giftBagDto").addProperty("open", false);
        // The stub's second popup entry had its gift bag marked closed just above, so this
        // launch's answer leads to the normal popup instead of the gift.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> showing(home.popup.HomeNormalDialog.class) != null);
        showing(home.popup.HomeNormalDialog.class).findViewById(R.id.normal_popup_close).performClick();
        second.pause().stop().destroy();
        // The next time only its floating window is offered.
        ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).setup();
        View floating = homeTab(third).findViewById(R.id.main_home_floating);
        // The third launch waits for the floating window to show and only then requires that no
        // normal dialog is showing.
        waitFor(floating::isShown);
        assertNull(showing(home.popup.HomeNormalDialog.class));
        third.pause().stop().destroy();
    }

    /**
     * The country tips and the sign-in prompt are both windows inside the home view, and the test
     * checks that they show one at a time.
     */
    @Test
    public void homeWindowsTakeTurnsAndAClosedSignInPromptStaysClosed() throws Exception {
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        // Turns the country tips on before launch, so they show with the first home load.
        PrefsHelper.setCountryTips(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View home = homeTab(controller);
        CountryTipsWindow tips = home.findViewById(R.id.main_model_country_choose_window);
        HomeUnLoginWindow signIn = home.findViewById(R.id.home_tab_un_login_window);
        // The region tips come with the region list; the sign-in prompt waits while they show.
        waitFor(tips::getMIsShow);
        assertFalse(signIn.getMIsShow());
        assertTipShown(tips, R.id.main_model_country_tips, R.id.main_model_country_tips_cancel, R.id.main_model_country_tips_confirm);

        // Confirming the tips opens the region screen and hands the turn to the sign-in prompt.
        home.findViewById(R.id.main_model_country_tips_confirm).performClick();
        // A second of main-looper time lets the tips close and the turn pass to the sign-in prompt
        // before both are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(com.vivo.website.unit.selectregions.SelectRegionsActivity.class.getName(),
                Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tips.getMIsShow());
        assertTrue(signIn.getMIsShow());
        assertTipShown(signIn, R.id.main_login_tips, R.id.main_login_tips_cancel, R.id.main_login_tips_confirm);

        // Closed by the user, it is not offered again when the screen is made anew; the tips show once.
        home.findViewById(R.id.main_login_tips_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(signIn.getMIsShow());
        // recreate builds a new activity from saved state, while the stored preferences stay as
        // they are.
        controller.recreate();
        // A real half-second sleep plus two seconds of looper time give work started by the new
        // activity time to finish. Without it, a window that appears late could pass a check that
        // runs too early.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The home view is looked up again because recreation replaced the earlier views.
        View again = homeTab(controller);
        assertFalse(((CountryTipsWindow) again.findViewById(R.id.main_model_country_choose_window)).getMIsShow());
        assertFalse(((HomeUnLoginWindow) again.findViewById(R.id.home_tab_un_login_window)).getMIsShow());
        controller.pause().stop().destroy();
    }

    @Test
    public void homeFloorsLoadFromGetAllInPositionOrder() throws Exception {
        // The time is taken before the request, so the served server time can be checked as no
        // older than the start of the test.
        long before = System.currentTimeMillis();
        HomeBean bean = load("/api/v2/homePage/getAll", new HomeParser());
        assertTrue(bean.isDataValid());
        // The tips floor needs the device's tips app, which this host lacks.
        assertEquals(Arrays.asList(EmptyBean.class, BannerListBean.class, HomeMindCommunicationFloorBean.class,
                VajraPositionFloorBean.class, FlashSaleFloorBean.class, HomeProductsFloorLaneBean.class,
                HomeProductsFloorGrid1Bean.class, HomeProductsFloorGrid2Bean.class, HomePromotionFloorBean.class,
                HomePressFloorBean.class, HomeNewArrivalFloorBean.NewArrivalVideoProductBean.class,
                InterweaveBannerBean.class, HomeAboutVivoFloorBean.class), floorTypes(bean));

        // Index 4 follows the order asserted above: spacer, banner, mind communication,
        // navigation, then flash sale.
        FlashSaleFloorBean flashSale = (FlashSaleFloorBean) bean.mList.get(4);
        // The stub serves a sale that is already running: it started before the server time and
        // ends after it.
        assertTrue(flashSale.mFlashSaleServerTime >= before);
        assertTrue(flashSale.mFlashSaleFromTime < flashSale.mFlashSaleServerTime);
        assertTrue(flashSale.mFlashSaleEndTime > flashSale.mFlashSaleServerTime);
        // Two goods and the "more" item the floor's link adds.
        assertEquals(3, flashSale.mFlashSaleItemBeans.size());
        assertTrue(flashSale.mFlashSaleItemBeans.get(2) instanceof HomeBean.MoreBean);
        assertTrue(((FlashSaleFloorBean.FlashSaleItemBean) flashSale.mFlashSaleItemBeans.get(1)).mIsSoldOut);
        // Grid 1 pairs four products into two rows.
        assertEquals(2, ((HomeProductsFloorGrid1Bean) bean.mList.get(6)).mProductBeansList.size());
    }

    @Test
    public void regionGetsItsOwnPageAndIncompleteFloorsAreDropped() throws Exception {
        // The selected country is a stored preference, so it is cleared right after the request to
        // keep later requests on the default page.
        PrefsHelper.setSelectCountryCode("TH");
        HomeBean thai = load("/api/v2/homePage/getAll", new HomeParser());
        PrefsHelper.setSelectCountryCode("");
        assertEquals(Arrays.asList(EmptyBean.class, BannerListBean.class, HomeAboutVivoFloorBean.class), floorTypes(thai));

        // A press floor needs exactly four items, navigation at least four, mind communication three.
        JsonObject data = Data.array("home/pages").get(0).getAsJsonObject().getAsJsonObject("data");
        // One entry is removed from each of the three lists. All three floors are dropped, while
        // the untouched flash sale floor is still built.
        data.getAsJsonObject("pressFloor").getAsJsonObject("pressArea").getAsJsonArray("pressList").remove(0);
        data.getAsJsonObject("navigationFloor").getAsJsonArray("navList").remove(0);
        data.getAsJsonObject("mindCommunicationFloor").getAsJsonArray("data").remove(0);
        List<Class<?>> types = floorTypes(load("/api/v2/homePage/getAll", new HomeParser()));
        assertFalse(types.contains(HomePressFloorBean.class));
        assertFalse(types.contains(VajraPositionFloorBean.class));
        assertFalse(types.contains(HomeMindCommunicationFloorBean.class));
        assertTrue(types.contains(FlashSaleFloorBean.class));

        // A failed answer gives no page.
        assertNull(new HomeParser().parseObject("{\"code\":500,\"msg\":\"busy\"}"));
    }

    @Test
    public void newcomerGetsTheGiftAndMembersTheNormalPopup() throws Exception {
        // openId is sent as an empty value, and the path contains "popup", so load sends the
        // request encrypted. The answer's type is "2" with the new-user popup flagged.
        HomePopBean signedOut = HomeDataTest.<HomePopBeanData>load("/api/home/popup/index", new GsonParser<>(HomePopBeanData.class), "openId", "").getMData();
        assertEquals("2", signedOut.getMType());
        assertTrue(signedOut.getMNewUserPopup().getMNewUser());

        // Adding the id to the stub's members list makes the same request with that openId come
        // back as type "1", carrying the home page popup with id p1.
        Data.array("home/popups").get(1).getAsJsonObject().getAsJsonArray("members").add(new JsonPrimitive("member-1"));
        HomePopBean member = HomeDataTest.<HomePopBeanData>load("/api/home/popup/index", new GsonParser<>(HomePopBeanData.class), "openId", "member-1").getMData();
        assertEquals("1", member.getMType());
        assertEquals("p1", member.getMHomePagePopup().getMId());
    }

    @Test
    public void bannerAndNewArrivalFloorsBindTheirItems() throws Exception {
        // Layout 2: the new-arrival banner with its two products under it.
        Data.array("home/pages").get(0).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("newProductFloor").addProperty("layoutType", 2);
        // Because of the layout type set just above, the parser builds a
        // NewArrivalBannerProductBean for the new-arrival floor instead of the video bean.
        HomeBean bean = load("/api/v2/homePage/getAll", new HomeParser());
        List<Object> floors = new ArrayList<>();
        for (HomeBean.HomeBaseItemBean floor : bean.mList) {
            // Only the banner floor and the new-arrival floor are kept, in page order, so adapter
            // position 0 is the banner and position 1 is the new arrival.
            if (floor instanceof BannerListBean || floor instanceof HomeNewArrivalFloorBean.NewArrivalBannerProductBean) {
                floors.add(floor);
            }
        }
        assertEquals(2, floors.size());

        // A plain ComponentActivity with the app theme lets the binders inflate with the app's
        // styles without MainActivity's own loading.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        activity.setTheme(com.vivo.website.R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Registered as HomeAdapter registers them.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(BannerListBean.class, new HomeBannerFloorViewBinder(activity.getLifecycle()));
        adapter.register(HomeNewArrivalFloorBean.NewArrivalBannerProductBean.class, new NewArrivalBannerProductViewBinder());
        adapter.setItems(floors);
        list.setAdapter(adapter);
        // A fixed 1080 by 6000 px size lays out both rows at once, so
        // findViewHolderForAdapterPosition finds a holder for each.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 6000));
        ShadowLooper.idleMainLooper();

        View bannerFloor = list.findViewHolderForAdapterPosition(0).itemView;
        Banners<?, ?> banners = bannerFloor.findViewById(R.id.v_banner);
        // getRealCount is the number of banners, two as served.
        assertEquals(2, banners.getAdapter().getRealCount());
        assertEquals(View.VISIBLE, bannerFloor.findViewById(R.id.banner_indicator).getVisibility());
        // Three banners, then two again: the indicator has a dot a banner each time.
        BannerListBean bannerFloorBean = (BannerListBean) floors.get(0);
        java.util.ArrayList<BannerListBean.BannerBean> two = bannerFloorBean.mBannerListBean;
        // The three-banner list is a new ArrayList: a copy of the two plus the first again. The
        // original list of two stays unchanged, so it can be put back afterwards.
        bannerFloorBean.mBannerListBean = new java.util.ArrayList<>(two);
        bannerFloorBean.mBannerListBean.add(two.get(0));
        // The "banners" payload asks the binder to rebind the same view in part; the indicator's
        // dot count must follow the new list.
        adapter.notifyItemChanged(0, "banners");
        ShadowLooper.idleMainLooper();
        ViewGroup indicator = bannerFloor.findViewById(R.id.banner_indicator);
        assertEquals(3, indicator.getChildCount());
        bannerFloorBean.mBannerListBean = two;
        adapter.notifyItemChanged(0, "banners");
        ShadowLooper.idleMainLooper();
        assertEquals(2, indicator.getChildCount());

        View arrival = list.findViewHolderForAdapterPosition(1).itemView;
        View left = arrival.findViewById(R.id.main_new_arrival_banner_product_item_one);
        View right = arrival.findViewById(R.id.main_new_arrival_banner_product_item_two);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("Phone 21", ((TextView) left.findViewById(R.id.main_new_arrival_product_item_name)).getText().toString());
        assertEquals("Phone 21 Pro", ((TextView) right.findViewById(R.id.main_new_arrival_product_item_name)).getText().toString());
        assertEquals("From 799", ((TextView) right.findViewById(R.id.main_new_arrival_product_item_price)).getText().toString());
        View aboveInfo = arrival.findViewById(R.id.main_new_arrival_banner_above_info);
        View rightInfo = arrival.findViewById(R.id.main_new_arrival_banner_right_info);
        // One of the two info blocks carries the banner's title.
        View info = aboveInfo.getVisibility() == View.VISIBLE ? aboveInfo : rightInfo;
        assertEquals("Phone 21", ((TextView) info.findViewById(R.id.main_new_arrival_banner_info_title)).getText().toString());

        // With only one product neither is shown.
        HomeNewArrivalFloorBean.NewArrivalBannerProductBean arrivalBean = (HomeNewArrivalFloorBean.NewArrivalBannerProductBean) floors.get(1);
        // With the right product set to null only one product is left, and a full rebind of
        // position 1 must hide both product slots.
        arrivalBean.mNewArrivalProductsBean.mRightProductItemBean = null;
        adapter.notifyItemChanged(1);
        ShadowLooper.idleMainLooper();
        arrival = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, arrival.findViewById(R.id.main_new_arrival_banner_product_item_one).getVisibility());
        assertEquals(View.GONE, arrival.findViewById(R.id.main_new_arrival_banner_product_item_two).getVisibility());
    }

    @Test
    public void newArrivalVideoFloorShowsItsVideoWhileTheClockTicksAndOpensTheProduct() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = homeListScrolledToTheVideo(controller);
        View video = list.findViewById(R.id.main_new_arrival_video_product_layout);
        // Walks up to the list's direct child, the row view, so its adapter position can be read.
        while (video.getParent() != list) {
            video = (View) video.getParent();
        }
        // Come back to it from the top: it shows whole as it comes in, and its clock starts.
        // A scroll that comes to rest on it reports what it shows.
        int position = list.getChildAdapterPosition(video);
        // Jumps to the top, then smooth-scrolls back and waits for the scroll to come to rest.
        // This way the floor comes in by scrolling rather than being laid out in place.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.smoothScrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // The clock asks the player its times every 500 ms while the video shows, before it is prepared.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        video = list.findViewHolderForAdapterPosition(position).itemView;
        com.vivo.website.core.video.VideoPlayer player = video.findViewById(R.id.main_new_arrival_video_product_player);
        // No media info is registered for the source in this test, so the player is still
        // buffering while it is shown.
        assertTrue(player.isShown() && player.isBuffering());
        assertTrue(shown(video, "Phone 21") != null);

        video.performClick();
        String opened = Shadows.shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url");
        assertTrue(opened, opened.contains("products/130.html"));
        controller.pause().stop().destroy();
    }

    @Test
    public void newArrivalVideoPlaysOnceItsSourceIsPrepared() throws Exception {
        // The shadow media player only prepares sources it has info for. The info given is a
        // duration of 60,000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("https://" + host + "/static/new.mp4")), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = homeListScrolledToTheVideo(controller);
        com.vivo.website.core.video.VideoPlayer player = list.findViewById(R.id.main_new_arrival_video_product_player);
        // Scrolls by the gap between the player's top and the list's top, bringing the player to
        // the top of the list.
        list.scrollBy(0, box(player).top - box(list).top);
        waitFor(() -> player.isShown() && player.isBuffering() && textureOf(player) != null);
        // The display hands the video view its surface (Robolectric draws without one): the media opens.
        TextureView texture = textureOf(player);
        // The surface listener is called by hand with a new SurfaceTexture at the view's own width
        // and height.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false),
                texture.getWidth(), texture.getHeight());
        // Waits until the player leaves IDLE and PREPARING, then requires STARTED, so any other
        // end state fails the test rather than waiting on.
        waitFor(() -> player.getCurrentState() != Constants.PlayerState.PREPARING
                && player.getCurrentState() != Constants.PlayerState.IDLE);
        assertEquals(Constants.PlayerState.STARTED, player.getCurrentState());
        controller.pause().stop().destroy();
    }

    /** Home's list, once loaded, scrolled down until the new-arrival video floor is laid out. */
    private static RecyclerView homeListScrolledToTheVideo(ActivityController<MainActivity> controller)
            throws InterruptedException {
        RecyclerView list = homeTab(controller).findViewById(R.id.common_listview);
        // Waits for more than ten adapter items, so the page's floors have arrived before
        // scrolling starts.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // Scrolls 500 px at a time for at most 40 steps, until the video player view has been
        // bound.
        for (int i = 0; i < 40 && list.findViewById(R.id.main_new_arrival_video_product_player) == null; i++) {
            list.scrollBy(0, 500);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    /**
     * Returns the first TextureView in a depth-first search, which can be the given view itself.
     */
    private static TextureView textureOf(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = textureOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
