/*
 * Static helpers for JSON equality and merging, swapping a nested oaid object for its string,
 * null-tolerant string comparison, URL encoding, quiet closing and a device ID format check; JSON
 * errors go to AppLogger.log instead of being thrown.
 */
package com.bytedance.applog;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"CharsetObjectCanBeUsed"})
public class JsonUtils2 {
  public static String defaultValue;

  public static boolean jsonEquals(JSONObject jsonObject1, JSONObject jsonObject2) {
    // When either side is null, the result is true only if both are null.
    if (jsonObject1 == null || jsonObject2 == null) {
      if (jsonObject1 == jsonObject2) return true;
      return jsonObject1 != null && jsonObject1.equals(jsonObject2);
    } else {
      // Compares serialized text, so equal content with keys inserted in a different order can
      // compare unequal.
      return jsonObject1.toString().equals(jsonObject2.toString());
    }
  }

  public static JSONObject mergeJson(JSONObject src, JSONObject json) {
    try {
      Iterator<String> it = json.keys();
      while (it.hasNext()) {
        String key = it.next();
        // Keys from json overwrite same-named keys in src, which is changed in place and returned.
        src.put(key, json.opt(key));
      }
    } catch (JSONException ex) {
      AppLogger.log("U SHALL NOT PASS!", ex);
    }
    return src;
  }

  public static JSONObject addOaid(JSONObject oaidObject) {
    JSONObject jo = null;
    if (oaidObject != null) {
      jo = new JSONObject();
      JsonUtils2.mergeJson(jo, oaidObject);
      try {
        // In the copy, the nested oaid object is replaced by the string from DeviceIds.getOaid; if
        // that string is empty the object stays, and a null input returns null.
        JSONObject tmpObj = jo.optJSONObject("oaid");
        String oaid = DeviceIds.getOaid(tmpObj);
        if (!TextUtils.isEmpty(oaid)) {
          jo.put("oaid", oaid);
        }
      } catch (Exception e) {
        AppLogger.log("U SHALL NOT PASS!", e);
      }
    }
    return jo;
  }

  public static boolean stringEquals(String str1, String str2) {
    // Null and empty count as equal, so stringEquals(null, "") is true.
    boolean result = TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2);
    return result || (str1 != null && str1.equals(str2));
  }

  public static String urlEncode(String value, String enc) {
    try {
      if (enc == null) {
        // With no charset given ISO-8859-1 is used; an unsupported charset yields an empty string.
        enc = "ISO-8859-1";
      }
      return URLEncoder.encode(value, enc);
    } catch (UnsupportedEncodingException uee) {
      return "";
    }
  }

  public static String yesNo(boolean val) {
    return val ? "yes" : "no";
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (final IOException ignored) {
    }
  }

  // 长度限定为13到128,字符只能是十六进制数字或-(减号)
  public static boolean isValidDeviceId(String deviceId) {
    // A null ID counts as length 0 and so fails the range check.
    int length = deviceId != null ? deviceId.length() : 0;
    if (length < 13 || length > 128) {
      return false;
    }
    for (int i = 0; i < length; i++) {
      char c = deviceId.charAt(i);
      if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F') && (c != '-')) {
        return false;
      }
    }
    return true;
  }
}
