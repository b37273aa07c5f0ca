/*
 * Provides one shared ThreadPoolExecutor for background work, sized from the CPU count.
 * getInstance returns the holder's WorkerThreadPool, and getExecutor builds the executor on its
 * first call under the instance lock, so later calls return the same executor.
 */
package executor;

import com.vivo.website.core.utils.SingletonHolder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 工作线程池，使用单例
 */
public class WorkerThreadPool {


    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 core threads: 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2, 1) = 2;
     * maxPoolSize for 8 CPUs is 17.
     */
    private static final int corePoolSize =
            Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "WebTurbo #" + counter.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    private static final SingletonHolder<WorkerThreadPool> instance = new SingletonHolder<WorkerThreadPool>() {
        @Override
        protected WorkerThreadPool create() {
            return new WorkerThreadPool();
        }
    };

    private ExecutorService executor;

    /**
     * Bounded at 128 tasks; the executor starts threads beyond the core size only when this queue
     * is full.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    private WorkerThreadPool() {

    }


    public static WorkerThreadPool getInstance() {
        return instance.get();
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            final ThreadPoolExecutor temp = new ThreadPoolExecutor(
                    corePoolSize,
                    maxPoolSize,
                    30L,
                    TimeUnit.SECONDS,
                    workQueue,
                    threadFactory,
                    new RejectedExecutionHandler() {
                        // A task arriving while the queue is full and all maxPoolSize threads are
                        // busy is discarded without running and without any error.
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

                        }
                    });

            // Lets even core threads end after 30 idle seconds, so an unused pool holds no
            // threads.
            temp.allowCoreThreadTimeOut(true);
            executor = temp;
        }
        return executor;
    }


}
