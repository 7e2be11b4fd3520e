package com.base.channel

import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ChannelStoreTest {
    private val app = RuntimeEnvironment.getApplication()

    /** An APK whose signing block holds [channel] under VasDolly's id, as VasDolly writes it. */
    private fun apkWithChannel(channel: String): File {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(1) }
        }.toByteArray()
        // Without a zip comment the end-of-central-directory record is its fixed 22 bytes, at the
        // very end. ZipOutputStream writes no comment here.
        val eocd = zip.size - 22
        // Bytes 16 to 19 of that record hold the central directory's start offset, little-endian.
        val cdOffset = ByteBuffer.wrap(zip, eocd + 16, 4).order(ByteOrder.LITTLE_ENDIAN).int
        val value = channel.toByteArray()
        // A pair is an 8-byte length, a 4-byte id and the value. A 3-byte channel gives 15.
        val pairSize = 8 + 4 + value.size
        // The block is its 8-byte size, the pair, the size again and the 16-byte magic. Both size
        // fields count everything after the first one: pairSize + 24.
        val block = ByteBuffer.allocate(8 + pairSize + 8 + 16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong((pairSize + 8 + 16).toLong()).putLong((4 + value.size).toLong()).putInt(0x881155ff.toInt())
            .put(value).putLong((pairSize + 8 + 16).toLong()).put("APK Sig Block 42".toByteArray()).array()
        // The signing block must sit right before the central directory.
        val apk = zip.copyOfRange(0, cdOffset) + block + zip.copyOfRange(cdOffset, zip.size)
        // The central directory moved by block.size, so the record's offset field is rewritten to
        // point at it.
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(apk.size - 22 + 16, cdOffset + block.size)
        return File(app.cacheDir, "base.apk").apply { writeBytes(apk) }
    }

    @Test
    fun channelAndDeveloperNameComeFromTheApkChannel() {
        MMKV.initialize(app)
        // The part before '?' is the channel and the name parameter is the developer name. The
        // valueless "flag" must not stop the parsing.
        app.applicationInfo.sourceDir = apkWithChannel("5980123?name=dev&flag&x=1").path
        ChannelStore.parseChannelParams(app)
        assertEquals("5980123", ChannelStore.sourceChannel)
        assertEquals("dev", ChannelStore.developerName)
    }
}
