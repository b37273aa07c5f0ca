package com.vivo.website.unit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmerel.account.AccountApp;
import com.evmerel.account.AccountInfoContentProvider;
import com.evmerel.account.AccountService;
import com.evmerel.account.base.CommandServiceManager;
import com.vivo.website.R;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.unit.support.membercenter.MemberCenterBean;
import com.vivo.website.unit.support.membercenter.SupportMemberCenterEnterView;
import com.vivo.website.unit.support.shop.AccountView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import app.settings.AppPreferences;
import usermodel.UserModelManager;

/**
 * Part 07: the "My" tab's views bound to what their view models load from stubs/server: the
 * account header, the member card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportViewsTest extends StubServerTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installAccountApp(app);
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        AppPreferences.setMemberCenterOpen(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void accountHeaderShowsTheSignedInAccountAndTheLoginRowSignedOut() {
        AccountView signedOut = new AccountView(activity, null);
        signedOut.refreshAccountView();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.support_fragment_account_login_layout).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.support_fragment_account_info_layout).getVisibility());

        AccountApp.signIn(app, "mia", "secret");
        idle();
        AccountView view = new AccountView(activity, null);
        view.refreshAccountView();
        assertEquals(View.GONE, view.findViewById(R.id.support_fragment_account_login_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.support_fragment_account_info_layout).getVisibility());
        TextView info = view.findViewById(R.id.support_fragment_account_info_textview);
        assertTrue(info.getText().toString(), info.getText().toString().contains("mia"));
    }

    @Test
    public void memberCardShowsTheLoadedMembershipTheDefaultCardSignedOutAndNothingWhenClosed() {
        AccountApp.signIn(app, "mia", "secret");
        idle();
        SupportViewModel model = new SupportViewModel();
        model.requestMemberCenterData();
        await(() -> model.getUiState().getValue() instanceof SupportViewModel.ViewState.MemberCenterLoaded);
        MemberCenterBean bean = ((SupportViewModel.ViewState.MemberCenterLoaded) model.getUiState().getValue()).getMemberCenterBean();

        SupportMemberCenterEnterView card = new SupportMemberCenterEnterView(activity, null);
        card.refreshMemberCenterView(bean);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Member", text(card, R.id.member_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.member_level_icon).getVisibility());
        assertEquals("Free shipping", text(card, R.id.member_benefit_first_content));
        assertEquals("Birthday gift", text(card, R.id.member_benefit_second_content));

        AccountApp.signOut(app);
        idle();
        card.refreshMemberCenterView(null);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.member_level_icon).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.member_benefit_second).getVisibility());

        AppPreferences.setMemberCenterOpen(false);
        card.refreshMemberCenterView(bean);
        assertEquals(View.GONE, card.getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account app as the device has it: a system app with its provider and command service. */
    private static void installAccountApp(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.evmerel.account";
        info.versionCode = com.evmerel.account.base.utils.AccountUtils.VERSION_FEATURES;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.evmerel.account.support.userInfo", 1);
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(AccountInfoContentProvider.class, "com.evmerel.account.accountinfo");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(CommandServiceManager.getServiceIntent(),
                new ComponentName(info.packageName, AccountService.class.getName()),
                Robolectric.setupService(AccountService.class).onBind(null));
    }
}
