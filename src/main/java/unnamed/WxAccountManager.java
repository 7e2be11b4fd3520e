/*
 * Keeps the account login state for this process. It runs one login request at a time, hands the
 * result to every caller that asked while it was pending, and caches the returned
 * WxUserLoginResult together with the weixin and Ali binding flags. Binding, field updates and
 * user-info queries all go through AccountApi; field updates are refused until a login or a bind
 * has stored a result. The creation time and a second attribution time are saved in the USER_INFO
 * MMKV store and read back in the constructor, and getUserAttributionTime uses the second time
 * when it is positive, else the creation time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.MmkvUtils;
import com.xmiles.sceneadsdk.base.utils.TimeUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 绑定微信等
 */
public class WxAccountManager implements IUserService {

    /**
     * 存储用户信息的 MMKV 名称
     */
    private static final String USER_INFO_KEY = "USER_INFO";
    private static final String USER_INFO_CTIME_KEY = "USER_INFO_CTIME";
    private static final String SECOND_ATTRIBUTION_TIME_KEY = "USER_SECOND_ATTRIBUTION_TIME";

    private final AccountApi accountApi;
    /**
     * Listeners of the login in flight. The success and error lists are always filled and cleared
     * together, so both are empty exactly when no login request is pending.
     */
    private final List<Response.Listener<WxUserLoginResult>> loginSuccessListeners;
    private final List<Response.ErrorListener> loginErrorListeners;
    /**
     * These flags follow the cached result; bindAli can also be set locally by bindAliUserId.
     */
    private boolean bindWeixin;
    private boolean bindAli;
    private WxUserLoginResult wxUserInfo;
    /**
     * Both times start from MMKV, 0 when never stored, and are only replaced by non-zero values.
     */
    private long ctime;
    private long secondAttributionTime;

    public WxAccountManager(final Context context) {
        accountApi = new AccountApi(context);
        loginSuccessListeners = new CopyOnWriteArrayList<>();
        loginErrorListeners = new CopyOnWriteArrayList<>();

        final MMKV mmkv = MmkvUtils.getMmkv(USER_INFO_KEY);
        ctime = mmkv.decodeLong(USER_INFO_CTIME_KEY);
        secondAttributionTime = mmkv.decodeLong(SECOND_ATTRIBUTION_TIME_KEY);
    }

    public void login(Response.Listener<WxUserLoginResult> responseListener, Response.ErrorListener errorListener) {
        // Once a result is cached, later calls are answered at once with no request, and the error
        // listener is not used.
        if (wxUserInfo != null) {
            // 登录过了，直接回调
            if (responseListener != null) {
                responseListener.onResponse(wxUserInfo);
            }
        } else {
            // Empty lists mean no login is in flight: the first caller starts the request, and
            // later callers only queue and are answered by the same reply.
            if (loginSuccessListeners.isEmpty() && loginErrorListeners.isEmpty()) {
                loginSuccessListeners.add(responseListener);
                loginErrorListeners.add(errorListener);
                accountApi.login(this::handleLoginResponse, this::handleLoginError);
            } else {
                loginSuccessListeners.add(responseListener);
                loginErrorListeners.add(errorListener);
                LogUtils.logi(null, "登录中,等待回调");
            }
        }
    }

    private void handleLoginResponse(JSONObject response) {
        // The parsed result is stored even when it is null, and the success listeners are then
        // called with that null.
        wxUserInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (wxUserInfo != null) {
            DeviceActivateManager.getInstance().setLoginResult(true);
            bindWeixin = wxUserInfo.isBindWeixinFlag();
            bindAli = wxUserInfo.isBindAliFlag();
            // Server time and creation time come from the same reply; setCtime ignores 0 and saves
            // any other value.
            TimeUtils.setServerTime(wxUserInfo.getCurrentTimeStamp());
            setCtime(wxUserInfo.getCtime());
        }
        for (Response.Listener<WxUserLoginResult> item : loginSuccessListeners) {
            if (item != null) {
                item.onResponse(wxUserInfo);
            }
        }
        // Both lists are emptied so that the pending state ends and a later login call can send a
        // new request.
        loginSuccessListeners.clear();
        loginErrorListeners.clear();
    }

    private void handleLoginError(VolleyError error) {
        // A failure leaves wxUserInfo as it was, so while it is null the next login call sends a
        // fresh request.
        DeviceActivateManager.getInstance().setLoginResult(false);
        for (Response.ErrorListener item : loginErrorListeners) {
            if (item != null) {
                item.onErrorResponse(error);
            }
        }
        loginSuccessListeners.clear();
        loginErrorListeners.clear();
    }

