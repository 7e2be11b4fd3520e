// Stand-in for the Sigmob SDK (com.sigmob.windad): a native (feed) request for up to count ads.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindNativeAdRequest extends WindAdRequest {
    private final int count;

    public WindNativeAdRequest(String placementId, String userId, int count, Map<String, Object> options) {
        super(placementId, userId, options);
        this.count = count;
    }

    int getCount() {
        return count;
    }
}
