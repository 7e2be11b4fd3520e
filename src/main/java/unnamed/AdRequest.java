/*
 * Describes one ad event as a plain value object, filled through a fluent Builder and read back
 * through getters. The private constructor copies each of the Builder's fourteen fields, so a
 * request reflects the Builder's state at the moment build() runs. Most text fields default to an
 * empty string, while slot id, placement, the four enum fields and success default to null, so
 * readers must null-check those. The extras map is passed over as a reference, not copied.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private String slotId;
    private String placement;
    private String name;
    private UROIAdEnum.Operate operate;
    private String title;
    private String requestId;
    private UROIAdEnum.ADN adn;
    private String source;
    private UROIAdEnum.UnionType unionType;
    private String data;
    private UROIAdEnum.Channel channel;
    private String extra;
    private Boolean success;
    private Map<String, Object> extras;

    /**
     * Reachable only through Builder.build(). Because extras is assigned by reference, putExtra
     * calls made on the same Builder after build() also show up in this request's extras.
     */
    private AdRequest(Builder builder) {
        slotId = builder.slotId;
        placement = builder.placement;
        name = builder.name;
        operate = builder.operate;
        title = builder.title;
        requestId = builder.requestId;
        adn = builder.adn;
        source = builder.source;
        unionType = builder.unionType;
        data = builder.data;
        channel = builder.channel;
        extra = builder.extra;
        success = builder.success;
        extras = builder.extras;
    }

    public String getRequestId() {
        return requestId;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public String getSource() {
        return source;
    }

    public String getSlotId() {
        return slotId;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public String getPlacement() {
        return placement;
    }

    public String getData() {
        return data;
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it also changes the extras
     * of every other request built from the same Builder.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }

    public UROIAdEnum.Channel getChannel() {
        return channel;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Boxed Boolean: stays null, the Builder default, when setSuccess was never called, which is
     * distinct from true or false.
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * Each setter stores its value and returns this so calls chain, for example new
     * Builder().setSlotId("s1").setAdn(adn).build(). Setters accept null, and build() checks
     * nothing, so any field may be left at its default.
     */
    public static final class Builder {
        private String slotId = null;
        private String placement = null;
        private String name = "";
        private UROIAdEnum.Operate operate = null;
        private String title = "";
        private String requestId = "";
        private UROIAdEnum.ADN adn = null;
        private String source = "";
        private UROIAdEnum.UnionType unionType = null;
        private String data = "";
        private UROIAdEnum.Channel channel = null;
        private String extra = "";
        private Boolean success = null;
        /**
         * Created once per Builder and handed to each AdRequest it builds, so all requests from
         * one Builder share a single map.
         */
        private Map<String, Object> extras = new HashMap<>();

        public Builder setData(String value) {
            data = value;
            return this;
        }

        public Builder setExtra(String value) {
            extra = value;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN value) {
            adn = value;
            return this;
        }

        public Builder setChannel(UROIAdEnum.Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setSuccess(Boolean value) {
            success = value;
            return this;
        }

        public Builder setPlacement(String value) {
            placement = value;
            return this;
        }

        /**
         * A plain HashMap put, so a repeated key replaces the earlier value and a null key or
         * value is allowed.
         */
        public Builder putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /**
         * Can be called more than once; each call makes a new AdRequest from the current field
         * values but with the same extras map.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }

        public Builder(){
        }

        public Builder setName(String value) {
            name = value;
            return this;
        }

        public Builder setSlotId(String value) {
            slotId = value;
            return this;
        }

        public Builder setTitle(String value) {
            title = value;
            return this;
        }

        public Builder setRequestId(String value) {
            requestId = value;
            return this;
        }

        public Builder setSource(String value) {
            source = value;
            return this;
        }
    }
}
