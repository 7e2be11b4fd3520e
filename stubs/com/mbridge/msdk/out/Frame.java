// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): a frame of native ads (the stand-in loads
// single campaigns, never frames).
package com.mbridge.msdk.out;

public class Frame {
}
