// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): the app's own supply of device ids to the SDK.
package com.norvabex.sspsdk;

public abstract class QyCustomMade {
    public abstract String getDevAndroidId();

    public abstract String getDevImei();

    public abstract boolean isCanUsePhoneIMEI();

    public abstract boolean isCanUsePhoneAndroidId();

    /** The OAID the app supplies; by default none. */
    public String getOaid() {
        return null;
    }
}
