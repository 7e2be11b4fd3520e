/*
 * Lazily created singleton that fetches the notification-bar detail config. requestNotification
 * sends a request through NotificationNetController. The success path parses the JSON response
 * with fastjson into a NotificationBean and reports it through CallbackDispatcher. Request errors
 * are reported as failures with the Volley error message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.net.CallbackDispatcher;
import com.xmiles.sceneadsdk.base.net.RequestCallback;
import com.xmiles.sceneadsdk.keeplive.data.NotificationBean;

import org.json.JSONObject;

/**
 * 详细信息配置管理
 */
public class NotificationConfigManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationConfigManager instance;

    private Context appContext;

    private final NotificationNetController netController;

    private NotificationConfigManager(Context context) {
        // The application context is kept, so the singleton never holds on to an Activity.
        this.appContext = context.getApplicationContext();
        this.netController = new NotificationNetController(appContext);
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance and ignore
     * their argument.
     */
    public static NotificationConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationConfigManager.class) {
                if (instance == null) {
                    instance = new NotificationConfigManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 获取详细信息
     * @param callback 回调
     */
    public void requestNotification(final RequestCallback<NotificationBean> callback) {
        netController.requestDetailedInfo(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Casts to JSONObject. This relies on requestDetailedInfo delivering JSONObject
                // responses.
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                // Parsing happens before the callback check, so it runs even when callback is
                // null.
                NotificationBean bean = JSON.parseObject(response.toString(), NotificationBean.class);
                if (callback == null) {
                    return;
                }

                // A response that parses to null is reported as the failure "数据为空". Any other bean
                // is reported as success.
                if (bean == null) {
                    CallbackDispatcher.notifyFailure(callback, "数据为空");
                } else {
                    CallbackDispatcher.notifySuccess(callback, bean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback == null) {
                    return;
                }

                // The failure message is whatever Volley's error carries, and that may be null.
                CallbackDispatcher.notifyFailure(callback, error.getMessage());
            }
        });
    }
}
