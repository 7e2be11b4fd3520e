package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskInfo;

/**
 * 功能：任务事件回调
 */
public interface TaskEventCallback {

    /**任务相关的事件*/
    void onTaskEvent(DownloadTaskInfo task);
}
