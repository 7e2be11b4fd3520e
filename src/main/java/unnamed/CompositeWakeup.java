/*
 * Combines two wakeup sources behind one FunctionWakeup. Enable toggles go to both sources, while
 * listener registration and the wakeup query go only to the Umeng-backed member, and the Mob check
 * reads a static flag.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.services.function.FunctionUm;
import com.xmiles.sceneadsdk.base.services.function.FunctionWakeup;
import com.xmiles.sceneadsdk.keeplive.MobAppActiveListener;

public final class CompositeWakeup extends AbstractWakeupListener implements FunctionWakeup {
    private final UmengWakeup umengWakeup;
    private final MobTechWakeupListener keepAliveWakeup;

    public CompositeWakeup() {
        umengWakeup = new UmengWakeup();
        keepAliveWakeup = new MobTechWakeupListener();
    }

    @Override
    protected String getType() {
        return null;
    }

    @Override
    public boolean isMob() {
        // Read from a static flag rather than from keepAliveWakeup.
        return MobAppActiveListener.isActiveByMob();
    }

    @Override
    public boolean isUMeng() {
        return umengWakeup.isWakeup();
    }

    @Override
    public void registerWakeupListener() {
        // Only the Umeng source registers a listener here.
        umengWakeup.registerWakeup();
    }

    @Override
    public void setEnable(boolean enable) {
        keepAliveWakeup.setEnable(enable);
        umengWakeup.setEnable(enable);
    }

    public FunctionUm getUmSdk() {
        return umengWakeup.getUmSdk();
    }
}
