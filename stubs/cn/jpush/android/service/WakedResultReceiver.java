// Stand-in for JPush's WakedResultReceiver (cn.jiguang.sdk:jcore): on a wake broadcast, passes its wake type to onWake.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public abstract class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_WAKED.equals(intent.getAction())) {
            onWake(intent.getIntExtra(JPushInterface.EXTRA_WAKE_TYPE, 0));
        }
    }

    public void onWake(int wakeType) {
    }
}
