/*
 * Process-wide holder of the latest UserInfoBean, kept up to date through UserCoinApi and shared
 * with the app by EventBus codes and callbacks. Most operations post a start code, send a request,
 * parse the JSON reply with fastjson into a UserInfoBean, cache it with setUserInfo and post a
 * success or failure code. The codes come in triples: 1/2/3 for refresh, 11/12/13 for coin changes
 * and first sign-in, and 21/22/23 for spending. fetchUserInfo and fetchUserCoinInfo report only to
 * their callbacks, and fetchUserCoinInfo does not touch the cache. Reads and writes of the cached
 * bean take the same lock.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoEvent;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetUrlUtils;
import com.xmiles.sceneadsdk.base.net.RequestCallback;
import com.xmiles.sceneadsdk.base.net.RequestCallbackUtils;
import com.xmiles.sceneadsdk.base.services.ISupportService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户信息管理器
 */
public class UserInfoManager {

    /**
     * Every request except fetchUserCoinInfo goes through this UserCoinApi.
     */
    private UserCoinApi userInfoApi;
    /**
     * Holds the application context rather than the caller's, so this long-lived singleton does
     * not hold on to an Activity.
     */
    private Context appContext;

    /**
     * Last bean from a successful reply; null until the first one arrives, and never set back to
     * null after that.
     */
    private volatile UserInfoBean userInfo;

    private static UserInfoManager instance;

    private UserInfoManager(Context context) {
        this.appContext = context.getApplicationContext();
        userInfoApi = new UserCoinApi(this.appContext);
    }

    /**
     * Double-checked creation: only the context of the first caller is used, and contexts passed
     * in later calls are ignored.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;

    }


    public UserInfoBean getUserInfo() {
        // Locks on the CoinBean class, the same lock setUserInfo takes.
        synchronized (CoinBean.class){
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean userInfo) {
        // A null parse result is dropped, so a bad reply keeps the bean cached earlier.
        if (userInfo != null) {
            synchronized (CoinBean.class){
                this.userInfo = userInfo;
            }
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        EventBus.getDefault().post(new UserInfoEvent(1));
        // Results go out only through EventBus: code 2 with the bean on success, 3 on error.
        userInfoApi.queryCoin(this::onRefreshSuccess, UserInfoManager::onRefreshError);
    }

    private void onRefreshSuccess(JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        setUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserInfoEvent(2, userInfoBean));
    }

    private static void onRefreshError(VolleyError error) {
        EventBus.getDefault().post(new UserInfoEvent(3));
    }

    /**
     * Sends the same query as refreshUserInfo, but reports to the callback instead of EventBus;
     * the cache is still updated on success.
     */
    public void fetchUserInfo(final RequestCallback<UserInfoBean> userInfoCallback) {
        userInfoApi.queryCoin(response ->
                        onFetchUserInfoSuccess(userInfoCallback, response),
                error -> onFetchUserInfoError(userInfoCallback, error));
    }

    private void onFetchUserInfoSuccess(RequestCallback<UserInfoBean> userInfoCallback, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        setUserInfo(userInfoBean);
        RequestCallbackUtils.notifySuccess(userInfoCallback, userInfoBean);

    }

    private static void onFetchUserInfoError(RequestCallback<UserInfoBean> userInfoCallback, VolleyError volleyError) {
        // Only the error message is passed on, so the status and cause of the VolleyError do not
        // reach the callback.
        RequestCallbackUtils.notifyFail(userInfoCallback, volleyError.getMessage());
    }

    /**
     * 从服务端获取最新的金币信息
     */
    public void fetchUserCoinInfo(final RequestCallback<UserInfoBean> userInfoCallback) {
        // An empty JSON body with a GET; the only parameter, isCreate=0, is part of the URL.
        JSONObject object = new JSONObject();
        // Built directly on NetRequest against the core host and scenead_core_service, not through
        // the UserCoinApi used elsewhere.
        NetRequest.requestBuilder(appContext)
                .method(Request.Method.GET)
                .json(object)
                .url(NetUrlUtils.getUrl(NetUrlUtils.getCoreHost(), "scenead_core_service", "/api/userCoin/getUserCoinInfo?isCreate=0"))
                .<JSONObject>success(response -> onFetchUserCoinInfoSuccess(userInfoCallback, response))
                .fail(error -> onFetchUserCoinInfoError(userInfoCallback, error))
                .build()
                .request();
    }

