/*
 * Writes the device's cdid, read through the config's app context, into an outgoing JSON header;
 * fillHeader returns true only when a non-empty value was added.
 */
package com.bytedance.applog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidProvider extends HeaderProvider {
  public final AppConfig config;

  public CdidProvider(AppConfig config) {
    super(true, false);
    this.config = config;
  }

  @Override
  public boolean fillHeader(JSONObject header) throws JSONException {
    String cdid = DeviceIds.getCdid(config.appContext);
    if (!TextUtils.isEmpty(cdid)) {
      header.put("cdid", cdid);
      return true;
    } else {
      return false;
    }
  }
}
