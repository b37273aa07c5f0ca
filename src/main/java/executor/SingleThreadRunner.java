/*
 * Runs submitted tasks one at a time, in submission order, on one minimum-priority thread; null
 * tasks are ignored.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 单线程的线程池
 * 优先级非常低
 */
public class SingleThreadRunner {

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "webturbo single thread");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };

    /**
     * The executor is private and never shut down here, so its thread stays available for later
     * tasks.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor(threadFactory);

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }
}
