/*
 * Schedules and runs a periodic JobScheduler job that hands its work to AppIconManager.
 * registerJobService2 compares the configured interval in hours with the interval it last
 * scheduled. When no job with the fixed id is pending, or the two intervals differ, it stores the
 * new interval and schedules the job again. onStartJob skips the work during factory or CTS tests;
 * otherwise it passes its params on and keeps the job open.
 */
package com.vivo.website.receiver;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SystemInfoUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.appicon.AppIconManager;

import app.settings.AppPreferences;

public class CommonJobService extends JobService {
    private static final String TAG = "CommonJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        WebSiteLog.info(TAG, "onStartJob()");
        if (SystemInfoUtils.isInFactoryTest()) {
            // Returning false tells the scheduler that no work is pending, so this run ends at
            // once.
            return false;
        }

        if (SystemInfoUtils.isInCtsTest()) {
            return false;
        }
        AppIconManager.INSTANCE.refreshFromJobService(this, params);
        // True tells the system that work continues after this method returns. The job stays
        // active until jobFinished is called with these params or the system stops it.
        return true;
    }

    /**
     * 注册jobservice
     * */
    public static void registerJobService2() {
        // On releases older than VANILLA_ICE_CREAM the job is never scheduled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler)BaseApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        // The same id is used to build the job below, so a non-null result means this job is
        // already scheduled.
        JobInfo jobInfo = jobScheduler.getPendingJob(1888666);
        int lineInterval = AppPreferences.getAppJobServiceDelay();
        int localInterval = AppPreferences.getAppJobServiceLocalDelay();
        // Example: configured 12 and stored 24 gives a new job with a 12-hour period. The stored
        // value is updated first, so the next call sees them as equal.
        if (jobInfo == null || lineInterval != localInterval) {
            WebSiteLog.debug(TAG, "registerJobService() SelfCheckingJobService need registe, serviceConfig = " + lineInterval);
            AppPreferences.setAppJobServiceLocalDelay(lineInterval);
            ComponentName componentName = new ComponentName(BaseApplication.getInstance(), CommonJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(1888666, componentName);
            // The interval is in hours. For example, 6 becomes 6*60*60*1000L = 21,600,000 ms.
            builder.setPeriodic(lineInterval * 60 * 60 * 1000L)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);
            // Scheduling with an id that is already in use replaces the pending job.
            jobScheduler.schedule(builder.build());
            WebSiteLog.debug(TAG, "registerJobService() , lineInterval=" + lineInterval);
        } else {
            WebSiteLog.debug(TAG, "registerJobService() SelfCheckingJobService has registe, serviceConfig = " + lineInterval);
        }
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        WebSiteLog.debug(TAG, "onStopJob()");
        // False means a stopped run is not rescheduled.
        return false;
    }
}
