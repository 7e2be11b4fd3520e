/*
 * Wraps a set of POST endpoints for a red-packet game and keeps the latest parsed server reply in
 * memory, alongside a few flags and timestamps kept in shared preferences. Callers reach the
 * single process-wide instance through getInstance, then call the fetch or red-packet methods.
 * Each method builds a URL from the base URL, posts it, parses the reply with fastjson into
 * BaoQuGameResponse, stores that object in gameResponse and then reports to the callback. The
 * preference helpers all use the "scenesdkother" file and do not depend on the network state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetCallbackHelper;
import com.xmiles.sceneadsdk.base.net.NetRequest;
import com.xmiles.sceneadsdk.base.net.NetRequestCallback;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包趣红包游戏管理器
 * <p>
 * 负责与包趣游戏服务端交互，并在本地保存游戏相关状态。
 * </p>
 */
public class BaoQuGameManager {

    // =========================================================================
    // 单例
    // =========================================================================

    private static volatile BaoQuGameManager instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from creating two objects; the
     * volatile field makes the constructed object visible to other threads.
     */
    public static BaoQuGameManager getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameManager.class) {
                if (instance == null) {
                    instance = new BaoQuGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context field initializer runs as part of this constructor, so the Context is captured
     * once, on the first getInstance call, and reused by every request and preference helper.
     */
    private BaoQuGameManager() {
    }

    // =========================================================================
    // 成员变量
    // =========================================================================

    private Context context = SceneAdSdk.getApplication();

    /**
     * Held only in memory and changed only through the setter; no network reply in this class
     * updates it.
     */
    private volatile float cashAmount;
    /**
     * Last reply that parsed to a non-null object from any request method; null until one
     * succeeds, then replaced whole by each later success and never cleared.
     */
    private volatile BaoQuGameResponse gameResponse;

    // =========================================================================
    // Getter / Setter
    // =========================================================================

    public float getCashAmount() {
        // Returns 0 until setCashAmount has been called, since the field is never otherwise
        // initialised.
        return cashAmount;
    }

    public void setCashAmount(float cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * May return null before any request has succeeded.
     */
    public BaoQuGameResponse getGameResponse() {
        return gameResponse;
    }

    public void fetchGameIndex(final NetRequestCallback<BaoQuGameResponse> callback) {
        String url = NetUrlHelper.getBaseUrl() +
                "scenead_activity_service/api/ad/baoqu/game/index";

        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .success(response -> {
                    // A null parse result is reported as a failure with an empty message, and
                    // gameResponse keeps its previous value.
                    BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    if (result == null) {
                        NetCallbackHelper.notifyFail(callback, "");
                        return;
                    }
                    // The cache is updated before the callback runs, so a callback that reads
                    // getGameResponse sees this reply.
                    gameResponse = result;
                    NetCallbackHelper.notifySuccess(callback, result);
                })
                .fail((VolleyError error) -> {
                    // The failure text is whatever message the Volley error carries, which can be
                    // null.
                    NetCallbackHelper.notifyFail(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * With a cached reply, the callback is notified twice: first at once with the cached object,
     * then again when the fresh request finishes, with either the new reply or a failure. With no
     * cache, it is notified once.
     */
    public void loadGameInfo(final NetRequestCallback<BaoQuGameResponse> callback) {
        if (gameResponse != null && callback != null) {
            NetCallbackHelper.notifySuccess(callback, gameResponse);
        }
        // The refresh always runs, even when a cached reply was delivered or the callback is null,
        // so the cache is brought up to date either way.
        fetchGameIndex(callback);
    }

    /**
     * Posts with no body and handles the reply exactly as fetchGameIndex does, including replacing
     * the cached reply on success.
     */
    public void addRedPacket(final NetRequestCallback<BaoQuGameResponse> callback) {
        String url = NetUrlHelper.getBaseUrl() +
                "scenead_activity_service/api/ad/baoqu/game/redpacket/add";

        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .success(response -> {
                    BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    if (result == null) {
                        NetCallbackHelper.notifyFail(callback, "");
                        return;
                    }
                    gameResponse = result;
                    NetCallbackHelper.notifySuccess(callback, result);
                })
                .fail((VolleyError error) -> {
                    NetCallbackHelper.notifyFail(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Same request and reply handling as addRedPacket, against the open endpoint.
     */
    public void openRedPacket(final NetRequestCallback<BaoQuGameResponse> callback) {
        String url = NetUrlHelper.getBaseUrl() +
                "scenead_activity_service/api/ad/baoqu/game/redpacket/open";

        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .success(response -> {
                    BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    if (result == null) {
                        NetCallbackHelper.notifyFail(callback, "");
                        return;
                    }
                    gameResponse = result;
                    NetCallbackHelper.notifySuccess(callback, result);
                })
                .fail((VolleyError error) -> {
                    NetCallbackHelper.notifyFail(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Unlike the other request methods, this one sends a JSON body that identifies which red
     * packet to double.
     */
    public void doubleRedPacket(String businessId, String redPacketId, final NetRequestCallback<BaoQuGameResponse> callback) {
        String url = NetUrlHelper.getBaseUrl() +
                "scenead_activity_service/api/ad/baoqu/game/redpacket/double";

        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null id is left out of the
            // body rather than sent as null.
            json.put("redPacketBusinessId", businessId);
            json.put("redPacketId", redPacketId);
        } catch (JSONException e) {
            // ignore
        }

        NetRequest.requestBuilder(context)
                .json(json)
                .url(url)
                .method(Request.Method.POST)
                .success(response -> {
                    BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    if (result == null) {
                        NetCallbackHelper.notifyFail(callback, "");
                        return;
                    }
                    gameResponse = result;
                    NetCallbackHelper.notifySuccess(callback, result);
                })
                .fail((VolleyError error) -> {
                    NetCallbackHelper.notifyFail(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Posts with no body; a successful reply replaces the cached reply like every other request
     * method.
     */
    public void openAllRedPackets(final NetRequestCallback<BaoQuGameResponse> callback) {
        String url = NetUrlHelper.getBaseUrl() +
                "scenead_activity_service/api/ad/baoqu/game/redpacket/openAll";

        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .success(response -> {
                    BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    if (result == null) {
                        NetCallbackHelper.notifyFail(callback, "");
                        return;
                    }
                    gameResponse = result;
                    NetCallbackHelper.notifySuccess(callback, result);
                })
                .fail((VolleyError error) -> {
                    NetCallbackHelper.notifyFail(callback, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * Same pattern as openAllRedPackets, against the openExtra endpoint.
     */
    public void openExtraRedPacket(final NetRequestCallback<BaoQuGameResponse> callback) {
        String url = NetUrlHelper.getBaseUrl() +
                "scenead_activity_service/api/ad/baoqu/game/redpacket/openExtra";

        NetRequest.requestBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .success(response -> {
                    BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    if (result == null) {
                        NetCallbackHelper.notifyFail(callback, "");
                        return;
                    }
                    gameResponse = result;
                    NetCallbackHelper.notifySuccess(callback, result);
                })
                .fail((VolleyError error) -> {
                    NetCallbackHelper.notifyFail(callback, error.getMessage());
                })
                .build()
                .request();
    }

    public void setLastBqPlayId(String playId) {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getLastBqPlayId already sees the new id.
        sp.edit().putString("last_bq_play_id", playId).apply();
    }

    public String getLastBqPlayId() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // Returns null until an id has been stored.
        return sp.getString("last_bq_play_id", null);
    }

    public void recordOpenGameTime() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // Stores wall-clock milliseconds, so a change to the device clock shifts any elapsed time
        // computed from this value.
        sp.edit().putLong("last_open_bggame_time", System.currentTimeMillis()).apply();
    }

    public long getLastOpenGameTime() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been recorded, so now minus this value equals the whole epoch
        // time, larger than any real gap.
        return sp.getLong("last_open_bggame_time", 0L);
    }

    public void markExtraRewardGuideShown() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // One-way flag: this class only ever writes true and never clears it.
        sp.edit().putBoolean("had_show_bq_extra_reward_guide", true).apply();
    }

    public boolean hasShownExtraRewardGuide() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // Returns false until markExtraRewardGuideShown has been called at least once.
        return sp.getBoolean("had_show_bq_extra_reward_guide", false);
    }
}
