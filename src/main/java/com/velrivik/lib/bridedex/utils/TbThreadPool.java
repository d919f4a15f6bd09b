/*
 * Holds one lazily created set of fixed-size executors so that callers send socket, JSON-parsing
 * and general tasks to separate pools. A null task is logged and returns null instead of throwing.
 */
package com.velrivik.lib.bridedex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TbThreadPool {
    private final ExecutorService mSocketExecutor;
    private final ExecutorService mReConnectSocketExecutor;
    private final ExecutorService mParseJsonExecutor;
    private final ExecutorService mCommonExecutor;
    private static TbThreadPool tbThreadPool = null;

    /**
     * The first call creates the instance under the class lock. Later calls return the stored
     * instance.
     */
    public static TbThreadPool getInstance() {
        if (tbThreadPool == null) {
            synchronized (TbThreadPool.class) {
                if (tbThreadPool == null) {
                    tbThreadPool = new TbThreadPool();
                }
            }
        }
        return tbThreadPool;
    }

    public TbThreadPool() {
        // Pool sizes are five for socket work and five for reconnects. Both are fixed, so a sixth
        // concurrent socket task waits in the queue.
        mSocketExecutor = Executors.newFixedThreadPool(5);
        mReConnectSocketExecutor = Executors.newFixedThreadPool(5);
        // A single thread, so JSON tasks run one at a time in submission order.
        mParseJsonExecutor = Executors.newFixedThreadPool(1);
        mCommonExecutor = Executors.newFixedThreadPool(5);
    }

    public Future<?> submitSocketTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            // Callers must handle a null Future here, not a rejected task.
            return null;
        }
        return mSocketExecutor.submit(task);
    }

    public Future<?> submitJsonTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        return mParseJsonExecutor.submit(task);
    }

    public Future<?> submitTask(Runnable task) {
        if (task == null) {
            MyLogger.commLog().e("task is null.");
            return null;
        }
        return mCommonExecutor.submit(task);
    }
}
