/*
 * Holds a package name, label, version and install state for one app, and turns the package name
 * and state into a JSON object.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    private String packName;
    private String label;
    private String version;
    /**
     * New instances start in the "download_need" state until setState replaces it.
     */
    private String state = "download_need";

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Builds a new object on each call, holding only the "packName" and "state" keys. If a field
     * is null, its key is left out. If a JSONException occurs, it is logged and the object built
     * so far is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packName", packName);
            jsonObject.put("state", state);

        } catch (JSONException e) {
            LogUtils.loge("AppInfo", e);
        }
        return jsonObject;
    }
}
