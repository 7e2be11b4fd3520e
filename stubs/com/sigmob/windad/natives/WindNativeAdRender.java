// Stand-in for the Sigmob SDK (com.sigmob.windad): the app's renderer of a native ad.
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

public interface WindNativeAdRender<T> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T ad);
}
