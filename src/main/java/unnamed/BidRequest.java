/*
 * Plain data model of an ad bid request that fastjson serializes. Each JSONField name fixes the
 * wire key, so renaming a Java field leaves the JSON key unchanged. The top-level object holds the
 * app, the device, a list of impressions, currencies and an extension block, each as a nested
 * static class. There is no logic here. By default fastjson leaves out null fields, so unset
 * String, Integer, Boolean and object fields are not sent, while int fields are always sent, as 0
 * when not set.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {

    @JSONField(name = "id")
    public String id;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "imp")
    public List<Impression> imp;
    /**
     * Currency codes are sent as a list, even when there is only one.
     */
    @JSONField(name = "cur")
    public List<String> cur;
    @JSONField(name = "ext")
    public RequestExt ext;

    public static class App {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "bundle")
        public String bundle;
    }

    /**
     * One slot to bid on; tagId and bidFloorCur are written as "tagid" and "bidfloorcur", in lower
     * case, on the wire.
     */
    public static class Impression {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "tagid")
        public String tagId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;
        @JSONField(name = "video")
        public Video video;

        /**
         * w and h are primitive ints and are always sent, while the durations are Integer so they
         * can be left out.
         */
        public static class Video {
            @JSONField(name = "w")
            public int w;
            @JSONField(name = "h")
            public int h;
            @JSONField(name = "minduration")
            public Integer minDuration;
            @JSONField(name = "maxduration")
            public Integer maxDuration;
        }
    }

    public static class Device {
        /**
         * Defaults to "Android", so it is sent unless a caller overwrites it.
         */
        @JSONField(name = "os")
        public String os = "Android";
        @JSONField(name = "osv")
        public String osv;
        @JSONField(name = "ua")
        public String ua;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "geo")
        public Geo geo;
        @JSONField(name = "w")
        public int w;
        @JSONField(name = "h")
        public int h;
        @JSONField(name = "language")
        public String language;
        @JSONField(name = "devicetype")
        public String deviceType;
        @JSONField(name = "model")
        public String model;
        @JSONField(name = "make")
        public String make;
        /**
         * Primitive like w and h, so it goes out as 0 when never set.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class Geo {
            @JSONField(name = "country")
            public String country;
            @JSONField(name = "lat")
            public String lat;
            /**
             * The Java field is named lon because long is a reserved word; the JSON key stays
             * "long".
             */
            @JSONField(name = "long")
            public String lon;
        }

        public static class DeviceExt {
            @JSONField(name = "android_id")
            public String androidId;
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "time_zone")
            public String timeZone;
        }
    }

    /**
     * Boolean wrappers let each capability flag be left out instead of being sent as false.
     */
    public static class RequestExt {
        @JSONField(name = "buyer_id")
        public String buyerId;
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
        @JSONField(name = "support_h265")
        public Boolean supportH265;
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;
        @JSONField(name = "opensdk_ver")
        public String openSdkVersion;
    }

}
