/*
 * Builds a rounded-rectangle GradientDrawable that is either filled or outlined in one color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class RoundDrawableFactory {

    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean fill, int width) {
        // Holds an x and a y radius for each of the four corners, so a radius of 8 rounds every
        // corner with an 8-pixel arc.
        float[] radiusArr = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArr);
        gradientDrawable.setColor(fill ? color : Color.TRANSPARENT);
        // Filled shapes get no stroke. Outlined shapes are transparent inside, with a stroke of
        // the given width.
        gradientDrawable.setStroke(fill ? 0 : width, color);
        return gradientDrawable;
    }
}
