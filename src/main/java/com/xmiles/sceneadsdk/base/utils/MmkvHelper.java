package com.xmiles.sceneadsdk.base.utils;

import com.tencent.mmkv.MMKV;

/** The SDK's named stores (see MmkvUtils). */
public final class MmkvHelper {
    private MmkvHelper() {
    }

    /**
     * Gives the same store as MmkvUtils.getMmkv for the same name, in multi-process mode.
     */
    public static MMKV getMmkv(String name) {
        return MmkvUtils.getMmkv(name);
    }
}
