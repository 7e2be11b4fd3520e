/*
 * Turns a list of cached stats into one upload JSON through StatUtils and hands it to the upload
 * callback. A null or empty list, or a null payload, sends nothing. startTime is read from
 * elapsedRealtime once, at construction, and passed with every batch.
 */
package unnamed;

import android.os.SystemClock;

import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * Sends cached stat records to the remote endpoint through the upload callback.
 *
 * 应用后台上传(上传)
 */
final class StatBatch {

    private final UploadCallback uploader;
    private final long startTime;

    StatBatch(UploadCallback uploader) {
        this.uploader = uploader;
        this.startTime = SystemClock.elapsedRealtime();
    }

    void sendBatch(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject payload = StatUtils.buildUploadJson(stats, startTime);
        if (payload == null) {
            return;
        }
        uploader.upload(payload);
    }

}
