// Stand-in for the Baidu ad SDK's content video view (com.baidu.mobads.sdk.api.CpuVideoView): a video view and its seek bar,
// which CpuVideoView$5 drives.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

public class CpuVideoView extends FrameLayout {
    VideoView mVideoView;

    public CpuVideoView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SeekBar seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new CpuVideoView$5(this));
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
