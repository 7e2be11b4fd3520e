/*
 * Serializable holder of public request fields, plus a helper that turns a JSON object string into
 * a list of name-value pairs.
 */
package com.mob.mcl.data;

import android.text.TextUtils;

import com.mob.tools.utils.JsonUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.NameValuePair;

public class RequestParams implements Serializable {

    public String name;
    public String value;
    public String contentType;
    public String charset;
    public int code;
    public int size;
    public int flags;


    public static ArrayList<NameValuePair<String>> parseQuery(String src) {
        ArrayList<NameValuePair<String>> list = new ArrayList<NameValuePair<String>>();
        // Null or empty input, or text that parses to a null or empty map, returns the empty list,
        // so callers always get a list.
        if (!TextUtils.isEmpty(src)) {
            HashMap<String, Object> query = new JsonUtils2().parseJsonToMap(src);
            if (query != null && !query.isEmpty()) {
                // Pairs follow HashMap iteration order, not the key order in the text; for {"a":1}
                // the list holds one pair named a.
                for (Map.Entry<String, Object> entry : query.entrySet()) {
                    if (entry != null) {
                        list.add(new NameValuePair(entry.getKey(), entry.getValue()));
                    }
                }
            }
        }
        return list;
    }


}
