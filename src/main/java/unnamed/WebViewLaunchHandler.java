/*
 * Claims requests whose "type" is webview and whose "param" is a JSON object, and starts a web
 * page screen built from param. Most fields are copied one-to-one into Intent extras, each with
 * its own default. htmlUrl is rewritten to carry the activity entrance and id. The "style" and
 * "start_from" values then choose among three target activities. A parse failure, a failed start
 * or a non-matching request returns false, so the chain continues.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;
import com.xmiles.sceneadsdk.base.services.IJPushService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;
import com.xmiles.sceneadsdk.statistics.UrlParamsHelper;

import org.json.JSONObject;

public class WebViewLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        try {
            JSONObject original = new JSONObject(launchParams);
            String type = original.optString("type");
            JSONObject paramInside = original.optJSONObject("param");
            // A non-object or missing param makes the request fall through, even when the type
            // matches.
            if (!TextUtils.isEmpty(type) && type.equals(LaunchKeys.DialogIds.WEBVIEW) && paramInside != null) {
                // optInt gives 0 when style is missing, so only an explicit 1 selects the style-1
                // activity.
                int webviewStyle = paramInside.optInt("style");
                
                Intent intent = new Intent();
                intent.putExtra("style", webviewStyle);
                String htmlUrl = paramInside.optString("htmlUrl");
                intent.putExtra("title", paramInside.optString("title"));
                intent.putExtra("htmlUrl", htmlUrl);
                // withHead, showTitle, backIconLight and statusBarLight default to true when
                // absent; the other booleans default to false.
                intent.putExtra("withHead", paramInside.optBoolean("withHead", true));
                intent.putExtra("usePost", paramInside.optBoolean("usePost", false));
                intent.putExtra("showToolbar", paramInside.optBoolean("showToolbar", false));
                intent.putExtra("backLaunchParams", paramInside.optString("backLaunchParams"));
                intent.putExtra("takeOverBackPressed", paramInside.optBoolean("takeOverBackPressed", false));
                intent.putExtra("callbackWhenResumAndPause", paramInside.optBoolean("callbackWhenResumAndPause", false));
                intent.putExtra("isFullScreen", paramInside.optBoolean("isFullScreen", false));
                intent.putExtra("showTitle", paramInside.optBoolean("showTitle", true));
                intent.putExtra("postData", paramInside.optString("postData"));
                intent.putExtra("controlPageBack", paramInside.optBoolean("controlPageBack", false));
                intent.putExtra("shareAction", paramInside.optString("shareAction"));
                intent.putExtra("injectJS", paramInside.optString("injectJS"));
                intent.putExtra("injectJavascriptInterface", paramInside.optString("injectJavascriptInterface"));
                intent.putExtra("whenLoginReloadPage", paramInside.optString("whenLoginReloadPage"));
                intent.putExtra("actionbarColor", paramInside.optString("actionbarColor"));
                intent.putExtra("actionbarTitleColor", paramInside.optString("actionbarTitleColor"));
                intent.putExtra("backIconLight", paramInside.optBoolean("backIconLight", true));
                intent.putExtra("statusBarLight", paramInside.optBoolean("statusBarLight", true));
                // 活动埋点需要的参数
                String activityEntrance = paramInside.optString("activityEntrance");
                String activityId = paramInside.optString("activityId");
                intent.putExtra("activityEntrance", activityEntrance);
                intent.putExtra("activityId", activityId);
                // Putting htmlUrl again replaces the earlier extra with the path-appended URL.
                // putTypeAndUrl below still receives the raw htmlUrl for "url".
                intent.putExtra("htmlUrl", UrlParamsHelper.appendSceneAdPath(htmlUrl, new SceneAdPath(activityEntrance, activityId)));
                // setFlags replaces any earlier flags; the new-task flag lets a non-Activity
                // context start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("showProgressBar", paramInside.optBoolean("showProgressBar"));
    
                // back_route is read from param, not from the outer JSON.
                LaunchHelper.putBackRoute(intent, paramInside);
                // The helper also puts "type" and "url" extras on the same Intent.
                LaunchHelper.putTypeAndUrl(intent, LaunchKeys.DialogIds.WEBVIEW, htmlUrl);
                
                // Style 1 forces the title and toolbar off, overwriting the values copied from
                // param above.
                if (webviewStyle == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra("showTitle", false);
                    intent.putExtra("showToolbar", false);
                } else {
                    String startFrom = paramInside.optString("start_from");
                    // A push start also copies extraParam and takes its target class from the
                    // registered push service's getDetailActivity.
                    if ("push".equals(startFrom)) {
                        String extraParam = paramInside.optString("extraParam");
                        intent.putExtra("extraParam", extraParam);
                        intent.setClass(context, ServiceManager.getService(IJPushService.class).getDetailActivity());
                    } else {
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                }
                
                // If startActivity throws, the catch returns false and the next handler gets the
                // same request.
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
