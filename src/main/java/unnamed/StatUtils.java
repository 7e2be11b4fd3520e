/*
 * Helpers for the statistics cache. They create handlers on new background threads, turn an event
 * into a Stat record, pack a list of stats into one upload body under sensorList, and read the
 * session ids back out of such a body.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.utils.SessionIdUtils;
import com.xmiles.sceneadsdk.base.utils.TimeUtils;
import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    /**
     * Every call starts a new HandlerThread, which this code never quits.
     */
    public static Handler newHandler(String name) {
        return newHandlerWithCallback(name, null);
    }

    public static Handler newHandlerWithCallback(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    /**
     * Each Stat gets its own new session id. Null content is stored as "", and both upload flags
     * start false.
     */
    public static Stat createStat(String eventName, JSONObject content) {
        Stat stat = new Stat();
        stat.sessionId = SessionIdUtils.createSessionId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeUtils.getCurrentTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    /**
     * 构建上传json
     */
    public static JSONObject buildUploadJson(List<Stat> stats, long groupFirstTime) {
        // Each entry's params are the stored content plus a group_sessionId shared by the whole
        // batch, event_first_time and the stat's own session id. offset is now minus the cache
        // time: a stat cached at 1000 with now at 4000 gives 3000. A JSONException on any entry,
        // such as content that is not valid JSON, drops the whole batch. An empty list gives an
        // empty sensorList.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            long newTime = TimeUtils.getCurrentTime();
            String groupSessionId = SessionIdUtils.createSessionId();
            for (Stat cache : stats) {
                JSONObject oneContent = new JSONObject();
                oneContent.put("eventName", cache.eventName);
                oneContent.put("sessionId", cache.sessionId);
                JSONObject paramsObj;
                if (TextUtils.isEmpty(cache.content)) {
                    paramsObj = new JSONObject();
                } else {
                    paramsObj = new JSONObject(cache.content);
                }
                paramsObj.put("group_sessionId", groupSessionId);
                paramsObj.put("event_first_time", groupFirstTime);
                paramsObj.put("event_sessionId", cache.sessionId);
                oneContent.put("params", paramsObj);
                oneContent.put("offset", newTime - cache.statCacheTime);

                jsonArray.put(oneContent);
            }
            jsonObject.put("sensorList", jsonArray);
        } catch (JSONException e) {
            logDebug("构建json出错 ----- " + e);
        }
        // sensorList is added only after every entry succeeds, so its absence marks a failed build
        // and yields null.
        if (jsonObject.has("sensorList")) {
            return jsonObject;
        }
        return null;
    }

    /**
     * Returns the ids in sensorList order. It returns null for null data or for a missing or empty
     * sensorList.
     */
    public static List<String> extractSessionIds(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONArray sensorList = data.optJSONArray("sensorList");
        if (sensorList == null || sensorList.length() == 0) {
            return null;
        }
        List<String> sessionIds = new ArrayList<>(sensorList.length());
        for (int i = 0; i < sensorList.length(); i++) {
            JSONObject jsonObject = sensorList.optJSONObject(i);
            String sessionId = jsonObject.optString("sessionId");
            sessionIds.add(sessionId);
        }
        return sessionIds;
    }

    /**
     * Discards its message, so the debug calls in this code produce no output.
     */
    public static void logDebug(String message) {
        // 不输出日志
    }
}
