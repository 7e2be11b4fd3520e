/*
 * Builds one statistics event, always named exit_down. Its parameters are collected in a JSON
 * object through chained with-methods, and send delivers them. Each with-method writes one key and
 * returns this, logging instead of throwing when the JSON write fails, so a chain always reaches
 * send. The STAT_LABEL constants are values passed as the exit state; the install receiver sends E
 * and the trigger base sends K.
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.statistics.StatisticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideStatEvent {

    /** 事件：退出时下载
     * key1:引导入口
     * key2:退出时下载的状态
     * key3:下载包名
     * key4:下载耗时
     */
    private static final String EVENT_EXIT_DOWN = "exit_down";
    /**
     * Each key is written by one with-method; calling the same method again overwrites the earlier
     * value.
     */
    private static final String KEY_GUIDE_ENTER = "guide_enter";
    private static final String KEY_EXIT_STATE = "exit_state";
    private static final String KEY_DOWN_NAME = "down_name";
    private static final String KEY_DOWN_TIME = "down_time";

    /** 退出应用时的状态类型 */
    // 无弹窗直接安装
    public static final String STAT_LABEL_A = "触发无弹窗安装";
    // 弹窗后确认安装
    public static final String STAT_LABEL_B = "触发安装弹窗";
    // 点击安装弹框
    public static final String STAT_LABEL_C = "安装弹框点击";
    // 应用退出
    public static final String STAT_LABEL_D = "应用退出";
    // 安装成功
    public static final String STAT_LABEL_E = "安装成功";

    // WiFi连接
    public static final String STAT_LABEL_F = "WiFi连接";
    // 下载成功
    public static final String STAT_LABEL_G = "下载成功";
    // 充电触发
    public static final String STAT_LABEL_H = "充电触发";
    //锁屏关闭
    public static final String STAT_LABEL_I = "锁屏关闭";
    //应用打开
    public static final String STAT_LABEL_J = "应用打开";
    //场景触发
    public static final String STAT_LABEL_K = "场景触发";
    //应用退出
    public static final String STAT_LABEL_L = "应用退出";

    private static final String TAG_STAT = InsideGuideService.TAG + "_stat";

    /**
     * create returns a fresh instance every time, so parameters from separate events never mix.
     */
    private final JSONObject params = new JSONObject();

    private GuideStatEvent(){
    }

    public static GuideStatEvent create(){
        return new GuideStatEvent();
    }

    public GuideStatEvent withGuideEnter(String value){
        try {
            // JSONObject.put with a null value removes the key, so a null guide entry, state or
            // name is left out of the event rather than sent as null.
            params.put(KEY_GUIDE_ENTER, value);
        } catch (JSONException e) {
            LogUtils.loge(TAG_STAT, e);
        }
        return this;
    }

    public GuideStatEvent withExitState(String state){
        try {
            params.put(KEY_EXIT_STATE, state);
        } catch (JSONException e) {
            LogUtils.loge(TAG_STAT, e);
        }
        return this;
    }

    public GuideStatEvent withDownName(String name){
        try {
            params.put(KEY_DOWN_NAME, name);
        } catch (JSONException e) {
            LogUtils.loge(TAG_STAT, e);
        }
        return this;
    }

    public GuideStatEvent withDownTime(long milliseconds){
        try {
            params.put(KEY_DOWN_TIME, milliseconds);
        } catch (JSONException e) {
            LogUtils.loge(TAG_STAT, e);
        }
        return this;
    }

    public void send(){
        // The context comes from the scene ad service, so callers can send without supplying one.
        StatisticsHelper statSdk = StatisticsHelper.getInstance(QuitAppDownloadHelper.getAppContext());
        statSdk.trackEvent(EVENT_EXIT_DOWN, params);
    }
}
