/*
 * Process-wide registry of reward download tasks keyed by task id, plus one downloader per ad
 * source. addTask creates a source's downloader on first use and wires it to the single shared
 * DownloadStateListener, whose callbacks move tasks through numeric states, notify update
 * listeners on the main thread and report each change to StatisticsReporter. onPackageInstalled
 * marks matching tasks installed, and a foreground EventBus event can show a TaskDialog for
 * downloaded tasks. Mutations hold the instance lock, while list and update notifications are
 * passed to ThreadUtils.runOnMainThread.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskInfo;
import com.xmiles.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.xmiles.sceneadsdk.statistics.StatisticsReporter;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：奖励下载管理，内部自己管理多个下载工具
 */
public class RewardDownloadManager {
    private static final String TAG = "RewardDownloadManager";
    /**
     * Published through double-checked locking in getInstance; volatile keeps other threads from
     * seeing a partly constructed manager.
     */
    private static volatile RewardDownloadManager instance;
    /**所有任务*/
    private Map<String, DownloadTaskInfo> tasks = new HashMap<>();
    /**下载工具*/
    private Map<String, DownloadTask2> downloaders = new HashMap<>();
    /**数据更新监听*/
    private List<DownloadTaskListener> updateListeners = new LinkedList<>();
    /**任务列表变化监听*/
    private List<TaskListChangeListener> changeListeners = new LinkedList<>();

    /**任务弹窗次数*/
    private Map<String, Integer> popupCounts = new HashMap<>();

