package com.xmiles.sceneadsdk.support.functions;

import android.app.Activity;
import android.content.Intent;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.xmiles.sceneadsdk.base.net.NetUrlHelper;

/** Entrances to the SDK's pages: the user agreement and the privacy policy. */
public final class FunctionEntrance {
    private FunctionEntrance() {
    }

    public static void launchAgreementPage(Activity activity) {
        // The URL follows the product id at the time of the call.
        open(activity, NetUrlHelper.getAgreementPageUrl(SceneAdSdk.getPrdid()));
    }

    public static void launchPolicyPage(Activity activity) {
        open(activity, NetUrlHelper.getPolicyPageUrl(SceneAdSdk.getPrdid()));
    }

    private static void open(Activity activity, String url) {
        // Started from the given activity, so no new-task flag is needed.
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_HTML_URL, url);
        activity.startActivity(intent);
    }
}
