/*
 * Turns a flat list of numbers read from JSON into a GradientColor. parseGradient collects the
 * numbers into a list and reads the first colorCount groups of four as position, red, green and
 * blue in the 0..1 range, building opaque ARGB colors from them. Any numbers after those groups
 * are read by addOpacityStops as position and opacity pairs. Each color stop's alpha is then
 * replaced by interpolateAlpha at that stop's position. A colorCount of -1 is replaced by the
 * count inferred on the first parse and kept for later calls on the same instance.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientColorParser implements ValueParser {
    /**
     * We need to know how many color stops there are in order to parse the gradient.
     */
    private int colorCount;

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return parseGradient(reader, scale);
    }

    public GradientColorParser(int colorCount) {
        this.colorCount = colorCount;
    }

    public GradientColor parseGradient(JsonReader reader, float scale) throws IOException {

        List<Float> array = new ArrayList<>();

        // The values may or may not be wrapped in an array.
        boolean isArray = reader.try__2() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.do__7();
        }

        // Each value read by goto__2 is cast to float before it is stored.
        while (reader.new__2()) {
            array.add((float) reader.goto__2());
        }

        // Uses the same condition as the do__7 call above, so the two calls are made together or
        // not at all.
        if (isArray) {
            reader.if__4();
        }

        // Integer division drops a remainder of 1 to 3 values from the color section; those values
        // become opacity data.
        if (colorCount == -1) {
            this.colorCount = array.size() / 4;
        }

        float[] positions = new float[this.colorCount];
        int[] colors = new int[this.colorCount];

        // r and g carry over between loop iterations until the blue value of the same group
        // completes the color.
        int r = 0;
        int g = 0;

        // Example with colorCount 2 and values 0,1,0,0,1,0,0,1: stop 0 at position 0 becomes
        // opaque red (255,0,0) and stop 1 at position 1 becomes opaque blue. A channel of 0.5
        // gives (int)127.5 = 127. c always equals colorIndex at case 3.
        for (int i = 0, c = 0; i < this.colorCount * 4; i++) {
            int colorIndex = i / 4;
            // array must hold at least colorCount * 4 values, or get(i) throws
            // IndexOutOfBoundsException.
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    positions[colorIndex] = (float) value;
                    break;
                case 1:
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    int b = (int) (value * 255);
                    colors[c++] = Color.argb(255, r, g, b);
                    break;
            }
        }

        GradientColor gradientColor = new GradientColor(positions, colors);
        // Runs after the colors exist because it rewrites their alpha in place.
        addOpacityStops(gradientColor, array);
        return gradientColor;
    }

    /**
     * Uses the existing color stops and modifies the opacity at each existing stop
     * by comparing it to the opacity stops.
     */
    private void addOpacityStops(GradientColor gradientColor, List<Float> array) {
        // Opacity data starts right after the color groups. With no extra values, every color
        // keeps alpha 255.
        int startIndex = colorCount * 4;

        if (array.size() <= startIndex) {
            return;
        }

        // The remaining values are pairs of opacity position and opacity.
        int opacityStops = (array.size() - startIndex) / 2;
        double[] opacityPositions = new double[opacityStops];
        double[] opacities = new double[opacityStops];

        // startIndex is a multiple of 4 and therefore even, so even absolute indices are opacity
        // positions and odd ones are opacities.
        for (int i = startIndex, j = 0; i < array.size(); i++) {
            if (i % 2 == 0) {
                opacityPositions[j] = array.get(i);
            } else {
                opacities[j] = array.get(i);
                j++;
            }
        }

        // Reads the color from if__3() and the position from do__3() at the same index, then
        // writes the new color back into the same if__3() array.
        for (int i = 0; i < gradientColor.for__3(); i++) {
            int color = gradientColor.if__3()[i];
            double position = gradientColor.do__3()[i];
            int alpha = interpolateAlpha(position, opacityPositions, opacities);
            int newColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            gradientColor.if__3()[i] = newColor;
        }
    }

    private int interpolateAlpha(double position, double[] opacityPositions, double[] opacities) {
        double alpha;
        // Scans for the first stop at or after position, starting at index 1 so a previous stop
        // always exists. With fewer than two opacity stops, the loop is skipped and the last
        // opacity is used.
        for (int index = 1; index < opacityPositions.length; index++) {
            double lastP = opacityPositions[index - 1];
            double thisP = opacityPositions[index];
            if (opacityPositions[index] >= position) {
                // The lerp fraction is the position within the segment; for example, position 0.5
                // between stops at 0 and 1 gives 0.5. The result is scaled to 0..255 and
                // truncated, so 0.6 gives 153.
                alpha = MathUtils.lerp(opacities[index - 1], opacities[index],
                        (position - lastP) / (thisP - lastP));
                return (int) (alpha * 255);
            }
        }
        // We didn't find a stop that has a position >= position so use the last one.
        alpha = opacities[opacities.length - 1];
        return (int) (alpha * 255);
    }
}
