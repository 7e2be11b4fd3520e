// Stand-in for the ixtavio ad library's report sender (com.ixtavio.mobad.service.report.ReportSender): one GET per monitor URL,
// on a background thread, with the event's set fields added as query parameters.
package com.ixtavio.mobad.service.report;

import android.content.Context;
import android.net.Uri;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

final class ReportSender {

    static void send(Context context, List<String> urls, final MonitorEvent event) {
        final List<String> targets = new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : targets) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(withEvent(url, event)).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        int code = conn.getResponseCode();
                        conn.disconnect();
                        LogTool.log("", "report " + url + " -> " + code);
                    } catch (Exception e) {
                        LogTool.log("", "report " + url + " failed: " + e);
                    }
                }
            }
        }, "ixtavio_report").start();
    }

    private static String withEvent(String url, MonitorEvent event) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        if (event.clickPosition != null) b.appendQueryParameter("click_position", event.clickPosition.name());
        if (event.clickType != null) b.appendQueryParameter("click_type", event.clickType.name());
        if (event.destinationType != null) b.appendQueryParameter("destination_type", event.destinationType.name());
        if (event.extra != null) b.appendQueryParameter("extra", event.extra);
        if (event.clickArea != null) {
            int[] a = event.clickArea;
            b.appendQueryParameter("click_area", a[0] + "," + a[1] + "," + a[2] + "," + a[3]);
        }
        if (event.duration >= 0) b.appendQueryParameter("duration", String.valueOf(event.duration));
        return b.build().toString();
    }
}
