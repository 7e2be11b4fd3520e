package unnamed;

/**
 * A countdown that can be started, cancelled and asked whether it is running.
 */
interface CountdownTimer {
    void start();

    void cancel();

    /**
     * True when no countdown is running.
     */
    boolean isIdle();
}
