/*
 * Gives access to shared schedulers, each held by a nested holder class, so a pool is built only
 * when its accessor is first called and class initialization makes that creation thread-safe. Each
 * scheduler subclass changes the BaseScheduler defaults in configure: the io and computation pools
 * run threads at maximum priority, the single and player pools use one non-expiring thread, and
 * the player pool uses a smaller queue that drops the oldest task. A main-thread poster and an
 * empty placeholder are held the same way.
 */
package com.norvabex.sspsdk.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Schedulers.
 */
public final class Schedulers {

    public static BaseScheduler computation() {
        return ComputationHolder.instance;
    }

    public static BaseScheduler io() {
        return IoHolder.instance;
    }

    public static BaseScheduler tracking() {
        return TrackingHolder.instance;
    }

    public static BaseScheduler single() {
        return SingleHolder.instance;
    }

    public static BaseScheduler player() {
        return PlayerHolder.instance;
    }

    public static MainThreadExecutor mainThread() {
        return MainThreadHolder.instance;
    }

    public static Placeholder placeholder() {
        return PlaceholderHolder.instance;
    }

    // IO thread pool.
    private static final class IoHolder {

        static final BaseScheduler instance = new IoScheduler();
    }

    private static final class IoScheduler extends BaseScheduler {

        @Override
        public final void configure() {
            // With 8 CPUs this gives 4 core threads and 17 at most.
            corePoolSize = Math.min(cpuCount, 4);
            maxPoolSize  = cpuCount * 2 + 1;
            threadFactory = new NamedThreadFactory("io scheduler", Thread.MAX_PRIORITY);
        }
    }

    // Computation thread pool.
    private static final class ComputationHolder {

        static final BaseScheduler instance = new ComputationScheduler();
    }

    private static final class ComputationScheduler extends BaseScheduler {

        @Override
        public final void configure() {

            corePoolSize = Math.min(cpuCount, 4);
            // With 8 CPUs this gives at most 9 threads; when queue and threads are full, the
            // oldest queued task is dropped for the new one.
            maxPoolSize  = cpuCount + 1;
            threadFactory = new NamedThreadFactory("computation scheduler", Thread.MAX_PRIORITY);
            rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }
    }

    // Tracking thread pool.
    private static final class TrackingHolder {

        static final BaseScheduler instance = new TrackingScheduler();
    }

    private static final class TrackingScheduler extends BaseScheduler {

        @Override
        public final void configure() {
            // Always 2 core threads, whatever the CPU count.
            corePoolSize = 2;
            maxPoolSize  = cpuCount * 2 + 1;
            threadFactory = new NamedThreadFactory("tracking scheduler");
        }
    }

    // Single thread pool.
    private static final class SingleHolder {

        static final BaseScheduler instance = new SingleScheduler();
    }

    private static class SingleScheduler extends BaseScheduler {

        @Override
        public void configure() {
            // One thread that never times out, so tasks run one at a time in submission order.
            corePoolSize = 1;
            maxPoolSize  = 1;
            keepAliveTime = 0;
            threadFactory = new NamedThreadFactory("single scheduler");
            allowCoreThreadTimeOut = false;
        }
    }

    // Player thread pool.
    private static final class PlayerHolder {

        static final BaseScheduler instance = new PlayerScheduler();
    }

    private static final class PlayerScheduler extends SingleScheduler {

        @Override
        public final void configure() {
            // Starts from the single-thread settings, then replaces the queue, thread names and
            // rejection policy.
            super.configure();
            // Capacity 2^7 = 128; when it is full the oldest waiting task is discarded.
            workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
            threadFactory = new NamedThreadFactory("ssp_player scheduler");
            rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }
    }

    // Main thread executor.
    private static final class MainThreadHolder {

        static final MainThreadExecutor instance = new MainThreadExecutor();
    }

    private static final class PlaceholderHolder {

        static final Placeholder instance = new Placeholder();
    }

    /**
     * Main thread executor.
     */
    public static final class MainThreadExecutor {

        /**
         * Posts an action to the main thread.
         */
        public static void post(Runnable action) {
            try {
                // post is static and creates a new main-looper Handler on each call; failures are
                // swallowed, so a dropped action is not reported.
                new Handler(Looper.getMainLooper()).post(action);
            } catch (Exception e) {
            }
        }
    }

    public static final class Placeholder {
    }
}
