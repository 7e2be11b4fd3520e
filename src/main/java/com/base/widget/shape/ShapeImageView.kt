/*
 * An AppCompat image view whose background, not its image, comes from ShapeFactory using the
 * ShapeImageView attributes. shape() returns a ShapeBuilder for this view.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.base.R

class ShapeImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeImageView, this)
    }


    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
