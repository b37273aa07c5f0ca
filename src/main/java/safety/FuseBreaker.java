/*
 * Counts reported errors and, once a remotely configured limit is reached, trips a fuse that turns
 * the turbo feature off through RemoteConfig. Each trip is saved as a timestamp, and only trips
 * inside the configured time window are kept. When enough recent trips build up, the fuse becomes
 * permanent: the SDK updater is stopped and cleared and the cache is cleaned. The error state is
 * one static StringBuilder shared by all callers, and only clearErrors empties it.
 */
package safety;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;

import config.RemoteConfig;

import log.AppLogger;

import java.util.HashSet;
import java.util.Set;

import turbo.AppSettings;

import report.EventReporter;

import sdk.CacheCleaner;

import sdk.SdkUpdater;

public class FuseBreaker {

    /**
     * Error type strings are joined here, and the character length of the result serves as the
     * count.
     */
    private static final StringBuilder errorLog = new StringBuilder();

    public static void recordError(String errorType) {

        errorLog.append(errorType);
        if (AppSettings.getInstance().isDebug()) {
            AppLogger.info("WebTurboFusing", "熔断检测- 错误捕获 errorType = " + errorType +
                    "已捕获错误次数 = " + errorLog.length());
        }

        // The limit is compared with the total length of the appended strings, so the types "ab"
        // and "c" count as 3. Once the limit is reached, every later call trips the fuse again
        // until clearErrors runs.
        if (errorLog.length() >= RemoteConfig.getInstance().getMaxErrorCount()) {

            if (AppSettings.getInstance().isDebug()) {
                AppLogger.info("WebTurboFusing", "熔断检测 --错误次数超限，不再请求");
            }
            tripFuse(errorLog.toString());
        }
    }

    public static void clearErrors() {
        errorLog.setLength(0);
    }

    public static void tripFuse(String errorTypeString) {

        if (AppSettings.getInstance().isDebug()) {
            AppLogger.info("WebTurboFusing", "熔断检测-临时关闭，app重启后恢复");
        }

        EventReporter.report("22");

        long nowTimestamp = System.currentTimeMillis();
        long timestamp = 0L;
        HashSet<String> newTimeSet = new HashSet<>();
        Set<String> timeSet = RemoteConfig.getInstance().getFuseTimeSet();

        // Rebuilds the set with only the timestamps within the window of now, in either direction.
        // An entry that can't be parsed becomes 0, which falls outside any window shorter than the
        // current epoch time.
        for (String item : timeSet) {
            try {
                timestamp = Long.parseLong(item);
            } catch (Exception e) {
                AppLogger.error("WebTurboFusing", e);
                timestamp = 0L;
            }

            if (Math.abs(timestamp - nowTimestamp) <= (RemoteConfig.getInstance().getFuseTimeWindow())) {
                newTimeSet.add(String.valueOf(timestamp));
            }
        }

        // The current trip is added after pruning, so it always counts. With a maximum of 3 and
        // two recent entries, this call makes the fuse permanent.
        newTimeSet.add(String.valueOf(nowTimestamp));

        if (newTimeSet.size() >= RemoteConfig.getInstance().getMaxFuseCount()) {

            RemoteConfig.getInstance().setPermanentFused(true);
            EventReporter.report("23");
            // Emptying the stored set means trip counting starts again from nothing.
            RemoteConfig.getInstance().setFuseTimeSet(new HashSet<>());

            if (AppSettings.getInstance().isDebug()) {
                AppLogger.info("WebTurboFusing", "熔断检测-永久熔断，等待SDK更新");
            }

            //处理远端配置
            RemoteConfigManager.k().h();
            RemoteConfig.getInstance().setTurboEnabled(false);

            SdkUpdater.stop();
            SdkUpdater.clear();
            CacheCleaner.getInstance().clean();
        } else {

            if (AppSettings.getInstance().isDebug()) {
                AppLogger.info("WebTurboFusing", "熔断检测-记录临时熔断 newTimeSet = " + newTimeSet);
            }
            // Saving the pruned set keeps expired trips from building up between calls.
            RemoteConfig.getInstance().setFuseTimeSet(newTimeSet);

            //处理远程配置
            RemoteConfigManager.k().h();
            RemoteConfig.getInstance().setTurboEnabled(false);
        }

        if (AppSettings.getInstance().isDebug()) {
            AppLogger.info("WebTurboFusing", "熔断检测-关闭轮询，清空内存中的配置");
        }
    }
}
