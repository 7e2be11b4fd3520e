/*
 * Sends a GET for one interactive-ad config by id, with request building and sending left to the
 * base network controller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmiles.sceneadsdk.base.net.BaseNetController;

import org.json.JSONObject;

public class HdAdConfigRequest extends BaseNetController {

    protected HdAdConfigRequest(Context context) {
        super(context);
    }

    protected void requestConfig(String id, Response.Listener<JSONObject> responseWrapper, Response.ErrorListener errorResponseWrapper) {
        // For id "42", the path handed to getUrl is "/api/adInteract/config/42". The request
        // carries an empty JSON object as its data.
        String url = getUrl("/api/adInteract/config/" + id);

        JSONObject requestParam = new JSONObject();

        requestBuilder().url(url).requestData(requestParam).success(responseWrapper).fail(errorResponseWrapper).method(Request.Method.GET).build().request();
    }

    @Override
    protected String getFunName() {
        return "scenead_core_service";
    }
}
