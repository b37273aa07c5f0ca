/*
 * Gets one latitude/longitude fix and reports it through a LocationCallback. startLocationUpdates
 * first checks the network, the user protocol flag, both location providers and permission, then
 * asks the fused client for its last known location. A fix no older than 60 seconds is delivered
 * at once; otherwise a fused current-location request starts, together with a 10-second watchdog
 * and a 30-second overall timeout. If the fused request fails, returns null or outlasts the
 * watchdog, the native network provider is asked for a single update. deliverLocation passes on
 * the first fix and then calls reset, which cancels the timers, the fused request and the native
 * listener and clears the callback.
 */
package com.vivo.website.unit.support.servicecenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.Priority;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.NetworkUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;

import usermodel.UserModelManager;

/**
 * 定位辅助类
 */
public class LocationHelper {
    private static final String TAG = "LocationHelper";

    // 定位速度策略常量
    private static final int MAIN_CHANNEL_WATCHDOG_DELAY = 10000; // 10秒：主通道观察期
    /**
     * Both delays are counted from startPriorityRequest, so the cache lookup that comes before it
     * is covered by neither timer.
     */
    private static final int OVERALL_REQUEST_TIMEOUT_DELAY = 30000; // 30秒：整体最大超时时间
    /**
     * Compared with the current time minus the fix time: a fix taken 45 s ago is delivered, while
     * one taken 61 s ago starts a fresh request.
     */
    private static final int CACHED_LOCATION_MAX_AGE = 60000; // 60秒：缓存有效期

    /**
     * Holding the application context means the helper does not keep the passed Activity alive.
     */
    private final Context appContext;
    private final FusedLocationProviderClient fusedClient;
    /**
     * Can be null; startNativeChannel and removeNativeListener both check for that.
     */
    private final LocationManager locationManager;
    /**
     * Posts both timers on the main looper whatever thread the helper was built on;
     * removeCallbacks needs the same Runnable instance, so each task is kept in a field.
     */
    private final Handler mainHandler;
    private LocationCallback callback;

    /**
     * reset does not clear this flag; startLocationUpdates and the SecurityException path do, so
     * the native channel starts at most once per run.
     */
    private boolean nativeChannelStarted;  // 原生备用通道是否已经启动
    private LocationListener nativeListener;  // 原生网络定位监听器
    /**
     * Lets only the first result of a run reach the callback, and makes both timers do nothing
     * after a success.
     */
    private volatile boolean resolved;        // 标记是否已经获取到位置

    // 倒计时任务引用（用于取消）
    private Runnable overallTimeoutTask;
    private Runnable mainChannelWatchdog;
    /**
     * Replaced by each fused request and nulled once cancelled.
     */
    private CancellationTokenSource fusedCancelToken;

    /**
     * 定位回调接口
     */
    public interface LocationCallback {
        /**
         * Called only from deliverLocation; reset clears the callback right after it returns.
         */
        void onSuccess(double latitude, double longitude);

        /**
         * Receives the no-network, missing permission or service, permission exception and timeout
         * messages.
         */
        void onFailure(String errorMsg);
    }

