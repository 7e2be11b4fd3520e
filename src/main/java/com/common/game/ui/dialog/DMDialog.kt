/*
 * A settings dialog that lets the user override the device ID and channel ID, toggle debug mode,
 * open AdDebugActivity, run an outside debug action and revoke WeChat authorization. onCreate
 * prefills the fields from KvStorage, ChannelStore and DebugUtils. Edits stay in the views and in
 * mIsDebugMode, and nothing is written until Confirm passes its empty device ID check. After
 * saving, Confirm calls onComfirmListener and then dismisses.
 */
package com.common.game.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog

import com.base.channel.ChannelStore
import com.base.util.DebugUtils
import com.base.util.DisplayUtil
import com.base.util.KvStorage
import com.blankj.utilcode.util.DeviceUtils
import com.common.game.R
import com.common.game.ui.activity.AdDebugActivity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import unnamed.ToastUtils

/**
 * Both listeners may be null. A null outsideDebugListener makes that button do nothing, and a null
 * onComfirmListener only skips the callback before dismiss.
 */
open class DMDialog(
    val activity: Activity,
    val outsideDebugListener: View.OnClickListener?,
    val onComfirmListener: View.OnClickListener?
) : AppCompatDialog(activity) {

    /**
     * Working copy of the debug flag: true means debug mode is on, the inverse of the checkbox
     * state.
     */
    private var mIsDebugMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Inflating with a null root drops the layout root's own LayoutParams, so the window width
        // comes from setWindowSize instead.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dm, null)
        setContentView(view)

        val etDeviceId = view.findViewById<EditText>(R.id.et_device_id)
        val etChannelId = view.findViewById<EditText>(R.id.et_channel_id)
        val cbDebugMode = view.findViewById<CheckBox>(R.id.cb_debug_mode)
        val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)
        val btnAdDebug = view.findViewById<Button>(R.id.btn_ad_debug)
        val btnOutsideDebug = view.findViewById<Button>(R.id.btn_outside_debug)
        val btnUnbindWechat = view.findViewById<Button>(R.id.btn_unbind_wechat)

        setWindowSize()

        val tvAppVersion = findViewById<TextView>(R.id.tv_app_version)
        tvAppVersion?.text = "版本号：1130"

        // A stored override is shown first. When none is stored (null or empty), the Android ID is
        // shown instead, so confirming without edits writes that ID into key_device_id.
        var deviceId = KvStorage.getString("key_device_id")
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getAndroidID()
        }
        etDeviceId?.setText(deviceId)
        etChannelId?.setText(ChannelStore.getChannel())

        // the box is checked when debug mode is off
        mIsDebugMode = DebugUtils.isDebugModeEnabled
        cbDebugMode.isChecked = !mIsDebugMode

        btnAdDebug.setOnClickListener {
            context.startActivity(Intent(context, AdDebugActivity::class.java))
        }

        btnOutsideDebug.setOnClickListener {
            outsideDebugListener?.onClick(it)
        }

        btnUnbindWechat.setOnClickListener {
            val handler = UMShareAPI.get(context).getHandler(SHARE_MEDIA.WEIXIN)
            // Acts only when the WeChat handler reports an existing authorization; otherwise the
            // tap gives no feedback. When it does act, the callbacks toast success, failure or
            // cancel.
            if (handler.isAuthorize) {
                handler.deleteAuth(object : UMAuthListener {
                    override fun onStart(p0: SHARE_MEDIA?) {
                    }
                    override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
                        ToastUtils.makeToast(activity, "微信授权解除成功", Toast.LENGTH_SHORT).show()
                    }
                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                        ToastUtils.makeToast(activity, "微信授权解除失败", Toast.LENGTH_SHORT).show()
                    }
                    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                        ToastUtils.makeToast(activity, "微信授权解除操作被取消", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }

        btnConfirm.setOnClickListener {
            val deviceIdNew = etDeviceId?.text?.toString()
            val channelIdNew = etChannelId?.text?.toString()

            // Only the device ID is required. A blank channel passes through and is saved as an
            // empty string.
            if (TextUtils.isEmpty(deviceIdNew)) {
                ToastUtils.makeToast(activity, "设备ID不能为空", Toast.LENGTH_SHORT).show()
            } else {
                // Read back by DeviceInfo.getDeviceId and ChannelStore.getChannel; an empty channel
                // clears the override.
                KvStorage.putString("key_device_id", deviceIdNew ?: "")
                KvStorage.putString("key_channel_id", channelIdNew ?: "")
                // mIsDebugMode is written here only. Dismissing without confirming discards the
                // checkbox change. DebugUtils stores the "正式环境" flag (true = debug mode off).
                DebugUtils.setReleaseEnvironment(!mIsDebugMode)
                ToastUtils.makeToast(activity, "切换成功，请重启游戏", Toast.LENGTH_SHORT).show()
                onComfirmListener?.onClick(it)
                dismiss()
            }
        }

        // Trace: debug mode on at open leaves the box unchecked. Checking it sets mIsDebugMode to
        // false, and Confirm then calls setReleaseEnvironment(true).
        cbDebugMode.setOnCheckedChangeListener { buttonView, isChecked ->
            mIsDebugMode = !isChecked
        }
    }

    /**
     * Width is 306 dp converted to pixels and height wraps the content, centred on screen. The
     * transparent background lets the layout's own drawable show.
     */
    private fun setWindowSize() {
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        lp?.width = DisplayUtil.getDimenPxFromDp(context, 306)
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp
    }
}
