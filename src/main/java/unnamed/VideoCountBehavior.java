/*
 * Counts shows of ads at position types 4 and 6 and uploads the new total as behavior 5 on each
 * show. The running total is kept in an MMKV store so it survives restarts. The constructor loads
 * the saved count, and recordAdShow increments, logs, uploads and saves it under the write lock.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.MmkvHelper;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 视频次数统计
 */
public class VideoCountBehavior implements Behavior{

    private static final String LOG_TAG = "VIDEO_COUNT_BEHAVIOR";

    private static final String CACHE_TAG = "VIDEO_COUNT_BEHAVIOR_CACHE";
    private static final String COUNT_KEY = "VIDEO_COUNT";
    /**
     * Only the write lock is ever taken, so updates to count run one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV cache;

    private int count;

    public VideoCountBehavior(){
        cache = MmkvHelper.getMmkv(CACHE_TAG);
        // Starts from the stored total, or 0 when nothing has been saved yet.
        count = cache.getInt(COUNT_KEY, 0);
    }

    @Override
    public void recordAdShow(AdLoader loader, UploadCallback callback) {
        if (loader == null){
            return;
        }
        int positionType = loader.getPositionType();
        if (positionType == 6 || positionType == 4) {
            lock.writeLock().lock();
            try {
                // Example: with 3 stored, the next show uploads "4" and saves 4.
                count++;
                LogUtils.logd(LOG_TAG, "此次广告展示的代码位：" + loader.getPositionId());
                LogUtils.logd(LOG_TAG, "视频曝光次数行为，当前次数：" + count);
                callback.onUpload(String.valueOf(count));
                // Saved after the upload, so if onUpload throws, memory holds the new count but
                // storage does not; finally still releases the lock.
                cache.encode(COUNT_KEY, count);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public void reportHeartbeat(UploadCallback callback) {

    }

    @Override
    public int getBehaviorId() {
        return 5;
    }
}
