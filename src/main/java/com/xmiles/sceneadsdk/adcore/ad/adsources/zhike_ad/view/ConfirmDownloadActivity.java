package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.xmiles.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import unnamed.ZhikeDownloadManager;

/** Asks the user whether to download a direct ad's app (extra "key_data"); yes starts it with its notification. */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAdDownloadInfo info = (CommonAdDownloadInfo) getIntent().getSerializableExtra("key_data");
        // With the extra missing, the activity closes at once and shows no dialog.
        if (info == null) {
            finish();
            return;
        }
        // Dismissing by either button or by back finishes the activity, so it never stays open
        // without its dialog.
        new AlertDialog.Builder(this)
                .setMessage("下载 " + info.getAppName() + "？")
                .setPositiveButton("下载", (dialog, which) -> ZhikeDownloadManager.getInstance(this)
                        .startDownloadTask(info.getDownloadUrl(), info.getAppName(), info.getPackageName(), true))
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
