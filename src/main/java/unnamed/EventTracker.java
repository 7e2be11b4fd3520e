/*
 * Turns ad show, click, status, video, download and pre-download calls into one flat JSON event
 * and hands it to the third-party statistics uploader, and separately forwards error reports
 * through an EventSender. Each public track method fixes an operation number (0 show, 1 click, 2
 * status, 3 video show, 4 download, 5 pre-download) and funnels into buildEvent. buildEvent
 * collects the fixed fields, the caller's extras, a city and the configured show and click counts.
 * uploadEvent then maps the operation to an event code and lifts the nested extraParam fields to
 * the top level before sending. A lazily created singleton keeps the application context for the
 * config and upload calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * **************数据上报**************.
 */
public class EventTracker {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built tracker to other
     * threads.
     */
    private static volatile EventTracker instance;
    private Context appContext;
    private EventSender eventSender;

    private EventTracker(Context context) {
        // Only the application context is stored, so an activity passed in is not retained by the
        // singleton.
        appContext = context.getApplicationContext();
        eventSender = new EventSender(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed once the instance exists are
     * ignored.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        return instance;
    }

    public void trackAdShow(SceneAdRequest request, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams) {
        // Arguments shift by one slot: the request's ad position becomes the placement, this
        // adPlacement becomes adSource, and this adSource becomes ad_source_id; operation 0 marks
        // a show.
        track(request.getAdPosition(), adPlacement, adSource, adStyle, 0, request, extraParams);
    }

    public void trackAdShowWithParams(SceneAdRequest request, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams, Map<String, Object> adParams) {
        // Same as trackAdShow, but adParams becomes the extraParam map, and the caller's map gains
        // an ad_location entry.
        buildEvent(request.getAdPosition(), adPlacement, adSource, adStyle, 0, request, extraParams, adParams);
    }

    public void trackAdClick(SceneAdRequest request, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams) {
        track(request.getAdPosition(), adPlacement, adSource, adStyle, 1, request, extraParams);
    }

    public void trackAdClickWithParams(SceneAdRequest request, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams, Map<String, Object> adParams) {
        buildEvent(request.getAdPosition(), adPlacement, adSource, adStyle, 1, request, extraParams, adParams);
    }

    public void trackAdStatus(String location, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams) {
        // Operation 2 builds an event, but uploadEvent maps no code to it, so nothing is sent.
        track(location, adPlacement, adSource, adStyle, 2, null, extraParams);
    }

    public void trackAdVideoShow(String location, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams) {
        track(location, adPlacement, adSource, adStyle, 3, null, extraParams);
    }

    public void trackAppDownload(String location, String adPlacement, String adSource, int adStyle, Map<String, Object> extraParams) {
        track(location, adPlacement, adSource, adStyle, 4, null, extraParams);
    }

    public void trackPreDownload(String location, String adPlacement, int adStyle, Map<String, Object> extraParams) {
        // The source slot gets a fixed string, and this adPlacement moves into the ad_source_id
        // slot; operation 5.
        track(location, "Mustang", adPlacement, adStyle, 5, null, extraParams);
    }

    private void track(String adPlacement, String adSource, String adSourceId, int adStyle, int operation, SceneAdRequest request, Map<String, Object> extraParams) {
        buildEvent(adPlacement, adSource, adSourceId, adStyle, operation, request, extraParams, null);
    }

    private void buildEvent(String adPlacement, String adSource, String adSourceId, int adStyle, int operation, SceneAdRequest request, Map<String, Object> extraParams, Map<String, Object> adParams) {
        JSONObject eventParams = new JSONObject();
        // Stays -1 when the position is null or not an integer, such as "12a"; "42" gives 42.
        int placement = -1;
        try {
            placement = Integer.parseInt(adPlacement);
        } catch (Exception e) {
        }
        try {
            eventParams.put("adPlacement", placement);
            eventParams.put("adSource", adSource);
            eventParams.put("operation", operation);
            eventParams.put("ad_source_id", adSourceId);
            // A style of zero or below is sent as an empty string, so 3 gives "3" and 0 gives "".
            eventParams.put("ad_style", adStyle > 0 ? String.valueOf(adStyle) : "");
            // Only the exact source "commonad" gets the general-ad label; any other value, null
            // included, gets the SDK label.
            eventParams.put("adMode", TextUtils.equals(adSource, "commonad") ? "通用广告" : "SDK广告");
            if (request != null) {
                eventParams.put("activityEntrance", request.getActivityEntrance());
                eventParams.put("sourceActivity", request.getSourceActivity());
            }

            // Caller extras are written after the fixed fields, so a key such as operation in
            // extraParams overwrites the built value.
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    eventParams.put(entry.getKey(), entry.getValue());
                }
            }

            if (adParams == null) {
                adParams = new HashMap<>();

            }
            // Replaces any ad_location the caller put in adParams, and getCity is called for every
            // event.
            adParams.put("ad_location", com.xmiles.sceneadsdk.base.services.ServiceManager.getService(ISdkConfigService.class).getCity());
            eventParams.put("extraParam", new JSONObject(adParams));
            ISdkConfigService configService = com.xmiles.sceneadsdk.base.services.ServiceManager.getService(ISdkConfigService.class);

            // 广告展示次数
            int adShowTime = configService.getAdShowTimes(appContext);
            // Counts are added only when positive, so zero or negative counts leave the key out.
            if (adShowTime > 0) {
                eventParams.put("adShowTimes", adShowTime);
            }
            // 广告点击次数
            int adClickTime = configService.getAdClickTimes(appContext);
            if (adClickTime > 0) {
                eventParams.put("adClickTimes", adClickTime);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed, and the event is still uploaded with whatever fields
            // were set before it.
            e.printStackTrace();
        }

        uploadEvent(eventParams, operation);

    }

