package com.xmiles.sceneadsdk.adcore.config.data;

/** The SDK's configuration as a result carries it (ConfigResult); nothing reads its fields yet. */
public class ConfigBean {
}
