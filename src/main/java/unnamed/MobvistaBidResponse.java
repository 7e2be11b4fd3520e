package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Bid response parsed with fastjson. Bids sit two levels down: seatbid, then bid.
 */
public class MobvistaBidResponse {

  /**
   * bid response id
   */
  @JSONField(name = "bidid")
  public String bidId;

  /**
   * no bid reason
   */
  @JSONField(name = "nbr")
  public String noBidReason;

  /**
   * seat bid for per ad position
   */
  @JSONField(name = "seatbid")
  public List<SeatBid> seatBids;

  public static class SeatBid {

    /**
     * Either list stays null when its key is missing from the JSON, so callers check both levels.
     */
    @JSONField(name = "bid")
    public List<Bid> bids;

    /**
     * Price is kept as a string, and callers parse it themselves.
     */
    public static class Bid {

      /**
       * bid price
       */
      @JSONField(name = "price")
      public String price;

      /**
       * win url
       */
      @JSONField(name = "nurl")
      public String winUrl;

      /**
       * loss url
       */
      @JSONField(name = "lurl")
      public String lossUrl;
    }
  }
}
