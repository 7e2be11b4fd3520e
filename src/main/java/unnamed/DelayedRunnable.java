/*
 * Wraps a task so that no throwable escapes run; missing-class errors are dropped silently, and
 * any other throwable is printed.
 */
package unnamed;

public class DelayedRunnable implements Runnable {

    private Runnable task;
    public long delayMillis;

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                // The task is cleared only after a normal return, so a task that throws stays set
                // and runs again on the next call.
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }

}
