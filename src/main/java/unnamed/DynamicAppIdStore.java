/*
 * Process-wide holder for one JSON string kept under a fixed key in the "scenesdkother"
 * PreferenceStore. AdConfigRequest writes each config response here, replacing the previous value.
 * getAppIdJson returns the value saved last.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class DynamicAppIdStore {

    public static final String KEY_STRING = "YOUR_PRIVATE_KEY";

    private static DynamicAppIdStore instance;
    private PreferenceStore preferenceStore;

    public static DynamicAppIdStore getInstance(Context context) {
        // The store is built from the first Context passed in; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new DynamicAppIdStore(context);
        }
        return instance;
    }

    private DynamicAppIdStore(Context context) {
        preferenceStore = new PreferenceStore(context, "scenesdkother");
    }

    /**
     * 保存动态下发的数据
     */
    public void saveAppIdJson(String json) {
        LogUtils.logi("xmscenesdk_plugin", "【更新动态下发的 appid 数据】： " + json);
        preferenceStore.putString("key_dynamic_id_json", json);
    }

    /**
     * 获取存储的动态下发appId数据
     */
    public String getAppIdJson() {
        return preferenceStore.getString("key_dynamic_id_json");

    }
}
