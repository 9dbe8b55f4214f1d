/*
 * A process-wide singleton that runs submitted tasks on a fixed pool of three background threads;
 * further tasks wait in the queue until a thread is free.
 */
package com.ixnolix.cnlib.framework.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background thread pool.
 */
public class JobExecutor {

    private static final JobExecutor INSTANCE = new JobExecutor();
    /**
     * A fixed pool of 3 with an unbounded queue; nothing here ever shuts it down.
     */
    private final ExecutorService mPool = Executors.newFixedThreadPool(3);

    public static JobExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mPool.execute(runnable);
    }
}
