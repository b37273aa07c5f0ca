/*
 * Starts, when the system runs it, only to register or refresh CommonJobService's periodic job,
 * then returns false at once because no work remains.
 */
package com.vivo.website.receiver;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.vivo.website.core.utils.WebSiteLog;

public class WebsiteJobService extends JobService {
    private static final String TAG = "WebsiteJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        WebSiteLog.info(TAG, "WebsiteJobService is started by system special");
        CommonJobService.registerJobService2();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
