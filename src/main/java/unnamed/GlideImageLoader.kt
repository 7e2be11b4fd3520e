/*
 * Implements ImageEngine on top of Glide. Each load gets a RequestManager for its host and builds
 * a request from ImageConfig. The image source comes from getFullUrl, and the request gets
 * placeholder, error, size, a scale-type transformation and optional extra transformations. It is
 * then sent into the ImageView or into a target that forwards events to callbacks. The Activity,
 * Fragment, View and Context overloads load drawables with a cross-fade through loadInto and
 * intoTarget. The Any? overload loads bitmaps with no transition, and preload fetches a bitmap
 * into a target with no view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.base.imageloader.ImageLoader
import com.base.imageloader.core.ImageConfig
import com.base.imageloader.core.ImageEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.graphics.drawable.Drawable
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Glide-backed ImageEngine. Each request uses the config's own value when nonzero and falls back
 * to ImageLoader.getDefaultConfig() otherwise.
 */
class GlideImageLoader : ImageEngine {

    /**
     * Log tag used by getFullUrl when ImageLoader logging is enabled.
     */
    private val tag = GlideImageLoader::class.java.simpleName

    override fun load(activity: Activity, config: ImageConfig) {
        val requestManager = Glide.with(activity)
        loadInto(requestManager, config)
    }

    override fun load(fragment: Fragment, config: ImageConfig) {
        val requestManager = Glide.with(fragment)
        loadInto(requestManager, config)
    }

    override fun load(view: View, config: ImageConfig) {
        val requestManager = Glide.with(view)
        loadInto(requestManager, config)

    }

    override fun load(context: Context, config: ImageConfig) {
        val requestManager = Glide.with(context)
        loadInto(requestManager, config)
    }

    /**
     * Fails fast with a RuntimeException when no imageView is set, before any request is built;
     * getRequestManager also throws for unsupported host types.
     */
    override fun load(o: Any?, config: ImageConfig) {
        val target = config.imageView ?: throw RuntimeException("ImageConfig must set imageView target !")
        val requestManager = getRequestManager(o) ?: return

        val config2 = ImageLoader.getDefaultConfig()
        // The placeholder id is read from the diskCacheStrategy field. For example, a config value
        // of 0 with a default of 7 gives 7, and with no default config it gives 0, which the check
        // below treats as no placeholder.
        val placeholderId = when {
            config.diskCacheStrategy != 0 -> {
                config.diskCacheStrategy
            }
            config2 != null -> {
                config2.diskCacheStrategy
            }
            else -> {
                0
            }
        }

        // The error drawable id is read from the priority field, with the same fallback: the
        // config's nonzero value wins, then the default config's value, then 0.
        val errorPlaceholderId = when {
            config.priority != 0 -> {
                config.priority
            }
            config2 != null -> {
                config2.priority
            }
            else -> {
                0
            }
        }

        // asBitmap makes this a Bitmap request, so the bitmap targets and the bitmap callback
        // apply here rather than the drawable ones.
        var requestBuilder = requestManager
                .asBitmap()
                .load(getFullUrl(config))
                .skipMemoryCache(config.skipMemoryCache)
        // Only positive ids are applied, so a negative value taken from the config is silently
        // skipped.
        if (placeholderId > 0) requestBuilder = requestBuilder.placeholder(placeholderId)
        if (errorPlaceholderId > 0) requestBuilder = requestBuilder.error(errorPlaceholderId)
        // Both dimensions must be positive. For 200x0 no override is set, and Glide sizes the
        // request from the target view.
        if (config.width > 0 && config.height > 0) {
            requestBuilder = requestBuilder.override(config.width, config.height)
        }
        // For any other scale type, including null, no transformation is added at all, so the
        // circle, rounded and blur flags are ignored.
        when (config.scaleType) {
            ImageView.ScaleType.CENTER_CROP -> applyTransformations(requestBuilder, CenterCrop(), config)
            ImageView.ScaleType.CENTER_INSIDE -> applyTransformations(requestBuilder, CenterInside(), config)
            ImageView.ScaleType.FIT_CENTER -> applyTransformations(requestBuilder, FitCenter(), config)
            else -> Unit
        }
        // With a bitmap callback set, BitmapImageTarget forwards start, ready and failure events;
        // otherwise Glide's plain ImageView target is used.
        if (config.bitmapCallback != null) {
            requestBuilder.into(BitmapImageTarget(config, target))
        } else {
            requestBuilder.into(target)
        }
    }

