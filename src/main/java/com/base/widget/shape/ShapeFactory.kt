/*
 * Reads the ShapeView styleable attributes from a view's XML attributes and turns them into a
 * background through ShapeBuilder. Every color defaults to 0 and every dimension to 0 pixels,
 * which ShapeBuilder treats as unset, while the shape defaults to a rectangle. The typed array is
 * fully read and recycled before the builder runs. applyBackground then sets the result on the
 * view and returns it.
 */
package com.base.widget.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.base.R

object ShapeFactory {
    /**
     * The R.styleable.ShapeView_* indexes are applied to whatever styleable array is passed, so it
     * has to be the ShapeView array or one with the same index layout. The returned drawable is
     * already set as the view's background.
     */
    @JvmStatic
    fun createDrawable(
        context: Context, attrs: AttributeSet?, styleable: IntArray,
        view: View
    ): Drawable {
        // Every value is copied into a local first, so the typed array can be recycled before the
        // builder is built.
        val a = context.obtainStyledAttributes(attrs, styleable)
        // The default is RECTANGLE, which matches ShapeBuilder's own default of 0.
        val shapeType =
            a.getInt(R.styleable.ShapeView_shape_type, GradientDrawable.RECTANGLE)
        // getColor returns the default 0 when the attribute is absent, and ShapeBuilder reads that
        // as unset; an explicit color whose value is 0 looks the same as an absent one.
        val bgNormal =
            a.getColor(R.styleable.ShapeView_shape_background_normal, 0)
        val bgPressed =
            a.getColor(R.styleable.ShapeView_shape_background_pressed, 0)
        val bgUnable =
            a.getColor(R.styleable.ShapeView_shape_background_unable, 0)
        val bgChecked =
            a.getColor(R.styleable.ShapeView_shape_background_checked, 0)
        val textNormal =
            a.getColor(R.styleable.ShapeView_shape_textColor_normal, 0)
        val textPressed =
            a.getColor(R.styleable.ShapeView_shape_textColor_pressed, 0)
        val textUnable =
            a.getColor(R.styleable.ShapeView_shape_textColor_unable, 0)
        val textChecked =
            a.getColor(R.styleable.ShapeView_shape_textColor_checked, 0)
        // getDimensionPixelSize converts dp or sp to whole pixels and keeps any nonzero value at
        // least one pixel. Inside ShapeBuilder, a nonzero radius here overrides all four corner
        // values.
        val radius =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_radius, 0)
        val bottomLeftRadius =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_bottomLeftRadius, 0)
        val bottomRightRadius =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_bottomRightRadius, 0)
        val topLeftRadius =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_topLeftRadius, 0)
        val topRightRadius =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_topRightRadius, 0)
        // Stroke width and dash sizes are shared by every state; a dash width of 0 later yields a
        // solid stroke.
        val strokeWidth =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_stroke_width, 0)
        val dashWidth =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_stroke_dash_width, 0)
        val dashGap =
            a.getDimensionPixelSize(R.styleable.ShapeView_shape_stroke_dash_gap, 0)
        val strokeNormal = a.getColor(
            R.styleable.ShapeView_shape_stroke_color_normal,
            0
        )
        val strokePressed = a.getColor(
            R.styleable.ShapeView_shape_stroke_color_pressed,
            0
        )
        val strokeUnable = a.getColor(
            R.styleable.ShapeView_shape_stroke_color_unable,
            0
        )
        val strokeChecked = a.getColor(
            R.styleable.ShapeView_shape_stroke_color_checked,
            0
        )
        // Gradient stops are passed through unchanged. ShapeBuilder uses the top-to-bottom set
        // only when its normal start and end are both nonzero, and otherwise the left-to-right set
        // under the same rule.
        val gradTbStart = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_start,
            0
        )
        val gradTbEnd =
            a.getColor(R.styleable.ShapeView_shape_gradient_tb_end, 0)
        val gradTbStartPressed = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_start_pressed,
            0
        )
        val gradTbEndPressed = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_end_pressed,
            0
        )
        val gradTbStartUnable = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_start_unable,
            0
        )
        val gradTbEndUnable = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_end_unable,
            0
        )
        val gradTbStartChecked = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_start_checked,
            0
        )
        val gradTbEndChecked = a.getColor(
            R.styleable.ShapeView_shape_gradient_tb_end_checked,
            0
        )

        val gradLrStart = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_start,
            0
        )
        val gradLrEnd =
            a.getColor(R.styleable.ShapeView_shape_gradient_lr_end, 0)
        val gradLrStartPressed = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_start_pressed,
            0
        )
        val gradLrEndPressed = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_end_pressed,
            0
        )
        val gradLrStartUnable = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_start_unable,
            0
        )
        val gradLrEndUnable = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_end_unable,
            0
        )
        val gradLrStartChecked = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_start_checked,
            0
        )
        val gradLrEndChecked = a.getColor(
            R.styleable.ShapeView_shape_gradient_lr_end_checked,
            0
        )
        // Must follow the last read, since the typed array cannot be used after recycling.
        a.recycle()

        // Every attribute is forwarded. The setter order does not matter because only
        // applyBackground reads the fields.
        val shapeBuilder: ShapeBuilder = ShapeBuilder(view)
            .setShapeType(shapeType)
            .setBackgroundNormal(bgNormal)
            .setBackgroundPressed(bgPressed)
            .setBackgroundUnable(bgUnable)
            .setBackgroundChecked(bgChecked)
            .setTextNormal(textNormal)
            .setTextPressed(textPressed)
            .setTextUnable(textUnable)
            .setTextChecked(textChecked)
            .setRadius(radius)
            .setTopLeftRadius(topLeftRadius)
            .setTopRightRadius(topRightRadius)
            .setBottomRightRadius(bottomRightRadius)
            .setBottomLeftRadius(bottomLeftRadius)
            .setStrokeWidth(strokeWidth)
            .setDashGap(dashGap)
            .setDashWidth(dashWidth)
            .setStrokeNormal(strokeNormal)
            .setStrokePressed(strokePressed)
            .setStrokeUnable(strokeUnable)
            .setStrokeChecked(strokeChecked)
            .setGradTbStart(gradTbStart)
            .setGradTbEnd(gradTbEnd)
            .setGradTbStartPressed(gradTbStartPressed)
            .setGradTbEndPressed(gradTbEndPressed)
            .setGradTbStartUnable(gradTbStartUnable)
            .setGradTbEndUnable(gradTbEndUnable)
            .setGradTbStartChecked(gradTbStartChecked)
            .setGradTbEndChecked(gradTbEndChecked)
            .setGradLrStart(gradLrStart)
            .setGradLrEnd(gradLrEnd)
            .setGradLrStartPressed(gradLrStartPressed)
            .setGradLrEndPressed(gradLrEndPressed)
            .setGradLrStartUnable(gradLrStartUnable)
            .setGradLrEndUnable(gradLrEndUnable)
            .setGradLrStartChecked(gradLrStartChecked)
            .setGradLrEndChecked(gradLrEndChecked)

        // Sets the background on the view and also changes its text colors when it is a TextView.
        return shapeBuilder.applyBackground()
    }
}
