/*
 * Stores event common properties as one JSON string under a fixed key in the shared preference
 * store.
 */
package unnamed;

import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  事件公共属性存取
 *
 */
public class SuperPropertiesStore {

    private final PreferenceStore store;

    public SuperPropertiesStore() {
        this.store = new PreferenceStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");
    }

    public JSONObject getSuperProperties() {
        JSONObject superProperties;
        String superPropertiesString = store.getString("SUPER_PROPERTIES");
        // Returns an empty object when nothing is stored, and null when the stored text is not
        // valid JSON, so callers must handle null.
        if (TextUtils.isEmpty(superPropertiesString)) {
            superProperties = new JSONObject();
        } else {
            try {
                superProperties  = new JSONObject(superPropertiesString);
            } catch (JSONException e) {
                e.printStackTrace();
                superProperties = null;
            }
        }

        return superProperties;
    }

    public void setSuperProperties(JSONObject superProperties) {
        // A null argument throws here, because toString is called on it.
        store.putString("SUPER_PROPERTIES", superProperties.toString());
    }

}
