/*
 * Exposes native Android services to the Cocos script side. Each public method takes the JSON
 * argument sent from script and either returns a value (ids, request headers, flags, sizes) or
 * triggers a side effect. The ad calls create three display helpers lazily on the UI thread and
 * keep them in fields. They report load results back through the bridge view, and the matching
 * show and hide calls do nothing until a load has created the helper. Many other calls only post a
 * CocosEvent on the default EventBus for a subscriber to handle. destroy runs the base cleanup and
 * then releases the feed and video helpers.
 */
package org.cocos2dx.javascript.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.base.channel.ChannelStore;
import com.base.AppManager;
import com.base.widget.AdTipsView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.common.game.utils.NotchUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SADisplayUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetParamsUtils;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.statistics.StatisticsManager;

import org.cocos2dx.R;
import org.cocos2dx.event.CocosEvent;
import org.cocos2dx.feed_display_support.BannerAdDisplaySupport;
import org.cocos2dx.feed_display_support.FeedAdDisplaySupport;
import org.cocos2dx.feed_display_support.VideoAdSupport;
import org.cocos2dx.javascript.bridge.ICocosBridgeView;
import org.cocos2dx.javascript.utils.LogRecordUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

/**
 * Every method except destroy takes one JSONObject, even where it is ignored, so the whole bridge
 * surface keeps one signature.
 */
public class CocosInterfaceImpl extends BaseCocosInterface {

    /**
     * Stays null until loadAdView first runs its UI-thread task, so showAdView and hideAdView
     * return early before that; once created, it is reused for every later position.
     */
    private FeedAdDisplaySupport mFeedAdDisplaySupport;
    /**
     * Created by loadAdSdk; until then showAd returns at once without showing anything.
     */
    private VideoAdSupport mVideoAdSupport;
    /**
     * Created by loadBannerAdView; showBannerAdView and hideBannerAdView are no-ops while it is
     * null.
     */
    private BannerAdDisplaySupport mBannerAdDisplaySupport;

    public CocosInterfaceImpl(ICocosBridgeView bridgeView) {
        super(bridgeView);
    }

    /**
     * 获取prdid
     */
    public String getPrdid(JSONObject jsonObject) {
        return SceneAdSdk.getPrdid();
    }

    /**
     * 获取APP_NAME
     */
    public String getAppName(JSONObject jsonObject) {
        if (getActivity() == null) {
            // Returns an empty string instead of null when no activity is attached, so the script
            // side always receives a string.
            return "";
        }
        return getActivity().getString(R.string.app_name);
    }

    /**
     * 获取设备id
     */
    public String getDeviceid(JSONObject jsonObject) {
        return SceneAdSdk.getDeviceId(getApplication());
    }

    /**
     * 获取请求统计头
     */
    public String createRequestHeaderStr(JSONObject jsonObject) {
        return SceneAdSdk.createRequestHeaderStr(getApplication());
    }

    /**
     * 获取包头
     */
    public String getPhead(JSONObject jsonObject) {
        return SceneAdSdk.getRequestHeader().toString();
    }

    /**
     * 获取广告包头
     */
    public String getAdheadString(JSONObject jsonObject) {
        return NetParamsUtils.buildAdHead(getApplication()).toString();
    }

    /**
     * 签名adsdk请求包体
     */
    public String signRequestBody(JSONObject jsonObject) {
        if (jsonObject == null) {
            // Only the "data" field is signed; if that key is absent, optString hands the signer
            // an empty string.
            return "";
        }
        return SceneAdSdk.signRequestBody(jsonObject.optString("data"));
    }

