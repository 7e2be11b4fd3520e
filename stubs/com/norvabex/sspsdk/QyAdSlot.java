// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): what an ad request asks for, built by a Builder.
package com.norvabex.sspsdk;

public class QyAdSlot {
    final String codeId;
    final boolean negativeFeedback;
    final int splashLogo;
    final int adDuration;

    private QyAdSlot(Builder builder) {
        codeId = builder.codeId;
        negativeFeedback = builder.negativeFeedback;
        splashLogo = builder.splashLogo;
        adDuration = builder.adDuration;
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static Builder newQyRollAdSlot() {
        return new Builder();
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;
        private boolean negativeFeedback;
        private int splashLogo;
        private int adDuration;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** The stand-in's banner has one style, full width. */
        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        /** Whether the user may dismiss the ad ("not interested"): the ad gets a close mark. */
        public Builder supportNegativeFeedback(boolean support) {
            negativeFeedback = support;
            return this;
        }

        /** The stand-in's video is a plain view that fits either orientation. */
        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        /** The stand-in's video has no sound. */
        public Builder isMute(boolean mute) {
            return this;
        }

        /** Seconds the roll ads last. */
        public Builder adDuration(int seconds) {
            adDuration = seconds;
            return this;
        }

        /** The stand-in loads at once, so there is nothing to request ahead. */
        public Builder supportPreRequest(boolean support) {
            return this;
        }

        /** Drawable shown at the foot of the splash. */
        public Builder splashLogo(int drawableRes) {
            splashLogo = drawableRes;
            return this;
        }

        /** Milliseconds a load may take; the stand-in loads at once, so it never times out. */
        public Builder timeout(int millis) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
