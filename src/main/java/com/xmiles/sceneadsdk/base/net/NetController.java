package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

/** A class that talks to one service of the SDK back end (see BaseNetController). */
public abstract class NetController extends BaseNetController {
    /**
     * The context goes to BaseNetController unchanged.
     */
    public NetController(Context context) {
        super(context);
    }
}
