package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.NetController;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Sends EventTracker's error reports to the SDK's back end. A failure while building the request is
 * only logged, and neither listener is called.
 */
public class EventSender extends NetController {

    public EventSender(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "scenead_core_service";
    }

    public void sendErrorStat(int errType, String fid, String errMsg, String action, String locationId,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/common/errorStat");
        try {
            JSONObject params = new JSONObject();
            params.put("errType", errType);
            params.put("fid", fid);
            params.put("errMsg", errMsg);
            params.put("action", action);
            params.put("locationId", locationId);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(null, e);
        }
    }
}