    public void updateDigitalUnionId(String digitalUnionId, final Response.Listener<JSONObject> responseListener,
                                     final Response.ErrorListener errorListener) {
        // Field updates need a cached result from a login or a bind; without one the error
        // listener is called at once, so it must not be null here.
        if (wxUserInfo == null) {
            errorListener.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("digital_union_id", digitalUnionId);
        // Sent as a one-entry array such as [{"key":"digital_union_id","val":...}] through
        // AccountApi.updateFields.
        accountApi.updateFields(params, responseListener, errorListener);
    }

    public void queryWxUserInfo(final Response.Listener<WxUserLoginResult> responseListener,
                                final Response.ErrorListener errorListener) {
        // Neither the cache nor the flags are changed here; the parsed result goes only to the
        // listener.
        accountApi.getUserInfo(response -> onQueryWxUserInfo(responseListener, response),
                error -> onQueryWxUserInfoError(responseListener, errorListener, error));
    }

    private static void onQueryWxUserInfo(Response.Listener responseListener, JSONObject response) {
        if (responseListener != null) {
            responseListener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
        }
    }

    private static void onQueryWxUserInfoError(Response.Listener responseListener, Response.ErrorListener errorListener,
                                               VolleyError error) {
        if (errorListener != null) {
            LogUtils.logw(null, "queryWxUserInfo error : " + error.getMessage());
            errorListener.onErrorResponse(error);
        }
    }


    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult,
                                        final Response.Listener<WxUserLoginResult> responseListener,
                                        final Response.ErrorListener errorListener) {
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("接口请求参数为空"));
            }
            return;
        }

        // Missing user details fall back to an empty nickname and avatar URL, while openId and
        // unionId are passed on as they are.
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        String nickName = "";
        String headImgUrl = "";
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            headImgUrl = userInfo.getIconUrl();
        }

        accountApi.bindWeixin(headImgUrl, nickName, wxLoginResult.getOpenId(), wxLoginResult.getUnionId(),
                response -> this.onBindWeChatInfoResponse(responseListener, response),
                error -> onBindWeChatInfoError(errorListener, error));
    }

    private void onBindWeChatInfoResponse(Response.Listener responseListener, JSONObject response) {
        LogUtils.logi(null, "bindWeChatInfoToAccount response : " + response);
        // A successful bind replaces the cached login result and may also supply a new creation
        // time.
        wxUserInfo = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        setCtime(wxUserInfo.getCtime());
        // bindWeixin is only ever set to true here, never back to false.
        if (wxUserInfo != null && wxUserInfo.isBindWeixinFlag()) {
            bindWeixin = true;
        }
        if (responseListener != null) {
            responseListener.onResponse(wxUserInfo);
        }
    }

    private static void onBindWeChatInfoError(Response.ErrorListener errorListener, VolleyError error) {
        LogUtils.loge(null, "bindWeChatInfoToAccount fail : " + error.getMessage());
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void updateAntiyId(String antiyId, final Response.Listener<JSONObject> responseListener,
                              final Response.ErrorListener errorListener) {
        if (wxUserInfo == null) {
            errorListener.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("antiy_id", antiyId);
        accountApi.updateFields(params, responseListener, errorListener);
    }


    /**
     * Unlike bindWeChatInfoToAccount, this method takes no listeners and sends nothing when the
     * account is already marked as bound.
     */
    public void bindWeChat(String headImgUrl, String nickName, String openId, String unionId) {
        if (bindWeixin) {
            LogUtils.logi(null, "bindWeChat : 已绑定过");
            return;
        }
        accountApi.bindWeixin(headImgUrl, nickName, openId, unionId, this::onBindWeChatResponse, WxAccountManager::onBindWeChatError);
    }

    private void onBindWeChatResponse(JSONObject jsonObject) {
        LogUtils.logi(null, "bindWeChat response : " + jsonObject);
        wxUserInfo = JSON.parseObject(jsonObject.toString(), WxUserLoginResult.class);
        setCtime(wxUserInfo.getCtime());
        if (wxUserInfo != null && wxUserInfo.isBindWeixinFlag()) {
            bindWeixin = true;
        }
    }

    private static void onBindWeChatError(VolleyError volleyError) {
        LogUtils.loge(null, "bindWeChat fail : " + volleyError.getMessage());
    }

    public void bindAliUserId(String aliUserId) {
        // Changes only local state: the cached result and the flag are updated without any
        // request, and nothing happens before a login or with an empty id.
        if (!TextUtils.isEmpty(aliUserId) && wxUserInfo != null) {
            wxUserInfo.setAliUserId(aliUserId);
            wxUserInfo.setBindAliFlag(true);
            bindAli = true;
        }
    }


    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public boolean isBindAli() {
        return bindAli;
    }

    public WxUserLoginResult getWxUserInfo() {
        return wxUserInfo;
    }

    public long getCtime() {
        return ctime;
    }

    private void setCtime(long ctime) {
        // Zero stands for no value, so it never overwrites a stored time.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MmkvUtils.getMmkv(USER_INFO_KEY).encode(USER_INFO_CTIME_KEY, this.ctime);
    }

    public void setSecondAttributionTime(long attributionTime) {
        if (attributionTime == 0) {
            return;
        }
        this.secondAttributionTime = attributionTime;
        MmkvUtils.getMmkv(USER_INFO_KEY).encode(SECOND_ATTRIBUTION_TIME_KEY, this.secondAttributionTime);
    }

    /**
     * Example: with secondAttributionTime 0 and ctime 500 the result is 500; once a positive
     * second time is set, that time is returned instead.
     */
    public long getEffectiveAttributionTime() {
        if (secondAttributionTime > 0) {
            return secondAttributionTime;
        }

        return ctime;
    }

    @Override
    public long getUserAttributionTime() {
        return getEffectiveAttributionTime();
    }
}
