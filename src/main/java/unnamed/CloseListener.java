/*
 * Single-method close callback that PluginPending stores and hands out once.
 */
package unnamed;

public interface CloseListener {


    void onClose();

}
