package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskInfo;

/**
 * 功能：任务状态变化监听
 */
public interface DownloadTaskListener {
    /**任务更新*/
    void onTaskUpdated(DownloadTaskInfo task);
}
