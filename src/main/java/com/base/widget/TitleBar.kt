/*
 * A title bar view that inflates a fixed layout into itself, caches its child views, and
 * configures them from XML attributes and then from chainable setters. The constructor reads every
 * TitleBar attribute and passes each value through the same public setters a caller would use, so
 * XML and code follow the same rules. Every child reference is nullable and every setter uses safe
 * calls, so a child missing from the layout makes its setters do nothing instead of failing. Most
 * setters return this for chaining; the background and alpha setters return nothing.
 */
package com.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.GravityInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.R
import com.base.util.DimensionUtil

class TitleBar : ConstraintLayout {

    private var titleViewBg: View? = null
    private var titleStateView: StatusView? = null
    private var titleIbLeft: ImageButton? = null
    private var titleTvTitle: TextView? = null
    private var titleTvLeft: TextView? = null
    private var titleTvRight: TextView? = null
    private var titleIbRight: ImageButton? = null
    private var titleViewLine: View? = null


    companion object {
        private const val DEFAULT_CORNER = -1
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below must run after it and before any setter.
        val view = View.inflate(context, R.layout.ui_view_titlebar, this)
        titleViewBg = view.findViewById(R.id.title_view_bg)
        titleStateView = view.findViewById(R.id.title_state_view)
        titleIbLeft = view.findViewById(R.id.title_ib_left)
        titleTvTitle = view.findViewById(R.id.title_tv_title)
        titleTvLeft = view.findViewById(R.id.title_tv_left)
        titleTvRight = view.findViewById(R.id.title_tv_right)
        titleIbRight = view.findViewById(R.id.title_ib_right)
        titleViewLine = view.findViewById(R.id.title_view_line)
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        var titlebarAlpha = typedArray.getFloat(R.styleable.TitleBar_titlebar_alpha, 1f)

        //左边图片与文本
        var leftImg = typedArray.getResourceId(R.styleable.TitleBar_leftImg, -1)
        var leftText = typedArray.getString(R.styleable.TitleBar_leftText)
        // getDimensionPixelSize returns pixels, matching the setters that apply sizes with
        // COMPLEX_UNIT_PX; the 12dp fallback is converted to pixels for the same reason.
        var leftTextSize = typedArray.getDimensionPixelSize(
            R.styleable.TitleBar_leftTextSize, DimensionUtil.dpToPxRounded(dp = 12f)
        )
        var leftTextColor = typedArray.getColor(R.styleable.TitleBar_leftTextColor, Color.BLACK)
        //右边文本
        var rightText = typedArray.getString(R.styleable.TitleBar_rightText)
        var rightTextColor = typedArray.getColor(R.styleable.TitleBar_rightTextColor, Color.BLACK)
        var rightTextSize = typedArray.getDimensionPixelSize(
            R.styleable.TitleBar_rightTextSize, DimensionUtil.dpToPxRounded(dp = 12f)
        )
        var rightImg = typedArray.getResourceId(R.styleable.TitleBar_rightImg, -1)
        //标题
        var titleTextColor = typedArray.getColor(R.styleable.TitleBar_titleTextColor, Color.BLACK)
        var titleTextSize = typedArray.getDimensionPixelSize(
            R.styleable.TitleBar_titleTextSize, DimensionUtil.dpToPxRounded(dp = 16f)
        )
        var titleText = typedArray.getString(R.styleable.TitleBar_titleText)
        setTitleBackground(typedArray.getDrawable(R.styleable.TitleBar_titleBarBg))
        setTitleBarAlpha(titlebarAlpha)
        //title
        setTitleText(titleText)
        setTitleTextColor(titleTextColor)
        setTitleTextSize(titleTextSize)
        //left
        setLeftImage(leftImg)
        setLeftText(leftText)
        setLeftTextColor(leftTextColor)
        setLeftTextSize(leftTextSize)
        //right
        setRightImage(rightImg)
        setRightText(rightText)
        setRightTextColor(rightTextColor)
        setRightTextSize(rightTextSize)
    }

