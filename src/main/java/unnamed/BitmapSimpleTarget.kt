/*
 * Receives a bitmap at a fixed requested size, with no view, and passes it to the config's bitmap
 * callback; with no callback set, nothing receives the bitmap. GlideImageLoader.preload builds it
 * with either the configured or the original dimensions.
 */
package unnamed

import android.graphics.Bitmap
import com.base.imageloader.core.ImageConfig
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapSimpleTarget(private val config: ImageConfig, width: Int, height: Int) : SimpleTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        notifyResourceReady(resource, transition)
    }

    fun notifyResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val imageCallback = config.bitmapCallback
        imageCallback?.onResourceReady(resource)
    }
}
