/*
 * Loads a URL into an ImageView with Glide, using either fitCenter or centerCrop scaling. Each
 * public method builds a RequestOptions with RGB_565 decoding, high priority and full disk
 * caching. It then passes the options to one shared loader, which adds a cross-fade and starts the
 * request. The lifecycle check in that loader is the only guard, so both scale modes behave the
 * same for a destroyed Activity.
 */
package com.base.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载工具类
 *
 */
object ImageLoader {

    private fun loadInto(
        context: Context,
        url: String,
        options: RequestOptions,
        view: ImageView,
    ) {
        // Glide.with throws for a destroyed Activity, so the request is dropped silently there.
        // Any other Context type always goes on to load.
        if (context is Activity && context.isDestroyed) return
        Glide.with(context).load(url)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(view)
    }

    private fun buildFitCenterOptions(
        context: Context,
        placeholder: Int,
        error: Int,
    ): RequestOptions {
        // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        return RequestOptions().fitCenter().placeholder(placeholder)
            .error(error).format(DecodeFormat.PREFER_RGB_565)
            .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    private fun buildCenterCropOptions(
        context: Context,
        placeholder: Int,
        error: Int,
    ): RequestOptions {
        // Same settings as the fitCenter builder except the scaling, which crops the image to fill
        // the view.
        return RequestOptions().centerCrop().placeholder(placeholder).error(error)
            .format(DecodeFormat.PREFER_RGB_565)
            .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    /**
     * 以 fitCenter 方式加载图片，相同占位图与错误图
     */
    fun loadFitCenter(
        context: Context,
        url: String,
        imageView: ImageView,
        resId: Int,
    ) {
        // Passing resId twice makes the loading image and the failure image the same drawable.
        val options = buildFitCenterOptions(context, resId, resId)
        loadInto(context, url, options, imageView)
    }

    /**
     * 以 centerCrop 方式加载图片，相同占位图与错误图
     */
    fun loadCenterCrop(
        context: Context,
        url: String,
        imageView: ImageView,
        resId: Int,
    ) {
        val options = buildCenterCropOptions(context, resId, resId)
        loadInto(context, url, options, imageView)
    }
}
