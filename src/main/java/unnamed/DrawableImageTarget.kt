/*
 * Adapts a Glide drawable request to an ImageView and mirrors load start, success and failure to
 * the config's optional drawable callback. Each override runs the ImageViewTarget base step first
 * and then the callback, if one is set, so listeners hear of an event after the base class has
 * handled it. Setting the drawable is routed through onSetDrawable.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.base.imageloader.core.ImageConfig
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

class DrawableImageTarget(private val config: ImageConfig, view: ImageView) : ImageViewTarget<Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        notifyResourceReady(resource, transition)

    }

    override fun setResource(resource: Drawable?) {
        onSetDrawable(resource)
    }

    protected fun onSetDrawable(drawable: Drawable?) {
        //Empty
    }

    /**
     * Invokes the base onResourceReady directly, so the override is not entered again, and then
     * notifies drawableCallback with the same drawable.
     */
    fun notifyResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        val imageCallback = config.drawableCallback
        imageCallback?.onResourceReady(resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        val imageCallback = config.drawableCallback
        imageCallback?.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        val imageCallback = config.drawableCallback
        imageCallback?.onLoadFailed(errorDrawable)
    }
}
