package com.xmiles.sceneadsdk.adcore.web;

import android.os.Bundle;
import android.view.WindowManager;

/** The SDK's web page in style 1: the same page, full screen. */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which sets the content view, so the window opens full
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
