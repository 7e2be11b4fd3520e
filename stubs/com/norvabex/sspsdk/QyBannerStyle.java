// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): banner styles.
package com.norvabex.sspsdk;

public enum QyBannerStyle {
    QYBANNER_FULL
}
