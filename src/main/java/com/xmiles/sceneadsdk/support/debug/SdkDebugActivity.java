package com.xmiles.sceneadsdk.support.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;
import com.xmiles.sceneadsdk.deviceActivate.DeviceActivateManager;

/** The SDK's debug page (SceneAdSdk.openDebugPage): the SDK's state, as text. */
public class SdkDebugActivity extends Activity {
    /**
     * The state is read once, here. Reopen the page to see changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // params is null before the SDK is set up; the app name and net mode lines are then left
        // out.
        SceneAdParams params = SceneAdSdk.getParams();
        StringBuilder sb = new StringBuilder();
        sb.append("SDK inited: ").append(SceneAdSdk.isInited()).append('\n');
        sb.append("debug: ").append(SceneAdSdk.isDebug()).append('\n');
        sb.append("test server: ").append(SceneAdSdk.isTest()).append('\n');
        sb.append("host: ").append(NetUrlHelper.getHost()).append('\n');
        sb.append("prdid: ").append(SceneAdSdk.getPrdid()).append('\n');
        sb.append("channel: ").append(SceneAdSdk.getCurChannel()).append('\n');
        sb.append("activity channel: ").append(SceneAdSdk.getActivityChannel()).append('\n');
        sb.append("nature channel: ").append(DeviceActivateManager.getInstance().isNatureChannel()).append('\n');
        sb.append("device id: ").append(SceneAdSdk.getDeviceId(this)).append('\n');
        sb.append("lock screen: ").append(SceneAdSdk.lockScreen().isEnable()).append('\n');
        if (params != null) {
            sb.append("app name: ").append(params.getAppName()).append('\n');
            sb.append("net mode: ").append(params.getNetMode()).append('\n');
        }
        TextView text = new TextView(this);
        // 16 dp in pixels; at density 2.0 that is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // Selectable, so the values can be copied.
        text.setTextIsSelectable(true);
        text.setText(sb);
        // Scrolls when the text is longer than the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        setTitle("SceneAdSdk debug");
    }
}
