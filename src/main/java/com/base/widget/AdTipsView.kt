/*
 * A FrameLayout that inflates the ad tips layout once at construction and afterwards only updates
 * it, setting the text and showing the red packet image whenever that text mentions one.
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

class AdTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var tvContent: TextView? = null
    private var ivRedPackage: ImageView? = null

    init {
        initViews()
    }

    private fun initViews() {
        // Inflated without a parent, so the root's own layout_ attributes are dropped and addView
        // applies the FrameLayout defaults.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ad_tips, null)
        tvContent = view?.findViewById(R.id.tv_content)
        ivRedPackage = view?.findViewById(R.id.iv_redpackage)
        addView(view)
    }

    fun setContent(content: String) {
        tvContent?.text = content
        // This is re-checked on every call, so text containing 红包 shows the image and a later text
        // without it hides it again with GONE.
        ivRedPackage?.visibility = if (content.contains("红包")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
