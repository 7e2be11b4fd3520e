package com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/** One ad material that an AdMaterialView shows. */
public class MaterialDto {
}
