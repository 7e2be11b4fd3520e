package unnamed;

/**
 * String keys for SDK, channel, product id and app version entries; interface fields are
 * implicitly public static final.
 */
public interface ConfigKeys {

    String sdkVersionKey = "sdk_cversion";
    String sdkIntKey = "sdk_int";
    String bChannelKey = "b_channel";
    String bChannelNameKey = "b_channel_name";
    String prdIdKey = "prd_id";
    String sChannelKey = "s_channel";
    String curChannelKey = "cur_channel";
    String appCversionKey = "app_cversion";
}
