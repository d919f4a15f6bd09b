/*
 * Each instance owns one thread pool for background Runnables; shutdown stops it taking new work
 * while queued tasks still finish.
 */
package com.velrivik.business.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtils {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, kept within 2 to 4: 8 CPUs give 4, 2 give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private ExecutorService mExecutorService;

    public ExecutorUtils() {
        initExecutors();
    }

    private void initExecutors() {
        // Threads beyond the core count start only after the 128-slot queue fills; when both are
        // full, submit throws RejectedExecutionException.
        mExecutorService = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                60L,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(128));
    }

    /**
     * 提交任务
     */
    public void submit(Runnable runnable) {
        if (mExecutorService != null) {
            mExecutorService.submit(runnable);
        }
    }

    public void shutdown() {
        if (mExecutorService != null && !(mExecutorService.isTerminated() || mExecutorService.isShutdown())) {
            mExecutorService.shutdown();
        }
    }
}
