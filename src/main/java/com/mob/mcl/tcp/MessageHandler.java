/*
 * Handler callback that ignores the message content and pushes a connection check onto
 * SdkImpl.executor. The check reconnects the ConnectionManager singleton when it is neither
 * stopped nor connected.
 */
package com.mob.mcl.tcp;

import android.os.Handler;
import android.os.Message;

import unnamed.SdkImpl;

class MessageHandler implements Handler.Callback {

    MessageHandler(Dispatcher dispatcher) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        SdkImpl.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ConnectionManager.getInstance().isStopped()) {
                        return;
                    }

                    if (!ConnectionManager.getInstance().isConnected()) {
                        ConnectionManager.getInstance().reconnect();
                    }
                    ConnectionManager.getInstance().pause(5 * 1000);
                } catch (Throwable th) {
                }
            }
        });
        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    }
}
