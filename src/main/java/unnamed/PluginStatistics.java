/*
 * Builds JSON payloads for plugin and host events and uploads them through StatisticsManager under
 * four event names. Every payload carries host_version and android_sdk_v, and some also carry the
 * plugin list string from PluginHostInfo. A JSONException is printed and swallowed, and whatever
 * was put before the failure is still uploaded. Reports that share an event name differ by the
 * fields they add; the ad_source_host_event reports each send a fixed plugin_host_event code with
 * a fixed message.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.xmiles.sceneadsdk.statistics.StatisticsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：插件加载统计
 */
public class PluginStatistics {

    /**
     * 宿主支持情况上报
     */
    public static void reportHostSupport(Context context, int hostVersion, Map<String, Boolean> downloadMap) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only this report takes the host version from the caller; the others read it from
            // PluginHostInfo.
            jsonObject.put("host_version", String.valueOf(hostVersion));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            // The map is sent as a string, not a nested object: a map from "a" to true becomes the
            // text {"a":true}.
            jsonObject.put("plugin_download_url", new JSONObject(downloadMap).toString());
            jsonObject.put("plugin_version_list", PluginHostInfo.getPluginListString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_support", jsonObject);
    }

    /**
     * 宿主加载失败上报
     */
    public static void reportHostError(Context context, String downloadError) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each report calls PluginHostInfo again, so the reflection lookup runs once per
            // report.
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("plugin_version_list", PluginHostInfo.getPluginListString());
            // With a null downloadError, org.json's put leaves the key out of the payload.
            jsonObject.put("download_error", downloadError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_error", jsonObject);
    }

    /**
     * 请求广告失败上报
     */
    public static void reportLoadAdError(Context context, String loadError) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("plugin_version_list", PluginHostInfo.getPluginListString());
            jsonObject.put("load_ad_error", loadError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same event name as reportHostError; the load_ad_error field tells the two
        // apart.
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_error", jsonObject);
    }

    /**
     * 宿主请求
     */
    public static void reportRequestStart(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("start_request", "开始请求");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_request", jsonObject);
    }

    /**
     * 宿主请求
     */
    public static void reportDownloadStart(Context context, List<PluginListBean> pluginListBeans) {
        StringBuilder startDownload = new StringBuilder();
        // Each URL is followed by "======", so URLs u1 and u2 give "u1======u2======", trailing
        // separator included; an empty list gives "".
        for (PluginListBean pluginListBean : pluginListBeans) {
            startDownload.append(pluginListBean.getUrl());
            startDownload.append("======");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("start_download", "开始下载：" + startDownload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shares the event name with reportRequestStart and reportDownloadDone and is told apart
        // by its start_download field.
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_request", jsonObject);
    }

    /**
     * 宿主请求
     */
    public static void reportDownloadDone(Context context, List<String> freshPlugins, List<String> downloadPlugins) {
        String plugin = joinList(freshPlugins);
        String fresh = joinList(downloadPlugins);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            // freshPlugins fills the text after "下载成功" and downloadPlugins the text after "下载失败";
            // for ["a","b"] and an empty list, the text is "下载成功 [a, b], 下载失败： ".
            jsonObject.put("download_done", "下载成功 " + plugin + ", 下载失败： " + fresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_request", jsonObject);
    }

    /**
     * Formats the list with Arrays.toString, so ["a","b"] becomes "[a, b]"; a null or empty list
     * gives "".
     */
    private static String joinList(List<String> list) {
        String plugin = "";
        if (list != null && list.size() > 0) {
            plugin = Arrays.toString(list.toArray(new String[]{}));
        }
        return plugin;
    }

    /**
     * 插件相关
     */
    public static void reportPluginRequestEvent(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            // Sends code "1"; the later ad_source_host_event reports send 2, 3, 999 and 7, each
            // with its own message.
            jsonObject.put("plugin_host_event", "1");
            jsonObject.put("plugin_host_message", "开始请求插件");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_event", jsonObject);

    }

    /**
     * 插件相关
     */
    public static void reportDownloadEvent(Context context, List<PluginListBean> pluginListBeans) {
        // The URLs are joined exactly as in reportDownloadStart.
        StringBuilder target = new StringBuilder();
        for (PluginListBean pluginListBean : pluginListBeans) {
            target.append(pluginListBean.getUrl());
            target.append("======");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("plugin_host_event", "2");
            jsonObject.put("plugin_host_message", "开始下载");
            jsonObject.put("plugin_host_target", target.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_event", jsonObject);
    }

    /**
     * 插件相关
     */
    public static void reportDownloadFinished(Context context, List<String> pluginUrlList, boolean downloadSucceed) {
        StringBuilder target = new StringBuilder();
        for (String pluginUrl : pluginUrlList) {
            target.append(pluginUrl);
            target.append("======");
        }

        // The tag is set only when downloadSucceed is false and the list is non-empty; in every
        // other case it is sent as "".
        String tag = "";
        if (!downloadSucceed && pluginUrlList != null && pluginUrlList.size() > 0) {
            tag = "插件之前已下载完成";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("plugin_host_event", "3");
            jsonObject.put("plugin_host_message", "下载完成");
            jsonObject.put("plugin_host_target", target.toString());
            jsonObject.put("plugin_host_event_tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_event", jsonObject);
    }

    /**
     * 测试
     */
    public static void reportTestEvent(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("plugin_host_event", "999");
            jsonObject.put("plugin_host_message", "测试事件");
            // Every field is fixed; the caller supplies only the context.
            jsonObject.put("plugin_host_target", "NormalTestFragment#tongwan_float_click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_event", jsonObject);
    }

    /**
     * 下载插件过程中无响应上报
     */
    public static void reportDownloadNoResponse(Context context, String pluginName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("host_version", String.valueOf(PluginHostInfo.getHostVersion()));
            jsonObject.put("android_sdk_v", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("plugin_host_event", "7");
            jsonObject.put("plugin_host_message", "下载插件过程中无响应");
            // The plugin name goes in plugin_host_target, the field where the other event reports
            // put URL lists.
            jsonObject.put("plugin_host_target", pluginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(context).uploadEvent("ad_source_host_event", jsonObject);
    }

}
