package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskInfo;

import java.util.List;

/**
 * 功能：任务列表变化监听
 */
public interface TaskListChangeListener {

    /**任务列表变化*/
    void onChange(List<DownloadTaskInfo> tasks);
}