    // 第三方统计事件上传
    private void uploadEvent(JSONObject eventParams, int operation) {
        String eventCode;
        // Operation 2, and any number not listed, falls to the empty code and returns without
        // sending.
        switch (operation) {

            case 0:
                eventCode = "ad_show";
                break;
            case 1:
                eventCode = "ad_click";
                break;
            case 3:
                eventCode = "ad_video_show";
                break;
            case 4:
                eventCode = "self_custom_app_download";
                break;
            case 5:
                eventCode = "self_custom_ad_pre_donwload";
                break;
            default:
                eventCode = "";
        }

        if (TextUtils.isEmpty(eventCode)) {
            return;
        }

        // Keys from extraParam are copied over the top-level ones, so an adParams key such as
        // adSource replaces the value built earlier.
        JSONObject extraParams = eventParams.optJSONObject("extraParam");
        if (extraParams != null) {
            eventParams.remove("extraParam");

            try {
                Iterator<String> keys = extraParams.keys();
                while (keys.hasNext()) {
                    String entry = keys.next();
                    eventParams.put(entry, extraParams.opt(entry));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        com.xmiles.sceneadsdk.statistics.third_party.ThirdPartyStatistics.getInstance().execUpload(appContext, eventCode, eventParams);
    }

    /**
     * Used as the error handler for sendErrorStat and only logs the message.
     */
    private static void onUploadError(VolleyError error) {
        LogUtils.loge(null, "错误统计请求返回异常 " + error.getMessage());
    }

    private static void onUploadSuccess(JSONObject response) {
        LogUtils.logd(null, "错误统计请求返回正常");
    }

    public void reportError(int errType, String fid, String errMsg, String action, String locationId) {
        // Both result handlers only log, so the caller learns nothing about whether the report
        // arrived.
        this.eventSender.sendErrorStat(errType, fid, errMsg, action, locationId, EventTracker::onUploadSuccess, EventTracker::onUploadError);
    }
}
