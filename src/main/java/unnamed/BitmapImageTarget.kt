/*
 * Adapts a Glide bitmap request to an ImageView and mirrors each load event to the config's
 * optional bitmap callback. Glide calls onLoadStarted, then either onResourceReady or
 * onLoadFailed. Each override runs the ImageViewTarget base step first and then the matching
 * callback, if one is set. Setting the bitmap on the view goes through setResource, which forwards
 * to onSetBitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.base.imageloader.core.ImageConfig
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

class BitmapImageTarget(private val config: ImageConfig, view: ImageView) : ImageViewTarget<Bitmap>(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        notifyResourceReady(resource, transition)
    }

    override fun setResource(resource: Bitmap?) {
        onSetBitmap(resource)
    }

    protected fun onSetBitmap(bitmap: Bitmap?) {
    }

    /**
     * Calls the base onResourceReady directly, so the override above is not entered again; the
     * callback then gets the same bitmap.
     */
    fun notifyResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        val imageCallback = config.bitmapCallback
        imageCallback?.onResourceReady(resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        val imageCallback = config.bitmapCallback
        imageCallback?.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        val imageCallback = config.bitmapCallback
        imageCallback?.onLoadFailed(errorDrawable)
    }
}
