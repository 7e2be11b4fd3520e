/*
 * Wraps three coin endpoints of one backend service: query, add and subtract. Each method resolves
 * its path through the inherited getUrl, sends a JSON body through requestBuilder and passes
 * results to the caller's Volley listeners. An exception while building a request is logged and
 * swallowed, and in that case neither listener is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.NetController;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class UserCoinApi extends NetController {

    private final String logTag;

    public UserCoinApi(Context context) {
        super(context);
        // The simple class name serves as the log tag for request errors.
        logTag = getClass().getSimpleName();
    }

    @Override
    protected String getFunName() {
        // Service name supplied to the inherited NetController for this API.
        return "scenead_core_service";
    }

    /**
     * 查询用户的金币数
     */
    public void queryCoin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/userCoin");

        try {
            JSONObject params = new JSONObject();
            // Sent as a GET with an empty JSON body.
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

    /**
     * 添加金币数
     *
     * @param businessType 业务类型
     * @param coinCount    金币数量，0表示不传递
     * @param reason       加币原因
     * @param listener     监听器
     */
    public void addCoin(int businessType, int coinCount, String reason, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/userCoin/addNew");

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("businessType", businessType);
            // Zero or negative counts are left out of the body; for example, coinCount 0 sends
            // only businessType and reason.
            if (coinCount > 0) {
                jsonObject.put("coinCount", coinCount);
            }
            jsonObject.put("reason", reason);
            requestBuilder().url(url).json(jsonObject).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

    /**
     * 扣除用户金币
     *
     * @param businessType 业务类型
     * @param coinCount    金币数量
     * @param reason       扣除原因
     * @param listener     监听器
     */
    public void subtractCoin(int businessType, int coinCount, String reason,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String url = getUrl("/api/userCoin/subtract");
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("businessType", businessType);
            // Unlike addCoin, coinCount is always sent, even when zero, and the request uses PUT.
            jsonObject.put("coinCount", coinCount);
            jsonObject.put("reason", reason);
            requestBuilder().url(url).json(jsonObject).success(listener).fail(errorListener).method(Request.Method.PUT).build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }
}
