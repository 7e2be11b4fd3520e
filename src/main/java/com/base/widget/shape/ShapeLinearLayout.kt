/*
 * A LinearLayout that takes its background from ShapeFactory using the ShapeLinearLayout
 * attributes. shape() returns a ShapeBuilder that edits it. Unlike most sibling views, it accepts
 * a nullable Context.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.base.R

open class ShapeLinearLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        initBackground(attrs)
    }

    private fun initBackground(attrs: AttributeSet?) {
        // The context read here is the view's own, which LinearLayout's constructor has already
        // received.
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeLinearLayout, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
