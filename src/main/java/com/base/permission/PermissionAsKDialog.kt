/*
 * A full-screen dialog fragment asks for a list of runtime permissions one at a time and shows an
 * HTML explanation for the permission currently being asked. onActivityCreated reads the list and
 * the final listener from PermissionManager, then launches the first request. Each result from the
 * registered launcher goes to an internal listener, which advances requestIndex and launches the
 * next request. Once the list is used up, that listener reports granted or denied to the final
 * listener and dismisses. A denial after which the system no longer shows a rationale is
 * remembered in KvStorage under the permission name, so a later run can report never-ask-again
 * without asking.
 */
package com.base.permission

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.base.R
import com.base.util.KvStorage
import unnamed.DebugLog

class PermissionAsKDialog : DialogFragment() {

    /**
     * Any denial clears this and nothing sets it back, so the final report is granted only when
     * every request in this run succeeded.
     */
    private var requestStatus = true// true全部通过 false有未通过

    /**
     * Index of the next permission to request; each launch increments it, so inside the result
     * callback the permission just asked is at requestIndex - 1.
     */
    private var requestIndex = 0// 哪个权限请求到了第几步

    private lateinit var permissionList: MutableList<String>

    /**
     * Explanation text for each permission, rendered as HTML; a permission with no entry shows
     * empty text.
     */
    private val permissionToastMap = mutableMapOf(
        Pair(
            Manifest.permission.READ_PHONE_STATE,
            "<b>设备信息权限使用说明</b><br>用于设备标识码进行身份验证，以便进行个性化服务等"
        ),
        Pair(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "<b>存储权限使用说明</b><br>用于数据存储，来电秀视频/音乐等保存到手机"
        ),
        Pair(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "<b>存储权限使用说明</b><br>用于数据存储，来电秀视频/音乐等保存到手机"
        ),
        Pair(
            Manifest.permission.READ_CONTACTS,
            "<b>通讯录权限使用说明</b><br>用于来电秀音频铃声功能，修改通讯录中联系人的默认铃声"
        ),
        Pair(
            Manifest.permission.GET_ACCOUNTS,
            "<b>通讯录权限使用说明</b><br>用于来电秀音频铃声功能，修改通讯录中联系人的默认铃声"
        ),
        Pair(
            Manifest.permission.WRITE_CONTACTS,
            "<b>通讯录权限使用说明</b><br>用于来电秀音频铃声功能，修改通讯录中联系人的默认铃声"
        ),
        Pair(
            Manifest.permission.READ_CALL_LOG,
            "<b>拨打电话权限使用说明</b><br>用于来电秀功能的接听或挂断等功能"
        ),
        Pair(
            Manifest.permission.WRITE_CALL_LOG,
            "<b>拨打电话权限使用说明</b><br>用于来电秀功能的接听或挂断等功能"
        ),
        Pair(
            Manifest.permission.CALL_PHONE,
            "<b>拨打电话权限使用说明</b><br>用于来电秀功能的接听或挂断等功能"
        ),
        Pair(
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            "<b>拨打电话权限使用说明</b><br>用于来电秀功能的接听或挂断等功能"
        ),
    )

    /**
     * The two telephony permissions are added only on API 26 and later, where they exist.
     */
    init {
        if (SDK_INT >= Build.VERSION_CODES.O) {
            permissionToastMap[Manifest.permission.READ_PHONE_NUMBERS] =
                "<b>拨打电话权限使用说明</b><br>用于来电秀功能的接听或挂断等功能"
            permissionToastMap[Manifest.permission.ANSWER_PHONE_CALLS] =
                "<b>拨打电话权限使用说明</b><br>用于来电秀功能的接听或挂断等功能"
        }
    }

    /**
     * permissionAskEvent is the caller's listener, or a fallback that only dismisses;
     * childPermissionAskEvent steps through the list and finally reports to permissionAskEvent.
     */
    private lateinit var permissionAskEvent: PermissionManager.PermissionAskListener
    private lateinit var childPermissionAskEvent: PermissionManager.PermissionAskListener

