package com.xmiles.sceneadsdk.deviceActivate;

/** The back end's guess, before the privacy agreement, of the install's channel and nature. */
public class PrejudgeNatureBean extends DeviceActivateBean {
    /**
     * No-argument form; the fields start at their defaults.
     */
    public PrejudgeNatureBean() {
    }

    /**
     * Fields are the same as DeviceActivateBean's; only the type marks a prejudgement.
     */
    public PrejudgeNatureBean(int code, String activityChannel, boolean natureChannel) {
        super(code, activityChannel, natureChannel);
    }
}
