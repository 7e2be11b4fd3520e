// Stand-in for Getui's GTServiceManager (com.getui:gtsdk): the core push service's host forwards its lifecycle here.
// There is no push server here, so the service keeps running and serves no binding of its own.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class GTServiceManager {
    private static final GTServiceManager instance = new GTServiceManager();

    private Service service;

    public static GTServiceManager getInstance() {
        return instance;
    }

    public void onCreate(Service host) {
        service = host;
    }

    public int onStartCommand(Service host, Intent intent, int flags, int startId) {
        service = host;
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public void onDestroy() {
        service = null;
    }

    public void onLowMemory() {
    }
}
