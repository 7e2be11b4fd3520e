/*
 * Wraps a ThreadPoolExecutor whose settings come from protected fields. The field initializers
 * give the defaults, and configure, which the constructor calls before building the executor, lets
 * each subclass override them. Tasks are submitted through execute, which drops work when the
 * scheduler is closed and ignores submit errors.
 */
package com.norvabex.sspsdk.scheduler;

import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Scheduler
 */
public abstract class BaseScheduler {

    /**
     * Example: 8 CPUs give 4 core threads and 17 at most; 1 CPU gives 2 core threads and at most
     * 3.
     */
    protected static int cpuCount = Runtime.getRuntime().availableProcessors();

    protected int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    protected int maxPoolSize = cpuCount * 2 + 1;
    protected long keepAliveTime = 30;
    protected TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Capacity is 2^11 = 2048. Threads beyond the core count start only when this queue is full,
     * and tasks arriving past maxPoolSize are then silently discarded.
     */
    protected BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 11));
    protected RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();
    protected ThreadFactory threadFactory = new NamedThreadFactory("base Scheduler");
    /**
     * Idle core threads also exit after the keep-alive time.
     */
    protected boolean allowCoreThreadTimeOut = true;


    /**
     * When true, execute drops tasks and getPoolSize reports 0.
     */
    private volatile boolean closed;
    ThreadPoolExecutor executor;

    public BaseScheduler() {
        // Must run before the executor is built; fields changed after construction have no effect
        // on the pool.
        configure();

        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, keepAliveUnit,
                workQueue, threadFactory, rejectedHandler);
        executor.allowCoreThreadTimeOut(allowCoreThreadTimeOut);
    }

    public final int getPoolSize() {
        if (!closed) {
            return executor.getPoolSize();
        }

        return 0;
    }

    public final void execute(final Runnable task) {
        try {
            // Submit errors such as rejection by a shut-down executor are swallowed, and so are
            // task Throwables when debug logging is on.
            if (!closed) {
                executor.execute(Logger.isDebug() ? new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            task.run();
                        } catch (Throwable th) {
                        }
                    }
                } : task);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Configures this scheduler.
     */
    public abstract void configure();
}
