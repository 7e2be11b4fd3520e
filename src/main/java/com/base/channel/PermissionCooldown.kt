/*
 * Stores, under each permission-scene key in KvStorage, the time recordPermissionTime last ran,
 * and reports the scene as expired once strictly more than 86,400,000 ms (24 hours) have passed.
 */
package com.base.channel

import com.base.util.KvStorage

object PermissionCooldown {
    private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun recordPermissionTime(permissionScene: String) {
        KvStorage.putLong(permissionScene, System.currentTimeMillis())
    }

    private fun getPermissionTime(s: String): Long {
        return KvStorage.getLong(s)
    }

    fun isPermissionExpired(permissionScene: String): Boolean {
        return System.currentTimeMillis() - getPermissionTime(permissionScene) > ONE_DAY_MILLIS
    }
}
