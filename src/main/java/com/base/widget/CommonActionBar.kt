/*
 * Title bar view that inflates the common action bar layout into itself and exposes the back
 * button's click listener and the title text.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.base.R

class CommonActionBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attributeSet, defStyleAttr) {

    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null

    init {
        initViews()
    }
    private fun initViews() {
        // Inflated without a parent, so the layout root's layout_ attributes are ignored and it
        // gets the FrameLayout's default parameters. The back and title views are looked up before
        // it is added.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_common_actionbar, null).apply {
            ivBack = findViewById(R.id.btn_back)
            tvTitle = findViewById(R.id.tv_title)
        })
    }
    fun setBackClickListener(onClickListener: View.OnClickListener) {
        ivBack?.setOnClickListener(onClickListener)
    }

    fun setTitle(title: CharSequence) {
        tvTitle?.text = title
    }
}
