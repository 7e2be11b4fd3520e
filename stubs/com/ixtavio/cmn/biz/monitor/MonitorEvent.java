// Stand-in for the ixtavio ad library's monitor event (com.ixtavio.cmn.biz.monitor.MonitorEvent): what one click or view report carries.
package com.ixtavio.cmn.biz.monitor;

public class MonitorEvent {
    public enum ClickPosition { EXTRA, BTN }

    public enum ClickType { OTHER, CLICK_BUTTON }

    public enum DestinationType { APP_SHOP, WEB_URL, QA, APP_HOME, DEEP_LINK, DOWNLOADER }

    public final ClickPosition clickPosition;
    public final ClickType clickType;
    public final DestinationType destinationType;
    public final String extra;
    /** left, top, right, bottom; null when not set. */
    public final int[] clickArea;
    /** -1 when not set. */
    public final int duration;

    private MonitorEvent(Builder b) {
        clickPosition = b.clickPosition;
        clickType = b.clickType;
        destinationType = b.destinationType;
        extra = b.extra;
        clickArea = b.clickArea;
        duration = b.duration;
    }

    public static class Builder {
        private ClickPosition clickPosition;
        private ClickType clickType;
        private DestinationType destinationType;
        private String extra;
        private int[] clickArea;
        private int duration = -1;

        public Builder setClickPosition(ClickPosition value) {
            clickPosition = value;
            return this;
        }

        public Builder setClickType(ClickType value) {
            clickType = value;
            return this;
        }

        public Builder setDestinationType(DestinationType value) {
            destinationType = value;
            return this;
        }

        public Builder setExtra(String value) {
            extra = value;
            return this;
        }

        public Builder setClickArea(int left, int top, int right, int bottom) {
            clickArea = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setDuration(int value) {
            duration = value;
            return this;
        }

        public MonitorEvent build() {
            return new MonitorEvent(this);
        }
    }
}
