// Stand-in for Umeng's crash SDK entry (com.umeng.umsdk:apm UMCrash): records the configuration it is given.
package com.umeng.umcrash;

import android.os.Bundle;

public class UMCrash {
    static Bundle config;

    /**
     * Only keeps a copy of the bundle, while Umeng's crash SDK applies these settings to its crash
     * capture.
     */
    public static void initConfig(Bundle bundle) {
        config = new Bundle(bundle);
    }
}
