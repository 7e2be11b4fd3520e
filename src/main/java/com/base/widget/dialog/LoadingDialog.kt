/*
 * Shows a loading dialog that the user cannot dismiss by tapping outside it, is full width and
 * centered, and holds an animated image and a text label. initView binds the inflated view and
 * restarts the image's frame animation. initData then copies the optional message into the label,
 * so the binding must already exist when initData runs or the message is silently dropped.
 */
package com.base.widget.dialog

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.DataBindingUtil
import com.base.R
import com.base.databinding.DialogLoadingBinding
import com.base.widget.BaseDialog

class LoadingDialog(content: String?) : BaseDialog() {

    var mBinding: DialogLoadingBinding? = null
    var content: String? = null

    init {
        this.content = content
    }

    var day = -1

    companion object {
        fun create(content: String? = null): LoadingDialog {
            return LoadingDialog(content)
        }
    }

    override fun setLayout(): Any = R.layout.dialog_loading

    override fun initView(v: View?) {
        mBinding = if (v == null) null else DataBindingUtil.bind<DialogLoadingBinding>(v)
        val drawable = mBinding?.ivLoading?.drawable
        if (drawable is AnimationDrawable) {
            // AnimationDrawable.start() has no effect while the animation is already running, so
            // it is stopped first to make it replay from the first frame.
            if(drawable.isRunning) drawable.stop()
            drawable.start()
        }
    }


    override fun initData() {
        super.initData()
        observeLiveData()
        loadData()
    }

    private fun loadData() {
        // A null or empty message leaves the label with the text the layout defines.
        if (!content.isNullOrEmpty()) mBinding?.tvLoading?.text = content
    }


    private fun observeLiveData() {

    }

    override fun getCancelOutside(): Boolean = false

    override fun getWidth(): Int = MATCH_PARENT

    override fun getHeight(): Int = WRAP_CONTENT

    override fun gravity(): Int = Gravity.CENTER

}
