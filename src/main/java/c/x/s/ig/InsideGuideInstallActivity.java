/*
 * Shows an install prompt for a downloaded APK, launched through guideInstallApp with the file
 * path and trigger as intent extras. onCreate reads those extras, loads the prompt image, sets up
 * the close and image click handlers, and starts a three-second countdown that keeps the close
 * button hidden. Tapping the image tries to open the APK installer, records the current guide
 * detail and install entry on the shared InsideGuideHelper, sends a stat event and finishes. The
 * destroyed flag is shared with the countdown timer so its callbacks stop updating views once the
 * activity is closing.
 */
package c.x.s.ig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.x.s.ig.R;
import com.xmiles.sceneadsdk.base.BaseActivity;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

import unnamed.GuideConfig;
import unnamed.GuideStatEvent;
import unnamed.InsideGuideHelper;
import unnamed.QuitAppDownloadHelper;

public final class InsideGuideInstallActivity extends BaseActivity {

    private static final long COUNTDOWN_MILLIS = 3000L;
    private static final String TRIGGER_EXTRA = "trigger";
    private static final String APK_FILE_PATH_EXTRA = "apkFilePath";

    public static void guideInstallApp(Context context, String apkFilePath, String trigger) {
        Intent intent = new Intent(context, InsideGuideInstallActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(APK_FILE_PATH_EXTRA, apkFilePath);
        intent.putExtra(TRIGGER_EXTRA, trigger);
        context.startActivity(intent);
    }

    /**
     * Set true by the image click and by onDestroy; the countdown checks it before every view
     * update.
     */
    private boolean destroyed = false;
    private String apkPath;
    private String trigger;

    private TextView countdownText;
    private ImageView closeButton;
    private InstallCountdown countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_install);
        // Reset on each create, so a recreated instance shows its countdown again.
        destroyed = false;

        Intent intent = getIntent();
        // Without an intent, both fields stay null; the image click then skips installing but
        // still records and reports.
        if (intent != null) {
            apkPath = intent.getStringExtra(APK_FILE_PATH_EXTRA);
            trigger = intent.getStringExtra(TRIGGER_EXTRA);
        }

        countdownText = (TextView) findViewById(R.id.countTimer_tv);
        closeButton = (ImageView) findViewById(R.id.close_iv);
        ImageView installBody = (ImageView) findViewById(R.id.image_iv);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        installBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Null, empty or whitespace-only paths are skipped rather than passed to the
                // installer.
                if (apkPath != null && !apkPath.trim().equals("")) {
                    // Any exception from the installer is logged, and the click continues, so the
                    // recording, stat event and finish still happen.
                    try {
                        AppUtils.installApk(InsideGuideInstallActivity.this,
                                new File(apkPath));
                    } catch (Exception e) {
                        LogUtils
                                .loge(InsideGuideInstallActivity.class.getSimpleName(),
                                        e);
                    }
                }

                InsideGuideHelper insideGuide = InsideGuideHelper.getInstance(InsideGuideInstallActivity.this);
                InsideGuideDetail guideDetail = insideGuide.getCurrentDetail();
                insideGuide.recordDetail(guideDetail);

                GuideConfig guideConfig = insideGuide.getConfig();
                if (guideConfig != null) {
                    // Stores which trigger led to this install tap, taken from the launching
                    // intent and possibly null.
                    guideConfig.setInstallEntry(trigger);
                }

                GuideStatEvent.create()
                        .withExitState("\u5b89\u88c5\u5f39\u6846\u70b9\u51fb")
                        .withDownName(insideGuide.getCurrentPackageName())
                        .send();

                // Set before finish so pending ticks stop touching views right away, without
                // waiting for onDestroy.
                destroyed = true;
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Glide.with(this).load(QuitAppDownloadHelper.getDownloadImage(this)).into(installBody);

        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void startCountdown() {
        // The timer is created once and reused; cancelling it before start makes a repeat call
        // restart the full three seconds instead of running twice.
        if (countdownTimer == null) {
            countdownTimer = new InstallCountdown(COUNTDOWN_MILLIS, 1000);
        }
        countdownTimer.cancel();
        // The countdown text stays visible and the close button hidden until onFinish swaps them.
        countdownText.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        countdownTimer.start();
    }

    /**
     * An inner class, so its callbacks can read the activity's destroyed flag and view fields.
     */
    private class InstallCountdown extends CountDownTimer {
        public InstallCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!destroyed) {
                // Integer division truncates; for example, 2999 ms left shows "2s".
                countdownText.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // The close button appears only once the full countdown has run, replacing the
            // countdown text.
            if (!destroyed) {
                countdownText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
