package com.xmiles.sceneadsdk.adcore.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A position's config from the SDK back end: the sources to try, in order. Each item names the
 * network (sourceType, what the AdLoaderFactory* switch on), the ad type and the network's code id.
 */
public class PositionConfigBean {
    private String positionId;
    private String positionName;
    private int adPositionType;
    private final List<PositionConfigItem> adConfig = new ArrayList<>();

    public static PositionConfigBean fromJson(JSONObject json) {
        PositionConfigBean bean = new PositionConfigBean();
        bean.positionId = json.optString("positionId", null);
        bean.positionName = json.optString("positionName", null);
        // A missing adPositionType reads as 0, and missing ids and names read as null.
        bean.adPositionType = json.optInt("adPositionType");
        JSONArray items = json.optJSONArray("adConfig");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not objects are skipped. The rest keep their order, which is
                // the order sources are tried in.
                if (item != null) bean.adConfig.add(PositionConfigItem.fromJson(item));
            }
        }
        return bean;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public List<PositionConfigItem> getAdConfig() {
        // This returns the live list, not a copy, so callers that change it change the bean.
        return adConfig;
    }

    /** One source of a position. */
    public static class PositionConfigItem {
        private String adPlatform;
        private int adType;
        private int adStyle;
        private String adId;
        private String adId2;
        private String appId;
        private String appKey;
        private boolean useIcon;
        private int property;
        private double ecpm;
        private long bestWaiting;
        private int priority;

        public static PositionConfigItem fromJson(JSONObject json) {
            PositionConfigItem item = new PositionConfigItem();
            // A missing sourceType gives "", not null, so switches on it need no null check but
            // match no network.
            item.adPlatform = json.optString("sourceType", "");
            // A missing ad type reads as -1, so it differs from a type given as 0.
            item.adType = json.optInt("adType", -1);
            item.adStyle = json.optInt("adStyle");
            item.adId = json.optString("adId", null);
            item.adId2 = json.optString("adId2", null);
            item.appId = json.optString("appId", null);
            item.appKey = json.optString("appKey", null);
            item.useIcon = json.optBoolean("useIcon");
            item.property = json.optInt("property");
            // A missing or non-numeric eCPM reads as 0, and so do missing bestWaiting, property
            // and priority.
            item.ecpm = json.optDouble("ecpm", 0);
            item.bestWaiting = json.optLong("bestWaiting");
            item.priority = json.optInt("priority");
            return item;
        }

        /** The network's name, as the AdLoaderFactory* switch on it ("CSJ", "GDT", ...). */
        public String getAdPlatform() {
            return adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        /** The network's code id for this position. */
        public String getAdId() {
            return adId;
        }

        public String getAdId2() {
            return adId2;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        /** 5 is a bidding source. */
        public int getProperty() {
            return property;
        }

        public double getEcpm() {
            return ecpm;
        }

        public long getBestWaiting() {
            return bestWaiting;
        }

        public int getPriority() {
            return priority;
        }
    }
}
