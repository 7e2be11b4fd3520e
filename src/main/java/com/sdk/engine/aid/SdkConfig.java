/*
 * Supplies the "sdk_aid" module's configuration: a LocalConfigStore opened under getStoreName, the
 * channel, and settings. Modules such as AidIdentifierProvider read these through BaseConfig.
 * VendorSupport.init runs before the store is created.
 */
package com.sdk.engine.aid;

import com.sdk.engine.core.BaseConfig;
import com.sdk.engine.core.SdkContext;
import com.sdk.engine.core.Settings;
import com.sdk.engine.core.config.ConfigStore;
import com.sdk.engine.core.config.impl.LocalConfigStore;
import com.sdk.engine.vendor.VendorSupport;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SdkConfig extends BaseConfig {
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  private final AidSettings aidConfig = new AidSettings();
  private final ConfigStore configStore;

  public SdkConfig(SdkContext context) {
    super(context);
    VendorSupport.init();
    configStore = new LocalConfigStore(getStoreName(), getContext());
  }

  @Override
  public final String getName() {
    return "sdk_aid";
  }

  /**
   * Returns false when there is no store or the store reports the module disabled; the check runs
   * under the read lock.
   */
  public final boolean isEnabled(final int module) {
    Lock rlock = lock.readLock();
    try {
      rlock.lock();
      final ConfigStore store = configStore;
      return store != null && store.isEnabled(module);
    } finally {
      rlock.unlock();
    }
  }

  @Override
  public final Settings getSettings() {
    return aidConfig;
  }

  @Override
  public final String getChannel() {
    // A missing or non-string channel yields "", which makes AidIdentifierProvider's aid "error".
    Object result = configStore.get("sdk.channel");
    return result instanceof String ? (String) result : "";
  }

  @Override
  public final ConfigStore getConfigStore() {
    return configStore;
  }
}
