package unnamed;

/**
 * One way the inside guide can be triggered: it starts the install countdown and installs when it ends.
 */
interface GuideTrigger {
    void onTrigger();

    void onDownloadFinished();

    void cancelCountdown();

    long getCountdownMillis();

    void triggerInstall();
}
