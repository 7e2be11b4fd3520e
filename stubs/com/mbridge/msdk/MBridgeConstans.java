// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): property keys.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
