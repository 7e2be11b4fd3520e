// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): how an ad's video should play. The stand-in plays
// every ad as the same plain page, so it only keeps these.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    final boolean showLandscape;

    KsVideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean landscape) {
            showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape);
        }
    }
}
