package com.xmiles.sceneadsdk.adcore.plugin.data;

/** One plugin of the SDK's plugin list: where it downloads from. */
public class PluginListBean {
    /**
     * The plugin's download address; null until it is set.
     */
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
