/*
 * Describes the bid request body that SigmobPriceRequester sends. fastjson writes each field under
 * the name in its JSONField annotation, nesting device, app and a list of impressions under the
 * top level. Under fastjson's default settings, null String and object fields are left out, while
 * int fields always appear, as 0 when unset.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SigmobBidRequest {

    @JSONField(name="id")
    public String requestId;
    @JSONField(name="device")
    public Device device;
    @JSONField(name="app")
    public App2 app;
    @JSONField(name="imp")
    public List<Imp> imp;
    /**
     * requestPrice never sets this, so it is sent as 0 under the key at.
     */
    @JSONField(name="at")
    public int auctionType;

    public static class Device {
        @JSONField(name="ua")
        public String userAgent;
        @JSONField(name="timezone")
        public String timezone;
        @JSONField(name="ip")
        public String ip;
        @JSONField(name="ipv6")
        public String ipv6;
        @JSONField(name="devicetype")
        public int deviceType;
        /**
         * Starts as "Android", so the key is present even when a builder does not set it.
         */
        @JSONField(name="os")
        public String os = "Android";
        @JSONField(name="osv")
        public String osVersion;
        @JSONField(name="h")
        public int height;
        @JSONField(name="w")
        public int width;
        @JSONField(name="connectiontype")
        public int connectionType;
        @JSONField(name="brand")
        public String brand;
        @JSONField(name="make")
        public String make;
        @JSONField(name="model")
        public String model;
        @JSONField(name="language")
        public String language;
        @JSONField(name="imei")
        public String imei;
        @JSONField(name="imeimd5")
        public String imeiMd5;
        @JSONField(name="ifa")
        public String ifa;
        @JSONField(name = "oaid")
        public String oaid;
        @JSONField(name = "oaidmd5")
        public String oaidMd5;
        @JSONField(name="dpid")
        public String deviceId;
        @JSONField(name="dpidmd5")
        public String deviceIdMd5;
        @JSONField(name="geo")
        public Geo geo;
        @JSONField(name="screenheight")
        public int screenHeight;
        @JSONField(name="scrennwidth")
        public int screenWidth;
        @JSONField(name="mccmnc")
        public String mccMnc;

        /**
         * Latitude, longitude and accuracy are held as strings, so they are written as JSON
         * strings rather than numbers.
         */
        public static class Geo {
            @JSONField(name="lat")
            public String lat;
            @JSONField(name="lon")
            public String lon;
            @JSONField(name="accuracy")
            public String accuracy;
        }
    }

    public static class App2 {
        @JSONField(name="id")
        public String appId;
        @JSONField(name="name")
        public String name;
        @JSONField(name="bundle")
        public String bundle;
        @JSONField(name="ver")
        public String version;
        @JSONField(name="orientation")
        public int orientation;
    }

    /**
     * One entry per placement being priced. requestPrice fills placementId and the display and
     * currency fields, and leaves impId null.
     */
    public static class Imp {
        @JSONField(name="id")
        public String impId;
        @JSONField(name="placementid")
        public String placementId;
        @JSONField(name="displaymanager")
        public String displayManager;
        @JSONField(name="displaymanagerver")
        public String displayManagerVersion;
        @JSONField(name="bidfloorcur")
        public String bidFloorCurrency;
    }
}
