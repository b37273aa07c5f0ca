package account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.evmerel.account.AccountInfoContentProvider;
import com.evmerel.account.AccountService;
import com.evmerel.account.base.CommandServiceManager;

import org.robolectric.Robolectric;

/** Test and start plumbing: puts the stand-in account app (stubs/java/com/evmerel/account) on the Robolectric device. */
public final class StandInAccountApp {
    private StandInAccountApp() {
    }

    /** The account app as the device would have it: installed as a system app, its provider and command service. */
    public static void install(Application app, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.evmerel.account";
        info.versionCode = version;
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
