/*
 * Runs the launch chain for a screen: privacy consent, then an optional startup permission
 * request, then device activation that settles the channel and natural-user status. Each step
 * calls the next from its callback, so the order is always checkPrivacy, requestSplashPermission,
 * afterRequestPermission. Subclasses supply the layout and three hooks (agreePrivacyAfter,
 * updatePermissionStatus, getChannelAfter) that run at fixed points of that chain. State between
 * launches is kept in ChannelStore, PermissionCooldown and KvStorage, not in fields of this class.
 */
package com.base.channel

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.databinding.ViewDataBinding

import com.base.AppManager
import com.base.base.SimpleActivity
import com.base.permission.PermissionManager
import com.base.util.KvStorage
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk

import unnamed.SensorsAnalytics

abstract class ChannelActivity<T : ViewDataBinding>(
    layoutRes: Int
) : SimpleActivity<T>(layoutRes) {

    /**
     * Starts the whole launch chain, so a subclass that overrides initView must call super to keep
     * it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        checkPrivacy()
    }

    /**
     * When consent is already stored, the SDK dialog is skipped. Otherwise the same three steps
     * run only after onAgreed, which also stores consent so that the next launch takes the first
     * branch.
     */
    private fun checkPrivacy() {
        if (ChannelStore.isPrivacyAgreed()) {
            SceneAdSdk.disableAndroidId(application, false)
            AppInitializer.startLaunch()
            requestSplashPermission()
        } else {
            SceneAdSdk.checkPrivacyAgreement(
                this,
                object : com.xmiles.sceneadsdk.privacyAgreement.PrivacyCallback {
                    override fun onAgreed() {
                        agreePrivacyAfter()
                        SceneAdSdk.disableAndroidId(application, false)
                        ChannelStore.setPrivacyAgreed(true)
                        AppInitializer.startLaunch()
                        requestSplashPermission()
                    }

                    // On refusal the chain stops here: nothing is initialised and none of the
                    // subclass hooks runs.
                    override fun onNotAgreed(i: Int) {
                        Log.e("aaa", "callbackAction = $i")
                    }
                })
        }
    }

    /**
     * 请求打开软件的权限
     */
    private fun requestSplashPermission() {
        //一、启动展示授权
        SensorsAnalytics.trackEventType("launcher_permission_request")
        val permissionArray = arrayListOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Runtime permissions exist only from Android M. Below it the response event is tracked at
        // once and the chain goes on without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //根据冷却期选择性弹出权限弹窗
            if (PermissionCooldown.isPermissionExpired("splash_permission")) {
                // Granted and denied are handled alike: both record the cooldown time and
                // continue, so a refusal never blocks launch.
                PermissionManager.PermissionRequester.withPermissions(permissionArray)
                    .withCallback(object : PermissionManager.PermissionAskListener {
                        override fun onGranted() {
                            SensorsAnalytics.trackEventType("launcher_permission_response")
                            PermissionCooldown.recordPermissionTime("splash_permission")
                            afterRequestPermission()
                        }

                        override fun onDenied() {
                            SensorsAnalytics.trackEventType("launcher_permission_response")
                            PermissionCooldown.recordPermissionTime("splash_permission")
                            afterRequestPermission()
                        }
                    })
                    .start(this)
            } else {
                // Within the cooldown no dialog is shown and no response event is tracked.
                afterRequestPermission()
            }
        } else {
            SensorsAnalytics.trackEventType("launcher_permission_response")
            afterRequestPermission()
        }
    }

    /**
     * 请求权限后操作
     */
    private fun afterRequestPermission() {
        // Always passes true, whether the user granted, denied or was never asked.
        updatePermissionStatus(true)
        //查询渠道
        SensorsAnalytics.trackEventType("launcher_setdeviceinfo_request")
        // Activation is called with 1. Everything after it (channel, natural flag, the
        // getChannelAfter hook and ad SDK init) happens inside this callback, not synchronously.
        SceneAdSdk.deviceActivate(
            1
        ) { activateBean ->
            //初始化神策用户
            KvStorage.setHasInitSensorUser(true)
            // Code -1 means the channel lookup failed; the user counts as natural and the ad SDK
            // init below is skipped. A null result is handled the same way as code -1.
            if (activateBean == null || activateBean.code == -1) {
                //获取渠道信息失败
                ChannelStore.setNatureUser(true)
                getChannelAfter()
            } else if (activateBean != null) {
                SensorsAnalytics.trackEventType("launcher_setdeviceinfo_response")
                //更新渠道
                if (activateBean.activityChannel != ChannelStore.getChannel()) {
                    // User properties are re-sent only when the reported channel differs from the
                    // stored one.
                    SensorsAnalytics.profileSetUserProperties()
                }
                // A null or blank channel leaves the stored origin channel unchanged.
                if (!activateBean.activityChannel.isNullOrBlank()) {
                    ChannelStore.setOriginChannel(activateBean.activityChannel!!)
                }
                ChannelStore.setNatureUser(activateBean.isNatureChannel)
                // Both branches call getChannelAfter, so the subclass hook always runs before the
                // ad SDK init below.
                if (activateBean.isNatureChannel) {
                    //自然量，立即加载
                    getChannelAfter()
                } else {
                    //非自然量，立即加载
                    getChannelAfter()
                }
                // Initialises with the application from AppManager rather than this activity.
                ChannelSdkInitializer().initAdSdk(AppManager.app)
            }
        }
    }

    /** 更改权限状态 */
    abstract fun updatePermissionStatus(isGranted: Boolean)


    /** 隐私政策之后 */
    abstract fun agreePrivacyAfter()

    /** 获取渠道之后 */
    abstract fun getChannelAfter()
}
