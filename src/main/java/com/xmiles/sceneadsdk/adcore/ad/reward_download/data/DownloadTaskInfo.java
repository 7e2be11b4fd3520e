package com.xmiles.sceneadsdk.adcore.ad.reward_download.data;

/**
 * A "download and try" reward task: the app to download (its package), the ad source whose downloader
 * fetches it, and its state (0 downloading, -1 failed, -2 downloaded, 1 installed, 2 opened).
 */
public class DownloadTaskInfo {
    private String taskId;
    private String taskName;
    private String adSource;
    private String packageName;
    /**
     * One of the values the class comment lists. A new instance starts at 0, which reads as
     * downloading until set.
     */
    private int state;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
