/*
 * Holds the layout snapshot of one node in a view tree, built from a NodeInfo and nested through
 * child configs, and serializes its position and size to JSON.
 */
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewConfig extends NodeInfo {
    public int flags;
    public int[] position;
    public int[] sizes;
    public int width;
    public int height;
    public int depth;
    public int order;
    public boolean visible;
    public List<ViewConfig> children = new ArrayList<>();

    public ViewConfig(NodeInfo nodeInfo) {
        super(nodeInfo.name, nodeInfo.className, nodeInfo.index, nodeInfo.parent, nodeInfo.type,
                nodeInfo.text, nodeInfo.tag, nodeInfo.id, nodeInfo.extra);
        this.name = nodeInfo.name;
        this.className = nodeInfo.className;
        this.id = nodeInfo.id;
        this.tag = nodeInfo.tag;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // The x and y keys are written only when position has at least two entries, while
            // width and height are always written, as 0 when unset.
            if (position != null && position.length > 1) {
                json.put("x", position[0]);
                json.put("y", position[1]);
            }
            json.put("width", width);
            json.put("height", height);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if a put fails, so callers get null and must check for it.
        return null;
    }
}
