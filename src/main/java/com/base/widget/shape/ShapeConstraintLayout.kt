/*
 * A ConstraintLayout whose background ShapeFactory builds from the ShapeConstraintLayout
 * attributes. shape() returns a ShapeBuilder for editing it later.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.R

open class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        init(attrs)
    }

    /**
     * This is open and called from the init block, so an override runs during construction, before
     * the subclass's own properties are initialized.
     */
    open fun init(attrs: AttributeSet?) {
        background = ShapeFactory.createDrawable(context, attrs, R.styleable.ShapeConstraintLayout, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
