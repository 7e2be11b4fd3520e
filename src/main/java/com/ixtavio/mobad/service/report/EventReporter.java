/*
 * Collects details of one ad interaction through chained setters and reports it to a list of
 * monitor addresses. report() checks the address list first. Only when the list has entries does
 * buildEvent() turn the action type, target type, extra text, click area and duration into a
 * MonitorEvent, which ReportSender.send delivers along with the context and addresses. The nested
 * TargetType and ActionType classes hold the int codes that buildEvent() maps onto MonitorEvent
 * values. Codes it does not recognise leave the matching event fields unset.
 */
package com.ixtavio.mobad.service.report;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import java.util.List;

/**
 * 事件上报管理类
 */
public final class EventReporter {
    /**
     * Holds an ActionType code. The default 0 matches no case in buildEvent(), so click position
     * and click type stay unset unless a setter supplies a code from 1 to 5.
     */
    private int actionType;
    private int targetType;
    private String extra;
    private List<String> urls;
    private int[] clickArea;
    /**
     * -1 marks "no duration". buildEvent() only reports values of 0 or more, so a duration of
     * exactly 0 is still reported.
     */
    private long duration = -1L;
    /**
     * Package-private, so only code in this package can create instances.
     */
    EventReporter() {
    }

    protected final MonitorEvent buildEvent() {
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        // 动作类型决定上报的点击位置与点击类型
        switch (actionType) {
            // Codes 1 to 3 all collapse to the same EXTRA position and OTHER click type, so the
            // built event does not record which of the three was set.
            case EventReporter.ActionType.EXTRA_FIRST:
            case EventReporter.ActionType.EXTRA_SECOND:
            case EventReporter.ActionType.EXTRA_THIRD:
                builder.setClickPosition(com.ixtavio.cmn.biz.monitor.MonitorEvent.ClickPosition.EXTRA);
                builder.setClickType(com.ixtavio.cmn.biz.monitor.MonitorEvent.ClickType.OTHER);
                break;
            case EventReporter.ActionType.BUTTON_FIRST:
            case EventReporter.ActionType.BUTTON_SECOND:
                builder.setClickPosition(com.ixtavio.cmn.biz.monitor.MonitorEvent.ClickPosition.BTN);
                builder.setClickType(com.ixtavio.cmn.biz.monitor.MonitorEvent.ClickType.CLICK_BUTTON);
                break;
            default:

        }

        // 目标类型决定上报的落地类型
        switch (targetType) {
            case EventReporter.TargetType.APP_SHOP:
                builder.setDestinationType(com.ixtavio.cmn.biz.monitor.MonitorEvent.DestinationType.APP_SHOP);
                break;
            // Both web codes, 2 and 3, report the same WEB_URL destination.
            case EventReporter.TargetType.WEB_URL:
            case EventReporter.TargetType.WEB_URL_SECOND:
                builder.setDestinationType(com.ixtavio.cmn.biz.monitor.MonitorEvent.DestinationType.WEB_URL);
                break;
            case EventReporter.TargetType.QA:
                builder.setDestinationType(com.ixtavio.cmn.biz.monitor.MonitorEvent.DestinationType.QA);
                break;
            case EventReporter.TargetType.APP_HOME:
                builder.setDestinationType(com.ixtavio.cmn.biz.monitor.MonitorEvent.DestinationType.APP_HOME);
                break;
            case EventReporter.TargetType.DEEP_LINK:
                builder.setDestinationType(com.ixtavio.cmn.biz.monitor.MonitorEvent.DestinationType.DEEP_LINK);
                break;
            case EventReporter.TargetType.DOWNLOADER:
                builder.setDestinationType(com.ixtavio.cmn.biz.monitor.MonitorEvent.DestinationType.DOWNLOADER);
                break;
            default:
        }
        if (this.extra != null) {
            builder.setExtra(this.extra);
        }

        // A non-empty array is read as four values at indices 0 to 3 and passed in that order, so
        // callers must supply at least four entries.
        if (clickArea != null && clickArea.length > 0) {
            builder.setClickArea(clickArea[0], clickArea[1], clickArea[2], clickArea[3]);
        }

        if (this.duration >= 0) {
            // The long is narrowed to int, so only durations within int range arrive unchanged.
            builder.setDuration((int) duration);
        }
        return builder.build();
    }

    /**
     * 设置动作类型
     */
    public final EventReporter setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    /**
     * 设置目标类型
     */
    public final EventReporter setTargetType(int targetType) {
        this.targetType = targetType;
        return this;
    }

    /**
     * 设置上报时长，小于 0 时不上报
     */
    public final EventReporter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 设置上报附加信息
     */
    public final EventReporter setExtra(String additionalInfo) {
        this.extra = additionalInfo;
        return this;
    }

    /**
     * 设置监控地址
     */
    public final EventReporter setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    /**
     * 设置上报点击区域
     */
    public final EventReporter setClickArea(int[] clickArea) {
        this.clickArea = clickArea;
        return this;
    }


    /**
     * 向监控地址上报事件
     */
    public final void report(final Context context) {
        // The event is built only when there is somewhere to send it. With a null or empty list,
        // nothing is built and only a log line is written.
        if (this.urls != null && this.urls.size() > 0) {
            final MonitorEvent event = buildEvent();
            ReportSender.send(context, this.urls, event);
        } else {
            LogTool.log("", "report with url null or length 0");
        }
    }

    public static final class TargetType {
        public static final int APP_SHOP = 1;
        public static final int WEB_URL = 2;
        public static final int WEB_URL_SECOND = 3;
        public static final int QA = 4;
        public static final int APP_HOME = 5;
        public static final int DEEP_LINK = 6;
        public static final int DOWNLOADER = 7;
        private static final int[] VALUES;

        public static int[] getValues() {
            // Returns a copy so callers cannot alter the shared array. VALUES lists the same codes
            // as the constants above.
            return VALUES.clone();
        }

        static {
            VALUES = new int[]{1, 2, 3, 4, 5, 6, 7};
        }

        protected TargetType() {
        }
    }

    public static final class ActionType {
        public static final int EXTRA_FIRST = 1;
        public static final int EXTRA_SECOND = 2;
        public static final int EXTRA_THIRD = 3;
        public static final int BUTTON_FIRST = 4;
        public static final int BUTTON_SECOND = 5;
        private static final int[] VALUES;

        public static int[] getValues() {
            return VALUES.clone();
        }
        static {
            VALUES = new int[]{1, 2, 3, 4, 5};
        }

        protected ActionType() {
        }
    }
}
