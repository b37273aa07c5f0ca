/*
 * Keeps one process-wide list of live activities, which callers add and remove themselves, so that
 * the whole list can be finished at once. finishActivities only finishes them. exitApp finishes
 * each activity's task and then ends the process. restart finishes each task, launches the given
 * entry activity in a new task and then ends the process. The list is a plain ArrayList with no
 * locking of its own.
 */
package com.vivo.website.core.utils.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 本地Activity栈管理
 **/
public class ActivityStack {

    /**
     * getInstance returns the value this holder yields from create(), and the private constructor
     * means no other instance can be made.
     */
    private static SingletonHolder<ActivityStack> instance = new SingletonHolder<ActivityStack>() {
        @Override
        protected ActivityStack create() {
            return new ActivityStack();
        }
    };
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    /**
     * finishAndRemoveTask also takes each activity's task out of the recents list. The list is
     * then emptied so later calls do not act on finished activities.
     */
    private void finishAll() {
        for (Activity activity : activities) {
            activity.finishAndRemoveTask();
        }
        activities.clear();
    }

    public static ActivityStack getInstance() {
        return instance.getValue();
    }

    private void killProcess() {
        try {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            WebSiteLog.debug("LocalActivityManager", "killProcess" + e);
        }
        WebSiteLog.debug("LocalActivityManager", "killProcess failed");
    }

    private void restartApp(Context context, Class<?> splashActivity) {
        WebSiteLog.info("LocalActivityManager", "restartApp");
        Intent intent = new Intent(context, splashActivity);
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-activity context such as
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        try {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            WebSiteLog.debug("LocalActivityManager", "restartApp, killProcess failed", e);
        }
    }

    /**
     * Unlike finishAll, this calls only finish(), so tasks stay in recents and the process keeps
     * running.
     */
    public void finishActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void exitApp() {
        finishAll();
        killProcess();
    }

    /**
     * True means at least one added activity has not yet been removed.
     */
    public boolean hasActivities() {
        return activities != null && !activities.isEmpty();
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void restart(Context context, Class<?> splashActivity) {
        finishAll();
        restartApp(context, splashActivity);
    }
}