    /**
     * cocos捕获消息以后上报给原生，记录在Bugly平台
     */
    public void reportCocosException(JSONObject jsonObject) {
        String message = jsonObject.optString("message");
        String stack = jsonObject.optString("stack");
        // Both fields are required; a report missing either one is dropped without posting
        // anything.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(stack)) {
            return;
        }
        // The script stack becomes the cause of the outer Throwable, so the crash report shows the
        // script message with its stack as the cause text; the Java trace itself points here.
        Throwable throwable = new Throwable(message, new Throwable(stack));
        CrashReport.postCatchedException(throwable);
    }

    /**
     * 加载广告组件（信息流广告）
     */
    public void loadAdView(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (getBridgePage() != null) {
            Log.e("aaxmscene", "loadAdView = " + jsonObject.optString("position"));
            // Creating the helper and loading both run on the UI thread because the helper is
            // built around the page's feed container view.
            getBridgePage().runOnUiThread(() -> {
                if (mFeedAdDisplaySupport == null) {
                    // The helper is built once around the page's feed container and then reused
                    // for every later load.
                    mFeedAdDisplaySupport = new FeedAdDisplaySupport(getBridgePage().getFeedAdContainer(), getActivity());
                }
                try {
                    mFeedAdDisplaySupport.loadAdView(jsonObject, response -> {
                        if (SceneAdSdk.isDebug()) {
                            Log.i("CocosBridgeHandle", "loadAdView " + response);
                        }
                        // The bridge page is looked up again inside the callback because the ad
                        // may answer after the page has gone; a null page drops the response.
                        ICocosBridgeView bridgePage = getBridgePage();
                        if (bridgePage != null) {
                            bridgePage.callLoadAdView(response);
                        }
                    });
                } catch (JSONException ignored) {
                }

            });
        }
    }

    /**
     * 显示广告组件（信息流广告）
     */
    public void showAdView(JSONObject jsonObject) {
        // Unlike loading, this calls the helper directly on the caller's thread without posting to
        // the UI thread.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        try {
            Log.e("aaxmscene", "showAdView = " + jsonObject.optString("position"));
            mFeedAdDisplaySupport.showAdView(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 隐藏广告组件（信息流广告）
     */
    public void hideAdView(JSONObject jsonObject) {
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        try {
            mFeedAdDisplaySupport.hideAdView(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载bannerAd广告组件广告
     */
    public void loadBannerAdView(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (getBridgePage() != null) {
            getBridgePage().runOnUiThread(() -> {
                if (mBannerAdDisplaySupport == null) {
                    // Banner ads use the same feed container as feed ads, and their load results
                    // go through the same callLoadAdView callback.
                    mBannerAdDisplaySupport = new BannerAdDisplaySupport(getBridgePage().getFeedAdContainer(), getActivity());
                }
                try {
                    mBannerAdDisplaySupport.loadAdView(jsonObject, response -> {
                        if (SceneAdSdk.isDebug()) {
                            Log.i("CocosBridgeHandle", "loadAdView " + response);
                        }
                        ICocosBridgeView bridgePage = getBridgePage();
                        if (bridgePage != null) {
                            bridgePage.callLoadAdView(response);
                        }
                    });
                } catch (Exception ignored) {
                }

            });
        }
    }

    /**
     * 显示广告组件（BannerAd广告）
     */
    public void showBannerAdView(JSONObject jsonObject) {
        if (mBannerAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        try {
            mBannerAdDisplaySupport.showAdView(jsonObject);
        } catch (Exception ignored) {
        }
    }

    /**
     * 隐藏广告组件（BannerAd广告）
     */
    public void hideBannerAdView(JSONObject jsonObject) {
        if (mBannerAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        try {
            mBannerAdDisplaySupport.hideAdView(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载视频广告组件
     */
    public void loadAdSdk(JSONObject jsonObject) {
        if (getActivity() == null || jsonObject == null) {
            return;
        }
        Log.e("aaxmscene", "loadAdSdk = " + jsonObject.optString("position"));
        // The video helper needs only the activity; its results go back through callLoadSdkAd
        // rather than callLoadAdView.
        getBridgePage().runOnUiThread(() -> {
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new VideoAdSupport(getActivity());
            }
            try {
                mVideoAdSupport.loadAdSdk(jsonObject, response -> {
                    if (SceneAdSdk.isDebug()) {
                        Log.i("CocosBridgeHandle", "loadAdSdk " + response);
                    }
                    ICocosBridgeView bridgePage = getBridgePage();
                    if (bridgePage != null) {
                        bridgePage.callLoadSdkAd(response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 展示视频广告组件，可延时显示广告提示
     */
    public void showAd(JSONObject jsonObject) {
        if (mVideoAdSupport == null || jsonObject == null) {
            return;
        }
        try {
            Log.e("aaxmscene", "showAd = " + jsonObject.optString("position"));
            mVideoAdSupport.showAd(jsonObject);
            // Tips are off unless showAdTips is true. A missing adTips key falls back to the
            // default text, while an explicit empty string suppresses the tip.
            boolean showAdTips = jsonObject.optBoolean("showAdTips", false);
            String adTips = jsonObject.optString("adTips", "观看完整视频领取奖励");
            if (showAdTips && !TextUtils.isEmpty(adTips)) {
                // After 1000 ms the tip goes onto whatever activity is then on top, but only if
                // that activity is still alive and its class name does not contain MainGame.
                ThreadUtils.postToMainDelayed(() -> {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity != null
                            && topActivity.getWindow() != null
                            && !topActivity.isDestroyed()
                            && !topActivity.isFinishing()
                            && !topActivity.getLocalClassName().contains("MainGame")) {
                        // The tip is added to the window's content view at wrap-content size, and
                        // the ad_tips_show event, with empty properties, is tracked only when a
                        // tip is actually added.
                        ViewGroup viewGroup = (ViewGroup) ActivityUtils.getTopActivity().getWindow().findViewById(android.R.id.content);
                        AdTipsView tipsView = new AdTipsView(ActivityUtils.getTopActivity().getApplicationContext());
                        tipsView.setContent(adTips);
                        viewGroup.addView(tipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        SensorsDataAPI.sharedInstance().track("ad_tips_show", new JSONObject());
                    }
                }, 1000);
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * 重试token，无网络时通知失败
     */
    public void retryToken(JSONObject jsonObject) {
        // The connectivity check picks one of two events, so the subscriber gets either a retry
        // request or an immediate failure.
        if (NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_RETRY_TOKEN, "retryToken"));
        } else {
            EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_RETRY_TOKEN_FAILD, "retryTokenFaild"));
        }
    }

    /**
     * 设置震动
     */
    public void setVibrator(JSONObject jsonObject) {
        Activity activity = getActivity();
        if (jsonObject == null || activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern means no initial delay, then vibrate for "time" milliseconds; a repeat index
        // of -1 plays it once. A missing "time" gives 0, so nothing vibrates.
        long[] patter = {0, jsonObject.optInt("time")};
        vibrator.vibrate(patter, -1);
    }

    /**
     * 是否是测试服务器
     */
    public boolean isTestServer(JSONObject jsonObject) {
        return SceneAdSdk.isTest();
    }

    /**
     * 埋点
     */
    public void doStatistics(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Forwards the event name and the nested "content" object; a missing or non-object
        // "content" arrives as null.
        StatisticsManager.getInstance(getApplication())
                .doStatistics(jsonObject.optString("eventName"), jsonObject.optJSONObject("content"));
    }

    /**
     * 获取liu海高度（适配刘海屏、全面屏使用)
     */
    public int getLiuHaiHeight(JSONObject jsonObject) {
        // Notch height comes straight from NotchUtils for the current activity.
        return NotchUtils.INSTANCE.getNotchHeight(getActivity());
    }

    /**
     * 加载bannerAd
     */
    public void loadBannerAd(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_LOAD_BANNER_AD));
    }

    /**
     * 获取底部bannerAd高度（单位：px)
     */
    public int getBottomBannerHeight(JSONObject jsonObject) {
        // A fixed 50 dp converted to pixels for the current screen; for example, at density 3.0
        // this gives 150 px.
        return SADisplayUtil.dip2px(getActivity(), 50);
    }

    public String getNetworkState(JSONObject jsonObject) {
        return Machine.buildNetworkState(getApplication());
    }

    /**
     * 注销
     */
    public void cancelAccount(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_CANCEL_ACCOUNT));
    }

    /**
     * 打开广告SDK页面
     */
    public void launchSceneSdkPage(JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity != null) {
            // The whole argument object is passed on as a JSON string.
            SceneAdSdk.launch(activity, jsonObject.toString());
        }
    }

    /**
     * 微信授权
     */
    public void authWechat(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_AUTH_WECHAT, "authWechat"));
    }

    /**
     * toast
     */
    public void toast(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ICocosBridgeView bridgePage = getBridgePage();
        if (bridgePage != null) {
            // The toast is shown on the UI thread. Any exception raised while showing it is
            // printed rather than passed back to script.
            bridgePage.runOnUiThread(() -> {
                try {
                    ToastUtils.makeToast(getApplication(), jsonObject.optString("text"), Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void recordLog(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Writing the log runs on a worker thread so the caller is not blocked; a missing tag or
        // content is recorded as an empty string.
        ThreadUtils.runOnWorkThread(() -> LogRecordUtils.record(getApplication(), jsonObject.optString("tag"),
                jsonObject.optString("content")));
    }

    /**
     * 是否是Debug
     */
    public boolean isDebug(JSONObject jsonObject) {
        return SceneAdSdk.isDebug();
    }

    /**
     * 是否启用OnResume OnPause
     */
    public void enableOnResumeOnPause(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ICocosBridgeView bridgePage = getBridgePage();
        if (bridgePage != null) {
            // A missing "enable" key counts as false, so the page's resume/pause handling is
            // switched off.
            boolean enable = jsonObject.optBoolean("enable", false);
            bridgePage.enableOnResumeOnPause(enable);
        }
    }

    /**
     * 启动结束了（cocos启动完成）
     */
    public void finishCocosLaunch(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_FINISH_LAUNCH, "finish"));
    }

    /**
     * 去答题
     */
    public void toNewIdiomAnswer(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_TO_NEW_IDIOM_ANSWER));
    }

    public void exitGame(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_EXIT_GAME));
    }

    public void notifyConfig(JSONObject jsonObject) {
        // Unlike most posted events, this one carries the whole argument object as its payload.
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_NOTIFY, jsonObject));
    }

    public boolean isPrivacyAgree(JSONObject jsonObject) {
        // Reads the stored privacy-consent flag from the channel store.
        return ChannelStore.INSTANCE.isPrivacyAgreed();
    }

    public void showCustomerService(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_CUSTOMER_SERVICE));
    }

    public void showPrivacyPolicy(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_PRIVACY_POLICY));
    }

    public boolean isChannelFinished(JSONObject jsonObject) {
        // Returns the static autoStart flag from the channel store directly.
        return ChannelStore.autoStart;
    }

    public boolean isStartClosed(JSONObject jsonObject) {
        // Reports whether the app manager records the start view as closed.
        return AppManager.INSTANCE.isStartViewClosed();
    }

    public void showUserProtocol(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_USER_PROTOCOL));
    }

    public void trackUserProperties(JSONObject jsonObject) {

    }

    public void track(JSONObject jsonObject) {
        // Both keys must be present. If "props" is not a JSON object, getJSONObject throws and the
        // event is dropped without notice.
        if (jsonObject.has("eventName") && jsonObject.has("props")) {
            try {
                SensorsDataAPI.sharedInstance().track(jsonObject.getString("eventName"), jsonObject.getJSONObject("props"));
            } catch (JSONException ignored) {
            }
        }
    }

    public void showWithdrawRule(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_WITHDRAW_RULE));
    }

    public void showSharePage(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_SHARE));
    }

    public void enableOnBackpressed(JSONObject jsonObject) {
        // A missing "enable" key passes false to the bridge page.
        boolean enable = jsonObject.optBoolean("enable", false);
        ICocosBridgeView bridgePage = getBridgePage();
        if (bridgePage != null) {
            bridgePage.enableOnBackPressed(enable);
        }
    }

    public void triggerBehavior(JSONObject jsonObject) {
        // Missing fields are sent as code -1 and an empty value.
        SceneAdSdk.triggerBehavior(jsonObject.optInt("code", -1), jsonObject.optString("value", ""));
    }

    public void updateHealthValue(JSONObject jsonObject) {
    }

    public void showRecommendDownload(JSONObject jsonObject) {
        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_SHOW_RECOMMEND_DOWNLOAD));
    }

    public boolean isNotificationEnabled(JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity != null) {
            // Uses the application context of the current activity; with no activity the answer is
            // false.
            return NotificationUtils.areNotificationsEnabled(activity.getApplicationContext());
        }
        return false;
    }

    public void startNotificationSetting(JSONObject jsonObject) {
        Activity activity = getActivity();
        if (activity != null) {
            NotificationUtils.openNotificationSetting(activity);
        }
    }

    public boolean isNetworkConnected(JSONObject jsonObject) {
        // Checks the active network through ConnectivityManager, not through the NetworkUtils call
        // used by retryToken, and treats having no active network as disconnected.
        ConnectivityManager cm = (ConnectivityManager)
                getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then each helper that was created is destroyed; helpers
        // never loaded are still null and are skipped.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }
}
