// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): what one ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static final int TYPE_FEED = 5;
    public static final int TYPE_REWARD_VIDEO = 7;
    public static final int TYPE_DRAW_FEED = 9;

    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;
    String bidAdm;
    String userId;
    String mediaExtra;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder withBid(String adm) {
            slot.bidAdm = adm;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        // The stand-in draws every ad the same way, so these wishes do not change what it shows.
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
