// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): the ad client.
package com.norvabex.sspsdk;

import android.content.Context;

public class QyClient {
    QyClient() {
    }

    public IQYNative createAdNative(Context context) {
        return new IQYNative(context);
    }
}
