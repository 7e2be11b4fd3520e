/*
 * Gives triggers read access to the current config and foreground state, and a way to change the
 * pending-install flag.
 */
package unnamed;

public interface GuideStateStore {

    GuideConfig getConfig();

    boolean isForeground();

    void setPendingInstall(boolean pendingInstall);
}
