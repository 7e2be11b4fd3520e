/*
 * Lazily created singleton that parks one tag/component-class pair and one CloseListener until
 * they are picked up. Each take method returns the stored value and clears it, so a value is
 * delivered once. A second take returns null until the value is set again, and a new set replaces
 * any value not yet taken.
 */
package unnamed;

import android.util.Pair;

import com.xmiles.sceneadsdk.base.common.BaseComponent;

public class PluginPending {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static PluginPending instance;

    private Pair<String, Class<? extends BaseComponent>> pendingPair;
    private CloseListener closeListener;


    public static PluginPending getInstance() {
        if (null == instance) {
            synchronized (PluginPending.class) {
                if (null == instance) {
                    instance = new PluginPending();
                }
            }

        }
        return instance;
    }


    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }


    public CloseListener takeCloseListener() {
        CloseListener closeListener = this.closeListener;
        this.closeListener = null;
        return closeListener;
    }


    public void setPending(String tag, Class<? extends BaseComponent> pluginClass) {
        this.pendingPair = new Pair<>(tag, pluginClass);
    }

    public Pair<String, Class<? extends BaseComponent>> takePending() {
        Pair<String, Class<? extends BaseComponent>> pendingPair = this.pendingPair;
        this.pendingPair = null;
        return pendingPair;
    }
}