    /**
     * 构造函数，初始化所有定位提供者
     *
     * @param context 上下文
     */
    public LocationHelper(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        this.fusedClient = LocationServices.getFusedLocationProviderClient(appContext);
        this.locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 检查是否已授予粗略定位权限
     */
    public static boolean hasCoarseLocationPermission(Context appContext) {
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否已授予精确定位权限
     */
    public static boolean hasFineLocationPermission(Context appContext) {
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否至少拥有精确或粗略定位权限之一
     */
    public static boolean hasAnyLocationPermission(Context appContext) {
        return hasFineLocationPermission(appContext) || hasCoarseLocationPermission(appContext);
    }

    /**
     * 检查设备是否同时开启了 GPS 和 网络位置提供者
     */
    public static boolean isLocationServiceEnabled(Context appContext) {
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off.
        if (lm == null) return false;

        boolean isGPSOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkOpen = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        WebSiteLog.info(TAG, "GPS=" + isGPSOpen + "NETWORK=" + isNetworkOpen);

        // Both providers must be on, so with only network location enabled startLocationUpdates
        // fails early.
        return isGPSOpen && isNetworkOpen;
    }

    /**
     * 检查是否可以发起定位：前置条件满足、定位服务已开启且拥有定位权限
     */
    public static boolean isLocationAvailable(Context appContext) {
        // Returns false before querying services or permissions when UserModelManager reports that
        // the protocol is not allowed.
        if (!UserModelManager.INSTANCE.isProtocolAllowed()) {
            return false;
        }

        boolean isServiceEnabled = isLocationServiceEnabled(appContext);
        boolean hasAnyPermission = hasAnyLocationPermission(appContext);

        return isServiceEnabled && hasAnyPermission;
    }

    /**
     * 创建设置定位服务的 Intent
     *
     * @return 跳转到系统定位设置界面的 Intent
     */
    public static Intent createLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /**
     * 处理 Fused Provider 返回的位置结果
     *
     * @param location 从 Fused Provider 获取的当前位置，可能为 null
     */
    private void onFusedLocation(Location location) {
        // A null fix does not end the run; it falls back to the native channel while the overall
        // timeout keeps running.
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            deliverLocation(lat, lng, "Fused");
        } else {
            WebSiteLog.info(TAG, "Fused 返回位置为空");
            fallbackToNative();
        }
    }

    /**
     * 处理 Fused Provider 定位请求失败的回调
     *
     * @param e 定位异常
     */
    private void onFusedError(Exception e) {
        WebSiteLog.info(TAG, "Fused 请求异常: " + e.getMessage());
        fallbackToNative();
    }

    /**
     * 处理从 Fused Provider 读取缓存位置的结果
     *
     * @param cached 缓存中的位置，可能为 null
     */
    private void onCachedLocation(Location cached) {
        // A cached fix older than the age limit is ignored rather than delivered.
        if (cached != null && (System.currentTimeMillis() - cached.getTime()) <= CACHED_LOCATION_MAX_AGE) {
            WebSiteLog.info(TAG, "命中有效位置缓存");
            double lat = cached.getLatitude();
            double lng = cached.getLongitude();
            deliverLocation(lat, lng, "Cache");
        } else {
            // 无有效缓存，重新请求定位
            WebSiteLog.info(TAG, "无有效缓存，进入优先级调度流程");
            startPriorityRequest();
        }
    }

    /**
     * 处理从 Fused Provider 读取缓存位置的异常
     *
     * @param e 定位异常
     */
    private void onCacheError(Exception e) {
        WebSiteLog.info(TAG, "读取缓存异常，进入优先级调度流程: " + e.getMessage());
        startPriorityRequest();
    }

    /**
     * 主通道观察期结束回调，激活原生备用通道
     */
    private void onMainChannelTimeout() {
        // fallbackToNative already removes this watchdog, so this check covers a task that was
        // already running when the run resolved.
        if (!resolved && !nativeChannelStarted) {
            WebSiteLog.info(TAG, "主通道观察期结束，激活原生备用通道");
            // The pending fused request is cancelled here, so after 10 s only the native channel
            // can answer.
            fallbackToNative();
        }
    }

    /**
     * 整体定位超时回调，回调失败并重置状态
     */
    private void onOverallTimeout() {
        if (!resolved) {
            WebSiteLog.info(TAG, "整体定位流程超时");
            // reset follows, so the failure is reported once and nothing can call back after it.
            if (callback != null) {
                callback.onFailure("获取位置超时");
            }
            reset();
        }
    }

    /**
     * 尝试启动原生网络定位（备用通道）
     */
    private void startNativeChannel() {
        // Returning here, or below when the network provider is off, leaves nativeChannelStarted
        // false, so a later fallback may retry; otherwise only the 30 s timeout ends the run.
        if (locationManager == null || nativeChannelStarted) return;

        // 检查原生网络定位提供者是否可用
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            WebSiteLog.info(TAG, "原生网络定位提供者不可用");
            return;
        }

        WebSiteLog.info(TAG, "startNativeNetworkChannel");
        // Set before the request so a second fallback in the same run returns early.
        nativeChannelStarted = true;

        nativeListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Routed through deliverLocation so a fused fix arriving at the same moment cannot
                // trigger a second callback.
                deliverLocation(lat, lng, "Native");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                // 提供者被禁用时，移除监听器（清理资源）
                WebSiteLog.info(TAG, "原生定位提供者被禁用: " + provider);
                // After removal, the run can only end through another channel or the overall
                // timeout.
                removeNativeListener();
            }
        };

