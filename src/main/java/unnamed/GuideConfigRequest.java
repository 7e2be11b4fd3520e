/*
 * Fetches the guide-download configuration with a GET request and turns the JSON reply into a
 * GuideConfig, which it passes to the listener given to requestConfig. The request body is an
 * empty JSON object. A failure is only logged, so the listener is not called on error, and a null
 * response is dropped as well. parseConfig gives every field a default when its key is missing and
 * builds the download list only from a non-empty array.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.net.BaseNetRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

    final class GuideConfigRequest extends BaseNetRequest {

        private static final String LOG_TAG = InsideGuideService.TAG + "_Config";

        /**
         * The listener is kept in a field rather than captured, so a later requestConfig call
         * replaces the listener that any pending response will reach.
         */
        private Response.Listener<GuideConfig> callback;

        GuideConfigRequest(Context context) {
            super(context);
        }

        void requestConfig(Response.Listener<GuideConfig> callback) {


            String url = getUrl("/api/ad/guideDownload/getConfig");
            JSONObject object = new JSONObject();
            this.callback = callback;

            LogUtils.logd(LOG_TAG, url);

            requestBuilder()
                    .url(url)
                    .requestData(object)
                    .success(new Response.Listener() {
                        public void handleResponse(JSONObject response) {
                            if(response == null){
                                return;
                            }
                            GuideConfig config = parseConfig(response);
                            // The field is read when the response arrives, so whichever listener
                            // requestConfig set last receives this result.
                            if(GuideConfigRequest.this.callback != null){
                                GuideConfigRequest.this.callback.onResponse(config);
                            }
                        }

                        @Override
                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }
                    })
                    .fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.loge(LOG_TAG, error.getMessage());
                        }
                    })
                    .method(Request.Method.GET)
                    .build()
                    .request();
        }

        GuideConfig parseConfig(JSONObject response) {
            LogUtils.logd(LOG_TAG, response.toString());
            GuideConfig config = new GuideConfig();
            config.open = response.optBoolean("open", false);
            // Defaults for absent keys are a 30-second countdown, a 3600-second (60 × 60) interval
            // and a limit of 5 pop-ups; every boolean flag defaults to false.
            config.guidDownloadSecond = response.optInt("guidDownloadSecond", 30);
            config.popIntervalSecond = response.optInt("popIntervalSecond", 60 * 60);
            config.popLimitedCount = response.optInt("popLimitedCount", 5);
            config.popConfirm = response.optBoolean("popConfirm", false);
            config.guidExit = response.optBoolean("guidExit", false);
            config.guidCharge = response.optBoolean("guidCharge", false);
            config.guidWifi = response.optBoolean("guidWifi", false);
            config.guidLock = response.optBoolean("guidLock", false);

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves downloadLinks null rather than an empty list.
            if(!response.isNull("downloadLinkList")){
                JSONArray array = response.optJSONArray("downloadLinkList");
                // An empty array also leaves downloadLinks null, so readers of getDownloadLinks
                // must handle null, not only an empty list.
                if(array != null && array.length() != 0){
                    config.downloadLinks = new ArrayList<>(array.length());
                    for(int i = 0; i < array.length(); ++i){
                        GuideDownloadItem item = new GuideDownloadItem();
                        JSONObject item_o = array.optJSONObject(i);

                        // optString without a fallback yields an empty string for a missing key,
                        // so these four fields are never null. The three below pass null as the
                        // fallback and stay null when their key is absent.
                        item.setPackageName(item_o.optString("packageName"));
                        item.setAppName(item_o.optString("appName"));
                        item.setDownloadLink(item_o.optString("link"));
                        item.setBannerUrl(item_o.optString("bannerImageLink"));
                        item.setCallbackUrl(item_o.optString("callbackUrl", null));
                        item.setChannel(item_o.optString("channel", null));
                        item.setProductId(item_o.optString("prdId", null));

                        config.downloadLinks.add(item);
                    }
                }
            }
            return config;
        }

        @Override
        protected String getFunName() {
            return "scenead_config_service";
        }

    }
