/*
 * Builds a state-aware background for a view from plain color and size values, and installs it on
 * that view. Callers chain the setters to fill fields in which 0 means unset, then call
 * applyBackground. That method reads the view's current ColorDrawable color and text colors as
 * fallbacks and makes four GradientDrawables for the pressed, checked, enabled and disabled
 * states. It fills them with a solid color or a two-stop gradient, adds shared corners and a
 * stroke, and wraps them in a StateListDrawable. For TextView subclasses it also replaces the text
 * color with a matching ColorStateList.
 */
package com.base.widget.shape

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

/**
 * All inputs are mutable fields, so one instance can be reconfigured and applied again; each
 * applyBackground call builds fresh drawables from the current field values.
 */
class ShapeBuilder(private val targetView: View) {

    /**
     * A GradientDrawable shape constant; the default 0 equals GradientDrawable.RECTANGLE.
     */
    private var shapeType: Int = 0
    /**
     * Solid background colors per state, as ARGB ints. A value of 0 means unset, so a fully
     * transparent black cannot be requested. Unable and checked fall back to the normal color;
     * pressed does not.
     */
    private var bgNormal: Int = 0
    private var bgPressed: Int = 0
    private var bgUnable: Int = 0
    private var bgChecked: Int = 0

    /**
     * Text colors per state; any that stays 0 falls back through textNormal to the view's own
     * default text color.
     */
    private var textNormal: Int = 0
    private var textPressed: Int = 0
    private var textUnable: Int = 0
    private var textChecked: Int = 0

    /**
     * Corner radii in pixels; a nonzero radius overrides all four per-corner values.
     */
    private var radius: Int = 0
    private var topRightRadius: Int = 0
    private var topLeftRadius: Int = 0
    private var bottomLeftRadius: Int = 0
    private var bottomRightRadius: Int = 0

    /**
     * Stroke width and dash lengths in pixels are shared by every state. Only the stroke color
     * varies by state, and a color left at 0 gets no fallback.
     */
    private var strokeWidth: Int = 0
    private var dashGap: Int = 0
    private var dashWidth: Int = 0
    private var strokeNormal: Int = 0
    private var strokePressed: Int = 0
    private var strokeUnable: Int = 0
    private var strokeChecked: Int = 0

    /**
     * Top-to-bottom gradient stops per state. The gradient is used only when both gradTbStart and
     * gradTbEnd are nonzero, and the state-specific stops are then used as given, even when 0.
     */
    private var gradTbStart: Int = 0
    private var gradTbEnd: Int = 0
    private var gradTbStartPressed: Int = 0
    private var gradTbEndPressed: Int = 0
    private var gradTbStartUnable: Int = 0
    private var gradTbEndUnable: Int = 0
    private var gradTbStartChecked: Int = 0
    private var gradTbEndChecked: Int = 0

    /**
     * Left-to-right gradient stops, used under the same rule only when the top-to-bottom pair is
     * not fully set.
     */
    private var gradLrStart: Int = 0
    private var gradLrEnd: Int = 0
    private var gradLrStartPressed: Int = 0
    private var gradLrEndPressed: Int = 0
    private var gradLrStartUnable: Int = 0
    private var gradLrEndUnable: Int = 0
    private var gradLrStartChecked: Int = 0
    private var gradLrEndChecked: Int = 0

    /**
     * Each setter stores one value and returns this so calls can be chained; no value is checked
     * until applyBackground.
     */
    fun setShapeType(shapeType: Int): ShapeBuilder {
        this.shapeType = shapeType
        return this
    }

    fun setBackgroundNormal(bgNormal: Int): ShapeBuilder {
        this.bgNormal = bgNormal
        return this
    }

    fun setBackgroundPressed(bgPressed: Int): ShapeBuilder {
        this.bgPressed = bgPressed
        return this
    }

    fun setBackgroundUnable(bgUnable: Int): ShapeBuilder {
        this.bgUnable = bgUnable
        return this
    }

