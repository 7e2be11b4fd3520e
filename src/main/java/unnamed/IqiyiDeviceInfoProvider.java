/*
 * Supplies device identifiers to the iQiyi SDK through QyCustomMade overrides. It declares that
 * the SDK may not read IMEI or Android ID itself and hands over values from the host SDK's helpers
 * instead. The OAID comes from SceneAdSdk's MdidInfo when present and from the parent default
 * otherwise.
 */
package unnamed;

import android.content.Context;

import com.norvabex.sspsdk.QyCustomMade;
import com.xmiles.sceneadsdk.adcore.core.MdidInfo;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.DeviceIdHelper;
import com.xmiles.sceneadsdk.base.utils.device.Machine;

public final class IqiyiDeviceInfoProvider extends QyCustomMade {
    private final Context appContext;

    public IqiyiDeviceInfoProvider(Context context) {
        // The application context is kept, so the provider never holds an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public String getDevAndroidId() {
        return DeviceIdHelper.getAndroidId(appContext);
    }

    @Override
    public String getDevImei() {
        return Machine.getIMEI(appContext);
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    @Override
    public String getOaid() {
        MdidInfo info = SceneAdSdk.getMdidInfo();
        return info == null ? super.getOaid() : info.getOaid();
    }

}
