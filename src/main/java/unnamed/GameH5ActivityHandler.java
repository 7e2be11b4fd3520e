/*
 * Handles the H5 game activity by laying a GameGuideLayout over its whole window. The layout is
 * built with the SceneAdPath found in the launching intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.GameGuideLayout;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 处理H5游戏界面的handler
 */
public class GameH5ActivityHandler implements ActivityHandler {

    /**
     * 游戏界面的Activity类名常量
     */
    static final String H5_GAME_ACTIVITY_NAME = "com.cmcm.cmgame.activity.H5GameActivity";

    @Override
    public void handle(Activity activity) {
        if(activity == null){
            return;
        }

        Intent intent = activity.getIntent();
        Bundle extra = intent != null ? intent.getExtras() : null;
        SceneAdPath path = null;
        if (extra != null) {
            // The path comes from the "start_from" extra. A missing extra, or one of another type,
            // leaves the path null.
            Parcelable parcelExtra = extra.getParcelable("start_from");
            if (parcelExtra instanceof SceneAdPath) {
                path = (SceneAdPath) parcelExtra;
            }
        }

        // Falls back to a new SceneAdPath, so the layout always receives a non-null path.
        if (path == null) {
            path = new SceneAdPath();
        }

        GameGuideLayout gameGuideLayout = new GameGuideLayout(activity, path);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view at full width and height, so it sits above the activity's
        // content. Each call adds one more layout, and nothing here removes one.
        decorView.addView(gameGuideLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }
}
