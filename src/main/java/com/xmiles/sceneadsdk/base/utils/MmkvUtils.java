package com.xmiles.sceneadsdk.base.utils;

import com.tencent.mmkv.MMKV;

/** The SDK's stores: one MMKV file per name, shared between processes. */
public final class MmkvUtils {
    private MmkvUtils() {
    }

    public static MMKV getMmkv(String name) {
        // Multi-process mode lets the app's processes share one file and see each other's writes.
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }
}
