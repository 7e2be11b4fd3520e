// Stand-in for the GDT/YLH ad SDK (com.qq.e): the price data of a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
