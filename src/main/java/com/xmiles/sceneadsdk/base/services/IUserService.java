package com.xmiles.sceneadsdk.base.services;

import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;

/** The SDK's user account as a service. */
public interface IUserService {
    /** When the user was attributed, in milliseconds. */
    long getUserAttributionTime();

    /**
     * Lookup returns null when no user module has registered, so check before calling.
     */
    WxUserLoginResult getWxUserInfo();
}
