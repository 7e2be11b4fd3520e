/*
 * Identifies the vendor Android skin by reading system properties through the getprop shell
 * command and caches the result in two fields. Every is* property and getRomVersion go through
 * checkRom. On the first call it probes properties in a fixed order, then Build.DISPLAY, and
 * finally falls back to the upper-cased manufacturer. Later calls only compare against the cached
 * name. getRomName returns null until one of those entry points has run, and the shared fields
 * have no synchronization.
 */
package com.base.util

import android.os.Build
import android.text.TextUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object RomDetector {
    private const val MIUI_VERSION_PROP = "ro.miui.ui.version.name"
    private const val EMUI_VERSION_PROP = "ro.build.version.emui"
    private const val OPPO_VERSION_PROP = "ro.build.version.opporom"
    private const val VIVO_VERSION_PROP = "ro.vivo.os.version"
    private const val SMARTISAN_VERSION_PROP = "ro.smartisan.version"

    const val ROM_MIUI = "MIUI"
    const val ROM_EMUI = "EMUI"
    const val ROM_VIVO = "VIVO"
    const val ROM_OPPO = "OPPO"
    const val ROM_QIKU = "QIKU"
    const val ROM_FLYME = "FLYME"
    const val ROM_SMARTISAN = "SMARTISAN"
    /**
     * Set on the first detection and never reset; it holds one of the ROM_ constants or the
     * upper-cased Build.MANUFACTURER.
     */
    private var cachedRomName: String? = null

    /**
     * Holds the value that settled detection: the property text, Build.DISPLAY for Flyme, or
     * "unknown" after the manufacturer fallback.
     */
    private var lastPropertyValue: String? = null

    val isEmui: Boolean
        get() = checkRom(ROM_EMUI)

    val isMiui: Boolean
        get() = checkRom(ROM_MIUI)

    @JvmStatic
    val isVivo: Boolean
        get() = checkRom(ROM_VIVO)

    @JvmStatic
    val isOppo: Boolean
        get() = checkRom(ROM_OPPO)

    val isFlyme: Boolean
        get() = checkRom(ROM_FLYME)

    /**
     * Qiku has no property probe, so it can only be detected through the manufacturer fallback,
     * where the manufacturer reads either "QIKU" or "360".
     */
    val isQiku: Boolean
        get() = checkRom(ROM_QIKU) || checkRom("360")

    val isSmartisan: Boolean
        get() = checkRom(ROM_SMARTISAN)

    fun getRomName(): String? {
        return cachedRomName
    }

    fun getRomVersion(): String? {
        if (lastPropertyValue == null) {
            // An empty name matches no ROM, so this call only serves to fill both fields.
            checkRom("")
        }
        return lastPropertyValue
    }

    private fun checkRom(romName: String): Boolean {
        // After the first detection, no getprop process is started again.
        if (cachedRomName != null) {
            return cachedRomName == romName
        }
        // The order decides the result: the first probe returning a non-empty line wins, and later
        // properties are never read.
        lastPropertyValue = getSystemProperty(MIUI_VERSION_PROP)
        if (!TextUtils.isEmpty(lastPropertyValue)) {
            cachedRomName = ROM_MIUI
        } else {
            lastPropertyValue = getSystemProperty(EMUI_VERSION_PROP)
            if (!TextUtils.isEmpty(lastPropertyValue)) {
                cachedRomName = ROM_EMUI
            } else {
                lastPropertyValue = getSystemProperty(OPPO_VERSION_PROP)
                if (!TextUtils.isEmpty(lastPropertyValue)) {
                    cachedRomName = ROM_OPPO
                } else {
                    lastPropertyValue = getSystemProperty(VIVO_VERSION_PROP)
                    if (!TextUtils.isEmpty(lastPropertyValue)) {
                        cachedRomName = ROM_VIVO
                    } else {
                        lastPropertyValue = getSystemProperty(SMARTISAN_VERSION_PROP)
                        if (!TextUtils.isEmpty(lastPropertyValue)) {
                            cachedRomName = ROM_SMARTISAN
                        } else {
                            // Flyme is recognized from the display build string, matched in upper
                            // case, so text such as "Flyme OS" counts.
                            lastPropertyValue = Build.DISPLAY
                            if (lastPropertyValue!!.uppercase(Locale.getDefault()).contains(ROM_FLYME)) {
                                cachedRomName = ROM_FLYME
                            } else {
                                lastPropertyValue = "unknown"
                                // For example, a manufacturer "Samsung" gives cachedRomName
                                // "SAMSUNG" with version "unknown", and every is* property then
                                // returns false.
                                cachedRomName = Build.MANUFACTURER.uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        }
        return cachedRomName == romName
    }

    private fun getSystemProperty(propName: String): String {
        return try {
            // Each probe starts a shell process; a property that comes back as an empty line reads
            // as "", which TextUtils.isEmpty in checkRom treats as absent.
            val process = Runtime.getRuntime().exec("getprop $propName")
            val input = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Only the first line of output is read, through a 1024-character buffer.
            val line: String = input.readLine()
            input.close()
            line
        } catch (e: IOException) {
            ""
        }
    }
}
