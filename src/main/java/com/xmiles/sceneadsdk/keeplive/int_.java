package com.xmiles.sceneadsdk.keeplive;

/** Holder of the keep-live notification listener type. */
public final class int_ {
    private int_() {
    }

    /** Listener of the SDK's keep-live notification (SceneAdParams.Builder.keepLiveNoticeListener). */
    public interface do_ {
        /** The notification asks to open jumpUrl. */
        void do__4(String jumpUrl);

        /** The notification was clicked. */
        void if__3(String title, String content);

        /** The notification was shown. */
        void do__3(String title, String content);
    }
}