    private static void onFetchUserCoinInfoSuccess(RequestCallback<UserInfoBean> userInfoCallback, JSONObject response) {
        // Unlike the other success handlers, this one does not cache the bean, so getUserInfo is
        // unchanged by this call.
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        RequestCallbackUtils.notifySuccess(userInfoCallback, userInfoBean);
    }

    private static void onFetchUserCoinInfoError(RequestCallback<UserInfoBean> userInfoCallback, VolleyError error) {
        RequestCallbackUtils.notifyFail(userInfoCallback, error.getMessage());
    }

    /**
     * 发起金币变更
     *
     * @param userInfoCallback 结果回调
     */
    public void requestCoinChange(final int userId, final int amount,
                                  final String ignoreMax,
                                  final UserInfoCallback userInfoCallback) {
        // Posts 11 before sending, then 12 with the bean or 13 with the error message.
        EventBus.getDefault().post(new UserInfoEvent(11));
        userInfoApi.addCoin(userId, amount, ignoreMax,
                response -> onCoinChangeSuccess(userInfoCallback, response),
                error -> onCoinChangeError(userInfoCallback, error));
    }

    private void onCoinChangeSuccess(UserInfoCallback userInfoCallback, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        this.setUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserInfoEvent(12, userInfoBean));
        if (userInfoCallback != null) {
            // The callback runs on the main thread through ThreadUtils; with a null callback only
            // the event is posted.
            ThreadUtils.runOnMainThread(() -> notifyCoinChangeSuccess(userInfoCallback, userInfoBean));
        }
    }

    private static void notifyCoinChangeSuccess(UserInfoCallback userInfoCallback, UserInfoBean userInfoBean) {
        userInfoCallback.onUserInfo(userInfoBean);
    }

    private static void onCoinChangeError(UserInfoCallback userInfoCallback, VolleyError error) {
        EventBus.getDefault().post(new UserInfoEvent(13, error.getMessage()));
        if (userInfoCallback != null) {
            ThreadUtils.runOnMainThread(() -> notifyCoinChangeError(userInfoCallback, error));
        }
    }

    private static void notifyCoinChangeError(UserInfoCallback userInfoCallback, VolleyError error) {
        userInfoCallback.onError(error.getMessage());
    }

    /**
     * No callback: results reach only the cache and the listeners of codes 22 and 23.
     */
    public void requestCoinSpend(int userId, int amount, String policyId) {
        EventBus.getDefault().post(new UserInfoEvent(21));
        userInfoApi.subtractCoin(userId, amount, policyId, this::onCoinSpendSuccess, UserInfoManager::onCoinSpendError);
    }

    private void onCoinSpendSuccess(JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
        this.setUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserInfoEvent(22, userInfoBean));
    }

    private static void onCoinSpendError(VolleyError error) {
        EventBus.getDefault().post(new UserInfoEvent(23));
    }

    public void requestFirstSignIn(SceneAdPath advertSource) {
        EventBus.getDefault().post(new UserInfoEvent(11));
        // Reuses addCoin with fixed arguments and the same 11/12/13 codes as requestCoinChange, so
        // listeners cannot tell the two apart by code; on error, 13 is posted here without a
        // message.
        userInfoApi.addCoin(10036, 0, "记点点首次签到",
                response -> onFirstSignInSuccess(advertSource, response),
                UserInfoManager::onFirstSignInError);
    }

    private void onFirstSignInSuccess(SceneAdPath advertSource, JSONObject response) {
        UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);

        this.setUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserInfoEvent(12, userInfoBean));

        // With a zero or negative award the cache is still updated and 12 is still posted; only
        // the dialog is skipped.
        if (userInfoBean != null && userInfoBean.getAwardCoin() > 0) {
            //请求打开奖励弹窗
            ServiceManager.getService(ISupportService.class)
                    .openJddDialog(appContext,
                            userInfoBean.getAwardCoin(),
                            userInfoBean.getAwarDtime(),
                            advertSource);
        }

    }

    private static void onFirstSignInError(VolleyError error) {
        EventBus.getDefault().post(new UserInfoEvent(13));
    }
}
