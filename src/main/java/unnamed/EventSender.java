package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the SDK's error reports (EventTracker.reportError) to its back end's statistics service. */
public class EventSender extends BaseNetRequest {

    public EventSender(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "scenead_shence_service";
    }

    public void sendErrorStat(int errType, String fid, String errMsg, String action, String locationId,
                              Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject data = new JSONObject();
        try {
            data.put("errType", errType).put("fid", fid).put("errMsg", errMsg).put("action", action).put("locationId", locationId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        requestBuilder().url(getUrl("/api/error/stat")).requestData(data).success(success).fail(fail)
                .method(1).build().request();
    }
}
