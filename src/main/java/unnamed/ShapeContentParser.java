/*
 * Reads one circle shape's JSON object from a Lottie JsonReader and builds a CircleShape from it.
 * The keys "nm", "p", "s", "hd" and "d" fill the name, position, size, hidden flag and direction.
 * Unknown keys are skipped.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeContentParser {
    /**
     * The order of these keys fixes the case numbers that selectName returns below.
     */
    private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

    private ShapeContentParser() {
    }

    static CircleShape parse(JsonReader reader, LottieComposition composition, int direction) throws IOException {
        // a direction of 3 marks the shape as reversed
        boolean reversed = direction == 3;
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        boolean hidden = false;
        // Missing keys leave null or false, and a repeated key overwrites its earlier value.
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parse(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parseScaleKeyframes(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                case 4:
                    // A "d" key overrides the direction argument by the same rule; for example,
                    // "d": 2 makes reversed false even when 3 was passed in.
                    reversed = reader.nextInt() == 3;
                    break;
                default:
                    // Both the name and its value are skipped so that the reader stays aligned on
                    // the next key.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        return new CircleShape(name, position, size, reversed, hidden);
    }
}
