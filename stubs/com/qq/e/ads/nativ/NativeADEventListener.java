// Stand-in for the GDT/YLH ad SDK (com.qq.e): what a bound self-rendered ad reports.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
