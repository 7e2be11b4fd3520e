/*
 * One-shot health check run on an executor: unless the manager is stopped, it reconnects a dropped
 * link, then calls pause with 5000 ms. Any Throwable is swallowed.
 */
package com.mob.mcl.tcp;

class ConnectionChecker implements Runnable {

    final ConnectionManager manager;
    ConnectionChecker(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.isStopped()) {
                return;
            }

            if (!manager.isConnected()) {
                manager.reconnect();
            }
            manager.pause(5 * 1000);
        } catch (Throwable th) {
        }
    }
}
