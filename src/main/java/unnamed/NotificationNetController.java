/*
 * Sends a GET to the "/api/notificationBar/detailedInfo" path resolved by getUrl, with an empty
 * JSON object as the request data. The result goes straight to the given listeners. getFunName
 * returns "scenead_core_service" to the base controller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.BaseNetController;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 详细信息
 */

public class NotificationNetController extends BaseNetController {

    private static final String LOG_TAG = "LuckReversalNetController";

    protected NotificationNetController(Context context) {
        super(context);
    }

    /**
     * 请求详细信息配置
     *
     * @param listener     response listener
     * @param errorListener error listener
     */
    void requestDetailedInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // getUrl comes from BaseNetController and turns the path into the full request URL.
        String url = getUrl("/api/notificationBar/detailedInfo");
        // Exceptions while building or sending the request are only logged. In that case neither
        // listener is called, so the caller gets no callback.
        try {
            JSONObject params = new JSONObject();

            requestBuilder()
                    .url(url)
                    .requestData(params)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(LOG_TAG, e);
        }
    }

    @Override
    protected String getFunName() {
        return "scenead_core_service";
    }
}
