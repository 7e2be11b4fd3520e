/*
 * A single shared entry point holds three pieces of mutable state: an enabled flag, a default
 * ImageConfig and the active ImageEngine. Each load and preload overload first calls initEngine,
 * which creates a GlideImageLoader if no engine has been set, and then passes the call to that
 * engine. setEngine can swap the engine at any time, and later calls use the new one. The bitmap
 * helpers and clear skip the engine and call Glide directly. resolveUrl uses the default config's
 * baseUrl.
 */
package com.base.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.base.imageloader.core.ImageConfig
import com.base.imageloader.core.ImageEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException
import unnamed.GlideImageLoader

/**
 * 图片加载器 - 外观模式入口
 *
 * 支持全局开关和默认URL配置
 * 可以在不改动业务代码的情况下切换引擎
 *
 * 使用示例：
 * ImageLoader
 *      .setEnabled(true)  // 是否启用
 *      .setDefaultConfig(
 *          ImageConfig.Builder()
 *              .placeholder(R.drawable.placeholder)
 *              .build()
 *      )
 *      .load(
 *          context, ImageConfig.Builder()
 *              .imageUrl(ImageUrl.ofUrl("avatar/123.jpg"))
 *              .imageView(imageView)
 *              .build()
 *      )
 */
object ImageLoader {

    /**
     * Starts false; callers read it through isEnabled.
     */
    private var enabled: Boolean = false

    /**
     * Stays null until setDefaultConfig is called; hasDefaultUrl and resolveUrl read its baseUrl.
     */
    private var defaultConfig: ImageConfig? = null

    /**
     * Stays null until setEngine is called or the first load or preload fills it through
     * initEngine.
     */
    private var engine: ImageEngine? = null

    /**
     * 设置是否启用图片加载
     *
     * @param enabled 是否启用
     * @return ImageLoader 实例，用于链式调用
     */
    fun setEnabled(enabled: Boolean): ImageLoader {
            this.enabled = enabled
        return this
    }

    /**
     * 检查是否启用
     */
    fun isEnabled(): Boolean = enabled

    /**
     * 设置默认配置
     *
     * @param config 默认配置，包含 baseUrl 等全局设置
     * @return ImageLoader 实例，用于链式调用
     */
    fun setDefaultConfig(config: ImageConfig): ImageLoader {
            this.defaultConfig = config
        return this;
    }

    /**
     * 获取默认配置
     */
    fun getDefaultConfig(): ImageConfig? = defaultConfig


    /**
     * 是否有默认URL
     */
    fun hasDefaultUrl(): Boolean {
        return !TextUtils.isEmpty(defaultConfig?.baseUrl)
    }

    /**
     * 设置引擎实现
     *
     * @param engine 引擎实现
     * @return ImageLoader 实例，用于链式调用
     */
    fun setEngine(engine: ImageEngine): ImageLoader {
            // initEngine only fills a null engine, so an engine set here is never replaced by the
            // default.
            this.engine = engine
        return this
    }

    /**
     * 初始化引擎，未设置时使用默认的 GlideImageLoader
     */
    private fun initEngine() {
        // Lazy default: the Glide-based engine is built only on the first load or preload that
        // finds no engine.
        if(engine==null){
            engine = GlideImageLoader()
        }
    }

    /**
     * 加载图片到 ImageView
     *
     * @param context 上下文
     * @param config 图片配置
     */
    fun load(context: Context, config: ImageConfig) {

        initEngine()
        engine?.load(context, config)
    }

    /**
     * 加载图片到 ImageView (Activity 版本)
     */
    fun load ( activity: Activity, config: ImageConfig) {

        // An Activity argument picks this overload over the Context one because Activity is the
        // more specific type, and the engine receives it as an Activity.
        initEngine()
        engine?.load(activity, config)
    }

    /**
     * 加载图片到 ImageView (Fragment 版本)
     */
    fun load(fragment: Fragment, config: ImageConfig) {

        initEngine()
        engine?.load(fragment, config)
    }

    /**
     * 加载图片到 ImageView (View 版本)
     */
    fun load(view: View, config: ImageConfig) {

        initEngine()
        engine?.load(view, config)
    }

    /**
     * 加载图片到 ImageView (万能加载，任意图片来源)
     */
    fun load(obj: Any?, config: ImageConfig) {

        initEngine()
        // Catch-all overload for any other receiver type, null included; the engine decides what
        // to do with it.
        engine?.load(obj, config)
    }

    /**
     * 预加载图片
     *
     * @param model 图片来源
     * @param imageConfig 图片配置
     */
    fun preload(model: Any?, imageConfig: ImageConfig) {
        initEngine()
        engine?.preload(model, imageConfig)
    }

    /**
     * 加载图片为 Bitmap（阻塞，请在子线程调用）
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadBitmapBlocking(context: Context, obj: Any?, size: Int, defaultResd: Int): Bitmap? {
        // A null source returns null at once. Otherwise submit(size, size) asks for a square
        // result of size pixels per side, and get() blocks until Glide finishes; a failed load
        // surfaces as ExecutionException.
        if (obj == null) return null
        return Glide.with(context)
            .asBitmap()
            .load(obj)
            .apply(RequestOptions().error(defaultResd))
            .submit(size, size)
            .get()
    }

    /**
     * 加载 Bitmap（尺寸覆盖）
     */
    fun loadBitmapOverride(context: Context, width: Int, height: Int, obj: Any?): Bitmap? {
        // Blocks like loadBitmapBlocking, but any exception from the request is caught and becomes
        // null. override plus dontTransform decodes to width by height without cropping.
        return try {
            Glide.with(context)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .override(width, height)
                .load(obj)
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 清空 ImageView
     */
    fun clear(view: ImageView) {
        if (view.context == null) {
            return
        }
        // Glide cancels any pending request for this view and releases the resource it was
        // showing.
        Glide.with(view.context).clear(view)
    }

    /**
     * 解析完整URL（辅助方法）
     */
    fun resolveUrl(url: String?): String? {
        if (url == null) return null
        // Absolute http or https URLs are returned unchanged, whatever the default config says.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url
        }

        val config = getDefaultConfig()
        val baseUrl =config?.baseUrl

        // The base is joined without adding a separator. For example, baseUrl "img/" with url
        // "a.jpg" gives "img/a.jpg". With no default config, or an empty base, the url comes back
        // as given.
        return if (!TextUtils.isEmpty(baseUrl)) {
            baseUrl + url
        } else {
            url
        }
    }
}