    fun setBackgroundChecked(bgChecked: Int): ShapeBuilder {
        this.bgChecked = bgChecked
        return this
    }

    fun setTextNormal(textNormal: Int): ShapeBuilder {
        this.textNormal = textNormal
        return this
    }

    fun setTextPressed(textPressed: Int): ShapeBuilder {
        this.textPressed = textPressed
        return this
    }

    fun setTextUnable(textUnable: Int): ShapeBuilder {
        this.textUnable = textUnable
        return this
    }

    fun setTextChecked(textChecked: Int): ShapeBuilder {
        this.textChecked = textChecked
        return this
    }

    fun setRadius(radius: Int): ShapeBuilder {
        this.radius = radius
        return this
    }

    fun setTopLeftRadius(topLeftRadius: Int): ShapeBuilder {
        this.topLeftRadius = topLeftRadius
        return this
    }

    fun setTopRightRadius(topRightRadius: Int): ShapeBuilder {
        this.topRightRadius = topRightRadius
        return this
    }

    fun setBottomRightRadius(bottomRightRadius: Int): ShapeBuilder {
        this.bottomRightRadius = bottomRightRadius
        return this
    }

    fun setBottomLeftRadius(bottomLeftRadius: Int): ShapeBuilder {
        this.bottomLeftRadius = bottomLeftRadius
        return this
    }

    fun setStrokeWidth(strokeWidth: Int): ShapeBuilder {
        this.strokeWidth = strokeWidth
        return this
    }

    fun setDashGap(dashGap: Int): ShapeBuilder {
        this.dashGap = dashGap
        return this
    }

    fun setDashWidth(dashWidth: Int): ShapeBuilder {
        this.dashWidth = dashWidth
        return this
    }

    fun setStrokeNormal(strokeNormal: Int): ShapeBuilder {
        this.strokeNormal = strokeNormal
        return this
    }

    fun setStrokePressed(strokePressed: Int): ShapeBuilder {
        this.strokePressed = strokePressed
        return this
    }

    fun setStrokeUnable(strokeUnable: Int): ShapeBuilder {
        this.strokeUnable = strokeUnable
        return this
    }

    fun setStrokeChecked(strokeChecked: Int): ShapeBuilder {
        this.strokeChecked = strokeChecked
        return this
    }

    fun setGradTbStart(gradTbStart: Int): ShapeBuilder {
        this.gradTbStart = gradTbStart
        return this
    }

    fun setGradTbEnd(gradTbEnd: Int): ShapeBuilder {
        this.gradTbEnd = gradTbEnd
        return this
    }

    fun setGradTbStartPressed(gradTbStartPressed: Int): ShapeBuilder {
        this.gradTbStartPressed = gradTbStartPressed
        return this
    }

    fun setGradTbEndPressed(gradTbEndPressed: Int): ShapeBuilder {
        this.gradTbEndPressed = gradTbEndPressed
        return this
    }

    fun setGradTbStartUnable(gradTbStartUnable: Int): ShapeBuilder {
        this.gradTbStartUnable = gradTbStartUnable
        return this
    }

    fun setGradTbEndUnable(gradTbEndUnable: Int): ShapeBuilder {
        this.gradTbEndUnable = gradTbEndUnable
        return this
    }

    fun setGradTbStartChecked(gradTbStartChecked: Int): ShapeBuilder {
        this.gradTbStartChecked = gradTbStartChecked
        return this
    }

    fun setGradTbEndChecked(gradTbEndChecked: Int): ShapeBuilder {
        this.gradTbEndChecked = gradTbEndChecked
        return this
    }

    fun setGradLrStart(gradLrStart: Int): ShapeBuilder {
        this.gradLrStart = gradLrStart
        return this
    }

    fun setGradLrEnd(gradLrEnd: Int): ShapeBuilder {
        this.gradLrEnd = gradLrEnd
        return this
    }