    /**
     * Needs no imageView and sets no placeholder, error or transformation; only the source and the
     * size come from the config.
     */
    override fun preload(o: Any?, imageConfig: ImageConfig) {
        val requestManager = getRequestManager(o) ?: return
        var requestBuilder: RequestBuilder<Bitmap>? = requestManager
                .asBitmap()
                .load(getFullUrl(imageConfig))
        // SIZE_ORIGINAL stays unless both dimensions are positive, so a 100x0 config still loads
        // at the original size.
        var width = Target.SIZE_ORIGINAL
        var height = Target.SIZE_ORIGINAL
        if (imageConfig.width > 0 && imageConfig.height > 0) {
            width = imageConfig.width
            height = imageConfig.height
        }
        // The loaded bitmap only reaches the config's bitmapCallback through BitmapSimpleTarget.
        requestBuilder?.into(BitmapSimpleTarget(imageConfig, width, height))
    }

    /**
     * Pauses the requests of the RequestManager tied to this context.
     */
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    /**
     * Passes the memory trim level i straight through to Glide.
     */
    override fun trimMemory(context: Context, i: Int) {
        Glide.get(context).trimMemory(i)
    }

    /**
     * Branches are tested in order, so an Activity or FragmentActivity, being a Context, goes to
     * the Context overload of Glide.with. Any other value, null included, throws instead of
     * returning null.
     */
    private fun getRequestManager(o: Any?): RequestManager? {
        val requestManager = when (o) {
            is Context -> {
                Glide.with(o)
            }
            is Activity -> {
                Glide.with(o)
            }
            is FragmentActivity -> {
                Glide.with(o)
            }
            is Fragment -> {
                Glide.with(o)
            }
            is View -> {
                Glide.with(o)
            }
            else -> {
                throw RuntimeException("$o can not support, please check !")
            }
        }
        return requestManager
    }


    /**
     * Throws when imageView is null, so intoTarget, called at the end, always finds a view when
     * reached from here.
     */
    private fun loadInto(requestManager: RequestManager, config: ImageConfig) {
        config.imageView ?: throw RuntimeException("ImageConfig must set imageView target !")
        val config2 = ImageLoader.getDefaultConfig()
        val placeholderId = when {
            config.diskCacheStrategy != 0 -> {
                config.diskCacheStrategy
            }
            config2 != null -> {
                config2.diskCacheStrategy
            }
            else -> {
                0
            }
        }

        val errorPlaceholderId = when {
            config.priority != 0 -> {
                config.priority
            }
            config2 != null -> {
                config2.priority
            }
            else -> {
                0
            }
        }

        // Without asBitmap the builder is a Drawable request, which is what intoTarget and the
        // cross-fade transition expect.
        var requestBuilder = requestManager
                .load(getFullUrl(config))
                .skipMemoryCache(config.skipMemoryCache)
        if (placeholderId > 0) requestBuilder = requestBuilder.placeholder(placeholderId)
        if (errorPlaceholderId > 0) requestBuilder = requestBuilder.error(errorPlaceholderId)
        if (config.width > 0 && config.height > 0) {
            requestBuilder = requestBuilder.override(config.width, config.height)

        }
        // A 300 ms cross-fade with crossFadeEnabled, so the previous drawable, such as the
        // placeholder, fades out while the new one fades in.
        requestBuilder.transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
        when (config.scaleType) {
            ImageView.ScaleType.CENTER_CROP -> applyTransformations(requestBuilder, CenterCrop(), config)
            ImageView.ScaleType.CENTER_INSIDE -> applyTransformations(requestBuilder, CenterInside(), config)
            ImageView.ScaleType.FIT_CENTER -> applyTransformations(requestBuilder, FitCenter(), config)
            else -> Unit
        }
        intoTarget(requestBuilder, config)

    }

