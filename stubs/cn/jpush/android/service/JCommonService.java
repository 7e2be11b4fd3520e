// Stand-in for JPush's JCommonService (cn.jiguang.sdk:jcore): the SDK's service host; with no push server it serves no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
