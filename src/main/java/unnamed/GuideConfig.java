/*
 * Holds the guide-download settings parsed from the server reply: the on/off switch, countdown and
 * pop-up interval in seconds, pop-up count limit, per-trigger flags and candidate download items.
 * Two further strings are filled later at runtime. The parser writes the package-private fields
 * directly, while other code reads them through getters. The package-private constructor means
 * instances are created only inside this package.
 */
package unnamed;

import java.util.List;

/**
 * 引导下载配置信息类，用来记录配置了引导下载相关信息
 */
public final class GuideConfig {
    /** 引导下载开关 true 开启  其他 关闭 */
    boolean open;
    /** 倒计时时长 */
    int guidDownloadSecond;
    /** 触发间隔时长 */
    int popIntervalSecond;
    /** 弹窗次数限制 */
    int popLimitedCount;
    /** 弹窗提示引导 */
    boolean popConfirm;

    boolean guidExit;

    boolean guidCharge;

    boolean guidWifi;

    boolean guidLock;

    List<GuideDownloadItem> downloadLinks;

    /**
     * The parser never sets this; only setInstallEntry does. An empty value makes the install
     * receiver skip reporting and makes GuideDownloadItem.isInstall return false.
     */
    String  installEntry;

    /**
     * GuideTriggerBase.triggerInstall sets this to the name of the trigger that fired.
     */
    String triggerName;

    GuideConfig(){

    }

    public boolean isGuidExit() {
        return guidExit;
    }

    public boolean isGuidCharge() {
        return guidCharge;
    }

    public boolean isGuidWifi() {
        return guidWifi;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isGuidLock() {
        return guidLock;
    }

    public int getPopLimitedCount() {
        return popLimitedCount;
    }

    public String getTriggerName(){
        return triggerName;
    }

    public int getGuidDownloadSecond() {
        return guidDownloadSecond;
    }

    public int getPopIntervalSecond() {
        return popIntervalSecond;
    }

    public boolean isPopConfirm() {
        return popConfirm;
    }

    public List<GuideDownloadItem> getDownloadLinks() {
        return downloadLinks;
    }

    public void setInstallEntry(String moduleName) {
        this.installEntry = moduleName;
    }

    public String getInstallEntry() {
        return installEntry;
    }
}
