/*
 * Adapts the Getui push SDK to the PushChannel interface. init starts the SDK with GPushService
 * and then registers GAcceptService as its intent service. The alias methods log the alias and
 * pass the call straight through to PushManager, and getType reports the Getui channel constant.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.base.AppManager
import com.base.push.PushMessageHandler
import com.base.push.service.GAcceptService
import com.base.push.service.GPushService
import com.base.push.service.PushChannel
import com.igexin.sdk.PushManager

/**
 * 个推推送提供器
 */
class GetuiPushProvider : PushChannel {

    /**
     * The app argument is not used; both SDK calls take AppManager.app. The intent service
     * is registered after the SDK is initialized.
     */
    override fun init(app: Application) {
        PushManager.getInstance().initialize(AppManager.app as Context, GPushService::class.java)

        PushManager.getInstance().registerPushIntentService(AppManager.app as Context, GAcceptService::class.java)

    }

    /**
     * The alias is logged at error level before the bind, and the method returns whatever Boolean
     * PushManager reports.
     */
    override fun bindAlias(context: Context, alias: String): Boolean {
        DebugLog.error("绑定别名： $alias")
        return PushManager.getInstance().bindAlias(context, alias)
    }

    override fun unbindAlias(context: Context, alias: String): Boolean {
        DebugLog.error("解绑别名： $alias")
        // The third argument to unBindAlias is always passed as false.
        return PushManager.getInstance().unBindAlias(context, alias, false)
    }

    override fun getType(): Int = PushMessageHandler.PUSH_TYPE_GETUI
}
