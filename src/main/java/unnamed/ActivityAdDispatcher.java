/*
 * Picks an ActivityHandler from the activity's runtime class name and runs it. When no handler
 * matches, dispatch does nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Activity广告处理分发
 */
public class ActivityAdDispatcher {

    /**
     * 对Activity进行分发处理
     */
    public static void dispatch(Activity activity){
        ActivityHandler handler = resolveHandler(activity);
        if(handler!=null){
            handler.handle(activity);
        }
    }

    private static ActivityHandler resolveHandler(Activity activity){
        ActivityHandler handler = null;

        // A null activity gives an empty name, which matches neither branch, so no handler is
        // chosen.
        String activityName = activity != null ? activity.getClass().getName() : "";

        // The H5 game check runs first. The main-activity check needs SDK params and a configured
        // main class; without them, no handler is chosen.
        if(TextUtils.equals(activityName,GameH5ActivityHandler.H5_GAME_ACTIVITY_NAME)){
            // H5游戏界面
            handler = new GameH5ActivityHandler();

        }else if(SceneAdSdk.getParams()!=null && SceneAdSdk.getParams().getMainActivityClass()!=null
                && TextUtils.equals(SceneAdSdk.getParams().getMainActivityClass().getName(),activityName)){
            // 主界面
            handler = new MainActivityHandler();

        }

        return handler;
    }


}
