/*
 * Helpers for running work on the main thread or in the background. Main-thread work goes through
 * one lazily created Handler on the main Looper. runOnWorkThread hands tasks to WorkExecutor's
 * pool, while delayed background tasks go to a separate HandlerThread that is started once. Each
 * entry point ignores a null task, and the remove methods cancel only tasks still queued on a
 * handler that already exists.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    private static Handler mainHandler;
    private static HandlerThread handlerThread;
    private static Handler workHandler;

    /**
     * 在主线程执行该Runnable.
     *
     * @param task      runnable
     * @param forcePost 如果当前就在主线程，是否仍然post到主线程队列执行
     */
    public static void postToMain(Runnable task, boolean forcePost) {
        if (task == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // On the main thread with forcePost false, the task runs synchronously before this method
        // returns. Otherwise it is queued and runs after the current message finishes.
        Looper looper = Looper.myLooper();
        boolean isMainThread = (looper == Looper.getMainLooper());
        if (isMainThread && !forcePost) {
            task.run();
            return;
        }
        mainHandler.post(task);
    }

    /**
     * Always posts, even from the main thread, so the task runs after the current message and not
     * inside the caller's stack.
     */
    public static void runOnMainThread(Runnable runnable) {
        postToMain(runnable, true);
    }

    /**
     * 在主线程延迟执行
     *
     * @param task        runnable
     * @param delayMillis 延迟执行的ms
     */
    public static void postToMainDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        initMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Creates the handler lazily, as postToMain does, under the same class lock, which the static
     * synchronized method takes.
     */
    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Unlike postToWorkDelayed, this uses WorkExecutor's pool, so tasks may run in parallel and in
     * any order.
     */
    public static void runOnWorkThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        WorkExecutor.execute(runnable);
    }

    /**
     * 在子线程延迟执行
     *
     * @param task        runnable.
     * @param delayMillis 延迟的ms.
     */
    public static void postToWorkDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        initWorkHandler();
        workHandler.postDelayed(task, delayMillis);
    }

    private static void initWorkHandler() {
        if (workHandler == null) {
            synchronized (ThreadUtils.class) {
                if (workHandler == null) {
                    // The thread is started before its Looper is read, and getLooper waits until
                    // the thread has created that Looper.
                    handlerThread = new HandlerThread("com.fafa.sceneadsdk.thread.ThreadUtils");
                    handlerThread.start();
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Only tasks posted through postToWorkDelayed can be removed here; tasks given to
     * runOnWorkThread never sit on this handler.
     */
    public static void removeFromWork(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (workHandler != null) {
            workHandler.removeCallbacks(runnable);
        }
    }

    public static void removeFromMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }
}
