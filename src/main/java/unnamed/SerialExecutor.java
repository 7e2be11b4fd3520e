/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread shared
 * through a holder-created singleton. The static execute is shorthand for
 * getInstance().executeTask.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static class SerialExecutorHolder {
        private static final SerialExecutor instance = new SerialExecutor();
    }

    public static SerialExecutor getInstance() {
        return SerialExecutorHolder.instance;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        getInstance().executeTask(runnable);
    }
}
