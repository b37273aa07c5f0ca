/*
 * Shows a cached splash right away and refreshes that cache in the background for the next launch.
 * load() reparses the raw response stored in AppPreferences. If the entry passes checkEffective,
 * load() keeps the bean in splashInfo and sends its image URL to the callback; otherwise the entry
 * is erased. load() then runs SplashInfoTask on BackgroundExecutor, which requests fresh data. A
 * response with an image URL has its image downloaded through Glide, and the raw response is saved
 * only after the download succeeds. A response with an empty image URL clears the cache. A fresh
 * response therefore never changes the current screen, only what the next load() finds.
 */
package startup;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.net.vivo.CommonDataLoader;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.UrlSafeEncoder;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.splash.SplashInfoBean;

import com.bumptech.glide.request.target.CustomTarget;

import executor.BackgroundExecutor;

import com.bumptech.glide.request.transition.Transition;

import app.settings.AppPreferences;

import java.io.File;
import java.util.HashMap;

public class SplashModelImpl implements SplashModel {
    /**
     * Set only from an effective cached entry, never from the network result, so it stays null
     * when no valid cache exists.
     */
    private SplashInfoBean splashInfo;
    private SplashModelCallback view;

    public SplashModelImpl(SplashModelCallback view) {
        this.view = view;
    }

    /**
     * Returns "" when nothing is stored or the stored entry is not effective. An ineffective entry
     * is also erased so later launches do not reparse it.
     */
    private String getCachedImagePath() {
        String cacheStr = AppPreferences.getSplashRequestData();
        if (!TextUtils.isEmpty(cacheStr)) {
            WebSiteLog.info("SplashModel","getBitmapPath cacheStr is not empty");
            // The same parser as the network request is used, because the stored string is the raw
            // server body saved in onResult.
            SplashInfoBean cacheSplashInfoBean = new SplashJsonParser().parseObject(cacheStr);
            if (cacheSplashInfoBean != null && cacheSplashInfoBean.checkEffective()) {
                WebSiteLog.info("SplashModel","getBitmapPath cacheStr is effective");
                String imgUrl = cacheSplashInfoBean.getmImageUrl();
                splashInfo = cacheSplashInfoBean;
                return imgUrl;
            } else {
                WebSiteLog.info("SplashModel","getBitmapPath cacheStr is not effective");
                clearCache();
            }
        }
        return "";
    }

    /**
     * Acts both as the background job and as the result callback of the request it builds, so the
     * response comes back to this same object.
     */
    private class SplashInfoTask implements Runnable, NetRequest.ResultCallback<SplashInfoBean> {

        @SuppressLint("CheckResult")
        private void cacheImage(String downloadUrl, String cacheData) {
            GlideUtils.getRequestManager(BaseApplication.getInstance())
                    .downloadOnly()
                    .load(UrlSafeEncoder.encode(downloadUrl))
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            WebSiteLog.info("SplashModel.SplashInfoTask", "saveSplashCache success");
                            onCacheSaved(SplashModelImpl.this, cacheData);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            WebSiteLog.debug("SplashModel.SplashInfoTask", "saveSplashCache fail");
                        }
                    });
        }

        @Override
        public void onResult(int resultCode, String message, String rawData, SplashInfoBean data, int dataSize, NetRequest request) {
            WebSiteLog.info("SplashModel.SplashInfoTask", "statusCode = " + resultCode);
            // A non-200 code, an empty body or null data leaves the cache unchanged.
            if (200 == resultCode && !TextUtils.isEmpty(rawData) && data != null) {
                // A non-empty URL leads to a download and then a save. An empty URL erases the
                // stored entry so no old splash is shown next time.
                if(!TextUtils.isEmpty(data.getmImageUrl())) {
                    WebSiteLog.info("SplashModel.SplashInfoTask", "onDataLoaded success imgUrl is not empty");
                    cacheImage(data.getmImageUrl(), rawData);
                } else {
                    WebSiteLog.info("SplashModel.SplashInfoTask", "onDataLoaded success imgUrl is empty");
                    clearCacheOnEmpty(SplashModelImpl.this);
                }
            }
        }

        @Override
        public void run() {
            WebSiteLog.info("SplashModel.SplashInfoTask", "SplashInfoTask request server data");

            CommonDataLoader.loadAsync(new CommonDataLoader.RequestSupplier<SplashInfoBean>() {
                @Override
                public NetRequest<SplashInfoBean> provideRequest() {
                    // Screen size and app id are sent as query parameters, so the server can pick
                    // the splash that fits; the request is retried once.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("screensize", ScreenUtil.getScreenSizeString());
                    params.put("app_ver", String.valueOf(BaseApplication.getInstance().getAppId()));
                    RequestBuilder client = new RequestBuilder();
                    client.setParams(params);

                    String splashUrl = ApiEndpoints.buildWebsiteUrl("/startupPage/getPageInfo");
                    
                    return new NetRequest.Builder<SplashInfoBean>(splashUrl)
                            .setRetryCount(1)
                            .setParser(new SplashJsonParser())
                            .setResultCallback(SplashInfoTask.this)
                            .setClient(client)
                            .build();
                }
            });
        }


    }

    private void clearCache() {
        // An empty string means "no cache", since getCachedImagePath treats an empty value as
        // absent.
        AppPreferences.setSplashRequestData("");
    }

    private void saveCache(String cacheData) {
        AppPreferences.setSplashRequestData(cacheData);
    }

    /**
     * 刷新view，展示开屏
     */
    public void refreshView(String imgUrl) {
        // An empty URL, meaning no effective cache, and a detached callback both skip the
        // callback.
        if (!TextUtils.isEmpty(imgUrl) && this.view != null) {
            WebSiteLog.info("SplashModel", "refreshView");
            this.view.onImageReady(imgUrl);
        }
    }

    @Override
    public void load() {
        WebSiteLog.info("SplashModel", "onLoad");
        // The cached image is shown before the background task starts, and the task never calls
        // refreshView.
        refreshView(getCachedImagePath());
        BackgroundExecutor.execute(new SplashInfoTask());
    }

    @Override
    public SplashInfoBean getSplashInfo() {
        return splashInfo;
    }

    /**
     * Static bridge that lets the inner task clear the outer instance's cache.
     */
    static void clearCacheOnEmpty(SplashModelImpl holder) {
        holder.clearCache();
    }

    /**
     * Static bridge that saves the raw response on the given instance once the image download has
     * finished.
     */
    static void onCacheSaved(SplashModelImpl holder, String data) {
        holder.saveCache(data);
    }


}
