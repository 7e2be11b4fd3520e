// Stand-in for MobTech APC's message (com.mob.apc.ApcMessage): only the result bundle its callbacks fill.
package com.mob.apc;

import android.os.Bundle;

public class ApcMessage {
    public Bundle result;
}
