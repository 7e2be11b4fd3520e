package com.xmiles.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

/** The SDK's constants. */
public interface IConstants {

    /** Folders in the shared external storage, so the apps that carry the SDK see the same downloads. */
    interface Path {
        /** Where downloaded APKs are kept. */
        String APK_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk" + File.separator + "apk";
        /** Where the record of the packages the SDK downloaded is kept. */
        String PACKAGE_RECORD_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk" + File.separator + "record";
    }
}
