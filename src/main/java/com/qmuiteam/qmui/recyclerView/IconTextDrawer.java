/*
 * Measures and draws an optional icon and an optional text as one block, either side by side or
 * stacked. The Builder collects settings, and build() passes them to the private constructor. The
 * constructor sets up a Paint and computes measuredWidth and measuredHeight once. drawContent then
 * paints inside that box starting at the canvas origin, so a caller must translate the canvas to
 * the block's position beforehand and can use the measured size for layout. Nothing shown
 * recomputes the size after construction.
 */
package com.qmuiteam.qmui.recyclerView;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.qmuiteam.qmui.QMUIInterpolatorStaticHolder;

/**
 * 绘制 icon + text，其中 icon 或者 text 都可以为空，支持水平或者垂直绘制。
 */
public class IconTextDrawer {
    final String text;
    int textColor;
    int textSize;
    Typeface typeface;

    int iconGravity;
    Drawable icon;
    int textGravity;
    boolean autoWidth;
    int space;
    int iconSpacing;
    int maxWidth;
    int minWidth;
    int maxHeight;
    int orientation;
    TimeInterpolator interpolator;
    int textAlign;
    boolean textFirst;

    Paint paint;
    /**
     * 绘制所有 icon 与 text 所需要的宽度和高度
     */
    float measuredWidth;
    float measuredHeight;

