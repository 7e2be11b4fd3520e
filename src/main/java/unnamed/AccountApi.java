/*
 * Wraps the account endpoints as Volley requests. Each public method builds a JSON body (or none),
 * turns its path into a full URL with getNewUrl, and posts it with the request builder inherited
 * from BaseNetController. getNewUrl joins the commerce host, the service name from getFunName and
 * the path, so every URL here shares one host and one service segment. No reply is handled here:
 * the caller's success and error listeners go straight to the request, so all parsing and state
 * changes happen in the callers.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.BaseNetController;
import com.xmiles.sceneadsdk.base.net.NetUrlUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关接口
 */
public class AccountApi extends BaseNetController {

    /**
     * 绑定微信
     */
    private static final String PATH_BIND_WEIXIN = "/api/account/bindWeixin";
    private static final String PATH_LOGIN = "/api/account/login";
    private static final String PATH_GET_USER_INFO = "/api/account/getUserInfo";
    private static final String PATH_UPDATE_FIELDS = "/api/account/updateFields";

    /**
     * Protected, so instances are made from this package or from subclasses; the context is handed
     * to BaseNetController.
     */
    protected AccountApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Used as the service segment of every URL built in getNewUrl, so changing it moves all
        // four requests of this class at once.
        return "commerce_account_service";
    }

    @Override
    protected String getNewUrl(String oldUrl) {
        // For example, PATH_LOGIN is joined with the commerce host and the service name above; the
        // way the parts are joined is left to NetUrlUtils.getUrl.
        return NetUrlUtils.getUrl(NetUrlUtils.getCommerceHost(), getFunName(), oldUrl);
    }

    /**
     * 绑定微信
     *
     * @param headImgUrl    头像
     * @param nickName      微信昵称
     * @param openId        openid
     * @param unionId       unionId
     */
    public void bindWeixin(String headImgUrl, String nickName,
                           String openId, String unionId,
                           Response.Listener<JSONObject> responseListener,
                           Response.ErrorListener errorListener) {
        JSONObject requestData = new JSONObject();
        // A failing put is only printed, so the request is still sent with the fields that were
        // added before the failure.
        try {
            requestData.put("headImgUrl", headImgUrl);
            requestData.put("nickName", nickName);
            requestData.put("openId", openId);
            requestData.put("unionId", unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every request in this class is posted.
        requestBuilder()
                .url(getNewUrl(PATH_BIND_WEIXIN))
                .json(requestData)
                .success(responseListener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();

    }

    /**
     * 获取用户信息
     *
     * @param responseListener         接口调取成功回调
     * @param errorListener        接口调取失败
     */
    public void getUserInfo(Response.Listener<JSONObject> responseListener,
                            Response.ErrorListener errorListener) {
        // Passes null as the body, so this call carries no parameters of its own.
        requestBuilder()
                .url(getNewUrl(PATH_GET_USER_INFO))
                .json(null)
                .success(responseListener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 用户登录接口
     *
     * @param successBlock         接口调取成功回调
     * @param errorListener        接口调取失败
     */
    public void login(Response.Listener<JSONObject> successBlock,
                        Response.ErrorListener errorListener) {
        requestBuilder()
                .url(getNewUrl(PATH_LOGIN))
                .json(null)
                .success(successBlock)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 批量更新用户字段
     */
    public void updateFields(Map<String, String> fields,
                             Response.Listener<JSONObject> successBlock,
                             Response.ErrorListener errorListener) {
        // Each map entry becomes one {key, val} object; for example {digital_union_id: x} is sent
        // as [{"key":"digital_union_id","val":"x"}]. An empty map sends an empty array, and a null
        // map throws before any request is made.
        JSONArray requestData = new JSONArray();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            JSONObject ob = new JSONObject();
            try {
                ob.put("key", entry.getKey());
                ob.put("val", entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestData.put(ob);
        }

        // jsonArray is used instead of json because this body is an array, not an object.
        requestBuilder()
                .url(getNewUrl(PATH_UPDATE_FIELDS))
                .jsonArray(requestData)
                .success(successBlock)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }
}
