// Stand-in for the GDT/YLH ad SDK (com.qq.e): the SDK's manager, which names this buyer for
// server-to-server bidding.
package com.qq.e.comm.managers;

import java.util.UUID;

public class GDTAdManager {
    /** One buyer id for the life of the process. */
    private final String buyerId = UUID.randomUUID().toString();

    GDTAdManager() {
    }

    public String getBuyerId() {
        return buyerId;
    }
}
