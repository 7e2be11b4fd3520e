/*
 * TaskEventCallback whose onTaskEvent ignores every task, for places that need a callback but no
 * reaction.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskInfo;

/**
 * 功能：空任务事件监听
 */
public class EmptyTaskEventCallback implements TaskEventCallback {

    @Override
    public void onTaskEvent(DownloadTaskInfo task) {

    }
}
