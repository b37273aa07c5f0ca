package account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import com.evmerel.account.AccountApp;
import com.evmerel.account.AccountInfoContentProvider;
import com.evmerel.account.AccountService;
import com.evmerel.account.activity.LoginActivity;
import com.evmerel.account.activity.AccountVerifyActivity;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.CommandServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchSdkTest {
    static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.evmerel.account";
        info.versionCode = 6000;
        info.versionName = "6.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(AccountInfoContentProvider.class, "com.evmerel.account.accountinfo");
        IBinder binder = Robolectric.setupService(AccountService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(CommandServiceManager.getServiceIntent(),
                new ComponentName("com.evmerel.account", AccountService.class.getName()), binder);
    }

    @Test
    public void flow() {
        Application app = RuntimeEnvironment.getApplication();
        install(app);
        BBKAccountManager m = BBKAccountManager.getInstance(app);
        List<String> changes = new ArrayList<>();
        List<String> verifies = new ArrayList<>();
        m.registeOnAccountsChangeListeners(changes::add);
        m.registeOnPasswordInfoVerifyListener(verifies::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(m.isLogin());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        m.accountLogin(activity.getPackageName(), "x", "1", activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("name")).setText("alice");
        ((EditText) root.findViewWithTag("password")).setText("pw1");
        root.findViewWithTag("sign_in").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.isLogin());
        assertEquals(AccountApp.accountInfo(app).getString("openid"), m.getOpenid());
        assertEquals("alice", m.getUserName(false));
        System.out.println("changes=" + changes + " token=" + m.getvivoToken() + " uuid=" + m.getUuid());
        m.verifyPasswordInfo(1, "pkg", activity, "tips");
        Intent v = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountVerifyActivity.class.getName(), v.getComponent().getClassName());
        AccountVerifyActivity vp = Robolectric.buildActivity(AccountVerifyActivity.class, v).setup().get();
        View vr = vp.getWindow().getDecorView();
        ((EditText) vr.findViewWithTag("password")).setText("pw1");
        vr.findViewWithTag("ok").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("verifies=" + verifies);
        AccountApp.signOut(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(m.isLogin());
        System.out.println("changes=" + changes);
    }
}