    private IconTextDrawer(Builder builder) {
        // An empty string is stored as null, so the later null checks handle empty and missing
        // text the same way in both layout and drawing.
        text = builder.text == null || builder.text.length() <= 0 ? null : builder.text;
        textColor = builder.textColor;
        textSize = builder.textSize;
        typeface = builder.typeface;

        iconGravity = builder.iconGravity;
        icon = builder.icon;
        textGravity = builder.textGravity;
        autoWidth = builder.autoWidth;
        space = builder.space;
        iconSpacing = builder.iconSpacing;
        maxWidth = builder.maxWidth;
        minWidth = builder.minWidth;
        maxHeight = builder.maxHeight;
        orientation = builder.orientation;
        textFirst = builder.textFirst;
        interpolator = builder.interpolator;
        textAlign = builder.textAlign;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        // Line height below is descent minus ascent. Ascent is negative, so for example ascent -15
        // and descent 5 give 20.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        if (icon != null && text != null) {
            // Bounds start at the origin with the intrinsic size. drawContent positions the icon
            // by translating the canvas rather than by moving these bounds.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            if (orientation == Builder.ORIENTATION_HORIZONTAL) {
                // Side by side: an icon of 24x24, space 8 and text 60 wide with line height 20
                // give 24 + 8 + 60 = 92 wide and max(20, 24) = 24 high.
                measuredWidth = icon.getIntrinsicWidth() + space + paint.measureText(text);
                measuredHeight = Math.max(fontMetrics.descent - fontMetrics.ascent, icon.getIntrinsicHeight());
            } else {
                measuredWidth = Math.max(icon.getIntrinsicWidth(), paint.measureText(text));
                // Stacked, the same example gives width max(24, 60) = 60 and height 20 + 8 + 24 =
                // 52.
                measuredHeight = fontMetrics.descent - fontMetrics.ascent + space + icon.getIntrinsicHeight();
            }
        } else if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            measuredWidth = icon.getIntrinsicWidth();
            measuredHeight = icon.getIntrinsicHeight();
        } else if (text != null) {
            measuredWidth = paint.measureText(text);
            measuredHeight = fontMetrics.descent - fontMetrics.ascent;
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getIconGravity() {
        return iconGravity;
    }

    
    public Drawable getIcon() {
        return icon;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public boolean isAutoWidth() {
        return autoWidth;
    }

    public int getIconSpacing() {
        return iconSpacing;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getSpace() {
        return space;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    protected void drawContent(Canvas canvas) {

        if (text != null && icon != null) {
            if (orientation == Builder.ORIENTATION_HORIZONTAL) {
                if (textFirst) {
                    // The baseline (measuredHeight - lineHeight) / 2 - ascent centers the text
                    // line vertically. With height 24, ascent -15 and descent 5 it is 2 + 15 = 17.
                    canvas.drawText(text, 0, (measuredHeight - paint.descent() + paint.ascent()) / 2 - paint.ascent(), paint);
                    // save/restore keeps the translation local to the icon, so the canvas returns
                    // to its original origin for the caller.
                    canvas.save();
                    // The icon sits flush against the right edge of the block and is centered
                    // vertically.
                    canvas.translate(measuredWidth - icon.getIntrinsicWidth(), (measuredHeight - icon.getIntrinsicHeight()) / 2);
                    icon.draw(canvas);
                    canvas.restore();
                } else {
                    canvas.save();
                    canvas.translate(0, (measuredHeight - icon.getIntrinsicHeight()) / 2);
                    icon.draw(canvas);
                    canvas.restore();
                    // Text starts after the icon width plus the gap, matching the horizontal width
                    // formula.
                    canvas.drawText(text, icon.getIntrinsicWidth() + space, (measuredHeight - paint.descent() + paint.ascent()) / 2 - paint.ascent(), paint);
                }
            } else {
                float textWidth = paint.measureText(text);
                if (textFirst) {
                    // A baseline at -ascent puts the top of the text line at y = 0, centered
                    // horizontally. The icon is then placed flush with the bottom of the block.
                    canvas.drawText(text, (measuredWidth - textWidth) / 2, -paint.ascent(), paint);
                    canvas.save();
                    canvas.translate((measuredWidth - icon.getIntrinsicWidth()) / 2, measuredHeight - icon.getIntrinsicHeight());
                    icon.draw(canvas);
                    canvas.restore();

                } else {
                    // Icon first: the icon is centered at the top. The text baseline at
                    // measuredHeight - descent then puts the text line on the bottom edge.
                    canvas.save();
                    canvas.translate((measuredWidth - icon.getIntrinsicWidth()) / 2, 0);
                    icon.draw(canvas);
                    canvas.restore();
                    canvas.drawText(text, (measuredWidth - textWidth) / 2, measuredHeight - paint.descent(), paint);
                }
            }
        } else if (icon != null) {
            // Uses the bounds set in the constructor, so the icon is drawn at the origin.
            icon.draw(canvas);
        }else if (text != null) {
            canvas.drawText(text, 0, -paint.ascent(), paint);
        }

    }


    public static class Builder {
        /**
         * Any orientation value other than ORIENTATION_HORIZONTAL takes the stacked layout paths
         * in both measuring and drawing, including this default.
         */
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
        String text;
        int textColor;
        int textSize;
        Typeface typeface;

        int iconGravity = 0;
        Drawable icon;
        int textGravity = 0;
        int space;
        int iconSpacing;
        int maxHeight;

        int maxWidth = 0;
        int minWidth = 0;
        boolean autoWidth = false;
        int orientation = ORIENTATION_VERTICAL;

        boolean textFirst = false;
        TimeInterpolator interpolator = QMUIInterpolatorStaticHolder.ACCELERATE_INTERPOLATOR;
        int textAlign = 2;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }


        public Builder setIcon(Drawable icon) {
            // mutate() gives this drawable state that is not shared with other drawables from the
            // same resource, so changes made through it stay local.
            this.icon = icon == null ? null : icon.mutate();
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        public Builder setAutoWidth(boolean value){
            autoWidth = value;
            return this;
        }

        public Builder setIconGravity(int iconGravity) {
            this.iconGravity = iconGravity;
            return this;
        }

        /**
         * space is the gap between icon and text in both measurement and drawing, and it is only
         * added when both are present.
         */
        public Builder setSpace(int space) {
            this.space = space;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setIconSpacing(int iconSpacing) {
            this.iconSpacing = iconSpacing;
            return this;
        }


        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextAlign(int align) {
            this.textAlign = align;
            return this;
        }

        public Builder setTextFirst(boolean textFirst) {
            this.textFirst = textFirst;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }


        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * All measuring happens in the constructor, so every setting that affects size must be
         * made before build().
         */
        public IconTextDrawer build() {
            return new IconTextDrawer(this);
        }
    }

}
