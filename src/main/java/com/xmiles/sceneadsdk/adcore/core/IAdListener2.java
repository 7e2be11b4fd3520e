package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;

/** An IAdListener that also takes the reason a show failed. */
public interface IAdListener2 extends IAdListener {
    /**
     * Overloads onAdShowFailed(), so an implementer must provide both methods.
     */
    void onAdShowFailed(ErrorInfo errorInfo);
}
