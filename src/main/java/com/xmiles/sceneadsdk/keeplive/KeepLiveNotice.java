package com.xmiles.sceneadsdk.keeplive;

/** Holder of the keep-live notification listener type. */
public final class KeepLiveNotice {
    /**
     * Not instantiable; only the nested Listener is used.
     */
    private KeepLiveNotice() {
    }

    /** Listener of the SDK's keep-live notification (SceneAdParams.Builder.keepLiveNoticeListener). */
    public interface Listener {
        /** The notification asks to open jumpUrl. */
        void onJumpUrl(String jumpUrl);

        /** The notification was clicked. */
        void onNotificationClick(String title, String content);

        /** The notification was shown. */
        void onNotificationShow(String title, String content);
    }
}
