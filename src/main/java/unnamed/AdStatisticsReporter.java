/*
 * Turns ad lifecycle data into analytics events and hands each one to StatisticsUploadController.
 * The events cover config and position requests, per-source requests, impressions, clicks,
 * downloads, installs, rewards, closes, and prepare/get. Each static report method fills a
 * JSONObject, most of them through fillAdFields, which calls fillPositionFields first. The method
 * then passes the object to a lazily created singleton, whose buildEventJson lays the properties
 * over a copy of the device and app parameters captured once at construction. recordEventAndUpload
 * also forwards impression and click events to ThirdPartyStatistics; recordEvent and trackEvent
 * never do. reportAdSourceRequest drops some events and only logs them in debug mode.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xmiles.sceneadsdk.adcore.ad.controller.StatisticsUploadController;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.ErrorEventBean;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.PrepareStatisticsBean;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;
import com.xmiles.sceneadsdk.base.utils.SdkStringHelper;
import com.xmiles.sceneadsdk.base.utils.device.Machine;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.sensorsdata.SensorsDataUtils;
import com.xmiles.sceneadsdk.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计数据上传服务器
 *
 */
public class AdStatisticsReporter {

    /**
     * Tag for the formatted JSON debug logs written by reportAdSourceRequest and buildEventJson.
     * It is public and not final, so any caller can reassign it.
     */
    public static String LOG_TAG = "AD_STATIST_LOG";

    /**
     * Maps a result code to the message text that isAllowedErrorMessage accepts for that code. An
     * empty value accepts any message. A value containing the separator token lists several
     * accepted messages. The map is filled once in the static block and only read afterwards.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(310001, "appid不存在");
        ERROR_MESSAGES.put(40021, "apk签名SHA1值与媒体平台录入的SHA1不一致");
        ERROR_MESSAGES.put(40006, "广告位ID不合法");
        ERROR_MESSAGES.put(40004, "视频资源缓存失败");
        ERROR_MESSAGES.put(40003, "广告数据为空");
        // This value holds two accepted messages joined by the separator token.
        // isAllowedErrorMessage splits them apart and accepts a message equal to either part.
        ERROR_MESSAGES.put(20001, "该代码位设置了底价，此次出价未过底价XMILESOR因屏蔽导致的广告填充不足，请优化平台中该代码位的屏蔽内容。如关键词屏蔽和包名屏蔽是否过多");
        ERROR_MESSAGES.put(6000, "未知错误，详细码：102006");
        ERROR_MESSAGES.put(5004, "没有广告");
        // The empty value makes code 200 pass isAllowedErrorMessage with any message, null
        // included.
        ERROR_MESSAGES.put(200, "");
    }

    // 公共参数
    private final Map<String, Object> commonParams;

    /**
     * Common parameters are computed here once. This constructor runs during InstanceHolder
     * initialization, so the first report call triggers the package, display and device-id
     * lookups, and SceneAdSdk.getApplication() must already return a context by then.
     */
    private AdStatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, and only once, so
     * concurrent first callers share a single instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Pure pass-through to SdkStringHelper; nothing in this class calls it.
     */
    public static String getSdkString() {
        return SdkStringHelper.getSdkString();
    }

