package com.xmiles.sceneadsdk.encode;

import android.util.Base64;

import com.xmiles.sceneadsdk.base.utils.device.Md5Utils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's transport encoding: encode() is URL- and file-name-safe Base64 of the UTF-8 text (no
 * padding, no line breaks), decode() its inverse; sign() signs a request header.
 */
public final class EncodeUtils {
    /**
     * Output uses '-' and '_' with no '=' or newlines; decode must use these same flags.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private EncodeUtils() {
    }

    /**
     * null encodes to "", the same as "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        // Surrounding whitespace is trimmed first; other invalid input makes Base64.decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(encoded.trim(), FLAGS), StandardCharsets.UTF_8);
    }

    /**
     * MD5 (hex) of the header's fields, sorted by name, as "name=value" joined with "&"; a
     * "signature" field is left out.
     */
    public static String sign(JSONObject header) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = header.keys(); it.hasNext(); ) {
            String key = it.next();
            // The signature is left out so it never signs itself.
            if (!"signature".equals(key)) keys.add(key);
        }
        // Sorting makes the signature independent of field order: {b:2, a:1, signature:x} signs
        // "a=1&b=2".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) sb.append('&');
            // Values go in through their string form, so a JSON null is written as "null".
            sb.append(key).append('=').append(header.opt(key));
        }
        return Md5Utils.md5(sb.toString());
    }
}
