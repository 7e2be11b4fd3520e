package com.baidu.mobads.sdk.api;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class CpuVideoView$5 implements SeekBar.OnSeekBarChangeListener {
    final /* synthetic */ CpuVideoView this$0;

    CpuVideoView$5(CpuVideoView cpuVideoView) {
        this.this$0 = cpuVideoView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the video; programmatic setProgress calls also fire this callback
        // and would otherwise re-seek in a loop. Skips silently when mVideoView is null.
        if (fromUser && this.this$0.mVideoView != null) {
            this.this$0.mVideoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the seek bar once per drag, on release, as a click event.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
