package com.xmiles.sceneadsdk.deviceActivate;

/**
 * The answer to device activation: code 0 when the back end answered, -1 when the request failed;
 * the channel the back end attributes the install to, and whether it is a nature (organic) install.
 */
public class DeviceActivateBean {
    /**
     * Check code before trusting the rest: on CODE_FAILED the channel and nature flag are the
     * values stored before.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = -1;

    private int code;
    private String activityChannel;
    private boolean natureChannel;

    /**
     * The no-argument constructor leaves code at 0, which equals CODE_OK.
     */
    public DeviceActivateBean() {
    }

    public DeviceActivateBean(int code, String activityChannel, boolean natureChannel) {
        this.code = code;
        this.activityChannel = activityChannel;
        this.natureChannel = natureChannel;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getActivityChannel() { return activityChannel; }
    public void setActivityChannel(String activityChannel) { this.activityChannel = activityChannel; }
    public boolean isNatureChannel() { return natureChannel; }
    public void setNatureChannel(boolean natureChannel) { this.natureChannel = natureChannel; }
}
