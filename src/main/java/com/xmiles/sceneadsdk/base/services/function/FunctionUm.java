package com.xmiles.sceneadsdk.base.services.function;

/** The Umeng module's wake-up: its listener, the switch and the registration. */
public interface FunctionUm {
    /**
     * The listener is told through FunctionWakeup.Listener: onWakeup when the app is woken,
     * wakeupOther to wake another.
     */
    void setWakeupListener(FunctionWakeup.Listener listener);

    void wakeup(boolean enable);

    void registerWakeupListener();

    /** Used when the Umeng module is not in the app: there is nothing to wake, so each call does nothing. */
    class SimpleFunctionUmImpl implements FunctionUm {
        @Override
        public void setWakeupListener(FunctionWakeup.Listener listener) {
        }

        @Override
        public void wakeup(boolean enable) {
        }

        @Override
        public void registerWakeupListener() {
        }
    }
}