    fun setGradLrStartPressed(gradLrStartPressed: Int): ShapeBuilder {
        this.gradLrStartPressed = gradLrStartPressed
        return this
    }

    fun setGradLrEndPressed(gradLrEndPressed: Int): ShapeBuilder {
        this.gradLrEndPressed = gradLrEndPressed
        return this
    }

    fun setGradLrStartUnable(gradLrStartUnable: Int): ShapeBuilder {
        this.gradLrStartUnable = gradLrStartUnable
        return this
    }

    fun setGradLrEndUnable(gradLrEndUnable: Int): ShapeBuilder {
        this.gradLrEndUnable = gradLrEndUnable
        return this
    }

    fun setGradLrStartChecked(gradLrStartChecked: Int): ShapeBuilder {
        this.gradLrStartChecked = gradLrStartChecked
        return this
    }

    fun setGradLrEndChecked(gradLrEndChecked: Int): ShapeBuilder {
        this.gradLrEndChecked = gradLrEndChecked
        return this
    }

    /**
     * Builds the background, sets it on targetView and returns the same StateListDrawable. As side
     * effects it changes the view's background and, for a TextView, its text colors.
     */
    fun applyBackground(): StateListDrawable {
        val colorSelector = StateListDrawable()
        // State sets are listed in match priority, because StateListDrawable and ColorStateList
        // pick the first set the view's state satisfies. A pressed view therefore uses the pressed
        // entry before checked or enabled, and the empty set matches any state as a last resort.
        // Indexes 0 to 4 are reused below for both drawables and text colors.
        val colorState = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )

        // Only a plain ColorDrawable background is read for its color; any other background type,
        // or none, leaves the fallback at 0.
        val bg = targetView.background
        var originalBackground: ColorDrawable? = null
        if (bg is ColorDrawable) {
            originalBackground = bg
        }

        var drawableNormal = GradientDrawable()
        var drawablePressed = GradientDrawable()
        var drawableChecked = GradientDrawable()
        var drawableUnable = GradientDrawable()

        drawableNormal.shape = shapeType
        drawablePressed.shape = shapeType
        drawableUnable.shape = shapeType
        drawableChecked.shape = shapeType

        val originalColorNormal = originalBackground?.color ?: 0

        // Example: with bgNormal unset and a red ColorDrawable background on the view, normal,
        // unable and checked all become red, while pressed stays 0 unless it was set.
        val bgNormal = if (this.bgNormal != 0) this.bgNormal else originalColorNormal
        val bgPressed = this.bgPressed
        val bgUnable = if (this.bgUnable != 0) this.bgUnable else bgNormal
        val bgChecked = if (this.bgChecked != 0) this.bgChecked else bgNormal

