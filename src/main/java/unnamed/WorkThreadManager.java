/*
 * Provides one process-wide ManagedThreadPool sized from the CPU core count. The manager and its
 * pool are created lazily with double-checked locking on volatile fields. The pool builds its
 * ThreadPoolExecutor on the first execute call. Tasks wait in a bounded queue of 128, and when the
 * queue and every thread are full, the oldest waiting task is dropped to make room.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkThreadManager {

    /**
     * An empty array used only as the monitor that guards creation of the pool.
     */
    private final Byte[] lock = new Byte[0];

    private volatile ManagedThreadPool threadPool;

    private static volatile WorkThreadManager instance;

    private WorkThreadManager() {
    }

    public static WorkThreadManager getInstance() {
        if (instance == null) {
            synchronized (WorkThreadManager.class) {
                if (instance == null) {
                    instance = new WorkThreadManager();
                }
            }
        }
        return instance;
    }

    public ManagedThreadPool getThreadPool() {
        if (threadPool == null) {
            synchronized (lock) {
                if (threadPool == null) {
                    // The core size is cores + 1 and the maximum is 2 × cores + 1, and threads
                    // above the core stay alive for 30,000 ms when idle. For example, 4 cores give
                    // 5 core threads and 9 at most.
                    int coreNum = Machine.getNumberOfCPUCores();
                    threadPool = new ManagedThreadPool(coreNum + 1,
                            coreNum * 2 + 1, 30 * 1000);
                }
            }
        }
        return threadPool;
    }

    public static class ManagedThreadPool {
        private int coreThreadNum;
        private int maxThreadNum;
        private long keepAliveTime;
        private volatile ThreadPoolExecutor pool;

        ManagedThreadPool(int coreThreadNum, int maxThreadNum, long keepAliveTime) {
            this.coreThreadNum = coreThreadNum;
            this.maxThreadNum = maxThreadNum;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Synchronized so the executor is built only once. Threads above the core size start only
         * after the 128-slot queue is full, because ThreadPoolExecutor adds them only when the
         * queue rejects a task.
         */
        public synchronized void execute(final Runnable task) {
            if (pool == null) {
                pool = new ThreadPoolExecutor(coreThreadNum,
                        maxThreadNum, keepAliveTime, TimeUnit.MILLISECONDS,
                        // 先进先出队列。容量128
                        new LinkedBlockingQueue<>(128),
                        threadFactory,
                        // 丢弃老的未执行的任务
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            pool.execute(task);
        }

        /***
         * 检验ThreadPoolExecutor里面是否含有这个Work,如果先前提交到了线程池中，现在想将它取消
         */
        public synchronized void remove(final Runnable task) {
            // Skips removal when the executor was never built or has shut down. remove drops only
            // a task still waiting in the queue, not one that is already running.
            if (task != null && pool != null && !pool.isShutdown() && !pool.isTerminated()) {
                pool.remove(task);
            }
        }
    }

    /**
     * Names threads with a counter starting at 1, giving names such as "WorkThreadManager :1".
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "WorkThreadManager :"
                    + threadNumber.getAndIncrement());
        }
    };
}
