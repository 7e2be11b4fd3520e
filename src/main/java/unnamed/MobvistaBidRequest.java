/*
 * Data holder for a bid request body serialized with fastjson. Each @JSONField name fixes the JSON
 * key for its field, so Java names can change freely while the wire keys must stay exactly as
 * written. Nested static classes describe the app, the impressions with an optional banner size,
 * the device and the user.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MobvistaBidRequest {

  @JSONField(name = "id")
  public String requestId;

  @JSONField(name = "at")
  public int auctionType;

  @JSONField(name = "imp")
  public List<Impression> impressions;

  @JSONField(name = "app")
  public App2 app;

  @JSONField(name = "device")
  public Device device;

  @JSONField(name = "user")
  public BidUser user;

  public static class App2 {
    @JSONField(name = "id")
    public String appId;
    @JSONField(name = "ver")
    public String version;
    @JSONField(name = "ext")
    public AppExt extension;
    public static class AppExt {
      public int extFlag;
    }
  }

  public static class Impression {
    @JSONField(name = "id")
    public String impId;
    @JSONField(name = "tagid")
    public String tagId;
    @JSONField(name = "placement_id")
    public String placementId;
    /**
     * Floor and currency are strings, so they serialize as JSON strings rather than numbers.
     */
    @JSONField(name = "bidfloor")
    public String bidFloor;
    @JSONField(name = "bidfloorcur")
    public String bidFloorCurrency;
    @JSONField(name = "banner")
    public Banner banner;
    @JSONField(name = "displaymanager")
    public String displayManager;
    @JSONField(name = "displaymanagerver")
    public String displayManagerVersion;

    public static class Banner {
      @JSONField(name = "w")
      public int bannerWidth;
      @JSONField(name = "h")
      public int bannerHeight;
    }
  }

  public static class Device {
    /**
     * Defaults to "Android", so a device object carries that os unless it is overwritten.
     */
    @JSONField(name = "os")
    public String os = "Android";
    @JSONField(name = "make")
    public String make;
    @JSONField(name = "model")
    public String model;
    @JSONField(name = "osv")
    public String osVersion;
    @JSONField(name = "ifa")
    public String advertisingId;
    @JSONField(name = "didmd5")
    public String didMd5;
    @JSONField(name = "didsha1")
    public String didSha1;
    @JSONField(name = "Dpidsha1")
    public String dpIdSha1;
    @JSONField(name = "dpidmd5")
    public String dpIdMd5;
    @JSONField(name = "ua")
    public String userAgent;
    @JSONField(name = "ip")
    public String ip;
    @JSONField(name = "ipv6")
    public String ipv6;
    /**
     * Unannotated, unlike its neighbors, so its key follows the Java field name.
     */
    public int connectionType;
    @JSONField(name = "devicetype")
    public int deviceType;
    @JSONField(name = "language")
    public String language;
    @JSONField(name = "w")
    public int width;
    @JSONField(name = "h")
    public int height;
    @JSONField(name = "mccmnc")
    public String mccMnc;
  }

  public static class BidUser {

    @JSONField(name = "buyeruid")
    public String buyerUid;
  }
}