        try {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                    nativeListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            WebSiteLog.info(TAG, "原生通道权限异常: " + e.getMessage());
            // Undone so a later fallback call may try the native channel again.
            nativeListener = null;
            nativeChannelStarted = false;
        }
    }

    /**
     * 启动优先级调度定位流程
     * <ol>
     *   <li>立即请求 Fused Provider</li>
     *   <li>启动 10 秒主通道观察期 Watchdog</li>
     *   <li>启动 30 秒全局超时 Watchdog</li>
     * </ol>
     */
    private void startPriorityRequest() {
        WebSiteLog.info(TAG, "startPriorityScheduledRequest");

        // 1. 立即请求 Fused Provider
        requestFusedLocation();

        // 2. 启动 10 秒主通道观察期 Watchdog
        mainChannelWatchdog = this::onMainChannelTimeout;
        // Removed by fallbackToNative or cancelScheduledTasks once it is no longer needed.
        mainHandler.postDelayed(mainChannelWatchdog, MAIN_CHANNEL_WATCHDOG_DELAY);

        // 3. 启动 30 秒全局超时 Watchdog
        overallTimeoutTask = this::onOverallTimeout;
        mainHandler.postDelayed(overallTimeoutTask, OVERALL_REQUEST_TIMEOUT_DELAY);
    }

    /**
     * 请求 Fused Provider 获取当前位置
     */
    private void requestFusedLocation() {
        WebSiteLog.info(TAG, "requestFusedLocation");
        // High accuracy is requested only with fine permission; with coarse permission alone,
        // balanced power accuracy is used.
        int accuracy = hasFineLocationPermission(appContext)
                ? Priority.PRIORITY_HIGH_ACCURACY
                : Priority.PRIORITY_BALANCED_POWER_ACCURACY;

        // A fresh token for each request lets cancelFusedRequest abandon exactly this one.
        fusedCancelToken = new CancellationTokenSource();
        // The max update age matches the 60 s cache limit, so the client may answer with a fix up
        // to that old instead of a new one.
        CurrentLocationRequest currentLocationRequest = new CurrentLocationRequest.Builder()
                .setPriority(accuracy)
                .setMaxUpdateAgeMillis(60000L)
                .build();

        try {
            // 请求当前位置
            fusedClient.getCurrentLocation(currentLocationRequest, fusedCancelToken.getToken())
                    .addOnSuccessListener(this::onFusedLocation)
                    .addOnFailureListener(this::onFusedError);
        } catch (SecurityException e) {
            WebSiteLog.info(TAG, "Fused 权限异常: " + e.getMessage());
            // A revoked permission goes straight to the native channel, which has its own
            // SecurityException handling.
            fallbackToNative();
        }
    }

    /**
     * 如果 Fused 失败或返回空位置，切换到原生网络定位
     */
    private void fallbackToNative() {
        // 取消 Fused 请求
        cancelFusedRequest();

        // 取消 10 秒的 Watchdog
        if (mainChannelWatchdog != null) {
            // Removed so the watchdog cannot run onMainChannelTimeout again after the switch.
            mainHandler.removeCallbacks(mainChannelWatchdog);
            mainChannelWatchdog = null;
        }

        // 激活原生备用通道
        startNativeChannel();
    }

    /**
     * 取消 Fused Provider 的定位请求
     */
    private void cancelFusedRequest() {
        // The null check makes repeated calls from fallbackToNative and reset harmless.
        if (fusedCancelToken != null) {
            fusedCancelToken.cancel();
            fusedCancelToken = null;
        }
    }

    /**
     * 清理原生定位监听器
     */
    private void removeNativeListener() {
        if (locationManager != null && nativeListener != null) {
            // Also cancels a still-pending requestSingleUpdate registered with this listener.
            locationManager.removeUpdates(nativeListener);
            nativeListener = null;
        }
    }

    /**
     * 取消所有已安排的 Handler 任务
     */
    private void cancelScheduledTasks() {
        if (overallTimeoutTask != null) {
            mainHandler.removeCallbacks(overallTimeoutTask);
            overallTimeoutTask = null;
        }

        if (mainChannelWatchdog != null) {
            mainHandler.removeCallbacks(mainChannelWatchdog);
            mainChannelWatchdog = null;
        }
    }

    /**
     * 交付获取到的位置给回调
     *
     * @param lat    纬度
     * @param lng    经度
     * @param source 位置来源（用于日志）
     */
    private void deliverLocation(double lat, double lng, String source) {
        // Set on the first delivery of a run; any other channel's result that arrives before reset
        // finishes is only logged.
        if (resolved) {
            WebSiteLog.info(TAG, "位置已交付，忽略来自 " + source + " 的后续结果");
            return;
        }

        // Set before calling out, so a result arriving while onSuccess runs is dropped.
        resolved = true;
        if (callback != null) {
            callback.onSuccess(lat, lng);
        }
        // Runs after onSuccess, so timers and listeners are released only once the caller has
        // handled the fix.
        reset();
    }

    /**
     * 重置定位助手，清理所有资源和状态
     * 可多次调用，确保幂等性
     */
    public void reset() {
        cancelScheduledTasks();
        cancelFusedRequest();
        removeNativeListener();
        callback = null;
        // nativeChannelStarted is left unchanged here; startLocationUpdates clears it.
        resolved = false;
    }

    /**
     * 开始定位
     *
     * @param locationCallback 位置回调
     */
    public void startLocationUpdates(@NonNull LocationCallback locationCallback) {
        WebSiteLog.info(TAG, "startLocationUpdates");

        // Cancels any earlier run first, so its timers and listeners cannot reach the new
        // callback.
        reset();

        this.callback = locationCallback;
        this.resolved = false;

        // Needed because reset does not clear this flag.
        this.nativeChannelStarted = false;

        // The early failure paths start no timers or requests.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            WebSiteLog.info(TAG, "没有网络");
            if (callback != null) {
                callback.onFailure("没有网络");
            }
            return;
        }

        if (!isLocationAvailable(appContext)) {
            WebSiteLog.info(TAG, "无法发起定位：权限不足或服务未开启");
            if (callback != null) {
                callback.onFailure("缺少位置权限或位置服务未开启");
            }
            return;
        }

        try {
            // A null last location, meaning no known fix, counts as no valid cache and leads to
            // startPriorityRequest.
            fusedClient.getLastLocation()
                    .addOnSuccessListener(this::onCachedLocation)
                    .addOnFailureListener(this::onCacheError);
        } catch (SecurityException e) {
            WebSiteLog.info(TAG, "SecurityException in startLocationUpdates: " + e.getMessage());
            // No timers are running yet, so this failure is the only result of the run.
            if (callback != null) {
                callback.onFailure("权限异常");
            }
        }
    }
}