    // 提示文案
    private lateinit var tvPermission: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_permission_request, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvPermission = requireView().findViewById(R.id.tv_permission_toast)
        // This takes PermissionManager's list by reference; start() has already reduced it to
        // permissions not yet granted.
        permissionList = PermissionManager.permissionList
        permissionAskEvent = PermissionManager.permissionAskEvent ?: object : PermissionManager.PermissionAskListener {
            override fun onGranted() {
                dismissAllowingStateLoss()
            }

            override fun onDenied() {
                dismissAllowingStateLoss()
            }

            override fun onNeverAskAgain() {
                super.onNeverAskAgain()
                dismissAllowingStateLoss()
            }
        }
        childPermissionAskEvent = object : PermissionManager.PermissionAskListener {
            override fun onNeverAskAgain() {
                super.onNeverAskAgain()
            }

            // Example with three permissions: the first launch sets requestIndex to 1, and each
            // grant launches the next one; when requestIndex reaches 3, the outcome is reported
            // from requestStatus.
            override fun onGranted() {
                if (permissionList.size > requestIndex) {
                    tvPermission.text = HtmlCompat.fromHtml(
                        permissionToastMap[permissionList[requestIndex]] ?: "",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    requestPermission.launch(permissionList[requestIndex++])
                } else {
                    if (requestStatus) {
                        permissionAskEvent.onGranted()
                    } else {
                        permissionAskEvent.onDenied()
                    }
                    dismissAllowingStateLoss()
                }
            }

            // After a denial the remaining permissions are still asked, and at the end only
            // onDenied is reported.
            override fun onDenied() {
                requestStatus = false
                if (permissionList.size > requestIndex) {
                    tvPermission.text = HtmlCompat.fromHtml(
                        permissionToastMap[permissionList[requestIndex]] ?: "",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    requestPermission.launch(permissionList[requestIndex++])
                } else {
                    dismissAllowingStateLoss()
                    permissionAskEvent.onDenied()
                }
            }
        }
        // Only the first permission is checked for never-ask-again; if it was refused earlier, the
        // sequence stops before any system prompt appears.
        if (requestIndex < permissionList.size) {
            tvPermission.text = HtmlCompat.fromHtml(
                permissionToastMap[permissionList[requestIndex]] ?: "",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            if (checkIsNeverAsdAgain()) {
                dismissAllowingStateLoss()
                permissionAskEvent.onNeverAskAgain()
            } else {
                requestPermission.launch(permissionList[requestIndex++])
            }
        } else {
            // An empty list leaves nothing to ask, so granted is reported straight away.
            permissionAskEvent.onGranted()
            dismissAllowingStateLoss()
        }
    }

    /**
     * 注册权限申请回调
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                childPermissionAskEvent.onGranted()
            } else {
                // If the system will no longer show a rationale after this denial, the permission
                // is flagged in KvStorage so that checkIsNeverAsdAgain can detect it next time; a
                // plain first denial still allows a rationale and is not flagged.
                if (!shouldShowRequestPermissionRationale(permissionList[requestIndex - 1])) {
                    KvStorage.putBoolean(permissionList[requestIndex - 1], true)
                }
                childPermissionAskEvent.onDenied()
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        // Unregistering releases the launcher, so no request can be launched after dismissal.
        requestPermission.unregister()
        super.onDismiss(dialog)
    }

    /**
     *  申请权限时是否 点击了禁止后并选择"不再提醒"
     */
    private fun checkIsNeverAsdAgain(): Boolean {
        // Returns true only on API 23 and later, when the current permission is not granted, no
        // rationale would be shown, and an earlier denial stored a flag; without the flag, the
        // no-rationale case is treated as a first request.
        return if (SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), permissionList[requestIndex]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (requireActivity().shouldShowRequestPermissionRationale(permissionList[requestIndex])) {
                    false
                } else {
                    KvStorage.getBoolean(permissionList[requestIndex], false)
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    fun show(activity: FragmentActivity) {
        try {
            val beginTransaction = activity.supportFragmentManager.beginTransaction()
            // The fragment is added under its class simple name as tag and committed
            // synchronously, even after state is saved; if an exception occurs, it is logged and
            // the dialog is not shown.
            beginTransaction.add(this, this.javaClass.simpleName)
            beginTransaction.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            DebugLog.error("error", e.message ?: "")
            e.printStackTrace()
        }
    }

}
