package com.xmiles.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.MmkvUtils;
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance;

/**
 * The privacy agreement: a dialog with the user agreement and privacy policy links and
 * Agree/Refuse. Agreeing is kept in the SDK's store, so later checks pass without the dialog.
 */
public final class PrivacyAgreement {
    /** PrivacyCallback.onNotAgreed code: the user refused. */
    public static final int REFUSED = 1;

    /**
     * The MMKV store name and key; changing either forgets every earlier agreement.
     */
    private static final String STORE = "scenead_sdk_privacy";
    private static final String KEY_AGREED = "privacy_agreed";

    private PrivacyAgreement() {
    }

    public static boolean isAgreed() {
        return store().decodeBool(KEY_AGREED, false);
    }

    public static void check(final Activity activity, final PrivacyCallback callback) {
        // An earlier agreement skips the dialog and answers at once.
        if (isAgreed()) {
            callback.onAgreed();
            return;
        }
        // A missing params or app name shows as an empty name.
        String appName = SceneAdSdk.getParams() == null ? "" : SceneAdSdk.getParams().getAppName();
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用").append(appName == null ? "" : appName)
                .append("！我们依据相关法律制定了");
        // Each link opens its page without closing the dialog.
        link(text, "《用户协议》", () -> FunctionEntrance.launchAgreementPage(activity));
        text.append("和");
        link(text, "《隐私政策》", () -> FunctionEntrance.launchPolicyPage(activity));
        text.append("，请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述协议。");

        TextView message = new TextView(activity);
        // 20 dp in pixels, e.g. 60 px at density 3; the bottom is 0 because the buttons come next.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not respond to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The agreement is stored before the callback, so isAgreed() inside the
                    // callback is already true.
                    store().encode(KEY_AGREED, true);
                    callback.onAgreed();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onNotAgreed(REFUSED))
                .show();
    }

    private static void link(SpannableStringBuilder text, String label, final Runnable onClick) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static MMKV store() {
        return MmkvUtils.getMmkv(STORE);
    }
}
