/*
 * Holds every option for one image request. A Builder collects the values, and build() passes the
 * builder to the constructor, which reads each field once. Fields under the basic section are
 * read-only; the extended ones and the callbacks are var, so code holding a built config can still
 * change them. Int constants guarded by IntDef annotations describe disk-cache strategy and
 * priority. width and height are not taken from the builder.
 */
package com.base.imageloader.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import com.base.imageloader.core.model.RoundCornerConfig

/**
 * 图片加载配置
 * 统一配置入口，支持图片来源、展示样式等
 */
class ImageConfig(builder: Builder) {

    // 基础配置
    val baseUrl: String = builder.baseUrl
    /**
     * With no imageUrl set, this is an ImageUrl whose sources are all null and whose resourceId is
     * 0.
     */
    val imageUrl: ImageUrl = builder.imageUrl
    val imageView: ImageView? = builder.imageView
    /**
     * Resource ids of 0 mean none was set, because Android never assigns 0 to a real resource.
     */
    val placeholder: Int = builder.placeholder
    val errorResId: Int = builder.errorResId
    val skipMemoryCache: Boolean = builder.skipMemoryCache
    val fallbackResId: Int = builder.fallbackResId
    /**
     * Degrees exactly as passed to Builder.rotation; there is no range check.
     */
    val rotation: Int = builder.rotation

    // 扩展配置
    var scaleType: ImageView.ScaleType=builder.scaleType
    /**
     * From here on the fields are var, so the Builder values are only the starting state.
     */
    var centerCrop: Boolean=builder.centerCrop
    /**
     * Set only through centerCropAndCircleOverride, together with overrideSize.
     */
    var circle: Boolean=builder.circle
    var crossFade: Boolean=builder.crossFade
    var overrideSize: Int = builder.overrideSize

    /**
     * True only after Builder.squareRound was called; otherwise squareRound holds a default
     * RoundCornerConfig.
     */
    var squareRoundEnabled: Boolean=builder.squareRoundEnabled
    var squareRound: RoundCornerConfig = builder.squareRound
    /**
     * Not copied from the builder; these stay 0 unless assigned after build.
     */
    var width: Int = 0
    var height: Int = 0

    /**
     * Set only through fadeRetry, together with crossFade.
     */
    var retryCount: Int=builder.retryCount

    /**
     * The builder leaves this at 0, which matches no STRATEGY_ constant (they run 1 to 5), so 0
     * means the setter was never called.
     */
    @DiskCacheStrategy
    var diskCacheStrategy: Int=builder.diskCacheStrategy

    /**
     * Same rule as diskCacheStrategy: 0 means unset, and the PRIORITY_ constants run 1 to 4.
     */
    @Priority
    var priority: Int=builder.priority

    // 回调
    var bitmapCallback: ImageCallback<in Bitmap>?=builder.bitmapCallback
    /**
     * The in-variance lets a callback typed for a supertype, such as ImageCallback<Any>, fill
     * either slot. Both stay null unless set.
     */
    var drawableCallback: ImageCallback<in Drawable>?=builder.drawableCallback

    /**
     * DiskCacheStrategy 注解
     */
    @IntDef(
        STRATEGY_ALL,
        STRATEGY_NONE,
        STRATEGY_SOURCE,
        STRATEGY_RESULT,
        STRATEGY_AUTOMATIC
    )
    /**
     * RUNTIME retention keeps the annotation visible to reflection; IntDef lint checks work from
     * source either way.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DiskCacheStrategy

    /**
     * Priority 注解
     */
    @IntDef(PRIORITY_IMMEDIATE, PRIORITY_HIGH, PRIORITY_NORMAL, PRIORITY_LOW)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Priority



    /**
     * 构建器（Builder 模式）
     */
    class Builder {
        /**
         * Starts at the built-in default; ImageConfig.baseUrl is therefore never null.
         */
        var baseUrl: String=DEFAULT_BASE_URL

        fun baseUrl(url: String?): Builder {
            // Passing null restores the default instead of clearing the base.
            this.baseUrl = url ?:DEFAULT_BASE_URL
            return this
        }

