/*
 * Sends the device registration request and supplies its retry and sync schedules. sendRegister
 * copies the holder's header and may add device details kept in the static
 * DeviceInfoCollector.cache. It then merges the extras from settings, compresses and posts the
 * payload, and passes the ids from the response to HeaderHolder.parseResult. The cache lasts
 * across calls, so most keys are gathered once, while t, bssid and sim are rewritten on every call
 * and aps, cell and ssid whenever a new value is available. getRetryIntervals picks one of three
 * static backoff tables by the holder's mode.
 */
package com.bytedance.applog;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends SendTask {

    /**
     * Backoff tables in milliseconds. The long table has 11 entries, from 1 minute (60000) up to 9
     * minutes (540000). The medium table has 8 entries, from 3 minutes up to 12 minutes (720000).
     */
    public final static long[] intervalsLong = {60000,60000,60000,120000,120000,180000,180000,360000,360000,540000,540000};
    public final static long[] intervalsMedium={180000,180000,360000,360000,540000,540000,720000,720000};
    /**
     * The short table has 14 entries, starting at 10 seconds (10000) and reaching 9 minutes, so
     * early retries come much sooner than in the other two tables.
     */
    public final static long[] intervalsShort={10000,10000,20000,20000,60000,60000,120000,120000,180000,180000,360000,360000,540000,540000};

    public RegisterTask(LaunchParams launchParams) {
        super(launchParams);
        // registerTime is inherited from SendTask and is read from the holder's data when the task
        // is built; it is 0 when the key is absent.
        this.registerTime = launchParams.headerHolder.data.optLong("register_time", 0);
    }

    @Override
    public boolean sendRegister() throws JSONException {
        JSONObject p = new JSONObject();
        HeaderHolder h = params.headerHolder;
        AppConfig c = params.config;
        c.settings.prepare();
        JSONObject header = h.getHeader();
        // Without a header nothing is sent, and the task reports failure.
        if (header == null) {
            AppLogger.log("U SHALL NOT PASS!", null);
            return false;
        } else {
            JSONObject headerToSend;
            Map<String, Object> customHeaderInfo = c.settings.getExtras();
            // Precedence makes this (enabled && allowed) || extras != null. A new object filled by
            // JsonUtils.mergeJson is used whenever keys may be added below, so those writes do not
            // go into the object that getHeader returned. Otherwise that object is sent unchanged.
            if (c.settings.isEnabled() && AppContext.isAllowed() || customHeaderInfo != null) {
                headerToSend = new JSONObject();
                JsonUtils.mergeJson(headerToSend, header);
            } else {
                headerToSend = header;
            }
            // Device details are gathered only when settings enable them and AppContext allows it;
            // a null context also skips them.
            if (c.settings.isEnabled() && AppContext.isAllowed()) {
                Context ctx = params.context;
                if (ctx != null) {
                    Context appCtx = ctx.getApplicationContext();
                    // Any Throwable from here on is caught at the end. A failure part way through
                    // leaves the static cache partly filled, and anti_cheating is not attached on
                    // that call, but the request is still sent.
                    try {
                        // The cache is static and created lazily, so every RegisterTask in the
                        // process shares it and its keys survive between calls.
                        if (DeviceInfoCollector.cache == null) {
                            DeviceInfoCollector.cache = new JSONObject();
                        }
                        String band = "";
                        Object sysProp = null;
                        try {
                            // If this reflective instantiation fails, sysProp stays null. The
                            // getClass calls below then throw NullPointerException, which their
                            // catch blocks turn into an empty band and empty property values.
                            sysProp = Class.forName("android.os.SystemProperties").newInstance();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                        if (!DeviceInfoCollector.cache.has("band")) {
                            try {
                                // IllegalArgumentException is rethrown and ends collection through
                                // the outer catch; any other failure leaves band as the empty
                                // string.
                                Method m = sysProp.getClass().getMethod("get", new Class[]{String.class});
                                band = (String) m.invoke(sysProp, new Object[]{"gsm.version.baseband"});
                            } catch (IllegalArgumentException e) {
                                throw e;
                            } catch (Exception e2) {
                                // Ignore the exception
                            }
                            DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "band", band);
                        }
                        if (!DeviceInfoCollector.cache.has("props")) {
                            String value = null;
                            JSONObject props = new JSONObject();
                            // Each listed property is read through the same reflective get. A
                            // failed read records an empty string for that key, so one bad key
                            // does not stop the rest.
                            for (String key : new String[]{"gsm.version.baseband", "ro.debuggable", "ro.serialno", "ro.boot.hardware",
                                    "ro.build.tags", "ro.build.date.utc", "ro.product.name", "gsm.network.type", "gsm.sim.state",
                                    "persist.sys.country", "persist.sys.language", "sys.usb.state", "net.dns1", "net.hostname",
                                    "net.eth0.gw", "net.gprs.local-ip"}) {
                                try {
                                    Method m = sysProp.getClass().getMethod("get", new Class[]{String.class});
                                    value = (String) m.invoke(sysProp, new Object[]{key});
                                } catch (IllegalArgumentException e) {
                                    throw e;
                                } catch (Exception e2) {
                                    value = "";  // Ignore the exception
                                }
                                DeviceInfoCollector.putSafe(props, key, value);
                            }
                            DeviceInfoCollector.cache.put("props", props);
                        }
                        List<ScanResult> scanResults = null;
                        if (appCtx != null) {
                            try {
                                WifiManager wm = (WifiManager) (appCtx.getApplicationContext()).getSystemService(Context.WIFI_SERVICE);
                                scanResults = wm.getScanResults();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Each visible access point becomes {"ap": "<BSSID>,<level>"}; for
                        // example, a result with level -60 gives "<BSSID>,-60". The list replaces
                        // the cached one on each call, but an empty or failed scan keeps the
                        // earlier list.
                        if (scanResults != null && !scanResults.isEmpty()) {
                            JSONArray aa = new JSONArray();
                            for (ScanResult sr : scanResults) {
                                JSONObject o = new JSONObject();
                                o.put("ap", sr.BSSID + "," + sr.level);
                                aa.put(o);
                            }
                            DeviceInfoCollector.cache.put("aps", aa);
                        }
                        JSONArray cellInfo = null;
                        if (appCtx != null) {
                            try {
                                // Cell info is collected again on every call, and the earlier
                                // value stays when collection returns null or throws.
                                cellInfo = CellInfoCollector.instance.collect(appCtx);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (cellInfo != null) {
                            DeviceInfoCollector.cache.put("cell", cellInfo);
                        }
                        String bssid = null;
                        try {
                            WifiInfo wi = DeviceInfoCollector.getWifiInfo(appCtx);
                            if (wi != null) {
                                bssid = wi.getBSSID();
                            }
                        } catch (Exception e) {
                            AppLogger.log("", e);
                        }
                        // bssid is written on every call, not only the first, so it follows the
                        // Wi-Fi network currently connected.
                        DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "bssid", bssid);
                        if (!DeviceInfoCollector.cache.has("mac")) {
                            DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "mac", DeviceInfoCollector.getMac(appCtx));
                        }
                        if (!DeviceInfoCollector.cache.has("imsi")) {
                            String imsi = null;
                            // imsi uses the id of the account's user when AppContext has an
                            // account with a user. Only otherwise does it ask TelephonyManager for
                            // the subscriber id; a SecurityException there leaves it null.
                            if (AppContext.getAccount() != null && AppContext.getAccount().getUser() != null) {
                                imsi = AppContext.getAccount().getUser().getId();
                            } else if (appCtx != null) {
                                TelephonyManager tm = null;
                                try {
                                    tm = (TelephonyManager) appCtx.getSystemService(Context.TELEPHONY_SERVICE);
                                } catch (Exception e) {
                                    AppLogger.log("", e);
                                }
                                if (tm != null) {
                                    try {
                                        imsi = tm.getSubscriberId();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        AppLogger.log("", e);
                                    }
                                }
                            }
                            DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "imsi", imsi);
                        }
                        // t records when the cache was last filled and is refreshed on every call.
                        DeviceInfoCollector.cache.put("t", System.currentTimeMillis());
                        if (!DeviceInfoCollector.cache.has("cpuModel")) {
                            try {
                                DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "cpuModel", DeviceInfoCollector.getCpuModel());
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                        if (!DeviceInfoCollector.cache.has("btmac")) {
                            String btMac = null;
                            if (appCtx != null) {
                                try {
                                    android.bluetooth.BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
                                    if (bt != null) {
                                        // The address is read only when an adapter exists and is
                                        // enabled. If it reports 02:00:00:00:00:00, the
                                        // bluetooth_address secure setting is used instead. A
                                        // disabled or missing adapter is only logged, and btmac is
                                        // stored as null.
                                        if (bt.isEnabled()) {
                                            btMac = bt.getAddress();
                                            if ("02:00:00:00:00:00".equals(btMac)) {
                                                btMac = Settings.Secure.getString(appCtx.getContentResolver(), "bluetooth_address");
                                            }
                                        } else {
                                            AppLogger.log("蓝牙未开启", null);
                                        }
                                    } else {
                                        AppLogger.log("没有蓝牙设备", null);
                                    }
                                } catch (Exception e) {
                                    AppLogger.log("", e);
                                }
                            }
                            DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "btmac", btMac);
                        }
                        if (!DeviceInfoCollector.cache.has("boot")) {
                            // boot stores milliseconds since boot at the first collection and is
                            // never updated afterwards.
                            DeviceInfoCollector.cache.put("boot", SystemClock.elapsedRealtime());
                        }
                        WifiInfo wifiInfo = DeviceInfoCollector.getWifiInfo(appCtx);
                        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
                        // ssid is updated only when the current Wi-Fi info gives a non-empty SSID,
                        // so the last known value stays otherwise.
                        if (!TextUtils.isEmpty(ssid)) {
                            DeviceInfoCollector.cache.put("ssid", ssid);
                        }
                        if (!DeviceInfoCollector.cache.has("accid")) {
                            String[] accountId = DeviceInfoCollector.getAccountIds(appCtx);
                            // Each account id is wrapped as {"accid": id}. The key is cached only
                            // when at least one id exists, so an empty result is tried again next
                            // call.
                            if (accountId != null && accountId.length > 0) {
                                JSONArray accid = new JSONArray();
                                for (String acc : accountId) {
                                    accid.put(new JSONObject().put("accid", acc));
                                }
                                DeviceInfoCollector.cache.put("accid", accid);
                            }
                        }
                        if (!DeviceInfoCollector.cache.has("mem")) {
                            long mem = DeviceInfoCollector.getMemory();
                            // A negative memory value counts as unavailable. It is not stored, so
                            // it is fetched again on the next call.
                            if (mem >= 0) {
                                DeviceInfoCollector.cache.put("mem", mem);
                            }
                        }
                        if (!DeviceInfoCollector.cache.has("cpuFreq")) {
                            String min = DeviceInfoCollector.getCpuFreqMin();
                            String max = DeviceInfoCollector.getCpuFreqMax();
                            // Stored when either bound is non-empty; for example, min "300000" and
                            // max "1800000" give "300000 - 1800000".
                            if (!TextUtils.isEmpty(min) || !TextUtils.isEmpty(max)) {
                                DeviceInfoCollector.cache.put("cpuFreq", min + " - " + max);
                            }
                        }
                        String brand = android.os.Build.BRAND;
                        if (!DeviceInfoCollector.cache.has("brand")) {
                            DeviceInfoCollector.cache.put("brand", brand);
                        }

                        if (!DeviceInfoCollector.cache.has("proc")) {
                            String procName = null;
                            if (appCtx != null) {
                                try {
                                    int pid = android.os.Process.myPid();
                                    ActivityManager am = (ActivityManager) (appCtx.getApplicationContext()).getSystemService(Context.ACTIVITY_SERVICE);
                                    if (am != null) {
                                        // The current process name is found by matching this pid
                                        // among the running processes. It is an empty string when
                                        // no entry matches, and null when the ActivityManager is
                                        // missing or the lookup throws.
                                        for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
                                            if (pi.pid == pid) {
                                                procName = pi.processName;
                                                break;
                                            }
                                        }
                                        if (procName == null) {
                                            procName = "";
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            DeviceInfoCollector.putSafe(DeviceInfoCollector.cache, "proc", procName);
                        }

                        TelephonyManager tm = null;
                        // SIM state is rewritten on every call and is 0 when there is no context
                        // or TelephonyManager.
                        DeviceInfoCollector.cache.put("sim", (appCtx != null && (tm = (TelephonyManager) appCtx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)) != null) ? tm.getSimState() : 0);
                        if (!DeviceInfoCollector.cache.has("cpi_abi2")) {
                            String cpuABI = "";
                            // From API 21 all supported ABIs are joined with commas, for example
                            // "arm64-v8a,armeabi-v7a"; older devices report only CPU_ABI.
                            if (android.os.Build.VERSION.SDK_INT >= 21) {
                                //noinspection all
                                String[] cpuABIs = android.os.Build.SUPPORTED_ABIS;
                                cpuABI = TextUtils.join(",", cpuABIs);
                            } else {
                                cpuABI = android.os.Build.CPU_ABI;
                            }
                            DeviceInfoCollector.cache.put("cpi_abi2", cpuABI);
                        }
                        String hardware = android.os.Build.HARDWARE;
                        // The key "diaplay" is used as written, both as the guard and as a stored
                        // key. It alone decides whether all four build fields are written, so
                        // renaming it changes both the payload and the guard.
                        if (!DeviceInfoCollector.cache.has("diaplay")) {
                            DeviceInfoCollector.cache.put("diaplay", android.os.Build.DISPLAY);
                            DeviceInfoCollector.cache.put("manufacturer", android.os.Build.MANUFACTURER);
                            DeviceInfoCollector.cache.put("hardware", hardware);
                            DeviceInfoCollector.cache.put("product", android.os.Build.PRODUCT);
                        }

                        // ExtraInfoFiller runs after all the keys above, with the same cache and
                        // holder.
                        ExtraInfoFiller.fill(appCtx, DeviceInfoCollector.cache, params.headerHolder);

                        if (DeviceInfoCollector.cache != null && DeviceInfoCollector.cache.length() > 0) {
                            try {
                                // The cache object itself is attached, not a copy, so the payload
                                // holds the same JSONObject that later calls keep changing.
                                headerToSend.put("anti_cheating", DeviceInfoCollector.cache);
                            } catch (JSONException e) {
                                //ignore
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            if (customHeaderInfo != null) {
                for (Map.Entry<String, Object> entry: customHeaderInfo.entrySet()) {
                    if (entry.getValue() != null) {
                        // Extras are written after anti_cheating and overwrite any header key of
                        // the same name; entries with null values are skipped.
                        headerToSend.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            // The request body holds three keys: the header, a fixed magic_tag, and the time the
            // payload was built.
            p.put("header", headerToSend);
            p.put("magic_tag", "ss_app_log");
            p.put("_gen_time", System.currentTimeMillis());
            // The URL is built from h.getHeader() and the app id, not from headerToSend, so device
            // details and extras reach the server only in the body.
            String url = RequestUrlBuilder.build(params.context, h.getHeader(), new StringBuilder(params.getAppInfo().getAppId()), true);
            HashMap<String, String> headers = NetworkClient.buildHeaders();
            String str = null;

            try {
                // Compression, URL encryption and the POST share one try block; any failure leaves
                // str null, and the method then returns false.
                byte[] bytes = DeviceInfoCollector.compress(p.toString());
                url = NetworkClient.encrypt(url);
                str = AppContext.getNetwork().post(url, bytes, headers);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject resp = null;
            if (str != null) {
                try {
                    // A body that is not valid JSON leaves resp null, and the task reports
                    // failure.
                    resp = new JSONObject(str);
                    NetworkClient.checkResponse(resp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Missing ids reach parseResult as empty strings, and its return value becomes the
            // result of the task.
            return resp != null
                    ? h.parseResult(resp, resp.optString("device_id", ""), resp.optString("install_id", ""), resp.optString("ssid", ""), resp.optString("bd_did", ""), resp.optString("cd", ""))
                    : false;
        }
    }

    @Override
    public long[] getRetryIntervals() {
        // Mode 0 uses the short table, 1 the medium and 2 the long; any other mode is logged and
        // falls back to the medium table.
        switch (params.headerHolder.getMode()) {
            case 0:
                return intervalsShort;
            case 1:
                return intervalsMedium;
            case 2:
                return intervalsLong;
            default:
                AppLogger.log("U SHALL NOT PASS!", null);
                return intervalsMedium;
        }
    }

    @Override
    public long getSyncInterval() {
        // When longSync is true the interval is 21600000 ms (6 hours); otherwise it is 43200000 ms
        // (12 hours).
        return params.settings.longSync ? 21600000L : 43200000L;
    }

    @Override
    public String getName() {
        return "register";
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
