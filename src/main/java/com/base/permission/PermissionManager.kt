/*
 * Holds the permission list and listener shared with PermissionAsKDialog. They are set through a
 * chained builder whose start() either reports granted at once or opens the dialog for the
 * permissions not yet held.
 */
package com.base.permission

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils

object PermissionManager {

    var permissionList: MutableList<String> = mutableListOf()

    var permissionAskEvent: PermissionAskListener? = null

    object PermissionRequester {
        fun withPermissions(permissions: MutableList<String>): PermissionRequester {
            // The new permissions replace any list from an earlier request rather than being added
            // to it.
            permissionList.clear()
            permissionList.addAll(permissions)
            return this
        }

        fun withCallback(listener: PermissionAskListener?): PermissionRequester {
            permissionAskEvent = listener
            return this
        }

        fun start(activity: FragmentActivity) {
            val notGranted = permissionList.filter {
                !PermissionUtils.isGranted(it)
            }

            if (notGranted.isEmpty()) {
                permissionAskEvent?.onGranted()
                return
            }

            // The dialog reads this reduced list.
            permissionList = notGranted.toMutableList()
            PermissionAsKDialog().show(activity)
        }
    }

    interface PermissionAskListener {

        fun onGranted()

        // 默认按拒绝处理
        fun onNeverAskAgain() {
            onDenied()
        }

        fun onDenied()
    }

}
