/*
 * Lets SdkImpl.runTask run for one target and position as a Runnable, skipping it while the
 * do__4().for__4() check is true, and logging any Throwable instead of rethrowing it.
 */
package unnamed;

class SafeRunnable implements Runnable {
    final SdkImpl target;
    final int position;

    SafeRunnable(SdkImpl sdkImpl, int position) {
        this.target = sdkImpl;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            if (!com.mob.mcl.c.case_.do__4().for__4()) {
                SdkImpl.runTask(this.target, this.position);
            }
        } catch (Throwable t) {
            SdkLogger.getInstance().logError(t);
        }
    }
}
