/*
 * Extension functions that build an ImageConfig for an ImageView and hand it to ImageLoader. Each
 * preset fixes a different shape or set of options: circle crop, rounded rectangle, center crop, a
 * listener callback, or bounds adjusted to the bitmap. Most of them go through
 * showImageForContext, which picks the ImageLoader.load overload from the runtime type of the
 * optional context argument and otherwise falls back to the view itself. loadImageAdjustingBounds
 * instead preloads a bitmap and resizes the view's layout params before setting it.
 * cancelImageLoad clears the view's request.
 */
package com.base.ext

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.base.R
import com.base.imageloader.ImageLoader
import com.base.imageloader.core.DefaultImageCallback
import com.base.imageloader.core.ImageCallback
import com.base.imageloader.core.ImageConfig
import com.base.imageloader.core.ImageUrl
import com.base.imageloader.core.model.RoundCornerConfig

/**
 * 圆形图片
 */
fun ImageView.loadImage(
    url: ImageUrl, context: Any? = null, size: Int, errorResId: Int = 0,
    placeholderResId: Int = 0,
    diskCacheStrategy: Int = R.drawable.bg_default_placeholder_round,
    priority: Int = R.drawable.bg_default_placeholder_round,
    scareType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP, crossFade: Boolean = false,
    retryCount: Int = 25
) {
    showImageForContext(
        this, context, ImageConfig.Builder().imageView(this).imageUrl(url)
            .centerCropAndCircleOverride(true, size)
            .diskCacheStrategy(diskCacheStrategy)
            .fadeRetry(crossFade, retryCount)
            .priority(priority)
            .errorResId(errorResId).placeholder(placeholderResId).scaleType(scareType).build()
    )
}

/**
 * 保留矩形外形的圆角效果
 */
fun ImageView.loadSquareRoundImage(
    url: ImageUrl, context: Any? = null, squareRoundVo: RoundCornerConfig,
    errorResId: Int = 0,
    placeholderResId: Int = 0,
    diskCacheStrategy: Int = 0,
    priority: Int = 0,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
) {
    // The corner shape comes only from squareRoundVo. Unlike loadImage, no circle override is set.
    showImageForContext(
        this, context, ImageConfig.Builder().imageView(this).imageUrl(url)
            .squareRound(squareRoundVo).priority(priority)
            .diskCacheStrategy(diskCacheStrategy)
            .errorResId(errorResId).placeholder(placeholderResId).scaleType(scaleType).build()
    )
}

/**
 * 图片占位符
 */
fun ImageView.loadImageWithPlaceholders(
    url: ImageUrl, context: Any? = null, errorResId: Int = 0,
    placeholderResId: Int = 0,
    diskCacheStrategy: Int = R.drawable.bg_default_placeholder,
    priority: Int = R.drawable.bg_default_placeholder
) {
    showImageForContext(
        this, context, ImageConfig.Builder().imageView(this)
            .centerCrop(true)
            .diskCacheStrategy(diskCacheStrategy)
            .priority(priority)
            .imageUrl(url)
            .errorResId(errorResId).placeholder(placeholderResId).build()
    )
}

/**
 * 加载图片
 */
fun ImageView.loadImageWithListener(
    url: ImageUrl, context: Any? = null, errorResId: Int = 0,
    placeholderResId: Int = 0,
    scareType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    callback: ImageCallback<in Drawable>? = null,
    diskCacheStrategy: Int = 0,
    priority: Int = 0,
    @ImageConfig.Priority loadPriority: Int = 3,
    crossFade: Boolean = false,
    retryCount: Int = 25
) {
    // callback is registered through drawableCallback, so this is the only preset here that gives
    // the loaded Drawable to the caller.
    showImageForContext(
        this, context, ImageConfig.Builder().imageView(this).imageUrl(url)
            .errorResId(errorResId).placeholder(placeholderResId)
            .scaleType(scareType).diskCacheStrategy(diskCacheStrategy)
            .fadeRetry(crossFade, retryCount)
            .priority(priority).drawableCallback(callback).rotation(loadPriority).build()
    )
}

/**
 * 显示远程图片根据图片实际宽高
 * @param url 图片路径
 * @param desiredHeight 期望的高度，为0表示为图片实际高度
 * @param desiredWidth 期望的宽度,为0表示为图片实际宽度
 */
fun ImageView.loadImageAdjustingBounds(url: ImageUrl, context: Any? = null,
                                       desiredHeight: Int = 0, desiredWidth: Int = 0) {
    // Preload fetches a Bitmap without binding it to the view. When no context is given, the view
    // itself is passed to ImageLoader.preload.
    ImageLoader.preload(context ?: this,
        ImageConfig.Builder().imageUrl(url)
            .bitmapCallback(object : DefaultImageCallback<Bitmap>() {
                override fun onResourceReady(resource: Bitmap) {
                    //获取图片实际的宽高
                    val measureW = resource.width
                    val measureH = resource.height
                    val params = layoutParams
                    // Width wins when both are set. Example: a 400x200 bitmap with desiredWidth
                    // 300 gives adjustH = 200*300/400 = 150. Multiplying first keeps the integer
                    // division from losing precision, and the result is truncated.
                    if (desiredWidth > 0 && measureW > 0 && measureH > 0) {
                        //若期望宽度有效
                        //依照比例算期望高
                        val adjustH = measureH * desiredWidth / measureW
                        params?.width = desiredWidth
                        params?.height = adjustH
                        layoutParams = params
                    } else if (desiredHeight > 0 && measureW > 0 && measureH > 0) {
                        //若期望高度有效
                        //依照比例算期望宽
                        val adjustW = measureW * desiredHeight / measureH
                        params?.height = desiredHeight
                        params?.width = adjustW
                        layoutParams = params
                    } else {
                        // With neither dimension requested, the view takes the bitmap's pixel
                        // size. A zero-sized bitmap leaves the layout untouched.
                        if (measureW > 0 && measureH > 0) {
                            //均无意义，直接使用获取到的值
                            params?.height = measureH
                            params?.width = measureW
                            layoutParams = params
                        }
                    }
                    // The bitmap is set in every branch, even when the size was left unchanged.
                    setImageBitmap(resource)
                }
            }).build())
}

/**
 * 根据上下文加载显示图片
 */
private fun showImageForContext(
    view: ImageView, context: Any?, config: ImageConfig
) {
    // Activity must be tested before Context because every Activity is a Context. Fragment is not
    // a Context, so its place relative to Context does not matter. A null context or any other
    // type falls through to the view.
    when (context) {
        is Activity -> {
            ImageLoader.load(context, config)
        }
        is Fragment -> {
            ImageLoader.load(context, config)
        }
        is Context -> {
            ImageLoader.load(context, config)
        }
        else -> {
            ImageLoader.load(view, config)
        }
    }
}

/**
 * 取消图片加载
 */
fun ImageView.cancelImageLoad(){
    // Passes the view to ImageLoader.clear, the counterpart of the load calls above.
    ImageLoader.clear(this)
}
