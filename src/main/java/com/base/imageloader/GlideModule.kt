/*
 * Configures Glide for the whole app once at startup. Every request starts from shared default
 * options: the decode format follows the device's low-RAM flag, and hardware bitmaps are turned
 * off. The memory cache is sized from the screen, and manifest scanning is skipped.
 */
package com.base.imageloader

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 模块配置
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 设置默认图片配置
        val requestOptions = RequestOptions()
        val isLowRamDevice = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so on low-RAM devices each
        // decoded bitmap takes half the memory but loses its alpha channel.
        requestOptions.format(if (isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888)
        // Without this, Glide may return hardware bitmaps, whose pixels cannot be read or drawn on
        // a software canvas.
        requestOptions.disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)

        // 设置内存缓存大小
        val calculator = MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(2f)
            .build()
        // The calculator's size is in bytes and covers about two screens' worth of full-size
        // bitmaps.
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
    }

    /**
     * Returning false stops Glide from scanning AndroidManifest for older module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
