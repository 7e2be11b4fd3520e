package com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.data;

/** The BaoQu game back end's answer to the game index and red-packet requests (parsed with fastjson). */
public class BaoQuGameResponse {
}