    public static void reportErrorEvent(ErrorEventBean errorBean) {
        // fastjson serializes the bean with a filter built from the bean's runtime class. A null
        // errorBean therefore throws a NullPointerException at getClass before anything is
        // recorded.
        String jsonStr = JSON.toJSONString(errorBean, new JsonFieldPreFilter(errorBean.getClass()));
        JSONObject jsonObject = null;
        try {
            // The string is re-parsed into an org.json JSONObject because recordEventAndUpload
            // takes that type. If parsing fails, the event is dropped after printing the stack
            // trace.
            jsonObject = new JSONObject(jsonStr);
            getInstance().recordEventAndUpload("sceneadsdk_new_error_event", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告请求资讯
     *
     * @param mAdBean 广告bean
     */
    public static void reportPositionRequest(StatisticsAdBean mAdBean) {
        // There is no null check, so a null bean throws at the first getter instead of being
        // ignored as in the per-ad methods below.
        JSONObject json = new JSONObject();
        try {
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            json.put("take", mAdBean.getAdRequestTake());
            json.put("config_result_code", mAdBean.getConfigResultCode());
            json.put("project_id", AdConfigManager.getInstance().getProjectId());
            json.put("is_sub_package", SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The upload sits outside the try block. If a put fails, the event is still sent with
        // whatever fields were written before the failure.
        getInstance().recordEventAndUpload("Mustang_position_request", json);
    }

    /**
     * 上报广告初始化资讯
     *
     * @param mAdBean 广告bean
     */
    public static void reportAdStart(StatisticsAdBean mAdBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("adpos_id", mAdBean.getAdPosId());
            json.put("session_id", mAdBean.getSessionId());
            json.put("project_id", AdConfigManager.getInstance().getProjectId());
            json.put("is_sub_package", SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportPositionRequest, a put failure still uploads the partial object.
        getInstance().recordEventAndUpload("Mustang_ad_start", json);
    }

    /**
     * 上报配置请求资讯
     *
     * @param mAdBean 广告bean
     */
    public static void reportAdConfigRequest(StatisticsAdBean mAdBean) {
        JSONObject json = new JSONObject();
        try {
            // Position fields go in first. The strategy and timing keys added afterwards do not
            // overlap with them, so nothing is overwritten.
            fillPositionFields(mAdBean, json);
            json.put("stg_type", mAdBean.getStgType());
            json.put("stg_id", mAdBean.getStgId());
            json.put("stg_name", mAdBean.getStgName());
            json.put("crowd_pack_id", mAdBean.getCrowdId());
            json.put("ad_module", mAdBean.getAdModule());
            json.put("ad_module_name", mAdBean.getAdModuleName());
            json.put("config_result_code", mAdBean.getConfigResultCode());
            json.put("config_result_message", mAdBean.getConfigResultMessage());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            json.put("take", mAdBean.getAdRequestTake());
            json.put("session_id", mAdBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEventAndUpload("Mustang_ad_config_request", json);
    }

    /**
     * 上报广告source请求的资讯
     *
     * @param mAdBean 广告bean
     * @param take    网络请求耗时
     */
    public static void reportAdUnitRequest(StatisticsAdBean mAdBean, long take) {
        // Unlike the other request events, take comes from the caller's argument rather than from
        // the bean. The upload is inside the try block, so any put failure drops the whole event.
        JSONObject json = new JSONObject();
        try {
            fillPositionFields(mAdBean, json);
            json.put("source_id", mAdBean.getSourceId());
            json.put("placement_id", mAdBean.getPlacementId());
            json.put("stg_id", mAdBean.getStgId());
            json.put("stg_name", mAdBean.getStgName());
            json.put("crowd_pack_id", mAdBean.getCrowdId());
            json.put("ad_module", mAdBean.getAdModule());
            json.put("ad_module_name", mAdBean.getAdModuleName());
            json.put("stg_type", mAdBean.getStgType());
            json.put("ad_ecpm_number", mAdBean.getAdEcpm());
            json.put("ad_ecpm_real", mAdBean.getAdEcpmReveal());
            json.put("fill_count", mAdBean.getFillCount());
            json.put("unit_request_num", mAdBean.getUnitRequestNum());
            json.put("unit_request_type", mAdBean.getUnitRequestType());
            json.put("priority", mAdBean.getPriority());
            json.put("weight", mAdBean.getWeight());
            json.put("best_waiting", mAdBean.getStratifyBestWaiting());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            json.put("take", take);
            json.put("session_id", mAdBean.getSessionId());
            json.put("cache_placement_id", mAdBean.getCachePlacementId());
            json.put("cache_source_id", mAdBean.getCacheSourceId());
            // An ECPM of -1.0 marks "no value", so the key is omitted rather than sent as -1. The
            // current-placement ECPM below follows the same rule.
            if (mAdBean.getCachePlacementEcpm() != -1.0) {
                json.put("cache_placement_ecpm", mAdBean.getCachePlacementEcpm());
            }
            json.put("cache_placement_priority", mAdBean.getCachePlacementPriority());
            json.put("current_placement_id", mAdBean.getCurrentPlacementId());
            json.put("current_source_id", mAdBean.getCurrentSourceId());
            if (mAdBean.getCurrentPlacementEcpm() != -1.0) {
                json.put("current_placement_ecpm", mAdBean.getCurrentPlacementEcpm());
            }
            json.put("current_placement_priority", mAdBean.getCurrentPlacementPriority());
            // cache_take is written only when it is positive; zero or negative values leave the
            // key absent.
            if (mAdBean.getCacheTake() > 0) {
                json.put("cache_take", mAdBean.getCacheTake());
            }
            getInstance().recordEventAndUpload("Mustang_ad_unit_request", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the code is in ERROR_MESSAGES and the message is acceptable for it.
     * For example, code 200 accepts any message because its entry is empty. A code with a plain
     * entry needs an exact, case-sensitive match. A code absent from the map, such as 12345,
     * always returns false.
     */
    private static boolean isAllowedErrorMessage(int resultCode, String resultMessage) {
        if (ERROR_MESSAGES.containsKey(resultCode)) {
            String standardMessage = ERROR_MESSAGES.get(resultCode);
            // TextUtils.isEmpty treats an empty entry as a wildcard, so the message is not
            // inspected at all.
            if (TextUtils.isEmpty(standardMessage)) {
                return true;
            }
            if (standardMessage != null) {
                if (!standardMessage.contains("XMILESOR")) {
                    // String.equals returns false for a null resultMessage, so a null message
                    // fails every non-empty entry.
                    return standardMessage.equals(resultMessage);
                } else {
                    // split takes a regular expression, but the token is plain letters, so it
                    // splits literally. An entry "A<token>B" yields ["A", "B"], and the loop
                    // accepts a message equal to either piece.
                    String[] split = standardMessage.split("XMILESOR");
                    for (String msg : split) {
                        if (msg.equals(resultMessage)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 上报广告adunit请求的资讯
     *
     * @param mAdBean
     * @param resultCode    结果码
     * @param resultMessage 详细信息
     */
    public static void reportAdSourceRequest(StatisticsAdBean mAdBean, int resultCode, String resultMessage) {
        // A null bean is ignored silently, here and in every per-ad report method below.
        if (mAdBean == null) {
            return;
        }
        // When the bean's upload flag is false, the event is never uploaded; debug builds only log
        // it.
        if (mAdBean.isSourceRequestUpload()) {
            // For strategy type "3", only whitelisted code/message pairs are uploaded and all
            // others are dropped. Every other type reaches the upload branch regardless of result
            // code. A null strategy type throws here.
            if (mAdBean.getStgType().equals("3") && !isAllowedErrorMessage(resultCode, resultMessage)) {
                if (SceneAdSdk.isDebug()) {
                    try {
                        JSONObject json = new JSONObject();
                        fillAdFields(mAdBean, json);
                        json.put("result_code", resultCode);
                        json.put("result_info", resultMessage);
                        json.put("start_request_time", mAdBean.getStartRequestTime());
                        json.put("finish_request_time", mAdBean.getFinishRequestTime());
                        json.put("take", mAdBean.getAdRequestTake());

                        // The would-be payload is wrapped under a marker key and logged, so debug
                        // output shows what was suppressed and why.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("事件拦截", "高价池请求事件拦击不上传");
                        jsonObject.put("Mustang_ad_source_request", json);
                        LogUtils.logd(LOG_TAG, JsonUtils.formatJson(jsonObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // This branch uploads when the strategy type is not "3", or when
                // isAllowedErrorMessage accepted the pair.
                JSONObject json = new JSONObject();
                try {
                    fillAdFields(mAdBean, json);
                    json.put("result_code", resultCode);
                    json.put("result_info", resultMessage);
                    json.put("start_request_time", mAdBean.getStartRequestTime());
                    json.put("finish_request_time", mAdBean.getFinishRequestTime());
                    json.put("take", mAdBean.getAdRequestTake());
                    getInstance().recordEventAndUpload("Mustang_ad_source_request", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject json = new JSONObject();
                    fillAdFields(mAdBean, json);
                    json.put("result_code", resultCode);
                    json.put("result_info", resultMessage);
                    json.put("start_request_time", mAdBean.getStartRequestTime());
                    json.put("finish_request_time", mAdBean.getFinishRequestTime());
                    json.put("take", mAdBean.getAdRequestTake());

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("事件拦截", "不满足上传几率");
                    jsonObject.put("Mustang_ad_source_request", json);
                    LogUtils.logd(LOG_TAG, JsonUtils.formatJson(jsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报广告当前允许请求次数的资讯
     *
     * @param mAdBean
     * @param remainingTimes 限制类型
     */
    public static void reportAdLimit(StatisticsAdBean mAdBean, int remainingTimes) {
        // The int argument is written unchanged under the limit_type key.
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            json.put("take", mAdBean.getAdRequestTake());
            json.put("limit_type", remainingTimes);
            getInstance().recordEventAndUpload("Mustang_ad_limit", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告展示资讯（单个广告）
     *
     * @param mAdBean
     * @param resultCode    结果码
     * @param resultMessage 详细信息
     */
    public static void reportAdImpression(StatisticsAdBean mAdBean, int resultCode, String resultMessage) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("result_code", resultCode);
            json.put("result_info", resultMessage);
            json.put("impression_type", mAdBean.getImpressionType());
            json.put("impression_order", mAdBean.getImpressionOrder());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            if (mAdBean.getAdpoolAdposId() != null) {
                json.put("adpool_adpos_id", mAdBean.getAdpoolAdposId());
            }
            // take uses the impression timer, while the click, reward and close events each read
            // their own timer.
            json.put("take", mAdBean.getAdImpressionTake());
            // -1.0 means no pool cache ECPM, so the key is omitted.
            if (mAdBean.getAdPoolCachePlacementEcpm() != -1.0) {
                json.put("cache_placement_ecpm", mAdBean.getAdPoolCachePlacementEcpm());
            }
            json.put("today_imp_times", mAdBean.getTodayImpTimes());
            json.put("total_imp_times", mAdBean.getTotalImpTimes());

            // Code 200 selects the success event name, and only that name is forwarded to
            // ThirdPartyStatistics by recordEventAndUpload. Every other code goes to the error
            // event, which is recorded but not forwarded.
            if (resultCode == 200) {
                getInstance().recordEventAndUpload("Mustang_ad_impression", json);
            } else {
                getInstance().recordEventAndUpload("Mustang_ad_impression_error", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdposFailure(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("impression_type", mAdBean.getImpressionType());
            json.put("impression_order", mAdBean.getImpressionOrder());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            if (mAdBean.getAdpoolAdposId() != null) {
                json.put("adpool_adpos_id", mAdBean.getAdpoolAdposId());
            }
            json.put("take", mAdBean.getAdImpressionTake());
            // Unlike reportAdImpression, this event reads the winning pool's cache ECPM, again
            // omitting the -1.0 "no value" case.
            if (mAdBean.getWinAdPoolCachePlacementEcpm() != -1.0) {
                json.put("cache_placement_ecpm", mAdBean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().recordEventAndUpload("Mustang_adpos_failure", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告点击上报
     *
     * @param mAdBean
     */
    public static void reportAdClick(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("unit_request_num", mAdBean.getUnitRequestNum());
            json.put("unit_request_type", mAdBean.getUnitRequestType());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            if (mAdBean.getAdpoolAdposId() != null) {
                json.put("adpool_adpos_id", mAdBean.getAdpoolAdposId());
            }
            json.put("take", mAdBean.getAdClickTake());
            // The click event name is one of the two that recordEventAndUpload also forwards to
            // ThirdPartyStatistics.
            getInstance().recordEventAndUpload("Mustang_ad_click", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告开始下载上报
     *
     * @param mAdBean
     */
    public static void reportDownloadStart(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        // No try block is needed because fillAdFields catches its own JSONException. A failure
        // there still uploads the fields written so far. The three install and download methods
        // below work the same way.
        fillAdFields(mAdBean, json);
        getInstance().recordEventAndUpload("Mustang_download_start", json);
    }

    /**
     * 上报广告下载完成上报
     *
     * @param mAdBean
     */
    public static void reportDownloadFinish(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillAdFields(mAdBean, json);
        getInstance().recordEventAndUpload("Mustang_download_finish", json);
    }

    /**
     * 上报广告开始安装上报
     *
     * @param mAdBean
     */
    public static void reportInstallStart(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillAdFields(mAdBean, json);
        getInstance().recordEventAndUpload("Mustang_install_start", json);
    }

    /**
     * 上报广告安装完成上报
     *
     * @param mAdBean
     */
    public static void reportInstallFinish(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        fillAdFields(mAdBean, json);
        getInstance().recordEventAndUpload("Mustang_install_finish", json);
    }

    /**
     * 上报激励广告奖励完成上报
     */
    public static void reportAdRewarded(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("unit_request_num", mAdBean.getUnitRequestNum());
            json.put("unit_request_type", mAdBean.getUnitRequestType());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            // take comes from the reward timer, while reportAdRewardedClose and reportAdClose read
            // their own close timers.
            json.put("take", mAdBean.getAdRewardTake());
            getInstance().recordEventAndUpload("Mustang_ad_rewarded", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报激励广告关闭完成上报
     */
    public static void reportAdRewardedClose(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("unit_request_num", mAdBean.getUnitRequestNum());
            json.put("unit_request_type", mAdBean.getUnitRequestType());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            json.put("take", mAdBean.getAdRewardCloseTake());
            getInstance().recordEventAndUpload("Mustang_ad_rewarded_close", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告关闭上报
     *
     * @param mAdBean
     */
    public static void reportAdClose(StatisticsAdBean mAdBean) {
        if (mAdBean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillAdFields(mAdBean, json);
            json.put("unit_request_num", mAdBean.getUnitRequestNum());
            json.put("unit_request_type", mAdBean.getUnitRequestType());
            json.put("start_request_time", mAdBean.getStartRequestTime());
            json.put("finish_request_time", mAdBean.getFinishRequestTime());
            json.put("take", mAdBean.getAdCloseTake());
            getInstance().recordEventAndUpload("Mustang_ad_close", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the ad-position identity, project and user-location fields that every per-ad event
     * and the config and unit request events share.
     */
    private static void fillPositionFields(StatisticsAdBean adBean, JSONObject json) {
        try {
            json.put("content_id", adBean.getPositionId());
            json.put("adpos_id", adBean.getAdPosId());
            json.put("adpos_db_id", adBean.getAdPosDbId());

            String virtualPosId = adBean.getvAdPosId();
            // Without a virtual position id, the virtual fields mirror the real id and name, so
            // v_adpos_id is written in both branches.
            if (TextUtils.isEmpty(virtualPosId)) {
                json.put("v_adpos_id", adBean.getAdPosId());
                json.put("v_adpos_name", adBean.getAdPosName());
            } else {
                json.put("v_adpos_id", virtualPosId);
                json.put("v_adpos_name", adBean.getvAdPosName());
            }

            json.put("adpos_name", adBean.getAdPosName());
            json.put("ad_pos_type", adBean.getAdPositionType());
            json.put("ad_pos_type_name", adBean.getAdPositionTypeName());
            json.put("show_limit", adBean.getShowLimit());
            json.put("ecpm_limit", adBean.getEcpmLimit());
            json.put("project_id", AdConfigManager.getInstance().getProjectId());
            json.put("is_sub_package", SceneAdSdk.getParams().isSupportGroupPackages());
            json.put("mustang_load_mode", adBean.getLoadMode());

            // The request id field appears only when the bean carries a non-empty value.
            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                json.put("csj_request_id", adBean.getCsjRequestId());
            }

            // IP and city are added only when a user service is registered and returns user info.
            // Android's JSONObject.put removes the key for a null value, so a null ip or city
            // leaves that key absent.
            IUserService service = ServiceManager.getService(IUserService.class);
            if (service != null) {
                WxUserLoginResult userInfo = service.getWxUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String city = userInfo.getCurrentCity();

                    json.put("request_IP", ip);
                    json.put("aliyun_location", city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void fillAdFields(StatisticsAdBean mAdBean, JSONObject json) {
        // fillPositionFields runs first with its own try block, so its failure does not prevent
        // the ad-specific fields from being written.
        fillPositionFields(mAdBean, json);
        try {

            json.put("source_id", mAdBean.getSourceId());
            json.put("placement_id", mAdBean.getPlacementId());
            json.put("mediation", mAdBean.getMediation());
            json.put("mediation_id", mAdBean.getMediationId());
            json.put("stg_id", mAdBean.getStgId());
            json.put("stg_name", mAdBean.getStgName());
            json.put("crowd_pack_id", mAdBean.getCrowdId());
            json.put("ad_module", mAdBean.getAdModule());
            json.put("ad_module_name", mAdBean.getAdModuleName());
            json.put("stg_type", mAdBean.getStgType());
            long stratifyBestWaiting = mAdBean.getStratifyBestWaiting();
            // -1 marks an unset best-waiting time, so the key is omitted.
            if (stratifyBestWaiting != -1L) {
                json.put("best_waiting", stratifyBestWaiting);
            }
            String aderIds = mAdBean.getAderIds();
            // The optional text fields below are written only when non-empty, so consumers see an
            // absent key rather than an empty string.
            if (!TextUtils.isEmpty(aderIds)) {
                json.put("ader_id", aderIds);
            }

            String appName = mAdBean.getAdAppName();
            if (!TextUtils.isEmpty(appName)) {
                json.put("app_name", appName);
            }

            String appPackageName = mAdBean.getAdAppPackageName();
            if (!TextUtils.isEmpty(appPackageName)) {
                json.put("app_package_name", appPackageName);
            }

            String appDeveloperName = mAdBean.getAdAppDeveloperName();
            if (!TextUtils.isEmpty(appDeveloperName)) {
                json.put("app_developer_name", appDeveloperName);
            }

            String abnormalClassName = mAdBean.getAdReflectionAbnormalClassName();
            if (!TextUtils.isEmpty(abnormalClassName)) {
                json.put("reflection_abnormal_class_name", abnormalClassName);
            }

            String advertiser = mAdBean.getAdvertiser();
            if (!TextUtils.isEmpty(advertiser)) {
                json.put("advertiser", advertiser);
            }

            String title = mAdBean.getAdTitle();
            if (!TextUtils.isEmpty(title)) {
                json.put("headline", title);
            }

            String desc = mAdBean.getAdDesc();
            if (!TextUtils.isEmpty(desc)) {
                json.put("summary", desc);
            }

            String tmpAdIcon = mAdBean.getAdIcon();
            if (!TextUtils.isEmpty(tmpAdIcon)) {
                json.put("icon_url", tmpAdIcon);
            }

            String tmpAdImage = mAdBean.getAdImage();
            if (!TextUtils.isEmpty(tmpAdImage)) {
                json.put("banner_url", tmpAdImage);
            }

            // The promotion ECPM getter can return null, and that case is skipped.
            if (mAdBean.getPromotionPrdEcpm() != null) {
                json.put("promotion_prd_ecpm", mAdBean.getPromotionPrdEcpm());
            }

            json.put("ad_ecpm_number", mAdBean.getAdEcpm());
            json.put("ad_ecpm_real", mAdBean.getAdEcpmReveal());
            json.put("ad_type", mAdBean.getAdType());
            String adTypeName = mAdBean.getAdStyleName();
            if (!TextUtils.isEmpty(adTypeName)) {
                json.put("ad_type_name", adTypeName);
            }
            json.put("ad_style", mAdBean.getAdStyle());
            json.put("ad_mode", mAdBean.getAdMode());
            json.put("priority", mAdBean.getPriority());
            json.put("weight", mAdBean.getWeight());
            json.put("session_id", mAdBean.getSessionId());

            // The SDK version code and name are written together, and only when the name is
            // non-empty.
            if (!TextUtils.isEmpty(mAdBean.getAdSdkVersionName())) {
                json.put("ad_source_sdk_version_code", mAdBean.getAdSdkVersionCode());
                json.put("ad_source_sdk_version_name", mAdBean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动追踪事件上传服务器
     *
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        // Goes through recordEvent, so manually tracked events are never forwarded to
        // ThirdPartyStatistics, even if the name matches the impression or click event.
        getInstance().recordEvent(eventName, properties);
    }

    // 构建事件json
    private JSONObject buildEventJson(String eventName, JSONObject properties) throws JSONException {
        // The JSONObject constructor copies the shared map, so per-event puts never touch
        // commonParams, which is unmodifiable anyway.
        JSONObject jsonObject = new JSONObject(commonParams);
        String networkType = NetworkTypeUtils.getNetworkType(SceneAdSdk.getApplication());
        jsonObject.put("xm_network_type", networkType);
        jsonObject.put("user_location", ServiceManager.getService(ISdkConfigService.class).getCity());
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        // Timestamp.toString formats the current local time as yyyy-mm-dd hh:mm:ss.fffffffff.
        jsonObject.put("ad_event_insertion_timestamp", timestamp.toString());

        // The caller's properties are merged in after the common and network fields. The puts
        // below run after the merge, so they take the final values for their keys.
        SensorsDataUtils.mergeJSONObject(properties, jsonObject);

        boolean isWifi = networkType.equals("WIFI");
        jsonObject.put("$wifi", isWifi);
        jsonObject.put("$network_type", networkType);
        jsonObject.put("$is_first_day", true);

        if (SceneAdSdk.isDebug()) {
            JSONObject debugJson = new JSONObject();
            // For event names with this prefix, the debug log shows only the caller's own
            // properties. All other events log the full merged payload.
            if (eventName.startsWith("Mustang")) {
                debugJson.put(eventName, properties);
            } else {
                debugJson.put(eventName, jsonObject);
            }
            LogUtils.logd(LOG_TAG, JsonUtils.formatJson(debugJson.toString()));
        }
        return jsonObject;
    }

    /**
     * 上报prepare数据
     *
     * @param preparedAdBean 已set完参数的实体类
     */
    public static void reportPrepare(PrepareStatisticsBean preparedAdBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("adpos_id", preparedAdBean.getAdPosId());
            json.put("session_id", preparedAdBean.getSessionId());
            json.put("is_cache", preparedAdBean.isCache());
            json.put("ad_scene", preparedAdBean.getAdScene());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 记录开始时间
        preparedAdBean.setStartTime(SystemClock.uptimeMillis());
        // Prepare and get events go through recordEvent, so they are never forwarded to
        // ThirdPartyStatistics.
        getInstance().recordEvent("M_prepare", json);
    }

    /**
     * 上报get数据
     *
     * @param preparedAdBean prepare时发送的实体类
     */
    public static void reportGet(PrepareStatisticsBean preparedAdBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("adpos_id", preparedAdBean.getAdPosId());
            json.put("session_id", preparedAdBean.getSessionId());
            json.put("ad_scene", preparedAdBean.getAdScene());
            // take is read from the bean, so callers must pass the same bean that went through
            // reportPrepare for the value to reflect that start.
            json.put("take", preparedAdBean.getTake());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent("M_get", json);
    }

    public void recordEvent(String eventName, JSONObject properties) {
        try {
            // Any JSONException from building the payload is swallowed with no log, so the event
            // is silently lost.
            JSONObject jsonObject = buildEventJson(eventName, properties);

            StatisticsUploadController.getInstance(SceneAdSdk.getApplication())
                    .recordEvent(eventName, jsonObject);

        } catch (JSONException e) {
        }
    }

    public void recordEventAndUpload(String eventName, JSONObject properties) {
        try {
            JSONObject jsonObject = buildEventJson(eventName, properties);

            StatisticsUploadController.getInstance(SceneAdSdk.getApplication())
                    .recordEvent(eventName, jsonObject);

            // Only the impression success event and the click event are also forwarded to
            // ThirdPartyStatistics, with the same merged payload.
            if (eventName.equals("Mustang_ad_impression")
                    || eventName.equals("Mustang_ad_click")) {
                ThirdPartyStatistics.getInstance()
                        .execUpload(SceneAdSdk.getApplication(), eventName, jsonObject);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Each device attribute is stored under two keys, one with a "$" prefix and one with an "xm_"
     * prefix. The map is built once per process, so screen size and orientation reflect the moment
     * the singleton was created.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("$os", "Android");
        params.put("xm_os", "Android");
        // A null release string is reported as "UNKNOWN".
        params.put("$os_version", (Build.VERSION.RELEASE == null) ? "UNKNOWN" : Build.VERSION.RELEASE);
        params.put("xm_os_version", (Build.VERSION.RELEASE == null) ? "UNKNOWN" : Build.VERSION.RELEASE);
        params.put("$manufacturer", SensorsDataUtils.getManufacturer());
        params.put("xm_manufacturer", SensorsDataUtils.getManufacturer());
        params.put("$brand", Build.BRAND);

        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put("$model", "UNKNOWN");
            params.put("xm_model", "UNKNOWN");
        } else {
            // The model is trimmed; an empty or null model becomes "UNKNOWN".
            params.put("$model", Build.MODEL.trim());
            params.put("xm_model", Build.MODEL.trim());
        }

        try {
            // Any failure here leaves all three app version keys absent instead of failing the map
            // build.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            params.put("$app_version", packageInfo.versionName);
            params.put("app_version", packageInfo.versionCode);
            params.put("app_version_name", packageInfo.versionName);
        } catch (Exception e) {
        }

        // These display-metrics dimensions are the fallback. On API 17 and above they are replaced
        // by getRealSize, which includes areas that display metrics can exclude.
        DisplayMetrics displayMetrics = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            }

            // The rotation and raw width and height are passed to the helpers to produce the
            // reported width and height.
            params.put("$screen_width", SensorsDataUtils.getScreenWidth(rotation, widthPixels, heightPixels));
            params.put("$screen_height", SensorsDataUtils.getScreenHeight(rotation, widthPixels, heightPixels));
            params.put("xm_screen_width", SensorsDataUtils.getScreenWidth(rotation, widthPixels, heightPixels));
            params.put("xm_screen_height", SensorsDataUtils.getScreenHeight(rotation, widthPixels, heightPixels));

        } catch (Exception e) {
            // 获取失败时使用默认宽高
            params.put("$screen_width", widthPixels);
            // The catch path stores the raw dimensions already read, including any getRealSize
            // values obtained before the failure, with no rotation adjustment.
            params.put("$screen_height", heightPixels);
            params.put("xm_screen_width", widthPixels);
            params.put("xm_screen_height", heightPixels);
        }

        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The device id keys are written only for a non-empty Android id.
        if (!TextUtils.isEmpty(androidId)) {
            params.put("device_id", androidId);
            params.put("$device_id", androidId);
        }
        params.put("prd_id", SceneAdSdk.getPrdid());
        params.put("sdk_version", 666);
        params.put("sdk_version_name", "2.6.6.5.1");
        params.put("xm_lib", "Android");
        params.put("xm_lib_version", "2.6.6.5.1");

        // The returned view rejects writes, so events can only change their own copies of these
        // parameters.
        return Collections.unmodifiableMap(params);
    }
}
