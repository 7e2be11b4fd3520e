// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): loads the asked number of plain feed ads for a
// position id.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

import com.meishu.sdk.core.loader.MsAdLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdLoader extends MsAdLoader<List<RecyclerAdData>> {
    private final int count;

    public RecyclerAdLoader(Activity activity, String posId, int count, RecyclerAdListener listener) {
        super(activity, posId, listener);
        this.count = count;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected List<RecyclerAdData> createAd() {
        List<RecyclerAdData> ads = new ArrayList<>();
        for (int i = 1; i <= Math.max(count, 1); i++) {
            ads.add(new RecyclerAdData(this, i));
        }
        return ads;
    }
}