    /**
     * 设置titleBar 透明度
     */
    fun setTitleBarAlpha(alpha: Float) {
        // Only the background and status layers fade; for example, 0.5f halves the bar's fill
        // while the title, texts and buttons stay opaque.
        titleViewBg?.alpha = alpha
        titleStateView?.alpha = alpha
    }

    /**
     * titleBar background
     *
     * @param drawable
     */
    fun setTitleBackground(drawable: Drawable?) {
        // The same drawable goes to both layers; null removes the background from both.
        titleViewBg?.background = drawable
        titleStateView?.background = drawable
    }

    /**
     * titleBar background
     *
     * @param color
     */
    fun setTitleBackgroundColor(color: Int) {
        titleViewBg?.setBackgroundColor(color)
        titleStateView?.setBackgroundColor(color)
    }

    //********************************left*********************************
    fun setLeftImage(res: Int): TitleBar {
        // -1 matches the constructor's fallback for a missing leftImg; any other value is used as
        // a drawable resource id.
        if (res == -1) {
            return this
        }
        titleIbLeft?.setImageResource(res)
        return this
    }

    fun setLeftText(text: String?): TitleBar {
        titleTvLeft?.text = text
        return this
    }


    fun setLeftTextColor(color: Int): TitleBar {
        titleTvLeft?.setTextColor(color)
        return this
    }

    /** 返回键点击：左侧图标 */
    fun setOnBackClickListener(listener: BackClickListener): TitleBar {
        // Both this method and setLeftImageClickListener set the single click listener of the left
        // image button, so whichever is called last replaces the other.
        titleIbLeft?.setOnClickListener { listener.onBackClick() }
        return this
    }

    interface BackClickListener {
        fun onBackClick()
    }

    fun setLeftImageClickListener(l: View.OnClickListener): TitleBar {
        titleIbLeft?.setOnClickListener(l)
        return this
    }

    fun setLeftTextClickListener(l: View.OnClickListener): TitleBar {
        titleTvLeft?.setOnClickListener(l)
        return this
    }

    fun setLeftTextSize(size: Int): TitleBar {
        // size is in pixels, not sp, so a caller holding an sp value must convert it first.
        titleTvLeft?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        return this
    }
    //********************************title*********************************

    /**
     * TextView 的样式 gravity
     */
    fun setTitleText(text: String?, @GravityInt gravity: Int = Gravity.CENTER): TitleBar {
        // gravity defaults to Gravity.CENTER, so a call with only text also resets any gravity set
        // earlier.
        titleTvTitle?.text = text
        titleTvTitle?.gravity = gravity
        return this
    }

    /**
     * TextView 的样式 color
     */
    fun setTitleTextColor(color: Int): TitleBar {
        titleTvTitle?.setTextColor(color)
        return this
    }

    /**
     * TextView 的样式 textSize
     */
    fun setTitleTextSize(size: Int, isBold: Boolean = false): TitleBar {
        titleTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        // Bold can only be switched on here; passing false leaves the current typeface unchanged,
        // including an earlier bold.
        if (isBold) {
            titleTvTitle?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        return this
    }

    //********************************right*********************************
    fun setRightImage(res: Int): TitleBar {
        // Uses the same -1 convention as setLeftImage.
        if (res == -1) {
            return this
        }
        titleIbRight?.setImageResource(res)
        return this
    }

    fun setRightText(text: String?): TitleBar {
        // The view is made visible on every call, even for null text, and no setter here hides it
        // again.
        titleTvRight?.visibility = View.VISIBLE
        titleTvRight?.text = text
        return this
    }

    fun setRightTextColor(color: Int): TitleBar {
        titleTvRight?.setTextColor(color)
        return this
    }

    fun setRightTextSize(size: Int): TitleBar {
        titleTvRight?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        return this
    }

    fun setRightImageClickListener(l: View.OnClickListener): TitleBar {
        titleIbRight?.setOnClickListener(l)
        return this
    }

    fun setRightTextClickListener(l: View.OnClickListener): TitleBar {
        titleTvRight?.setOnClickListener(l)
        return this
    }

    fun setViewLine(visibility: Int): TitleBar {
        // Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
        titleViewLine?.visibility = visibility
        return this
    }

}
