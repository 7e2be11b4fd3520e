/*
 * Data model that fastjson fills from a bid reply: a token, an nbr value and seat bids, each
 * holding bids with a price, nurl and lurl. The price is kept as text, so callers parse it
 * themselves.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse {


    @JSONField(name = "token")
    public String token;
    @JSONField(name = "nbr")
    public String nbr;
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBid;

    public static class SeatBid{

        @JSONField(name = "bid")
        public List<Bid> bid;

        public static class Bid{
            @JSONField(name = "price")
            public String price;
            @JSONField(name = "nurl")
            public String nurl;
            @JSONField(name = "lurl")
            public String lurl;
        }
    }
}
