// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): the data of one ad response, read for the advertiser
// statistics.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
