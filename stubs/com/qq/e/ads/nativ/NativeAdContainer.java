// Stand-in for the GDT/YLH ad SDK (com.qq.e): the layout a self-rendered ad's views sit in, which
// the ad is bound to.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
