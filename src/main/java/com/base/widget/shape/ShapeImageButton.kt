/*
 * An AppCompat image button with a background built by ShapeFactory from the ShapeImageButton
 * attributes. shape() gives a ShapeBuilder bound to this button.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.base.R

class ShapeImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Only the background is shaped; the button's image drawable is left as the superclass set
        // it.
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeImageButton, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
