/*
 * Entry point for launch requests. launch first applies side effects carried in "param": the start
 * source, the page-enter statistic and, if asked, opening the main activity. It then tries two
 * launcher classes found by reflection. Only when neither reports success does it hand the request
 * to AdLaunchChain. The reflective lookups run once in the static block, and a lookup that fails
 * leaves its Method null so that step is skipped. The other helpers copy routing values into
 * Intents and build the {"type","param"} JSON that the handlers parse.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.statistics.StatisticsHelper;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchHelper {
    /**
     * Stays null when the class or method is not found; both methods are invoked statically with
     * (Context, String) and their result is cast to Boolean.
     */
    private static Method launchMethod;
    private static Method launchContentMethod;
    
    static {
        try {
            Class<?> clazz = Class.forName("com.xmiles.sceneadsdk.adcore.core.launch.HandleDoLaunch2");
            launchMethod = clazz.getMethod("launch", Context.class, String.class);
        } catch (Exception ignored) {}
        
        try {
            Class<?> clazz = Class.forName("com.xmiles.sceneadsdk.adcore.core.launch.HandleDoLaunchContent");
            launchContentMethod = clazz.getMethod("launch", Context.class, String.class);
        } catch (Exception ignored) {}
    }
    
    /**
     * Example: for {"type":"webview","param":{"launchMain":true}}, the main activity opens first
     * if the SDK params name one. Then, if neither reflective launcher accepts, the chain's
     * WebViewLaunchHandler opens the page.
     */
    public static void launch(Context context, String launchParams) {
        try {
            JSONObject original = new JSONObject(launchParams);
            JSONObject paramInside = original.optJSONObject("param");
            if (paramInside != null) {
                String startFrom = paramInside.optString("start_from");
                if (!TextUtils.isEmpty(startFrom)) {
                    SceneAdSdk.setStartFrom(startFrom);
                }
                String pageEnter = paramInside.optString("sa_page_enter");
                // Unlike start_from, this value is passed on without an emptiness check.
                StatisticsHelper.setPageEnter(pageEnter);
                boolean launchMain = paramInside.optBoolean("launchMain", false);
                // launchMain is ignored unless the SDK params exist and name a main activity
                // class.
                if (launchMain && SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                    Intent toMain = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                    toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(toMain);
                }
            }
        } catch (Exception ignored) {}
        
        // Any parse error above is ignored, and the launch steps below still run with the raw
        // string.
        boolean launch;
        try {
            if (launchMethod != null) {
                // A null return would fail to unbox, and the catch then treats it as false.
                launch = (Boolean) launchMethod.invoke(null, context, launchParams);
            } else {
                launch = false;
            }
        } catch (Exception ignored) {
            launch = false;
        }
        try {
            // Tried only when the first launcher did not succeed; an exception leaves launch
            // unchanged.
            if (!launch && launchContentMethod != null) {
                launch = (Boolean) launchContentMethod.invoke(null, context, launchParams);
            }
        } catch (Exception ignored) {}
        if (!launch) {
            // The chain's result is discarded.
            AdLaunchChain.handleLaunch(context, launchParams);
        }
    }
    
    public static void putBackRoute(Intent intent, JSONObject launchParam) {
        if (intent != null && launchParam != null) {
            // Read with optString, so the extra is added even when back_route is absent.
            String backRouteParams = launchParam.optString("back_route");
            intent.putExtra("back_route", backRouteParams);
        }
    }
    
    public static void putTypeAndUrl(Intent intent, String type, String url) {
        if (intent != null && !TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
            // url is added only together with a non-empty type.
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
        }
    }
    
    /**
     * 构建启动参数
     * @param launchType 启动类型
     * @param launchParams 启动参数
     * @return 构建的启动参数
     */
    public static String buildLaunchJson(String launchType, String launchParams) {
        JSONObject launchJson = new JSONObject();
        // If launchParams is not valid JSON, "type" is already set when the exception is caught,
        // so ("webview", "oops") yields {"type":"webview"}.
        try {
            launchJson.put("type", launchType);
            launchJson.put("param", new JSONObject(launchParams));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return launchJson.toString();
    }
}
