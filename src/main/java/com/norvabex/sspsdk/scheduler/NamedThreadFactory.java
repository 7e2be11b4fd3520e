/*
 * Thread factory that names threads "ssp_thread_manager mName # <prefix>-pool-<n>-thread-<m>",
 * where n counts factories created in the process and m counts threads made by this factory. It
 * makes every thread non-daemon and applies a priority clamped to the valid range.
 */
package com.norvabex.sspsdk.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named thread factory.
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Shared by all factories. BaseScheduler's field initializer creates a factory before
     * configure replaces it, so each scheduler consumes more than one pool number.
     */
    private static final AtomicInteger  poolNumber  = new AtomicInteger(1);

    private final  AtomicInteger        threadNumber = new AtomicInteger(1);

    private String mNamePrefix;

    private int    priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.mNamePrefix = namePrefix;
        this.priority = priority;
        // The whole prefix is fixed at construction; only the thread counter changes afterwards.
        this.mNamePrefix = mNamePrefix + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
    }

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, Thread.NORM_PRIORITY);
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "ssp_thread_manager mName # " + mNamePrefix +
                threadNumber.getAndIncrement());

        // Threads inherit daemon status from their creator, so it is cleared explicitly.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        // Falls back to the normal priority when the priority is out of range.
        int threadPriority = priority > Thread.MAX_PRIORITY || priority <= 0
                ? Thread.NORM_PRIORITY : priority;

        thread.setPriority(threadPriority);

        return thread;
    }
}
