package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.account.activity.LoginActivity;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.foundation.FoundationTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import account.AccountListener;
import account.StandInAccountApp;
import account.UserInfoManager;
import usermodel.UserModelManager;

/** Part 03: signing in from the app's pages (LoginManager) against the stand-in account app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
public class LoginFlowTest extends StubServerTest {
    private Application app;
    private Activity activity;
    private final List<String> told = new ArrayList<>();
    private final AccountListener listener = new AccountListener() {
        @Override
        public void onPasswordResult(String tag, String result) {
            told.add("password " + tag + " " + result);
        }

        @Override
        public void onAccountsChanged(String url) {
            told.add("changed " + url);
        }

        @Override
        public void onAccountError(String url) {
            told.add("error " + url);
        }
    };

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Method forget = Class.forName("account.AccountJobsTest").getDeclaredMethod("forgetSdkState");
        forget.setAccessible(true);
        forget.invoke(null);
        app = RuntimeEnvironment.getApplication();
        StandInAccountApp.install(app, com.evmerel.account.base.utils.AccountUtils.VERSION_FEATURES);
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.vivo.website.R.style.AppTheme);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signInOnLoginPage(String name) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        View page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getWindow().getDecorView();
        ((EditText) page.findViewWithTag("name")).setText(name);
        ((EditText) page.findViewWithTag("password")).setText("secret");
        page.findViewWithTag("sign_in").performClick();
        idle();
    }

    @Test
    public void pageAsksForSignInThenHearsItAfterwards() {
        String url = "https://" + host + "/static/web/index.html";
        LoginManager.getInstance().registerListener(activity);
        LoginManager.getInstance().doLogin(activity, listener, url, true);
        // still signed out when the page comes back: it is told
        LoginManager.getInstance().handleAction("noLoginNotify");
        assertEquals("error " + url, told.remove(0));

        LoginManager.getInstance().doLogin(activity, listener, url, true);
        LoginManager.getInstance().registerAction("afterLogin", activity, listener, url);
        shadowOf(activity).getNextStartedActivity();
        signInOnLoginPage("ada");
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertTrue(told.toString(), told.contains("changed " + url));
        LoginManager.getInstance().unregisterListener(activity);
    }

    @Test
    public void sameUrlTwiceAtOnceOpensOneLoginPage() {
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/1", false);
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/1", false);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/2", false);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorIsAskedToTurnOnAllFeaturesBeforeSignIn() {
        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/v", false);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ModelStrategy.FULL, UserModelManager.instance.getModelStrategy());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchLoginOpensTheUrlOnceSignedIn() {
        LoginManager.getInstance().launchLogin(activity, "website://com.vivo.website/app/mainpage");
        signInOnLoginPage("bea");

        LoginManager.getInstance().launchLogin(activity, "website://com.vivo.website/app/mainpage");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vivo.website.unit.main.MainActivity", opened.getComponent().getClassName());
    }
}
