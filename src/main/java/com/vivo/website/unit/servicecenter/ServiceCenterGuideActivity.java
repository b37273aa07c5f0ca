/*
 * Shows no content of its own and sends the user to the service center web page. onCreate styles
 * the status bar and calls jumpToServiceCenter, which starts WebActivity and finishes this
 * activity. If the stored service center URL is non-empty and differs from the default, the URL is
 * built right away from the intent's utm extras. Otherwise an empty URL is passed along with a
 * ServiceWaitConfigRequest, which runs the config request and builds the URL when it loads. Both
 * paths build the URL with buildServiceUrl.
 */
package com.vivo.website.unit.servicecenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.task.ConfigTask;
import com.vivo.website.unit.web.WebActivity;
import com.vivo.website.utils.WaitConfigRequest;

import kotlin.Unit;

import app.stats.UtmUrlBuilder;

import app.settings.AppPreferences;

import kotlin.jvm.functions.Function1;

public class ServiceCenterGuideActivity extends BaseActivity {
    private static final String TAG = "ServiceCenterGuideActivity";

    /**
     * Carries the three utm values to WebActivity inside the intent, so the URL can be built there
     * only after the config request has finished.
     */
    private static class ServiceWaitConfigRequest extends WaitConfigRequest {
        private String mGaFirst;
        private String mGaSecond;
        private String mGaThird;

        public ServiceWaitConfigRequest(String ga_first, String ga_second, String ga_third) {
            mGaFirst = ga_first;
            mGaSecond = ga_second;
            mGaThird = ga_third;
        }

        @Override
        public void waitConfigRequest(@NonNull Function1<? super String, Unit> callback) {
            ConfigTask configTask = new ConfigTask();
            configTask.requestConfig(new ConfigTask.ConfigCallback() {
                @Override
                public void onConfigLoaded() {
                    WebSiteLog.info(TAG, "ServiceWaitConfigRequest waitConfigRequest onRequestFinish");
                    // The URL is built inside the callback, so AppPreferences is read when the
                    // config has loaded rather than when the request started.
                    String url = buildUrlFromUtm(mGaFirst,mGaSecond,mGaThird);
                    callback.invoke(url);
                }
            });
        }
    }

    static String buildUrlFromUtm(String ga_first,String ga_second,String ga_third){
        return buildServiceUrl(ga_first,ga_second,ga_third);
    }

    private String getServiceUrlFromIntent(){
        Intent intent = getIntent();
        String utm_source = intent.getStringExtra("utm_source");
        String utm_medium = intent.getStringExtra("utm_medium");
        String utm_campaign = intent.getStringExtra("utm_campaign");
        return buildServiceUrl(utm_source, utm_medium, utm_campaign);
    }

    /**
     * Null utm values become empty strings. A non-empty source uses buildCidUrlWithSource;
     * otherwise buildCidUrl gets only the medium and the campaign. For example, a null source with
     * medium "a" takes the second branch.
     */
    private static String buildServiceUrl(String utm_source,String utm_medium,String utm_campaign){
        if (utm_source == null) utm_source = "";
        if (utm_medium == null) utm_medium = "";
        if (utm_campaign == null) utm_campaign = "";
        String url;
        if (!TextUtils.isEmpty(utm_source)){
            url = UtmUrlBuilder.buildCidUrlWithSource(AppPreferences.getServiceCenterUrl(), null,
                    utm_source, utm_medium, utm_campaign);
        }else {
            url = UtmUrlBuilder.buildCidUrl(AppPreferences.getServiceCenterUrl(), null,
                    utm_medium, utm_campaign);
        }
        return url;
    }

    private void jumpToServiceCenter(){
        WebSiteLog.info(TAG, "jumpToServiceCenter");
        String url = "";
        String serviceUrl = AppPreferences.getServiceCenterUrl();
        // A non-empty URL that differs from the default counts as already configured and opens at
        // once. A URL equal to the default, or an empty one, makes the web page wait for the
        // config request.
        if (!AppPreferences.getDefaultServiceCenterUrl().equals(serviceUrl) && !serviceUrl.isEmpty()) {
            WebSiteLog.info(TAG, "!url.equals(serviceUrl) && !serviceUrl.isEmpty()");
            url = getServiceUrlFromIntent();
            openWebPage(url, false);
        } else {
            WebSiteLog.info(TAG, "url.equals(serviceUrl) || serviceUrl.isEmpty()");
            openWebPage(url, true);
        }
    }

    private void openWebPage(String url, boolean isNeedWaitConfigRequest){
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        if (isNeedWaitConfigRequest) {
            Intent intent1 = getIntent();
            String utm_source = intent1.getStringExtra("utm_source");
            String utm_medium = intent1.getStringExtra("utm_medium");
            String utm_campaign = intent1.getStringExtra("utm_campaign");
            // The extra holds the request object itself rather than a flag, so
            // ServiceWaitConfigRequest must be Serializable or Parcelable for putExtra to accept
            // it.
            intent.putExtra("isNeedWaitConfigRequest", new ServiceWaitConfigRequest(utm_source,utm_medium,utm_campaign));
        }
        startActivity(intent);
        // Finishing here removes this activity, so going back from WebActivity skips it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebSiteLog.info(TAG, "onCreate");

        StatusBarUtil.setStatusBarStyle(this, 0x03000000);

        jumpToServiceCenter();
    }
}
