/*
 * Runs every stat-cache database step on one handler: saving a stat, checking whether enough stats
 * are pending to upload, marking rows as uploaded after a server reply, and resetting rows that
 * are in progress. The send methods only post messages, and handleMessage dispatches them by code.
 * When a check finds enough pending stats, call runs inside a Room transaction to delete uploaded
 * rows, read the pending ones and mark them as uploading, and StatBatch then sends them. A locked
 * database reschedules the message, after 3 s the first time and after 5 s on later attempts.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Handler callback that stores stats in the local cache and uploads them once
 * the requested count is reached.
 *
 * 应用后台上传(上传线程)
 */
final class StatUploader implements Handler.Callback, Callable<List<Stat>> {

    /**
     * Message codes for the handler; each one maps to a single case in dispatch.
     */
    private static final int MSG_RESET = 101;
    private static final int MSG_UPLOAD = 102;
    private static final int MSG_CHECK_UPLOAD = 103;
    private static final int MSG_SAVE = 104;

    private final Handler handler;
    private final StatBatch batcher;
    private final StatTimerListener callback;

    /**
     * Set only after the Room refresh runnable has been wrapped; a failed or null lookup leaves it
     * false, so the hook is tried again on the next message.
     */
    private volatile boolean refreshHooked = false;

    StatUploader(UploadCallback uploadCallback, StatTimerListener callback) {
        this.batcher = new StatBatch(uploadCallback);
        this.callback = callback;
        // Messages posted to this handler are handled one at a time by handleMessage, which
        // serialises the database work.
        this.handler = StatUtils.newHandlerWithCallback("com.example.sceneAdSdk.thread.statCache", this);
    }

    void sendReset() {
        Message msg = handler.obtainMessage(MSG_RESET);
        handler.sendMessage(msg);
    }

    void sendUpload(JSONObject json) {
        JSONObject clone = com.xmiles.sceneadsdk.base.net.JsonCopyUtils.copy(json);
        Message msg = handler.obtainMessage(MSG_UPLOAD, clone);
        handler.sendMessage(msg);
    }

    void checkUpload() {
        // A planned count of 0 means any pending stat triggers an upload, because the check needs
        // a nonzero count that is at least the plan.
        sendCheck(0);
    }

    void sendCheck(int planCount) {
        // planCount is boxed into msg.obj and unboxed again in dispatch.
        Message msg = handler.obtainMessage(MSG_CHECK_UPLOAD, planCount);
        handler.sendMessage(msg);
    }

    void sendStat(String key, JSONObject json) {
        Stat stat = StatUtils.createStat(key, json);
        Message msg = handler.obtainMessage(MSG_SAVE, stat);
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        // Tried before each message until it succeeds once.
        installRefreshHook();

        try {
            dispatch(msg);
        } catch (SQLiteDatabaseLockedException exception) {
            retryOnLocked(msg, exception);
        }
        // Returning false lets the handler's own handleMessage run as well.
        return false;
    }

    @Override
    public List<Stat> call() throws Exception {
        // Runs inside runInTransaction from the check case, so deleting uploaded rows, reading
        // pending rows and marking them as uploading happen together.
        com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().deleteUploaded();
        List<Stat> statLis;
        try {
            statLis = com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().queryPending();
        } catch (Exception e) {
            // A failed query yields an empty list, and the check case then sends nothing.
            statLis = new ArrayList<>();
            LogUtils.loge("xmscenesdk_STAT_LOG", e);
        }

        List<String> dbSystemList = new ArrayList<>(); // 待上传数据的 sessionId 列表
        if (statLis.isEmpty()) {
            return statLis;
        }
        for (Stat stat : statLis) {
            dbSystemList.add(stat.sessionId);
        }

        // 修改状态为上传中
        com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().markUploading(dbSystemList);
        return statLis;
    }

