/*
 * Derives the identity data for the "aid" module and reports the server-side ID to a callback. The
 * constructor fixes a hash of package name plus channel. buildIdentifier joins package entries
 * encoded by native code, and getCachedId memoizes that string. requestIdentifiers clears the memo
 * first. getOaid and getImId compare the rebuilt string with the stored "aid" value to decide
 * whether stored fallbacks may be used. getProvider picks the system OAID source first and a
 * params-based one only when that source is unsupported.
 */
package com.sdk.engine.aid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.client.AidClient;
import com.sdk.engine.core.BaseConfig;
import com.sdk.engine.core.BaseModule;
import com.sdk.engine.core.config.ConfigStore;
import com.sdk.engine.error.RequestException;
import com.sdk.engine.helper.Logger;
import com.sdk.engine.helper.PackageUtils;
import com.sdk.engine.helper.crypto.Digest;
import com.sdk.engine.net.device.IdentitySource;
import com.sdk.engine.net.device.OaidProvider;
import com.sdk.engine.utils.AidCache;
import com.sdk.engine.utils.NativeUtil;
import com.sdk.engine.vendor.SystemOaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AID生成器
 */
public final class AidIdentifierProvider extends BaseModule implements IdentitySource {

  /**
   * Points at localProvider or remoteProvider, whichever getProvider last chose; it is only
   * assigned inside that synchronized method.
   */
  private OaidProvider provider;
  private SystemOaidProvider localProvider;
  private ParamsOaidProvider remoteProvider;
  /**
   * Memoized buildIdentifier output, cleared by clearCache and rebuilt lazily by getCachedId.
   */
  private String cacheId;
  /**
   * Fixed at construction; it is "error" when the channel or package name is empty or when the
   * hash comes back empty.
   */
  private final String aid;

