/*
 * Wraps the default MMKV instance with typed put/get pairs that share one key space, plus named
 * accessors for two boolean flags. Each getter returns the supplied default when the key is
 * absent. The named flags and DebugUtils all go through the same putBoolean/getBoolean path, so
 * their keys must not clash with keys used elsewhere.
 */
package com.base.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * 基于 MMKV 的键值存储
 *
 */
object KvStorage {

    private const val HAS_REAL_JUDGE_KEY = "key_has_real_judge"
    private const val HAS_INIT_SENSOR_USER_KEY = "key_has_init_sensor_user"

    fun getHasRealJudge(): Boolean {
        return KvStorage.getBoolean(HAS_REAL_JUDGE_KEY, false)
    }

    fun setHasRealJudge(hasJudge: Boolean) {
        putBoolean(HAS_REAL_JUDGE_KEY, hasJudge)
    }

    fun getHasInitSensorUser(): Boolean {
        // Unlike the other flag, this one reads as true until it has been written.
        return getBoolean(HAS_INIT_SENSOR_USER_KEY, true)
    }

    fun setHasInitSensorUser(init: Boolean) {
        putBoolean(HAS_INIT_SENSOR_USER_KEY, init)
    }

    /**
     * The !! makes first use of this object throw if defaultMMKV returns null.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()!!

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false) =
        mmkv.decodeBool(key, defaultValue)

    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun getString(key: String, defaultValue: String = ""): String =
        mmkv.decodeString(key, defaultValue)!!

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun getInt(key: String, defaultValue: Int = 0) = mmkv.decodeInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long = 0L) = mmkv.decodeLong(key, defaultValue)

    fun putParcelable(key: String, value: Parcelable) {
        mmkv.encode(key, value)
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? =
        mmkv.decodeParcelable(key, clazz)

    fun remove(key: String) = mmkv.removeValueForKey(key)
}