    private void installRefreshHook() {
        if (refreshHooked) {
            return;
        }
        try {
            //noinspection ConstantConditions
            InvalidationTracker invalidationTracker = com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getDatabase().getInvalidationTracker();
            // Reaches the tracker's private refresh runnable by field name; if the field is
            // missing this throws, and the hook is skipped with a log.
            Field refreshField = invalidationTracker.getClass().getDeclaredField("mRefreshRunnable");
            refreshField.setAccessible(true);
            final Runnable original = (Runnable) refreshField.get(invalidationTracker);
            if (original == null) {
                return;
            }
            // The replacement runs the original runnable but logs any exception instead of letting
            // it propagate out of run.
            refreshField.set(invalidationTracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        LogUtils.loge("xmscenesdk_STAT_LOG", e);
                    }
                }
            });
            refreshHooked = true;
        } catch (Exception e) {
            LogUtils.loge("xmscenesdk_STAT_LOG", e);
        }
    }

    private void dispatch(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_SAVE: {
                // A retried message carries its payload inside a RetryMessage, so each case
                // unwraps it before use.
                Stat stat = obj instanceof RetryMessage ? (Stat) ((RetryMessage) obj).payload : (Stat) obj;
                com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().insert(stat);
                StatUtils.logDebug("存到数据库(等待上传) ----- " + stat);
                break;
            }
            case MSG_CHECK_UPLOAD: {
                StatUtils.logDebug("查找上传 ----- ");
                int dataBaseCount;
                int plannedCount = obj instanceof RetryMessage ? (int) ((RetryMessage) obj).payload : (int) obj;
                try {
                    dataBaseCount = com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().countPending();
                } catch (Exception e) {
                    // A failed count is treated as zero, so neither the callback nor an upload
                    // happens.
                    dataBaseCount = 0;
                    LogUtils.loge("xmscenesdk_STAT_LOG", e);
                }

                // 数据库有数据时通知回调
                if (this.callback != null && dataBaseCount != 0) {
                    callback.onTimerEvent(2);
                }
                // 数据量达到计划数量时上传
                if (dataBaseCount != 0 && dataBaseCount >= plannedCount) {
                    // For example, a planned count of 5 with 3 pending rows only fires the
                    // callback; with 5 or more pending rows, the rows are claimed in one
                    // transaction and sent as one batch.
                    List<Stat> statList = com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getDatabase().runInTransaction(this);
                    batcher.sendBatch(statList);
                    StatUtils.logDebug("请求服务器(正在上传) ----- " + statList);
                }
                break;
            }
            case MSG_UPLOAD: {
                List<String> sessionIds = StatUtils.extractSessionIds(
                        obj instanceof RetryMessage
                                ? (JSONObject) ((RetryMessage) obj).payload
                                : (JSONObject) obj);
                // A reply body that yields no session ids leaves the database unchanged.
                if (sessionIds == null || sessionIds.isEmpty()) {
                    break;
                }
                // 请求服务器成功，更新数据库中已上传的数据
                com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().markUploaded(sessionIds);
                StatUtils.logDebug("更新数据库(上传成功) ----- " + sessionIds);
                break;
            }
            case MSG_RESET: {
                // Turns rows still marked as uploading back to pending, so a batch whose reply
                // never arrived is picked up by a later check.
                com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().resetUploading();
                com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getInstance().deleteUploaded();
                StatUtils.logDebug("更新数据库(重置状态) ----- 上传中更新为未上传,删除上传成功");
                break;
            }
            default:
                break;
        }
    }

    private void retryOnLocked(Message msg, SQLiteDatabaseLockedException exception) {
        Object payload = msg.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage retryMessage = (RetryMessage) payload;
            // retryCount is never raised above 1, so each later lock failure of the same message
            // is rescheduled again after 5 s.
            if (retryMessage.retryCount == 1) {
                // A lock inside runInTransaction can leave a transaction open on this thread, so
                // it is ended before the retry.
                if (com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getDatabase().inTransaction()) {
                    com.xmiles.sceneadsdk.statistics.cache.repository.StatRepository.getDatabase().endTransaction();
                }
                LogUtils.logd("xmscenesdk_STAT_LOG", "5s后重新上传 ----- ");
                // the message being handled is still in use, so a copy is queued
                handler.sendMessageDelayed(Message.obtain(msg), 5000);
                return;
            }
            throw exception;
        }
        RetryMessage retryMessage = new RetryMessage();
        retryMessage.retryCount = 1;
        retryMessage.payload = payload;
        // msg.obj is replaced before the copy is made, so the queued copy carries the RetryMessage
        // and its next failure takes the 5 s path.
        msg.obj = retryMessage;
        LogUtils.logd("xmscenesdk_STAT_LOG", "3s后重新上传 ----- ");
        handler.sendMessageDelayed(Message.obtain(msg), 3000);
    }

    /**
     * Wraps the original obj, so dispatch can still read the payload and retryOnLocked can tell a
     * first failure from a repeated one.
     */
    private static class RetryMessage {
        int retryCount;
        Object payload;
    }
}
