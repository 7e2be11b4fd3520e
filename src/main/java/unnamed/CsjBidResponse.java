package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Parsed from the response's data field. Price and status stay strings as sent.
 */
public class CsjBidResponse {

    /**
     * 竞价胜出的广告内容
     */
    @JSONField(name = "adm")
    public String adMarkup;

    /**
     * 竞胜赢价格
     */
    @JSONField(name = "price")
    public String price;

    /**
     * 赢价回传的url地址
     */
    @JSONField(name = "win_notice_url")
    public List<String> winNoticeUrls;

    /**
     * 状态码
     */
    @JSONField(name = "status_code")
    public String statusCode;

    /**
     * 原因
     */
    @JSONField(name = "reason")
    public String reason;

    /**
     * 说明
     */
    @JSONField(name = "desc")
    public String description;
}
