/*
 * Asks the server whether the disclaimer agreement has changed and hands the result to
 * Volley-style listeners. A single shared instance, created lazily through a holder class, builds
 * a query from product id, channel and an optional version, sends it through NetRequest, and
 * routes a reply to deliverResponse or a failure to deliverError. Each request ends with the
 * caller receiving either the parsed data object or a VolleyError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementRequest extends com.xmiles.sceneadsdk.base.net.NetController {

    public static AgreementRequest getInstance() {
        return AgreementRequest.InstanceHolder.instance;
    }

    protected AgreementRequest() {
        super(SceneAdSdk.getApplication());
    }

    /**
     * 请求免责协议是否升级
     */
    public void requestAgreement(final String version, final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        // The activity channel wins when set; an empty or null one falls back to the current
        // channel.
        String curChannel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel()) ? SceneAdSdk.getCurChannel() : SceneAdSdk.getActivityChannel();
        String uri = "/common/protocol/agreementChange?prdId=" + SceneAdSdk.getParams().getPrdid() + "&channel=" + curChannel;
        // Without a version the query ends at the channel, e.g. ...?prdId=P&channel=C; with
        // version 2 it gains &version=2.
        if (!TextUtils.isEmpty(version)) {
            uri = uri + "&version=" + version;
        }

        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(getUrl(uri))
                .success((String s) ->
                        deliverResponse(responseListener, errorListener, s)
                )
                .fail((v) ->
                        deliverError(errorListener, v)
                )
                .build()
                .request();
    }


    /**
     * Succeeds only when the body parses as JSON and holds an object under "data"; malformed JSON
     * or a missing or non-object data field falls through to one generic VolleyError.
     */
    private static void deliverResponse(Response.Listener responseListener, Response.ErrorListener errorListener, String s) {
        try {
            JSONObject response = new JSONObject(s);
            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                responseListener.onResponse(jsonObject);
                return;
            }
        } catch (JSONException ignored) {
        }
        errorListener.onErrorResponse(new VolleyError("网络异常"));
    }

    private static void deliverError(Response.ErrorListener errorListener, VolleyError v) {
        errorListener.onErrorResponse(v);
    }

    @Override
    protected String getFunName() {
        return "commerce_common_service";
    }


    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created once and only when first needed.
     */
    private static class InstanceHolder {
        private static final AgreementRequest instance = new AgreementRequest();
    }
}
