/*
 * An AppCompat edit text whose background is built by ShapeFactory from the ShapeEditText
 * attributes. shape() returns a ShapeBuilder for this view.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.base.R

open class ShapeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // This replaces any background the superclass constructor set from XML.
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeEditText, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
