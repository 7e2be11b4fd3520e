// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): the entry point that hands out the ad client.
package com.norvabex.sspsdk;

public class QySdk {
    private static final QyClient CLIENT = new QyClient();

    public static QyClient getAdClient() {
        return CLIENT;
    }
}
