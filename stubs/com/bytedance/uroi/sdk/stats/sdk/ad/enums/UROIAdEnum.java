// Stand-in for ByteDance UROI's ad enums (com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum): the project's code uses them as types only.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum Operate {}

    public enum ADN {}

    public enum UnionType {}

    public enum Channel {}
}
