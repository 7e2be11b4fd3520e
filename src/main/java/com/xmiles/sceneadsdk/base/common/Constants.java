package com.xmiles.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

/** The SDK's constants. */
public interface Constants {

    /** Folders in the shared external storage. */
    interface Path {
        /** Where the image loader keeps its disk cache. */
        String IMAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk" + File.separator + "image";
    }
}
