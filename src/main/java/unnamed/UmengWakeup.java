/*
 * Wraps the Umeng SDK for wakeup. The constructor loads the SDK class by name, falling back to a
 * default implementation, and registers this object as its wakeup listener. onWakeup passes a
 * wakeup on only when none has been recorded yet and Mob has not reported activity.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdCore;
import com.xmiles.sceneadsdk.base.services.function.FunctionUm;

/**
 * @description: 友盟sdk唤活
 * @see FunctionUm.SimpleFunctionUmImpl 实现类
 */
final class UmengWakeup extends AbstractWakeupListener {
    private FunctionUm umSdk;

    UmengWakeup() {
        try {
            // Any failure to load, instantiate or cast the class falls back to
            // SimpleFunctionUmImpl, so umSdk is set on both paths before the listener call below.
            umSdk = (FunctionUm) Class.forName("com.xmiles.sceneadsdk.umeng.UmSdk").newInstance();
        } catch (Exception e) {
            umSdk = new FunctionUm.SimpleFunctionUmImpl();
        }
        umSdk.setWakeupListener(this);
    }

    @Override
    protected String getType() {
        return "umeng";
    }

    @Override
    public void setEnable(boolean enable) {
        // 设置开关
        umSdk.wakeup(enable);
        // The init event is reported only when the class loaded by name is in use.
        if (!(umSdk instanceof FunctionUm.SimpleFunctionUmImpl)) {
            reportEvent("sdk_pull_alive_init", getType());
        }
    }

    @Override
    public void onWakeup() {
        if (isWakeup()) {
            return;
        }
        if (SceneAdCore.getInstance().getWakeupFunction().isMob()) {
            // 已被Mob唤活，忽略
            return;
        }
        super.onWakeup();
    }


    /**
     * 注册友盟唤活监听
     */
    public void registerWakeup() {
        //注册唤活监听器
        umSdk.registerWakeupListener();
    }


    public FunctionUm getUmSdk() {
        return umSdk;
    }
}
