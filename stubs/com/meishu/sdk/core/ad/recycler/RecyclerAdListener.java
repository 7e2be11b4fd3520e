// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): feed (recycler) ad callbacks.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.MsAdListener;

import java.util.List;

public interface RecyclerAdListener extends MsAdListener<List<RecyclerAdData>> {
}
