/*
 * A checkbox whose background is a drawable that ShapeFactory builds from the ShapeCheckbox
 * styleable attributes. shape() returns a ShapeBuilder tied to this view for changing that shape
 * from code.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.base.R

class ShapeCheckbox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // This runs after the superclass constructor, so it replaces any background that
        // constructor applied from XML.
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeCheckbox, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
