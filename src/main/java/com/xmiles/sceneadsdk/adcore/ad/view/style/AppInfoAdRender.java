package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

/** A native render that also shows an app ad's published details (version, developer). */
public class AppInfoAdRender extends NativeAdRender {
    private String appVersion;
    private String authorName;
    private String privacyAgreement;
    private String permissionsUrl;

    public AppInfoAdRender(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        showAppInfo();
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
        showAppInfo();
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    private void showAppInfo() {
        TextView des = getDesTV();
        if (des != null) {
            des.setText(TextUtils.join(" · ", new String[]{appVersion == null ? "" : appVersion,
                    authorName == null ? "" : authorName}));
        }
    }
}
