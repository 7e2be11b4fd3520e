package com.xmiles.sceneadsdk.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The SDK back end's eCPM config: an eCPM per source and code id, and one per position type. */
public class EcpmConfig {
    /** eCPM per source and code id. */
    @JSONField(name = "sourceEcpmList")
    public List<SourceEcpm> sourceEcpmList;

    /** eCPM per position type. */
    @JSONField(name = "positionEcpmList")
    public List<PositionEcpm> positionEcpmList;

    public static class SourceEcpm implements Comparable<SourceEcpm> {
        /** The source (network) type. */
        @JSONField(name = "source")
        public String source;
        /** The code id. */
        @JSONField(name = "positionId")
        public String positionId;
        /** The eCPM, as a decimal string. */
        @JSONField(name = "ecpm")
        public String ecpm;

        @Override
        public int compareTo(SourceEcpm o) {
            // String.valueOf turns a null source or id into "null", so such entries sort by that
            // text without throwing.
            int c = String.valueOf(source).compareTo(String.valueOf(o.source));
            return c != 0 ? c : String.valueOf(positionId).compareTo(String.valueOf(o.positionId));
        }
    }

    public static class PositionEcpm implements Comparable<PositionEcpm> {
        /** The position type. */
        @JSONField(name = "positionType")
        public int positionType;
        /** The eCPM, as a decimal string. */
        @JSONField(name = "ecpm")
        public String ecpm;

        @Override
        public int compareTo(PositionEcpm o) {
            // Entries are ordered by position type only, so two entries with the same type compare
            // equal.
            return Integer.compare(positionType, o.positionType);
        }
    }
}
