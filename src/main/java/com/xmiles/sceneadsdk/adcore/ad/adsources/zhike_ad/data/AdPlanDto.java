package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/** A direct ad's plan, kept per package until its app is installed; nothing reads its fields yet. */
public class AdPlanDto {
}
