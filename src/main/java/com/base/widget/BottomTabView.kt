/*
 * One tab of the bottom bar. It inflates icon, title, count badge and spacer views into itself and
 * keeps the normal and focused text colours and icon ids. BottomTabLayout configures it through
 * the setters, and then setTabSelected switches the colour and icon state between the stored
 * pairs.
 */
package com.base.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.R

class BottomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var ivIcon: ImageBottomView? = null//图标
    private var tvName: AppCompatTextView? = null//标题
    private var tvCount: AppCompatTextView? = null//数字

    private var viewSpacing: View? = null//底部空白

    private var mNormalTextColor = Color.BLACK
    private var mFocusTextColor = Color.BLACK

    private var mNormalIconId: Int = 0
    private var mFocusIconId: Int = 0

    private var mSelected: Boolean = false


    init {
        val v = View.inflate(context, R.layout.ui_view_bottom_tab, this)
        ivIcon = v.findViewById(R.id.iv_icon)
        tvName = v.findViewById(R.id.tv_name)
        tvCount = v.findViewById(R.id.tv_count)
        viewSpacing = v.findViewById(R.id.view_spacing)
    }

    fun setTabIcon(normalIconId: Int, focusIconId: Int) {
        mNormalIconId = normalIconId
        mFocusIconId = focusIconId
        // A -1 in either id marks the icons as absent. The ids are still stored, but the icon view
        // is not updated.
        if (mNormalIconId == -1 || mFocusIconId == -1) {
            return
        }
        ivIcon?.setNormalRes(normalIconId)
        ivIcon?.setFocusRes(focusIconId)
    }

    fun setTabIcon(normalIconId: String, focusIconId: String) {
        // Both URLs must be non-empty; otherwise the icon view keeps whatever it had.
        if (normalIconId.isEmpty() || focusIconId.isEmpty()) {
        } else {
            ivIcon?.setNormalRes(normalIconId)
            ivIcon?.setFocusRes(focusIconId)
        }
    }

    fun setTabTextColor(normalTextColor: Int, focusTextColor: Int) {
        // Only the normal colour is applied now; the focus colour waits for setTabSelected(true).
        tvName?.setTextColor(normalTextColor)

        mNormalTextColor = normalTextColor
        mFocusTextColor = focusTextColor
    }

    fun setTabText(text: String?) {
        // An empty or null text leaves the title's visibility as the layout sets it.
        if (TextUtils.isEmpty(text)) {
            return
        }
        tvName?.visibility = View.VISIBLE
        tvName?.text = text

    }

    fun setCountText(count: Int?) {
        if (count != 0) {
            tvCount?.text = count.toString()
            tvCount?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tvCount?.visibility = View.INVISIBLE
        }
    }

    fun setBottomSpacing(bottomSpacing: Int) {
        // Zero leaves the spacer at its layout height; any other value sets it in pixels.
        if (bottomSpacing == 0) {

        } else {
            val params = viewSpacing?.layoutParams
            params?.let {
                it.height = bottomSpacing
            }
            viewSpacing?.layoutParams = params
        }
    }

    /**
     * 设置tab是否被选中
     *
     * @param selected 是否选中
     */
    fun setTabSelected(selected: Boolean) {
        mSelected = selected
        if (selected) {
            tvName?.setTextColor(mFocusTextColor)
            ivIcon?.selected()
        } else {
            ivIcon?.normal()
            tvName?.setTextColor(mNormalTextColor)
        }

    }

    fun setIconSize(size: Int) {
        val params = ivIcon?.layoutParams
        // Width and height get the same value, so the icon area is square.
        params?.width = size
        params?.height = size
        ivIcon?.layoutParams = params
    }

}
