package com.xmiles.sceneadsdk.base.services.function;

/** The SDK's wake-up function: which channel woke the app, and the switch for its listeners. */
public interface FunctionWakeup {
    boolean isMob();

    boolean isUMeng();

    void registerWakeupListener();

    /**
     * Only switches the listeners on or off; registration is a separate step, through
     * registerWakeupListener.
     */
    void setEnable(boolean enable);

    /** Told when the app is woken, or asked to wake another. */
    interface Listener {
        void onWakeup();

        void wakeupOther();
    }
}
