// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the banner view type. The project's
// Baidu banner loader only keeps a field of this type and never makes one (the banner is retired).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
