/*
 * Image view for a bottom menu item that switches between a normal and a selected icon. Each icon
 * is given either as a drawable resource id or as a URL, which is loaded through Glide with full
 * disk caching and a cross-fade. The setters store their source, and every setter except
 * setFocusRes(Int) also shows it at once. normal() and selected() later re-apply the stored source
 * for that state, and a resource id wins over a URL.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.base.imageloader.GlideHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions

/**
 * 底部菜单控件
 */
class ImageBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // 正常状态下的图标
    private var normalRes = 0

    /**
     * 正常状态的网路路径
     */
    private var normalUrl: String = ""
    private var focusRes = 0
    private var focusUrl: String = ""

    init {
        getAttrs(context, attrs)
        init(context)
    }

    /**
     * 普通状态的选项
     */
    fun normal() {
        // A stored id counts only when it is greater than 1, so the default 0 falls through to the
        // URL branch. With neither set, the current image is left as it is.
        if (normalRes != 0 && normalRes > 1) {
            setImageResource(normalRes);
        } else if (normalUrl.isNotEmpty()) {
            GlideHelper.withContext(context).asBitmap().load(normalUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    /**
     * 设置正常状态下的图片资源
     *
     * @param startRes 正常状态下的图片资源
     */
    fun setNormalRes(startRes: Int) {
        normalRes = startRes;
        setImageResource(normalRes)
    }

    fun setNormalRes(startRes: String) {
        // Loads the URL immediately, so calling this shows the normal icon even while the item is
        // selected.
        this.normalUrl = startRes;
        GlideHelper.withContext(context).asBitmap().load(startRes)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(this)
    }

    /**
     * 设置选中状态下的图片资源
     *
     * @param endRes 选中状态下的图片资源
     */
    fun setFocusRes(endRes: Int) {
        // Only stores the id; it is shown the next time selected() is called.
        focusRes = endRes;
    }

    fun setFocusRes(endRes: String) {
        this.focusUrl = endRes;
        // Unlike the Int overload, this also displays the focus image right away.
        GlideHelper.withContext(context).asBitmap().load(endRes)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(this)
    }

    /**
     * 选中状态的图片
     */
    fun selected() {
        // Uses the same precedence as normal(): an id above 1 first, then a non-empty URL,
        // otherwise no change.
        if (focusRes != 0 && focusRes > 1) {
            setImageResource(focusRes);
        } else if (focusUrl.isNotEmpty()) {
            GlideHelper.withContext(context).asBitmap().load(focusUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    fun loadUrlIcon(url: String) {
        // Loads a URL without storing it, so the next normal() or selected() call replaces this
        // image.
        GlideHelper.withContext(context).asBitmap().load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(this)
    }

    private fun getAttrs(context: Context?, attrs: AttributeSet?) {
    }

    private fun init(context: Context?) {
    }
}