  public AidIdentifierProvider(BaseConfig context) {
    super(context);
    String channel = getChannel();
    String pkg = getContext().getPackageName();
    if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(pkg)) {
      aid = "error";
    } else {
      StringBuilder sb = new StringBuilder();
      // Both parts are uppercased with Locale.US so the hash does not depend on the device locale.
      // For example, package "com.a" and channel "x" hash the text "COM.AX", and the digest is
      // then lowercased.
      sb.append(pkg.toUpperCase(Locale.US));
      sb.append(channel.toUpperCase(Locale.US));
      String temp = sb.toString();
      String hash = Digest.hash(temp).toLowerCase(Locale.US);
      if (!TextUtils.isEmpty(hash)) {
        aid = hash;
      } else {
        aid = "error";
      }
    }
  }

  /**
   * 编码包信息
   */
  private String encodePackages(List list) {
    // Each non-empty package becomes "pkg:sourceDir", and the entries are comma-joined and passed
    // to NativeUtil.a001. Each entry of the native output is kept whole and gets "|" plus the hex
    // update time when its text before ':' names a package looked up here. An empty list or a null
    // context yields "".
    Context context = getContext();
    if (list.isEmpty() || context == null) {
      return "";
    }
    StringBuilder temp = new StringBuilder();
    PackageManager pMgr = context.getPackageManager();
    Map<String, Long> times = new HashMap();
    for (String pkg : (List<String>) list) {
      if (TextUtils.isEmpty(pkg)) {
        continue;
      }
      if (temp.length() != 0) {
        temp.append(',');
      }
      temp.append(pkg);
      temp.append(':');
      // When the lookup returns null, only "pkg:" is written and no update time is recorded, so
      // that entry gets no time suffix later.
      PackageInfo pInfo = PackageUtils.getPackageInfo(pMgr, pkg);
      if (pInfo != null) {
        times.put(pkg, pInfo.lastUpdateTime);
        ApplicationInfo info = pInfo.applicationInfo;
        if (info != null) {
          temp.append(info.publicSourceDir);
        }
      }
    }
    String pkgSource = temp.toString();
    String result = NativeUtil.a001(pkgSource);
    if (TextUtils.isEmpty(result)) {
      return "";
    }
    // The native output is read as comma-separated entries whose first ':' field is a package
    // name.
    String[] split = result.split(",");
    StringBuilder realResult = new StringBuilder();
    for (String s : split) {
      if (s != null) {
        String[] eachSplit = s.split(":");
        if (eachSplit.length > 0) {
          if (realResult.length() != 0) {
            realResult.append(',');
          }
          Long time = times.get(eachSplit[0]);
          // 包名
          realResult.append(s);
          if (time != null) {
            realResult.append('|');
            // 更新时间
            realResult.append(Long.toHexString(time));
          }
        }
      }
    }

    return realResult.toString();
  }

  /**
   * 解析 JSONArray 信息
   *
   * @param data 返回数据
   */
  private static void appendJsonStrings(List data, JSONArray array) {
    // A null array adds nothing, and empty strings are skipped so they never reach encodePackages.
    if (array == null) {
      return;
    }
    int len = array.length();
    for (int i = 0; i < len; i++) {
      String str = array.optString(i);
      if (!TextUtils.isEmpty(str)) {
        data.add(str);
      }
    }
  }

  private boolean isAvailable(Context context) {
    // Returns false before getProvider has chosen any provider.
    return provider != null && provider.isSupported(context);
  }

  private static boolean notifyResult(AidResult result, AIDCallBack callback) {
    // A missing result or empty ID is reported as "" with status 3 and returns false, so
    // requestIdentifiers persists nothing.
    if (result == null || TextUtils.isEmpty(result.getId())) {
      callback.onFinish("", 3);
      return false;
    }
    callback.onFinish(result.getId(), result.getStatus());
    return true;
  }

  /**
   * 收集
   */
  private JSONArray collectUpdatedSystemPackages() {
    List all = PackageUtils.getInstalledPackages(getContext());
    JSONArray array = new JSONArray();
    int count = 0;
    for (PackageInfo info : (List<PackageInfo>) all) {
      // Only system apps are considered, and of those only ones updated since install
      // (lastUpdateTime differs from firstInstallTime). At most 10 are taken, in the order the
      // installed-package list returns them.
      if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        continue;
      }
      // 判断是否修改
      if (info.lastUpdateTime != info.firstInstallTime) {
        array.put(info.packageName);
        if (++count == 10) {
          break;
        }
      }
    }
    return array;
  }

  private synchronized void clearCache() {
    cacheId = null;
  }

  private boolean isCacheStale() {
    String ver = getCachedId();
    // The result is true when the identifier built now differs from the value stored under "aid".
    return !AidCache.get("aid").equals(ver);
  }

  @Override
  public final String getName() {
    return "aid";
  }

  public final void requestIdentifiers(AIDCallBack callBack) {
    // Clearing forces getCachedId to rebuild from the current package state during this request.
    clearCache();
    AidResult result = null;
    boolean refreshNeeded = AidCache.needsRefresh();
    // The cached result is used only when AidCache reports no refresh is needed and the result has
    // a non-empty ID; otherwise the server is asked.
    if (!refreshNeeded) {
      result = AidCache.readCachedResult();
      if (result != null && !TextUtils.isEmpty(result.getId()) && notifyResult(result, callBack)) {
        Logger.log("AIDM", "get UUID success");
        return;
      }
    }
    int attempt = 1;
    // At most two AidClient.request attempts are made. If both throw, result keeps whatever was
    // read from the cache (possibly null), and notifyResult reports it or status 3.
    while (attempt <= 2) {
      try {
        result = AidClient.request(this);
        break;
      } catch (RequestException ex) {
        attempt++;
      }
    }
    // Results are persisted only after a successful callback; uuid and temp uuid are stored only
    // when non-empty, then everything is saved together.
    if (notifyResult(result, callBack)) {
      if (result != null) {
        if (!TextUtils.isEmpty(result.getUuid())) {
          // 保存uuid和临时uuid
          AidCache.put("at_uuid", result.getUuid());
        }
        if (!TextUtils.isEmpty(result.getTempUuid())) {
          AidCache.put("temp_at_uuid", result.getTempUuid());
        }
      }
      AidCache.save();
    }
  }

  @Override
  public final String buildIdentifier() {
    // The format is brands+packages with an optional third part. For example, empty brands,
    // packages "P" and system part "S" give "+P+S".
    StringBuilder sb = new StringBuilder();
    String brands = getBrandIds();
    String packages = getPackageIds();
    sb.append(brands);
    sb.append("+");
    sb.append(packages);
    // The updated-system-package part is added only when the brand configuration produced nothing.
    if (TextUtils.isEmpty(brands)) {
      JSONArray array = collectUpdatedSystemPackages();
      List data = new ArrayList();
      if (array != null) {
        appendJsonStrings(data, array);
      }
      String time = encodePackages(data);
      if (!TextUtils.isEmpty(time)) {
        sb.append("+");
        sb.append(time);
      }
    }
    return sb.toString();
  }

  /**
   * Reads a JSON object from "sdk.intent.brand" whose keys are '|'-separated brand names. The
   * package array of the first key listing Build.BRAND, uppercased, is encoded. For example, brand
   * "honor" matches key "HUAWEI|HONOR". Because matching is exact after uppercasing, keys must be
   * written in uppercase.
   */
  public final String getBrandIds() {
    ConfigStore settings = getConfigStore();
    String brand = Build.BRAND;
    JSONArray array = null;
    if (!TextUtils.isEmpty(brand)) {
      Object obj = settings.get("sdk.intent.brand");
      if (obj instanceof JSONObject) {
        JSONObject jsonObj = (JSONObject) obj;
        brand = brand.toUpperCase(Locale.getDefault());
        Iterator<String> keys = jsonObj.keys();
        String key;
        search:
        while (keys.hasNext()) {
          key = keys.next();
          if (key == null) {
            continue;
          }
          String[] split = key.split("\\|");
          for (String s : split) {
            if (brand.equals(s)) {
              array = jsonObj.optJSONArray(key);
              // The labeled break ends both loops at the first match, so key iteration order
              // decides the winner when a brand appears under several keys.
              break search;
            }
          }
        }
      }
    }
    List data = new ArrayList();
    if (array != null) {
      appendJsonStrings(data, array);
    }
    // With no matching key, the list is empty and the result is "".
    return encodePackages(data);
  }

  public final String getPackageIds() {
    Context context = getContext();
    if (context == null) {
      return "";
    }
    List data = new ArrayList();
    // The host app's own package always comes first, followed by the "sdk.intent.pkgs" entries;
    // duplicates are not removed.
    data.add(context.getPackageName());
    ConfigStore settings = getConfigStore();
    Object obj = settings.get("sdk.intent.pkgs");
    JSONArray array = null;
    if (obj instanceof JSONArray) {
      array = ((JSONArray) obj);
    }
    if (array != null) {
      appendJsonStrings(data, array);
    }
    return encodePackages(data);
  }

  /**
   * Returns the current provider if it is supported. Otherwise it creates the system provider once
   * and, if that is unsupported, creates the params-based provider once. After both exist, the
   * last chosen provider is returned even when unsupported.
   */
  public final synchronized OaidProvider getProvider() {
    Context context = getContext();
    if (isAvailable(context)) {
      return provider;
    }
    if (localProvider == null) {
      localProvider = new SystemOaidProvider();
      provider = localProvider;
    }
    if (!isAvailable(context)) {
      if (remoteProvider == null) {
        AIDParams params = AidManager.getInstance().getParams();
        remoteProvider = new ParamsOaidProvider(params);
        provider = remoteProvider;
      }
    }
    return provider;
  }

  public final synchronized String getCachedId() {
    // An empty build result is not memoized, so each call rebuilds until a non-empty string is
    // produced.
    if (TextUtils.isEmpty(cacheId)) {
      cacheId = buildIdentifier();
    }
    return cacheId;
  }

  /**
   * When the identifier has changed since the stored "aid", the live OAID is returned even if
   * empty, so a stored value is not reused. Otherwise an empty live value falls back to the stored
   * "oaid".
   */
  public final String getOaid() {
    String oaid = null;
    Context context = getContext();
    if (context != null) {
      oaid = getProvider().getOaid(context);
    }
    if (isCacheStale()) {
      return oaid;
    }
    if (TextUtils.isEmpty(oaid)) {
      oaid = AidCache.get("oaid");
    }
    return oaid;
  }

  /**
   * Joins the params ID list with commas, for example ["a","b"] becomes "a,b". It applies the same
   * stale check as getOaid, falling back to the stored "im_id".
   */
  public final String getImId() {
    AIDParams params = AidManager.getInstance().getParams();
    String imId = null;
    if (params != null && params.getIDList() != null) {
      StringBuilder sb = new StringBuilder();
      for (String id : (List<String>) params.getIDList()) {
        if (sb.length() > 0) {
          sb.append(',');
        }
        sb.append(id);
      }
      imId = sb.toString();
    }
    if (isCacheStale()) {
      return imId;
    }
    if (TextUtils.isEmpty(imId)) {
      imId = AidCache.get("im_id");
    }
    return imId;
  }

  public final String getAid() {
    return aid;
  }
}
