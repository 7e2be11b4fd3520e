/*
 * Reads a device ID from an external system service: the base class receives the service package
 * name, buildIntent targets that service's exact component for binding, and the connector turns
 * the bound IBinder into a DeviceIdInterface and queries it.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public final class DeviceIdServiceClient extends BaseServiceClient<DeviceIdInterface> {

  public DeviceIdServiceClient() {
    super("com.samsung.android.deviceidservice");
  }

  @Override
  public ServiceBinder.ServiceCallback<DeviceIdInterface, String> getConnector() {
    return new ServiceBinder.ServiceCallback<DeviceIdInterface, String>() {
      @Override
      public DeviceIdInterface asInterface(IBinder binder) {
        return DeviceIdInterface.Stub.asInterface(binder);
      }

      @Override
      public String getDeviceId(DeviceIdInterface service) throws RemoteException {
        // Calls getId through the Stub's Proxy type, a cross-process call whose RemoteException
        // passes to the caller.
        return ((DeviceIdInterface.Stub.Proxy) service).getId();
      }
    };
  }

  @Override
  public Intent buildIntent(Context context) {
    Intent intent = new Intent();
    intent.setClassName("com.samsung.android.deviceidservice",
        "com.samsung.android.deviceidservice.DeviceIdService");
    return intent;
  }
}
