package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmerel.account.AccountApp;
import com.vivo.website.core.utils.LazySingleton;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import usermodel.UserModelManager;

/** Part 03: signed-in state and identity, sign in and out, password re-check, against the stand-in account app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.vivo.website.foundation.FoundationTestApp.class)
public class AccountJobsTest extends com.vivo.website.StubServerTest {
    private Application app;
    private Activity activity;
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        forgetSdkState();
        app = RuntimeEnvironment.getApplication();
        StandInAccountApp.install(app, com.evmerel.account.base.utils.AccountUtils.VERSION_FEATURES);
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoManager.getInstance().addUserInfoListener(() -> told.add("changed"));
        idle();
    }

    @Test
    public void signInThroughAccountAppGivesIdentityAndTellsListeners() {
        UserInfoManager users = UserInfoManager.getInstance();
        assertFalse(users.isLogin());
        assertEquals("", users.getOpenId());

        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("alice", "secret");

        Bundle account = AccountApp.accountInfo(app);
        assertTrue(users.isLogin());
        assertEquals(account.getString("openid"), users.getOpenId());
        assertEquals(account.getString("vivotoken"), users.getToken());
        assertEquals("alice", users.getUserName(false));
        assertEquals(1, told.size());
    }

    @Test
    public void signOutInAccountAppClearsIdentity() {
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("bob", "secret");
        told.clear();

        AccountApp.signOut(app);
        idle();

        UserInfoManager users = UserInfoManager.getInstance();
        assertFalse(users.isLogin());
        assertEquals("", users.getOpenId());
        assertEquals("", users.getToken());
        assertEquals(1, told.size());
    }

    @Test
    public void visitorModeCountsAsSignedOut() {
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("carol", "secret");

        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        idle();

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getOpenId());
    }

    @Test
    public void passwordCheckReportsAccountAppAnswer() {
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("dave", "secret");
        List<String> results = new ArrayList<>();
        UserInfoManager.getInstance().addPasswordVerifyListener(results::add);

        UserInfoManager.getInstance().verifyPassword(1, activity, "Confirm");
        answerPasswordPage("wrong");
        UserInfoManager.getInstance().verifyPassword(1, activity, "Confirm");
        answerPasswordPage("secret");

        assertEquals(2, results.size());
        assertFalse(UserInfoManager.getInstance().checkPasswordVerifyResult(results.get(0)));
        assertTrue(UserInfoManager.getInstance().checkPasswordVerifyResult(results.get(1)));
    }

    @Test
    public void userInfoAndSecurityCentreComeFromAccountApp() {
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("erin", "secret");
        List<Bundle> infos = new ArrayList<>();

        UserInfoManager.getInstance().getUserInfo2("app", "token", 2, 0, (code, info) -> infos.add(info));
        UserInfoManager.getInstance().jumpToSecurityCenter(activity);
        idle();

        assertEquals("erin", infos.get(0).getString("userName"));
        assertEquals("com.evmerel.account.activity.SecurityCenterActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountPhotoComesFromAccountServer() throws Exception {
        app.getSharedPreferences("com.evmerel.account.server", 0).edit().putString("BBKAccount_main_key", host).commit();
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("hana", "secret");
        List<String> photos = new ArrayList<>();

        UserInfoManager.getInstance().getAccountPhoto(new com.evmerel.account.base.OnAccountPhotoDataListener() {
            @Override
            public void onPhotoLoad(int code, String photoPath) {
                photos.add(photoPath);
            }

            @Override
            public void onPhotoError(int code, String msg) {
                photos.add("error " + code);
            }
        });
        for (int i = 0; i < 100 && photos.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }

        assertEquals(java.util.Collections.singletonList("https://" + host + "/static/account_avatar.png"), photos);
    }

    @Test
    public void oldAccountAppRefusesPasswordCheck() {
        StandInAccountApp.install(app, com.evmerel.account.base.utils.AccountUtils.VERSION_AIDL - 1);
        List<String> results = new ArrayList<>();
        UserInfoManager.getInstance().addPasswordVerifyListener(results::add);

        UserInfoManager.getInstance().verifyPassword(1, activity, "Confirm");
        idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, results.size());
        assertFalse(UserInfoManager.getInstance().checkPasswordVerifyResult(results.get(0)));
    }

    private void signInOnLoginPage(String name, String password) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.evmerel.account.activity.LoginActivity.class.getName(), intent.getComponent().getClassName());
        View page = Robolectric.buildActivity(com.evmerel.account.activity.LoginActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        ((EditText) page.findViewWithTag("name")).setText(name);
        ((EditText) page.findViewWithTag("password")).setText(password);
        page.findViewWithTag("sign_in").performClick();
        idle();
    }

    private void answerPasswordPage(String password) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.evmerel.account.activity.AccountVerifyActivity.class.getName(), intent.getComponent().getClassName());
        View page = Robolectric.buildActivity(com.evmerel.account.activity.AccountVerifyActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        ((EditText) page.findViewWithTag("password")).setText(password);
        page.findViewWithTag("ok").performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account SDK and UserInfoManager are process singletons: each test starts them afresh. */
    public static void forgetSdkState() throws Exception {
        String[] classes = {
            "account.UserInfoManager", "com.evmerel.account.AccountApp", "com.evmerel.account.base.utils.AccountUtils",
            "com.evmerel.account.base.common.AccountBaseLib", "com.evmerel.account.base.common.PassportInterfaceProxy",
        };
        List<String> names = new ArrayList<>(java.util.Arrays.asList(classes));
        for (String sdk : new String[] {"BBKAccountManager", "AccountSdkInitHelper", "AccountInfoManager",
                "AccountLoginProxy", "AccountManagerLoginImpl", "AccountLoginNonSystemImpl", "AccountInfoNonSysImpl",
                "AccountAidlClient", "AccountChangeAidlManager", "CustomVerifyAidlManager", "TrustVerifyAidlManager",
                "GetAccountInfoManager", "VerifyPwdAidlManager", "AccountDataPresenter", "CommandServiceManager",
                "CommandManager", "MainThreadHandler", "AccountInfoCache", "CountryCodeManager", "AccountAppInfo",
                "ValidateTokenUpdateManager", "AccountIdentifierManager"}) {
            names.add("com.evmerel.account.base." + sdk);
        }
        for (String name : names) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof LazySingleton) {
                    Field held = LazySingleton.class.getDeclaredField("value");
                    held.setAccessible(true);
                    held.set(value, null);
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    Class<?> type = field.getType();
                    Object initial = type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : null;
                    if (initial != null || !type.isPrimitive()) {
                        field.set(null, initial);
                    }
                }
            }
        }
    }
}
