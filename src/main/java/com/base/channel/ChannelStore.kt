/*
 * Keeps channel, privacy-consent and nature-user state in a multi-process MMKV store so every
 * process of the app reads the same values. Plain fields hold the channel parsed from the package
 * and the developer name. getChannel resolves the channel by priority from a debug override, a
 * cache, the stored origin, and then in-memory fields. parseChannelParams fills those fields from
 * the packaged channel string, and loadDeveloperDevices reads an asset JSON list with Gson.
 */
package com.base.channel

import android.content.Context
import com.google.gson.Gson
import com.leon.channel.helper.ChannelReaderUtil
import com.base.util.KvStorage
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import unnamed.DeveloperDevicesData

/**
 * Description: 用于存储渠道信息
 */
object ChannelStore {
    /**
     * Evaluated when the object is first touched, so MMKV must already be initialised by then; a
     * null instance throws.
     */
    private val kv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE)!!
    private const val PRIVACY_AGREE_KEY = "KEY_OF_PRIVACY_AGREE"
    private const val NATURE_USER_KEY = "KEY_NATURE_USER"
    private const val ORIGIN_CHANNEL_KEY = "KEY_ORIGIN_CHANNEL"
    @JvmField
    var natureEnabled = true
    var natureFlag = true
    var defaultAppId = "5980001"
    /**
     * Copied from defaultAppId when the object is created; later changes to defaultAppId do not
     * change it.
     */
    var sourceChannel: String = defaultAppId
    @JvmField
    var autoStart = false

    /**
     * Makes sure the stored origin channel is read from storage at most once per process.
     */
    private var firstRead = true
    private var cachedChannel = ""

    /**
     * Lookup order: the debug panel's override (KvStorage "key_channel_id"), cached value, stored
     * origin channel, in-memory originChannel, sourceChannel, then defaultAppId.
     */
    fun getChannel(): String {
        // Example: no override, empty cache, nothing stored and originChannel blank, with
        // sourceChannel "5980001", so the result is "5980001".
        KvStorage.getString("key_channel_id").let { if (it.isNotEmpty()) return it }
        if (cachedChannel.isNotEmpty()) {
            return cachedChannel
        }
        if (firstRead) {
            firstRead = false
            cachedChannel = kv.decodeString(ORIGIN_CHANNEL_KEY, "") ?: ""
            if (cachedChannel.isNotEmpty()) {
                return cachedChannel
            }
        }
        return if (originChannel.isBlank()) {
            if (sourceChannel.isBlank()) defaultAppId else sourceChannel
        } else {
            originChannel
        }

    }

    private var originChannel: String = ""

    /**
     * Updates memory, cache and storage together, so getChannel returns this value unless a debug
     * override is set.
     */
    fun setOriginChannel(value: String) {
        originChannel = value
        cachedChannel = value
        kv.encode(ORIGIN_CHANNEL_KEY, originChannel)
    }

    fun isPrivacyAgreed(): Boolean {
        return kv.decodeBool(PRIVACY_AGREE_KEY, false)
    }

    fun setPrivacyAgreed(agreed: Boolean) {
        kv.encode(PRIVACY_AGREE_KEY, agreed)
    }

    private var natureUserCache = false

    /**
     * Storage is re-read while the cache is false, with true as the default. Once true is read it
     * stays cached for the process unless setNatureUser changes it here.
     */
    fun isNatureUser(): Boolean {
        if (!natureUserCache) {
            natureUserCache = kv.decodeBool(NATURE_USER_KEY, true)
        }
        return natureUserCache
    }

    fun setNatureUser(natureUser: Boolean) {
        natureUserCache = natureUser
        kv.encode(NATURE_USER_KEY, natureUser)
    }

    var developerName = "GuanWang"

    /**
     * 渠道号格式：appId?name=xxx&xxxx=dddd
     */
    fun parseChannelParams(context: Context) {
        // Example: "5980001?name=abc&x=1" sets sourceChannel to "5980001" and developerName to
        // "abc". Pairs without exactly one "=" are skipped.
        val channel=ChannelReaderUtil.getChannel(context)?:return
        val split = channel.split("\\?".toRegex())
        sourceChannel = split[0]

        if (split.size > 1) {
            val paramsStr = split[1]
            val params = paramsStr.split("&")
            val paramMap = HashMap<String, String>(params.size)
            for (param in params) {
                val keyValue = param.split("=")
                if (keyValue.size != 2) continue

                paramMap[keyValue[0]] = keyValue[1]
            }
            developerName = paramMap["name"].toString()
        }
    }

    /**
     * 从 assets 的 develop.json 读取开发者设备列表
     */
    fun loadDeveloperDevices(mContext: Context): List<String> {
        // Lines are joined without separators. If an IOException occurs, it is printed and parsing
        // continues with whatever text was read.
        val sb = StringBuilder()
        try {
            val `is` = mContext.resources.assets.open("develop.json")
            val isr = InputStreamReader(`is`)
            val br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
            br.close()
            isr.close()
            `is`.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val devicesStr = sb.toString()
        val devicesData = Gson().fromJson(devicesStr, DeveloperDevicesData::class.java)
        return devicesData.getDeviceList()
    }
}
