// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): the data of one ad, read for the advertiser
// statistics.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
