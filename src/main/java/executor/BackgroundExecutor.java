/*
 * One shared, fixed-size pool runs background work for the whole process. Callers pass Runnables
 * to execute or take the pool itself through getExecutor. Its threads are named, run at lower
 * priority, and end when idle, so the pool can shrink to nothing.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池：网络请求、缓存读写、配置任务都在这里运行
 */
public class BackgroundExecutor {

    /**
     * There are at least four threads: 2 cores gives 4, and 8 cores gives 8.
     */
    private static final int POOL_SIZE = Math.max(4, Runtime.getRuntime().availableProcessors());

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "website-bg #" + counter.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    };

    /**
     * Core and max sizes are equal and the queue is unbounded, so extra tasks wait in the queue
     * instead of adding threads.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);

    static {
        // Core threads also end after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    private BackgroundExecutor() {
    }

    /**
     * Null tasks are ignored.
     */
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
