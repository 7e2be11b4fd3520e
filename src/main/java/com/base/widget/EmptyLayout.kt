/*
 * Shows an empty-state placeholder: only when the type equals emptyCommon does it inflate the
 * bound layout into itself and fill the icon and description from the constructor arguments. Any
 * other type leaves the layout with no children.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.databinding.ViewStateEmptyBinding

class EmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    text: String = "",
    resImg: Int = 0,
    emptyType: Int = emptyCommon
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        if (emptyType == emptyCommon) {
            val binding = ViewStateEmptyBinding.inflate(LayoutInflater.from(context), this, true)
            binding.ivIcon.setImageResource(resImg)
            binding.tvDesc.text = text
        }
    }

    companion object {
        val emptyCommon = 1
    }
}
