/*
 * Robolectric tests that load data through the support view models against the stub server and
 * then bind it directly into single views of the "My" tab on a bare themed `Activity`. Setup opens
 * that page, waits for the stored settings and signs out, and every test is followed by another
 * sign-out. `nextStartServes` changes one server setting, tears the page down and opens a new one,
 * then waits for the stored value. This lets a test check the same view under a config that hides
 * it. Views are created by hand, so `inflated` and `layOut` stand in for inflation and a layout
 * pass. `find` and `text` read what the views show.
 */
package com.vivo.website.unit.support;

import static com.vivo.website.unit.support.SupportFloorsTest.await;
import static com.vivo.website.unit.support.SupportFloorsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.AccountApp;
import com.vivo.website.R;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.faq.unit.question.hot.HotQuestionActivity;
import com.vivo.website.unit.support.membercenter.MemberCenterBean;
import com.vivo.website.unit.support.membercenter.SupportMemberCenterEnterView;
import com.vivo.website.unit.support.service.AllServiceFloorListAdapter;
import com.vivo.website.unit.support.service.ServiceViewModel;
import com.vivo.website.unit.support.servicecenter.ServiceCenterBean;
import com.vivo.website.unit.support.servicecenter.ServiceCenterState;
import com.vivo.website.unit.support.servicecenter.ServiceCenterView;
import com.vivo.website.unit.support.servicecenter.ServiceCenterViewModel;
import com.vivo.website.unit.support.shop.AccountView;
import com.vivo.website.unit.support.shop.ShopBean;
import com.vivo.website.unit.support.shop.ShopOrdersCarouselView;
import com.vivo.website.unit.support.shop.ShopServiceView;
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionBean;
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionView;
import com.vivo.website.unit.support.creativeinteraction.CreativeInteractionViewModel;

import org.junit.After;
import org.junit.Before;
import com.vivo.website.unit.web.WebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

import app.settings.AppPreferences;
import usermodel.UserModelManager;

