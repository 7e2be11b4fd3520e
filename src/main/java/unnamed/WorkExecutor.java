/*
 * Hands tasks to one process-wide cached thread pool reached through a holder-created singleton.
 * Idle threads are reused, and new ones are created without limit when all are busy, so tasks run
 * concurrently in no fixed order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 无序的线程执行类
 *
 */
public class WorkExecutor {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private WorkExecutor() {
    }

    private static class WorkExecutorHolder {
        private static final WorkExecutor instance = new WorkExecutor();
    }

    public static WorkExecutor getInstance() {
        return WorkExecutorHolder.instance;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        getInstance().executeTask(runnable);
    }
}
