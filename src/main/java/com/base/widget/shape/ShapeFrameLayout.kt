/*
 * A FrameLayout whose background ShapeFactory builds from the ShapeFrameLayout attributes when the
 * view is constructed. shape() returns a ShapeBuilder that edits that background from code.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.base.R

class ShapeFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        initBackground(attrs)
    }

    private fun initBackground(attrs: AttributeSet?) {
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeFrameLayout, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
