/*
 * Runs tasks on one static ThreadPoolExecutor that is created when the class loads and shared
 * across the process.
 */
package app.tips.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide background thread pool for the Tips SDK.
 */
public class TaskExecutor {

    /**
     * One core thread per available processor, e.g. 8 on an eight-core device.
     */
    private static final int coreSize = Runtime.getRuntime().availableProcessors();
    private static final int maxSize = coreSize * 2;
    private static final int keepAliveTime = 60;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * The queue is unbounded, so it never rejects a task; ThreadPoolExecutor starts threads beyond
     * coreSize only when the queue rejects, so tasks that arrive while the pool is busy wait here.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static final ExecutorService executor = new ThreadPoolExecutor(coreSize, maxSize,
            keepAliveTime, keepAliveUnit, workQueue);

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