        // CheckBox is a TextView, so the cast succeeds whichever side of the test matched.
        if (targetView is TextView || targetView is CheckBox) {
            val view = targetView as TextView
            val textColorList = view.textColors
            val viewCurrentTextColor = view.currentTextColor

            val enableTextColor = textColorList.getColorForState(colorState[2], viewCurrentTextColor)
            val pressedTextColor = textColorList.getColorForState(colorState[0], viewCurrentTextColor)
            // The color for the empty state set is the view's default text color; it becomes the
            // fallback for every text state left unset.
            val defaultTextColor = textColorList.getColorForState(colorState[4], viewCurrentTextColor)
            val checkedTextColor = textColorList.getColorForState(colorState[1], viewCurrentTextColor)

            val textNormal = if (this.textNormal != 0) this.textNormal else defaultTextColor
            val textUnable = if (this.textUnable != 0) this.textUnable else textNormal
            val textPressed = if (this.textPressed != 0) this.textPressed else textNormal
            val textChecked = if (this.textChecked != 0) this.textChecked else textNormal

            // Ordered to match colorState: pressed, then checked, then normal for enabled, unable
            // for disabled, and normal for the catch-all.
            val textStatusArray = intArrayOf(textPressed, textChecked, textNormal, textUnable, textNormal)
            val state = ColorStateList(colorState, textStatusArray)
            view.setTextColor(state)
        }
        //shape color
        if (gradTbStart != 0 && gradTbEnd != 0) {
            // Top-to-bottom wins when both of its ends are set. Both gradient branches replace the
            // four drawables with new ones, so the background colors are not applied and the
            // earlier shape assignment is lost.
            drawableNormal = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(gradTbStart, gradTbEnd))
            drawablePressed = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(gradTbStartPressed, gradTbEndPressed))
            drawableUnable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(gradTbStartUnable, gradTbEndUnable))
            drawableChecked = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(gradTbStartChecked, gradTbEndChecked))
        } else if (gradLrStart != 0 && gradLrEnd != 0) {
            drawableNormal = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradLrStart, gradLrEnd))
            drawablePressed = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradLrStartPressed, gradLrEndPressed))
            drawableUnable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradLrStartUnable, gradLrEndUnable))
            drawableChecked = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradLrStartChecked, gradLrEndChecked))
        } else {
            // A solid fill is used only when neither gradient pair is complete.
            drawableNormal.setColor(bgNormal)
            drawablePressed.setColor(bgPressed)
            drawableUnable.setColor(bgUnable)
            drawableChecked.setColor(bgChecked)
        }
        // The shape is set again because the gradient branches created new drawables that never
        // received it.
        drawableNormal.shape = shapeType
        drawablePressed.shape = shapeType
        drawableUnable.shape = shapeType
        drawableChecked.shape = shapeType

        // A nonzero uniform radius wins over the per-corner values.
        if (radius != 0) {
            drawableNormal.cornerRadius = radius.toFloat()
            drawablePressed.cornerRadius = radius.toFloat()
            drawableUnable.cornerRadius = radius.toFloat()
            drawableChecked.cornerRadius = radius.toFloat()
        } else {
            // Eight values as x and y radius pairs, clockwise from top-left: top-left, top-right,
            // bottom-right, bottom-left. Example: topLeftRadius 8 with the rest 0 gives [8, 8, 0,
            // 0, 0, 0, 0, 0], which rounds only the top-left corner.
            val radii = floatArrayOf(
                topLeftRadius.toFloat(),
                topLeftRadius.toFloat(),
                topRightRadius.toFloat(),
                topRightRadius.toFloat(),
                bottomRightRadius.toFloat(),
                bottomRightRadius.toFloat(),
                bottomLeftRadius.toFloat(),
                bottomLeftRadius.toFloat()
            )
            drawableNormal.cornerRadii = radii
            drawablePressed.cornerRadii = radii
            drawableUnable.cornerRadii = radii
            drawableChecked.cornerRadii = radii
        }

        // A dashWidth of 0 draws a solid stroke instead of dashes; width and dash values are the
        // same for all four states.
        drawableNormal.setStroke(strokeWidth, strokeNormal, dashWidth.toFloat(), dashGap.toFloat())
        drawablePressed.setStroke(strokeWidth, strokePressed, dashWidth.toFloat(), dashGap.toFloat())
        drawableUnable.setStroke(strokeWidth, strokeUnable, dashWidth.toFloat(), dashGap.toFloat())
        drawableChecked.setStroke(strokeWidth, strokeChecked, dashWidth.toFloat(), dashGap.toFloat())

        // The pressed entry is added only when a pressed background color is set, even in gradient
        // mode. Without it, a pressed view falls through to the checked, enabled or disabled
        // entry.
        if (bgPressed != 0) {
            colorSelector.addState(colorState[0], drawablePressed)
        }
        colorSelector.addState(colorState[1], drawableChecked)
        colorSelector.addState(colorState[2], drawableNormal)
        colorSelector.addState(colorState[3], drawableUnable)
        colorSelector.addState(colorState[4], drawableNormal)

        // Replaces whatever background the view had, including the ColorDrawable whose color was
        // read above.
        targetView.background = colorSelector
        return colorSelector
    }
}
