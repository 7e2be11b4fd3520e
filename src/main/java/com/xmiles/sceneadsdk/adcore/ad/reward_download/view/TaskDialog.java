package com.xmiles.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.AlertDialog;

/** Reminds the user that a "download and try" task's app is downloaded: installing it earns the reward. */
public class TaskDialog {
    private final AlertDialog dialog;

    public TaskDialog(Activity activity) {
        // Built once, in the constructor. The button has no listener, so tapping it only dismisses
        // the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setMessage("下载完成，请安装领取奖励")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
