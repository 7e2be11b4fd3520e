package com.xmiles.sceneadsdk.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The SDK back end's eCPM config: an eCPM per source and code id, and one per position type. */
public class do_ {
    /** eCPM per source and code id. */
    @JSONField(name = "sourceEcpmList")
    public List<do__2> do__3;

    /** eCPM per position type. */
    @JSONField(name = "positionEcpmList")
    public List<if_> if__3;

    public static class do__2 implements Comparable<do__2> {
        /** The source (network) type. */
        @JSONField(name = "source")
        public String do__3;
        /** The code id. */
        @JSONField(name = "positionId")
        public String if__3;
        /** The eCPM, as a decimal string. */
        @JSONField(name = "ecpm")
        public String for__3;

        @Override
        public int compareTo(do__2 o) {
            int c = String.valueOf(do__3).compareTo(String.valueOf(o.do__3));
            return c != 0 ? c : String.valueOf(if__3).compareTo(String.valueOf(o.if__3));
        }
    }

    public static class if_ implements Comparable<if_> {
        /** The position type. */
        @JSONField(name = "positionType")
        public int do__3;
        /** The eCPM, as a decimal string. */
        @JSONField(name = "ecpm")
        public String if__3;

        @Override
        public int compareTo(if_ o) {
            return Integer.compare(do__3, o.do__3);
        }
    }
}