/**
 * The "My" tab's views bound to what their view models load from stubs/server: the
 * account header, the member card, the orders floor and its carousel, the creative floor, the
 * after-sales floor and the nearest service centre.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportViewsTest extends StubServerTest {
    private Application app;
    /**
     * Kept so `nextStartServes` can pause, stop and destroy the page before opening the next one.
     */
    private ActivityController<Activity> page;
    /**
     * Replaced by each `openPage`, so views built after a restart use the new page.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        // The page must be open before the settings can be awaited.
        openPage();
        // the settings the start stored: the region's member centre, store and community
        awaitSettings();
        // Each test starts signed out, whatever setup or an earlier test signed in.
        AccountApp.signOut(app);
        idle();
    }

    /** The app's page the views are shown in; the first one runs the app's start. */
    private void openPage() {
        // `setup()` takes the activity through create, start and resume.
        page = Robolectric.buildActivity(Activity.class).setup();
        activity = page.get();
        // The app theme is set on the context that every hand-built view below is created with.
        activity.setTheme(R.style.AppTheme);
    }

    /** The server's config turns SETTING to VALUE: the app's next start (its first page again) stores it. */
    private void nextStartServes(String setting, Object value, java.util.function.BooleanSupplier stored) {
        serveSetting(setting, value);
        // The old page is fully destroyed before a new one opens.
        page.pause().stop().destroy();
        openPage();
        // Waiting for the stored value means the view refreshed right after sees the new setting.
        await(stored);
    }

    @After
    public void signOut() {
        AccountApp.signOut(app);
        idle();
    }

    @Test
    public void accountHeaderShowsTheSignedInAccountAndTheLoginRowSignedOut() {
        AccountView signedOut = new AccountView(activity, null);
        // Signed out: the login row is visible and the account info is hidden.
        signedOut.refreshAccountView();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.support_fragment_account_login_layout).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.support_fragment_account_info_layout).getVisibility());

        AccountApp.signIn(app, "mia", "secret");
        idle();
        // A new view is built after sign-in, so its first refresh already sees the account.
        AccountView view = new AccountView(activity, null);
        view.refreshAccountView();
        assertEquals(View.GONE, view.findViewById(R.id.support_fragment_account_login_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.support_fragment_account_info_layout).getVisibility());
    }

    @Test
    public void memberCardShowsTheLoadedMembershipTheDefaultCardSignedOutAndNothingWhenClosed() {
        SupportMemberCenterEnterView signedOut = new SupportMemberCenterEnterView(activity, null);
        // With no bean and no account the card stays visible as a default card, without a level
        // icon or a second benefit.
        signedOut.refreshMemberCenterView(null);
        assertEquals(View.VISIBLE, signedOut.getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.member_level_icon).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.member_benefit_second).getVisibility());

        AccountApp.signIn(app, "mia", "secret");
        idle();
        SupportViewModel model = new SupportViewModel();
        model.requestMemberCenterData();
        await(() -> model.getUiState().getValue() instanceof SupportViewModel.ViewState.MemberCenterLoaded);
        MemberCenterBean bean = ((SupportViewModel.ViewState.MemberCenterLoaded) model.getUiState().getValue()).getMemberCenterBean();

        SupportMemberCenterEnterView card = new SupportMemberCenterEnterView(activity, null);
        // Bound to the membership loaded for "mia", the card shows the name, the level icon and
        // both benefits from the stubs.
        card.refreshMemberCenterView(bean);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Member", text(card, R.id.member_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.member_level_icon).getVisibility());
        assertEquals("Free shipping", text(card, R.id.member_benefit_first_content));
        assertEquals("Birthday gift", text(card, R.id.member_benefit_second_content));


        nextStartServes("isNeedOpenMemberCenter", false, () -> !AppPreferences.isMemberCenterOpen());
        // The same bean bound again, now with the member centre turned off, hides the whole card.
        card.refreshMemberCenterView(bean);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void ordersFloorShowsTheAccountsShortcutsWithTheirCountsAndHidesWithoutAStore() throws Exception {
        AccountApp.signIn(app, "ola", "secret");
        idle();
        SupportViewModel model = new SupportViewModel();
        model.getShopData(true);
        await(() -> model.getUiState().getValue() instanceof SupportViewModel.ViewState.ShowShopData);
        ShopBean shop = ((SupportViewModel.ViewState.ShowShopData) model.getUiState().getValue()).getShopBean();

        // Built in code and not from a layout file, the floor first gets the inflater's final
        // callback so its inner lists exist before data is bound.
        ShopServiceView floor = inflated(new ShopServiceView(activity));
        activity.setContentView(floor);
        floor.showShopService(shop, true);
        // After layout the floor shows its heading, the order shortcuts and the count "1" for the
        // single order to pay.
        layOut(floor);
        assertEquals(View.VISIBLE, floor.getVisibility());
        assertTrue(find(floor, "My orders") != null);
        assertTrue(find(floor, "All orders") != null);
        assertTrue(find(floor, "To pay") != null);
        assertTrue(find(floor, "After-sales") != null);
        assertTrue("the one order to pay is counted", find(floor, "1") != null);
        assertTrue(find(floor, "Trade-in") != null);

        // Favourites and coupons, over the floor: each a tappable half with its count and its label.
        com.vivo.website.unit.support.shop.ShopUserAssetView assets = inflated(new com.vivo.website.unit.support.shop.ShopUserAssetView(activity));
        activity.setContentView(assets);
        assets.refreshCollectAndCoupon(shop);
        layOut(assets);
        // Both halves must be laid out on screen and accept taps.
        for (int id : new int[]{R.id.collect_layout, R.id.coupon_layout}) {
            View area = assets.findViewById(id);
            assertTrue(onScreen(area) && area.isClickable());
        }
        View favourites = find(assets, "Favourites");
        // The "Favourites" label sits directly inside the favourites half and has a height once
        // laid out.
        assertTrue(((View) favourites.getParent()).getId() == R.id.collect_layout && favourites.getHeight() > 0);
        assertTrue(((View) find(assets, "Coupons").getParent()).getId() == R.id.coupon_layout);

        // With the store turned off by config, the same shop data hides the floor.
        nextStartServes("needStore", false, () -> !AppPreferences.isSupportStore());
        floor.showShopService(shop, true);
        assertEquals(View.GONE, floor.getVisibility());
    }

    @Test
    public void creativeFloorShowsTheAccountsFloorAndHidesWithoutTheCommunity() throws Exception {
        AccountApp.signIn(app, "leo", "secret");
        idle();
        CreativeInteractionViewModel model = new CreativeInteractionViewModel();
        model.requestCreativeInteractionData();
        await(() -> model.getState().getValue() instanceof CreativeInteractionViewModel.UiState.Success);
        CreativeInteractionBean bean = ((CreativeInteractionViewModel.UiState.Success) model.getState().getValue()).getBean();

        CreativeInteractionView floor = inflated(new CreativeInteractionView(activity, null));
        activity.setContentView(floor);
        floor.refresh(bean);
        layOut(floor);
        assertEquals(View.VISIBLE, floor.getVisibility());
        assertTrue(find(floor, "Creative interaction") != null);
        assertTrue(find(floor, "Photo contest") != null);

        nextStartServes("communityConfig.isEnableCommunity", false, () -> !AppPreferences.isCommunityAccountReady());
        // With the community turned off by config, the same bean hides the creative floor.
        floor.refresh(bean);
        assertEquals(View.GONE, floor.getVisibility());
    }

    /** A floor as its layout file makes it: the inflater's last call, which sets up its lists. */
    private static <T extends View> T inflated(T view) throws Exception {
        // `onFinishInflate` is a protected method declared on `View`. It is looked up there and
        // made accessible, and `invoke` dispatches to the subclass's override.
        java.lang.reflect.Method finish = View.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(view);
        return view;
    }

    @Test
    public void ordersCarouselShowsOnlyTheOrdersStillToPay() {
        // Three orders: "Phone X" has status 1 and a deadline 600,000 ms (10 minutes) ahead;
        // "Phone Y" has status 1 but its deadline passed 1,000 ms ago; "Phone Z" has a future
        // deadline but status 2. Only "Phone X" is expected on screen.
        long now = System.currentTimeMillis();
        long boot = SystemClock.elapsedRealtime();
        ShopBean.OrderDetailInfoBean toPay = order("Phone X", 1, now + 600_000, now, boot);
        ShopBean.OrderDetailInfoBean late = order("Phone Y", 1, now - 1_000, now, boot);
        ShopBean.OrderDetailInfoBean shipped = order("Phone Z", 2, now + 600_000, now, boot);

        ShopOrdersCarouselView carousel = new ShopOrdersCarouselView(activity);
        activity.setContentView(carousel);
        carousel.setOrders(Arrays.asList(toPay, late, shipped));
        layOut(carousel);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertTrue(find(carousel, "Phone X") != null);
        assertTrue(find(carousel, "Phone Y") == null);
        assertTrue(find(carousel, "Phone Z") == null);

        // With neither a status-1 order nor a future deadline left, the carousel hides itself.
        carousel.setOrders(Arrays.asList(late, shipped));
        assertEquals(View.GONE, carousel.getVisibility());
    }

    private static ShopBean.OrderDetailInfoBean order(String name, int status, long payEnd, long now, long boot) {
        // The name doubles as the order number after "no-" and as the text the carousel shows;
        // `now` and `boot` are the wall-clock and uptime readings taken together by the caller.
        return new ShopBean.OrderDetailInfoBean("no-" + name, "", name, "To pay", "", status, payEnd, now, boot,
                "https://shop.example/orders", "Pay");
    }

    @Test
    public void afterSalesFloorShowsItsServicesAndAServiceOpensItsPage() {
        // The system property is set before the view model is built, so the load runs with it in
        // place.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        ServiceViewModel model = new ServiceViewModel();
        await(() -> model.getUiState().getValue() instanceof ServiceViewModel.ServiceState2.SuccessState);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given the list it fills, and the list is placed on the page so it can be
        // laid out.
        AllServiceFloorListAdapter adapter = new AllServiceFloorListAdapter(list);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setItems(((ServiceViewModel.ServiceState2.SuccessState) model.getUiState().getValue()).getAllServiceBean());
        // The layout passes make the list create its first row, read below as the after-sales
        // floor.
        layOut(list);

        View floor = list.getChildAt(0);
        assertTrue(find(floor, "Service") != null);
        assertTrue(find(floor, "All services") != null);
        assertTrue(find(floor, "Service centres") != null);
        assertTrue(find(floor, "Spare-part prices") != null);
        assertTrue(find(floor, "Repair status") != null);
        View faq = find(floor, "FAQ");
        // Climbs from the label to the nearest clickable ancestor, which is the view that handles
        // the tap.
        while (!faq.isClickable()) {
            faq = (View) faq.getParent();
        }
        faq.performClick();
        // The FAQ entry opens the hot-question screen inside the app.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotQuestionActivity.class.getName(), opened.getComponent().getClassName());

        // "All services" and the hardware check open pages that the server serves, in the web container
        for (String name : new String[] {"All services", "Hardware check"}) {
            View link = find(floor, name);
            while (!link.isClickable()) {
                link = (View) link.getParent();
            }
            link.performClick();
            opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(name, WebActivity.class.getName(), opened.getComponent().getClassName());
            // The URL the web screen was given must really be served: a live request to it must
            // answer 200, and the entry's name labels any failure.
            assertEquals(name, 200, status(opened.getStringExtra("url")));
        }
    }

    /** The HTTP status with which the server answers the page. */
    static int status(String url) {
        try {
            // Opens a real connection to the URL and reads only the status code. The connection is
            // closed in `finally` even if reading fails. Any I/O error fails the test with the URL
            // as its message.
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try {
                return page.getResponseCode();
            } finally {
                page.disconnect();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void serviceCentreShowsTheNearestStoreAndAsksForLocationWithoutIt() {
        ServiceCenterViewModel model = new ServiceCenterViewModel();
        // The same coordinates as in `SupportFloorsTest`, so the bean holds "Harbour service
        // centre".
        model.requestServiceCenterData(true, 19.0, 72.8, false);
        await(() -> model.getState().getValue() instanceof ServiceCenterState.Success);
        ServiceCenterBean near = ((ServiceCenterState.Success) model.getState().getValue()).getBean();

        ServiceCenterView noLocation = new ServiceCenterView(activity, null);
        // Without location permission or providers, the view hides the centre's details and shows
        // the prompt to turn location on, even though the bean has a centre.
        noLocation.bindData(near, false, true);
        assertEquals(View.GONE, noLocation.findViewById(R.id.service_center_info).getVisibility());
        assertTrue(find(noLocation, "Turn on location to find the nearest service centre") != null);

        // Fine-location permission plus both GPS and network providers enabled make the same
        // binding show the centre.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A fresh view, so the result does not depend on state left by the earlier binding.
        ServiceCenterView view = new ServiceCenterView(activity, null);
        view.bindData(near, false, true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.service_center_info).getVisibility());
        assertEquals("Harbour service centre", text(view, R.id.service_center_info_name));
        assertTrue(find(view, "Nearest service centre") != null);
    }

    /** The first view under root that shows exactly this text, or null. */
    private static View find(View root, String shown) {
        // Unlike `shown` in `SupportFloorsTest`, visibility is not checked, so hidden views match
        // too; tests use this to check a label exists and what contains it.
        if (root instanceof TextView && shown.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), shown);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void layOut(View view) {
        // Three measure-and-layout passes at exactly 1080 px wide with a height of at most 4000
        // px, idling after each. Work the views post during one pass, such as adapter updates, is
        // then measured and laid out in the next pass.
        for (int i = 0; i < 3; i++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
            idle();
        }
    }

    private static String text(View root, int id) {
        // The view with that id must be a `TextView`; its text is returned as a plain `String` for
        // equality checks.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
