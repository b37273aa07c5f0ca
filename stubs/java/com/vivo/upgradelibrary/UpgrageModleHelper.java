// Stand-in for the maker's upgrade SDK (com.vivo.upgradelibrary): the update server is a service that is
// not rebuilt; a query answers "no update", or the version it was given through offer().
package com.vivo.upgradelibrary;

import android.content.Context;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.ICountryCode;
import com.vivo.upgradelibrary.common.interfaces.ILanguageCode;
import com.vivo.upgradelibrary.common.interfaces.IUserConfig;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgrageModleHelper {
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();
    private final Builder builder = new Builder();
    private AppUpdateInfo offered;

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Identifier identifier, IUserConfig userConfig) {
    }

    public void setCountryCode(ICountryCode countryCode) {
    }

    public void setLanguageCode(ILanguageCode languageCode) {
    }

    public Builder getBuilder() {
        return builder;
    }

    /** The newer version the next queries report (as the update server would); null: none. */
    public void offer(AppUpdateInfo info) {
        offered = info;
    }

    /** Answers at once: the offered version, else no newer version (size 0). */
    public void doQueryProgress(UpgradeConfigure configure, OnUpgradeQueryListener listener, OnExitApplicationCallback exitCallback) {
        if (listener != null) {
            listener.onUpgradeQueryResult(offered != null ? offered : new AppUpdateInfo());
        }
    }

    public void doDownloadProgress(AppUpdateInfo info) {
    }

    public void doDownloadProgress(AppUpdateInfo info, OnExitApplicationCallback exitCallback) {
    }

    public void doStopQuery() {
    }

    public void onMainActivityDestroy() {
    }

    public static class Builder {
        public Builder setIsSupportMaterialYou(boolean support) {
            return this;
        }

        public Builder setIsAllowSilentDownload(boolean allow) {
            return this;
        }

        public Builder setNightMode(int mode) {
            return this;
        }
    }
}