    /**新建任务对应的下载监听*/
    private DownloadStateListener stateListener = new DownloadStateListener() {
        @Override
        public void onStart(String taskId) {
            // State 0 marks a started download; updateTaskState ignores ids not in tasks, and the
            // same check below skips the toast for them.
            updateTaskState(taskId, 0);
            LogUtils.logi("lfff", "开始下载，请等待奖励发放");
            DownloadTaskInfo task = tasks.get(taskId);
            if (task == null) {
                return;
            }
            LogUtils.logi("lfff", "开始下载，请等待奖励发放 =============");
            // The state change is applied at once, while the start toast is posted to the main
            // thread 250 ms later.
            ThreadUtils.postToMainDelayed(() -> showStartToast(),250);

        }

        private void showStartToast() {
            ToastUtils.makeToast(SceneAdSdk.getApplication(), "开始下载，请等待奖励发放", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinish(String taskId) {
            // State -2 marks a finished download, the value showRewardTip later looks for.
            updateTaskState(taskId, -2);

            DownloadTaskInfo task = tasks.get(taskId);
            if (task == null) {
                return;
            }
            ThreadUtils.runOnMainThread(() -> showFinishToast());
        }

        private void showFinishToast() {
            ToastUtils.makeToast(SceneAdSdk.getApplication(), "下载完成，请安装领取奖励", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFail(String taskId) {
            // State -1 marks a failure; no toast is shown for it.
            updateTaskState(taskId, -1);
        }

        @Override
        public void onProgress(String taskId) { }
    };

    /**
     * 构造器
     */
    private RewardDownloadManager(){
        // Runs only once, when getInstance first creates the manager, so the singleton is an
        // EventBus subscriber from creation on.
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }

    /**
     * 单例
     */
    public static RewardDownloadManager getInstance(){
        if(instance == null){
            synchronized (RewardDownloadManager.class){
                if(instance == null){
                    instance = new RewardDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加新任务
     */
    public void addTask(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            final String adSource = task.getAdSource();
            // Downloaders are shared by ad source, so two tasks from one source reuse the same
            // instance and listener.
            DownloadTask2 downloadTask = downloaders.get(adSource);
            if (downloadTask == null) {
                // The factory result is used without a null check, so createSource must return a
                // downloader for every source passed in.
                downloadTask = DownloadTaskFactory.createSource(adSource);
                downloadTask.setListener(stateListener);
                downloaders.put(adSource, downloadTask);
            }

            if (!tasks.containsKey(task.getTaskId())) {
                //已存在的任务不会被覆盖
                tasks.put(task.getTaskId(), task);
            }
            // Notifies even when the id already existed, so listeners may receive an unchanged
            // list.
            notifyTasksChanged();
        }
    }

    /**
     * 通知任务列表变化
     */
    private void notifyTasksChanged() {

        // Dispatch goes through ThreadUtils.runOnMainThread, so listeners are handed the list on
        // the main thread.
        ThreadUtils.runOnMainThread(() -> dispatchTaskList());
    }

    private void dispatchTaskList() {
        // Each dispatch copies the task values once and hands that same copy to every listener, so
        // they can keep or iterate it while tasks are later added or removed.
        final List<DownloadTaskInfo> cloneTasks = new LinkedList<>(tasks.values());
        for (TaskListChangeListener changeListener : changeListeners) {
            changeListener.onChange(cloneTasks);
        }
    }

    /**
     * 删除任务
     */
    public void removeTask(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        removeTaskById(task.getTaskId());
    }

    /**
     * 删除任务
     */
    public void removeTaskById(String taskId) {
        synchronized (this) {
            // Removing an unknown id changes nothing in the map but still triggers a list
            // notification.
            tasks.remove(taskId);

            notifyTasksChanged();
        }
    }

    /**
     * 获取任务数据
     */
    public Collection<DownloadTaskInfo> getTasks() {
        synchronized (this) {
            // values() is the map's live view, not a copy, so the returned collection reflects
            // later adds and removes.
            return tasks.values();
        }
    }

    /**
     * 获取任务数据
     */
    public DownloadTaskInfo getTask(String taskId) {
        return tasks.get(taskId);
    }

    /**
     * 添加数据变动监听
     */
    public void addTaskListener(DownloadTaskListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {

            // Duplicate registrations are ignored, so each listener is called at most once per
            // update.
            if (!updateListeners.contains(listener)) {
                updateListeners.add(listener);
            }
        }
    }

    /**
     * 删除数据变动监听
     */
    public void removeTaskListener(DownloadTaskListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            updateListeners.remove(listener);
        }
    }

    /**
     * 更新任务状态
     */
    private void updateTaskState(String taskId, int state) {
        synchronized (this) {
            // Unknown ids are silently ignored: no state change, no notification and no report.
            DownloadTaskInfo task = tasks.get(taskId);
            if (task != null) {
                task.setState(state);

                // Listeners receive the same task object whose state was just set, not a snapshot.
                ThreadUtils.runOnMainThread(() -> notifyTaskUpdated(task));

                //上报
                reportTaskState(task.getTaskName(), state);
            }
        }
    }

    /**
     * 通知任务更新
     */
    private void notifyTaskUpdated(DownloadTaskInfo task) {
        for (DownloadTaskListener updateListener : updateListeners) {
            updateListener.onTaskUpdated(task);
        }
    }

    /**
     * 安装任务完成了
     */
    public void onPackageInstalled(String pkgName) {
        // updateTaskState below takes this same lock again; Java monitors are reentrant, so the
        // nested call proceeds instead of blocking.
        synchronized (this) {
            // A package can match several tasks; each match is set to state 1 and shows its own
            // toast.
            for (Map.Entry<String, DownloadTaskInfo> taskEntry : tasks.entrySet()) {
                DownloadTaskInfo task = taskEntry.getValue();
                if (task == null) {
                    continue;
                }

                if (TextUtils.equals(task.getPackageName(), pkgName)) {
                    //改为安装完成
                    updateTaskState(taskEntry.getKey(), 1);

                    DownloadTaskInfo installTask = tasks.get(taskEntry.getKey());
                    if (installTask != null) {
                        ThreadUtils.runOnMainThread(() -> showInstalledToast());
                    }
                }
            }
        }
    }

    private static void showInstalledToast() {
        ToastUtils.makeToast(SceneAdSdk.getApplication(), "安装完成，可领取试玩奖励", Toast.LENGTH_SHORT).show();
    }

    public void addChangeListener(TaskListChangeListener changeListener) {
        if (changeListener == null) {
            return;
        }
        synchronized (this) {
            if (!changeListeners.contains(changeListener)) {
                changeListeners.add(changeListener);
            }
        }
    }

    public void removeChangeListener(TaskListChangeListener changeListener) {
        if (changeListener == null) {
            return;
        }
        synchronized (this) {
            changeListeners.remove(changeListener);
        }
    }

    /**
     * 检查任务
     */
    public void checkTask(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        if (TextUtils.isEmpty(task.getTaskId())) {
        }
    }

    /**
     * 上报下载任务状态
     */
    private void reportTaskState(String taskName, int state) {
        Map<String,Object> propMap = new HashMap<>();
        propMap.put("task_name",taskName);

        String stateName;
        // Maps the state to a report label: -2 downloaded, 1 installed, 2 app opened; any other
        // value, such as 0, gets the start-download label.
        switch (state) {
            case -2:
                stateName = "下载完成";
                break;
            case 1:
                stateName = "安装完成";
                break;
            case 2:
                stateName = "打开应用完成";
                break;
            default: stateName = "开始下载";
        }
        propMap.put("task_state", stateName);

        StatisticsReporter.getInstance(SceneAdSdk.getApplication()).report("guide_download_task",propMap);
    }

    /**
     * EventBus delivers this on the main thread, where showRewardTip can build its dialog; only
     * events whose getWhat() is 1 lead there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event){
        if (event == null) {
            return;
        }
        if(event.getWhat() == 1){
            showRewardTip();
        }
    }

    /**同一个任务最多弹窗2次*/
    private synchronized void showRewardTip() {
        // Without a top activity there is nowhere to show the dialog, so nothing is shown and no
        // count is used up.
        final Activity activity = SceneAdSdk.getTopActivity();
        if (activity == null) {
            return;
        }

        final Collection<DownloadTaskInfo> taskCollection = getTasks();
        if (taskCollection == null) {
            return;
        }
        // Only downloaded tasks (state -2) that have a package name qualify, and at most one
        // dialog is shown per call.
        for (DownloadTaskInfo task : taskCollection) {
            if (task.getState() == -2) {
                if (!TextUtils.isEmpty(task.getPackageName())) {
                    // Counts are kept per package name, not per task, and nothing in this class
                    // clears them: the first two qualifying calls for a package show the dialog,
                    // taking its count from 0 to 1 to 2, and later calls skip it and move on to
                    // the next task.
                    Integer count = popupCounts.get(task.getPackageName());
                    if(null == count){
                        count = 0;
                    }
                    if (count < 2) {
                        new TaskDialog(activity).show();
                        count++;
                        popupCounts.put(task.getPackageName(), count);
                        return;
                    }
                }
            }
        }
    }
}
