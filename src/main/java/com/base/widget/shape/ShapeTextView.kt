/*
 * An open AppCompat text view whose background ShapeFactory builds from the ShapeTextView
 * attributes. shape() returns a ShapeBuilder for editing that background from code.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.base.R

open class ShapeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Subclasses inherit this background setup because it is private and always called from
        // this class's init block.
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeTextView, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
