// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): what one ad request asks for.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final long posId;
    final Map<String, String> rewardCallbackExtraData;

    KsScene(long posId, Map<String, String> rewardCallbackExtraData) {
        this.posId = posId;
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    public static class Builder {
        private final long posId;
        private Map<String, String> rewardCallbackExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            rewardCallbackExtraData = extraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, rewardCallbackExtraData);
        }
    }
}
