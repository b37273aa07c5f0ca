package account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.evmerel.account.AccountInfoContentProvider;
import com.evmerel.account.AccountService;
import com.evmerel.account.activity.AccountVerifyActivity;
import com.evmerel.account.activity.LoginActivity;
import com.evmerel.account.activity.SecurityCenterActivity;
import com.evmerel.account.base.CommandServiceManager;
import com.vivo.website.core.utils.LazySingleton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Test and start plumbing: puts the stand-in account app (stubs/java/com/evmerel/account) on the Robolectric device. */
public final class StandInAccountApp {
    /**
     * Only static methods; no instances.
     */
    private StandInAccountApp() {
    }

    /** The account app as the device would have it: installed as a system app, its pages, provider and command service. */
    public static void install(Application app, int version) {
        // The package is built by hand, so nothing from a manifest applies; the caller chooses
        // versionCode.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.evmerel.account";
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.evmerel.account.support.userInfo", 1);
        info.applicationInfo.packageName = info.packageName;
        // The flags are assigned, not combined, so FLAG_SYSTEM is the only bit set.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        // its pages: login, password re-check and security centre
        Class<?>[] pages = {LoginActivity.class, AccountVerifyActivity.class, SecurityCenterActivity.class};
        // One ActivityInfo per page class, in array order, each pointing back at the same shared
        // ApplicationInfo.
        info.activities = new ActivityInfo[pages.length];
        for (int i = 0; i < pages.length; i++) {
            info.activities[i] = new ActivityInfo();
            info.activities[i].packageName = info.packageName;
            // getName gives the fully qualified class name, which is what the package manager
            // matches on.
            info.activities[i].name = pages[i].getName();
            info.activities[i].applicationInfo = info.applicationInfo;
            info.activities[i].exported = true;
        }
        // Once installed in the shadow package manager, package and activity queries from the app
        // under test find it.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Creates the provider, runs its onCreate and registers it under that authority.
        Robolectric.setupContentProvider(AccountInfoContentProvider.class, "com.evmerel.account.accountinfo");
        // bound before the service's creation runs the main looper: a task waiting there may already bind it
        ServiceController<AccountService> service = Robolectric.buildService(AccountService.class);
        // service.get() returns the instance without running onCreate, so its binder can be
        // registered for the intent before create() below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(CommandServiceManager.getServiceIntent(),
                new ComponentName(info.packageName, AccountService.class.getName()), service.get().onBind(null));
        service.create();
    }

    /**
     * The account SDK and UserInfoManager are process singletons: a test's app starts, as in a new
     * process, without what an earlier test's app left in them (TestWebSiteApplication).
     */
    public static void forgetSdkState() throws Exception {
        // Class.forName throws if a name is not on the class path, which is why the method
        // declares Exception.
        String[] classes = {
            "account.UserInfoManager", "com.evmerel.account.AccountApp", "com.evmerel.account.base.utils.AccountUtils",
            "com.evmerel.account.base.common.AccountBaseLib", "com.evmerel.account.base.common.PassportInterfaceProxy",
        };
        // A mutable copy, because the SDK class names are appended below.
        List<String> names = new ArrayList<>(java.util.Arrays.asList(classes));
        for (String sdk : new String[] {"BBKAccountManager", "AccountSdkInitHelper", "AccountInfoManager",
                "AccountLoginProxy", "AccountManagerLoginImpl", "AccountLoginNonSystemImpl", "AccountInfoNonSysImpl",
                "AccountAidlClient", "AccountChangeAidlManager", "CustomVerifyAidlManager", "TrustVerifyAidlManager",
                "GetAccountInfoManager", "VerifyPwdAidlManager", "AccountDataPresenter", "CommandServiceManager",
                "CommandManager", "MainThreadHandler", "AccountInfoCache", "CountryCodeManager", "AccountAppInfo",
                "ValidateTokenUpdateManager", "AccountIdentifierManager"}) {
            // Each short name is prefixed with the SDK base package, e.g. CommandManager becomes
            // com.evmerel.account.base.CommandManager.
            names.add("com.evmerel.account.base." + sdk);
        }
        for (String name : names) {
            // getDeclaredFields covers only fields declared in that class, not inherited ones.
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Instance fields have no value to reset without an object, and synthetic fields
                // are left alone.
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Needed for private fields; field.get(null) works because the field is static.
                field.setAccessible(true);
                Object value = field.get(null);
                // A LazySingleton keeps its instance and only has its private value field set to
                // null, so a reference held elsewhere sees the cleared state too.
                if (value instanceof LazySingleton) {
                    Field held = LazySingleton.class.getDeclaredField("value");
                    held.setAccessible(true);
                    held.set(value, null);
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    // Reached for non-final fields holding something else, null included; final
                    // fields of other kinds keep their value.
                    Class<?> type = field.getType();
                    // Only boolean and long get a primitive default; every other type maps to null
                    // here.
                    Object initial = type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : null;
                    // Setting null on an int or other primitive would throw, so those keep their
                    // value; a String field, for example, becomes null.
                    if (initial != null || !type.isPrimitive()) {
                        field.set(null, initial);
                    }
                }
            }
        }
    }
}
