/*
 * Receives the app bar's expanded and collapsed flags as AppBarHelper computes them.
 */
package unnamed;

public interface AppBarStateListener {
    void onAppBarStateChanged(boolean expanded, boolean collapsed);
}
