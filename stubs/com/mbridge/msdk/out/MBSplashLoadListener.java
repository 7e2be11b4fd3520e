// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): splash load callbacks, on the main thread.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int reqType);

    void onLoadFailed(MBridgeIds ids, String msg, int reqType);

    void isSupportZoomOut(MBridgeIds ids, boolean support);
}
