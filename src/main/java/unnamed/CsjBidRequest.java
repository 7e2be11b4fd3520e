package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Sent as JSON with fastjson, keys fixed by the JSONField names.
 */
public class CsjBidRequest {

    @JSONField(name = "token")
    public String token;

    /** 广告位列表 */
    @JSONField(name = "adsLots")
    public List<String> adsLots;
}
