/*
 * Collects web-turbo load requests for agent and cookie data and replays them once remote
 * configuration allows it. enqueueRequest records which kind was asked for and queues a runnable.
 * flushPending fetches the value and resource data for each requested kind on the AppSettings
 * executor, then runs every queued request on BackgroundExecutor. The fetched fields are shared
 * state: queued runnables read them only when they run, so they see whatever the latest fetch
 * stored.
 */
package web.turbo;

import config.RemoteConfig;

import ea.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

import p9.InitChecker;

import q9.AppSettings;

import q9.WebResourceWrapper;

public class TurboConfigLoader {

    /**
     * Resource data for agent requests, filled by flushPending. It is null until then, so
     * getDataMap returns null.
     */
    private WebResourceWrapper agentData;

    private String agentValue;

    private WebResourceWrapper cookieData;

    private String cookieValue;

    /**
     * Set by enqueueRequest so that flushPending fetches only the kinds that have queued requests.
     */
    private boolean agentRequested;

    private boolean cookieRequested;

    /**
     * Queued load runnables, guarded by synchronizing on the list itself.
     */
    private final ArrayList<Runnable> pendingCallbacks;

    public TurboConfigLoader() {
        this.cookieRequested = false;
        this.agentRequested = false;
        InitChecker.check();
        this.pendingCallbacks = new ArrayList<>();
    }

    /**
     * true selects the cookie data and false the agent data. Either returns null until
     * flushPending has fetched it.
     */
    private HashMap<String, String> getDataMap(boolean z) {
        if (z) {
            WebResourceWrapper cookieInfo = this.cookieData;
            if (cookieInfo != null) {
                return cookieInfo.dataMap;
            }
            return null;
        }
        WebResourceWrapper data = this.agentData;
        if (data != null) {
            return data.dataMap;
        }
        return null;
    }

    private String getValue(boolean z) {
        return z ? this.cookieValue : this.agentValue;

    }


    /**
     * Does nothing unless remote config is ready, at least one request is queued and the feature
     * is enabled. Requests queued earlier then wait for a later call.
     */
    public void flushPending() {
        if (!RemoteConfig.getInstance().isReady()) {
            return;
        }
        if (this.pendingCallbacks.isEmpty()) {
            return;
        }
        if (!RemoteConfig.getInstance().isEnabled()) {
            return;
        }
        AppSettings.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The enabled state is checked again on the worker because it can change between
                // scheduling and running.
                boolean z = RemoteConfig.getInstance().isEnabled();
                if (z) {
                    try {
                        if (TurboConfigLoader.this.agentRequested) {
                            TurboConfigLoader.this.agentValue = AppSettings.getInstance().valueProvider.get(false);
                            TurboConfigLoader.this.agentData = AppSettings.getInstance().resourceFactory.create(null, null, "", false);
                        }
                        if (TurboConfigLoader.this.cookieRequested) {
                            TurboConfigLoader.this.cookieValue = AppSettings.getInstance().valueProvider.get(true);
                            TurboConfigLoader.this.cookieData = AppSettings.getInstance().resourceFactory.create(null, null, "", true);
                        }
                    } catch (Throwable th) {
                        AppLogger.log("WebTurboLoadBuilderForConfig", "cookie or agent get error, commit fail");
                        AppLogger.logException("WebTurboLoadBuilderForConfig", th);
                        return;
                    }
                    // The queued loads run via BackgroundExecutor.execute only after both fetches have
                    // finished.
                    executor.BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (RemoteConfig.getInstance().isEnabled()) {
                                ArrayList<Runnable> snapshot;
                                synchronized (TurboConfigLoader.this.pendingCallbacks) {
                                    // Copying under the lock lets enqueueRequest keep adding while
                                    // the copied loads run outside the lock.
                                    snapshot = new ArrayList<>(TurboConfigLoader.this.pendingCallbacks);
                                }
                                for (Runnable pendingCallback : snapshot) {
                                    pendingCallback.run();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns without queuing when remote config is disabled. Otherwise it marks cookie or agent
     * as requested and queues a load. When run, that load passes the name, the values, and the
     * fetched value and data map for its kind to WebTurboLoader.
     */
    public void enqueueRequest(final String name, final ArrayList<String> values, final boolean cookie) {
        if (!RemoteConfig.getInstance().isEnabled()) {
            return;
        }
        if (cookie) {
            this.cookieRequested = true;
        } else {
            this.agentRequested = true;
        }
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.add(new Runnable() {
                @Override
                public void run() {
                    // getValue and getDataMap are read at run time, not at queue time, so a
                    // request queued before the fetch still gets the fetched data.
                    t9.WebTurboLoader.load(name, values, TurboConfigLoader.this.getValue(cookie), TurboConfigLoader.this.getDataMap(cookie));
                }
            });
        }
    }
}