    /**
     * Uses DrawableImageTarget when a drawable callback is set, so the callback receives load
     * events; otherwise the image goes into the view directly.
     */
    private fun intoTarget(requestBuilder: RequestBuilder<Drawable>, config: ImageConfig) {
        val target: ImageView = config.imageView ?: return
        if (config.drawableCallback != null) {
            requestBuilder.into(DrawableImageTarget(config, target))
        } else {
            requestBuilder.into(target)
        }
    }

    /**
     * baseTransform is always applied first, followed by at most one group chosen in order:
     * circle, squareRoundEnabled, crossFade, centerCrop. For example, circle and crossFade both
     * true give base, then RoundedCorners(overrideSize), then BlurTransformation(retryCount). With
     * only crossFade set, the chain is base, then BlurTransformation(overrideSize).
     */
    private fun <T> applyTransformations(requestBuilder: RequestBuilder<T>, baseTransform: BitmapTransformation, config: ImageConfig) {
        when {
            config.circle -> {
                if (config.crossFade) {
                    requestBuilder.transform(baseTransform, RoundedCorners(config.overrideSize), BlurTransformation(config.retryCount))
                } else {
                    requestBuilder.transform(baseTransform, RoundedCorners(config.overrideSize))
                }
            }
            config.squareRoundEnabled -> {
                // Radius, margin and corner type all come from the config's squareRound settings.
                val squareRound = config.squareRound
                requestBuilder.transform(baseTransform, RoundedCornersTransformation(squareRound.radius, squareRound.margin, squareRound.cornerType))
            }
            config.crossFade -> requestBuilder.transform(baseTransform, BlurTransformation(config.overrideSize))
            config.centerCrop -> requestBuilder.transform(baseTransform, CircleCrop())
            else -> requestBuilder.transform(baseTransform)
        }
    }

    /**
     * Sources are tried in a fixed order: url, localPath, file, nonzero resourceId, then uri. With
     * none set the result is null.
     */
    private fun getFullUrl(config: ImageConfig): Any? {
        val imageUrl = config.imageUrl
        var fullUrl: Any? = null
        // A url wins even when localPath, file, resourceId or uri are also set.
        if (imageUrl.url != null) {
            if (imageUrl.url!!.startsWith("http://") || imageUrl.url!!.startsWith("https://")) {
                fullUrl = imageUrl.url
            } else {
                // The default config's baseUrl is preferred, and config.baseUrl is used only when
                // that is null or empty.
                var url: String? = ImageLoader.getDefaultConfig()?.baseUrl
                if (TextUtils.isEmpty(url)) {
                    url = config.baseUrl
                }
                // Joined with no separator: a baseUrl of "B" and a url of "img/a.png" give
                // "Bimg/a.png".
                fullUrl = url + imageUrl.url!!
            }
        } else if (imageUrl.localPath != null) {
            fullUrl = imageUrl.localPath
        } else if (imageUrl.file != null) {
            fullUrl = imageUrl.file
        } else if (imageUrl.resourceId != 0) {
            fullUrl = imageUrl.resourceId
        } else if (imageUrl.uri != null) {
            fullUrl = imageUrl.uri
        }
        // The resolved source is logged via toString, so a null result logs as "null".
        if (ImageLoader.isEnabled()) {
            Log.i(tag, fullUrl.toString())
        }
        return fullUrl
    }
}