        var imageUrl: ImageUrl = ImageUrl()

        var imageView: ImageView? = null

        var placeholder: Int =0

        var errorResId: Int =0

        var skipMemoryCache: Boolean=false

        var fallbackResId: Int=0

        var rotation: Int=0

        /**
         * FIT_CENTER is also ImageView's own default scale type.
         */
        var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER



        var centerCrop: Boolean=false

        var circle: Boolean=false

        var crossFade: Boolean=false

        var squareRoundEnabled: Boolean=false

        var squareRound: RoundCornerConfig = RoundCornerConfig()

        var overrideSize: Int=0

        var retryCount: Int=0

        @DiskCacheStrategy
        var diskCacheStrategy: Int=0

        @Priority
        var priority: Int=0

        var bitmapCallback: ImageCallback<in Bitmap>? = null

         var drawableCallback: ImageCallback<in Drawable>?=null

        fun imageUrl(imageUrl: ImageUrl): Builder {
            this.imageUrl = imageUrl
            return this
        }

        fun imageView(imageView: ImageView): Builder {
            this.imageView = imageView
            return this
        }

        fun placeholder(@DrawableRes placeholder: Int): Builder {
            this.placeholder = placeholder
            return this
        }

        fun errorResId(@DrawableRes errorResId: Int): Builder {
            this.errorResId = errorResId
            return this
        }

        fun skipMemoryCache(skip: Boolean): Builder {
            this.skipMemoryCache = skip
            return this
        }

        fun diskCacheStrategy(@DiskCacheStrategy strategy: Int): Builder {
            this.diskCacheStrategy = strategy
            return this
        }

        fun priority(@Priority priority: Int): Builder {
            this.priority = priority
            return this
        }


        fun scaleType(scaleType: ImageView.ScaleType): Builder {
            this.scaleType = scaleType
            return this
        }


        fun centerCrop(centerCrop: Boolean): Builder {
            this.centerCrop = centerCrop
            return this
        }


        fun fallback(@DrawableRes fallbackResId: Int): Builder {
            this.fallbackResId = fallbackResId
            return this
        }


        fun rotation(degrees: Int): Builder {
            this.rotation = degrees
            return this
        }


        fun bitmapCallback(callback: ImageCallback<in Bitmap>): Builder {
            this.bitmapCallback = callback
            return this
        }


        /**
         * Unlike bitmapCallback, this accepts null, so a callback set earlier can be removed.
         */
        fun drawableCallback(callback: ImageCallback<in Drawable>?): Builder {
            this.drawableCallback = callback
            return this
        }

        /**
         * Sets only circle and overrideSize; centerCrop keeps its own setter.
         */
        fun centerCropAndCircleOverride(circle: Boolean, override: Int): Builder {
            this.circle = circle
            this.overrideSize = override
            return this
        }

        fun fadeRetry(fade: Boolean, retry: Int): Builder {
            this.crossFade = fade
            this.retryCount = retry
            return this
        }

        /**
         * The flag is turned on implicitly, and no Builder setter turns it off again.
         */
        fun squareRound(squareRound: RoundCornerConfig): Builder {
            this.squareRoundEnabled = true
            this.squareRound = squareRound
            return this
        }

        /**
         * Later changes to this builder do not affect the built config, but object references such
         * as imageView and squareRound are shared.
         */
        fun build(): ImageConfig {
            return ImageConfig(this)
        }
    }

    companion object {
        /**
         * 缓存策略常量
         */
        const val STRATEGY_ALL = 1
        /**
         * The constants start at 1, so the builder's 0 default stays outside every valid value.
         */
        const val STRATEGY_NONE = 2
        const val STRATEGY_SOURCE = 3
        const val STRATEGY_RESULT = 4
        const val STRATEGY_AUTOMATIC = 5

        /**
         * 优先级常量
         */
        const val PRIORITY_IMMEDIATE = 1
        const val PRIORITY_HIGH = 2
        const val PRIORITY_NORMAL = 3
        const val PRIORITY_LOW = 4

        /**
         * baseUrl 常量定义
         */

        private const val DEFAULT_BASE_URL = "https://cdn.example/"
    }
}
