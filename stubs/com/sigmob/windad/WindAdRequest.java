// Stand-in for the Sigmob SDK (com.sigmob.windad): what every ad request carries. The user id and options
// would go to Sigmob's servers, which the stand-in does not call.
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {
    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
