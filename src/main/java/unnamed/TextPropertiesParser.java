/*
 * Parses a text-properties JSON object. The outer key "a" holds an inner object whose keys "fc"
 * and "sc" become ColorKeyframeData and whose keys "sw" and "t" become AnimatableShapeValue.
 * Unknown keys at both levels are skipped. When "a" is missing, the result is a TextProperties
 * with all four parts null rather than a null reference.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TextPropertiesParser {
    /**
     * selectName returns a name's position in these lists, matching the switch cases, or −1 for
     * any other name.
     */
    private static JsonReader.Options nameOptions = JsonReader.Options.of("a");
    private static JsonReader.Options propertyOptions = JsonReader.Options.of(
            "fc", "sc", "sw", "t");

    private TextPropertiesParser() {
    }

    public static TextProperties parse(
            JsonReader reader, LottieComposition composition) throws IOException {
        TextProperties cp = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(nameOptions)) {
                case 0:
                    // If "a" occurs more than once, the last occurrence wins.
                    cp = parseProperties(reader, composition);
                    break;

                default:
                    // An unmatched name is not consumed by selectName, so it is skipped before its
                    // value.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (cp == null) {
            return new TextProperties(null, null, null, null);
        }
        return cp;
    }

    private static TextProperties parseProperties(JsonReader reader, LottieComposition composition)
            throws IOException {
        reader.beginObject();

        ColorKeyframeData color = null;
        ColorKeyframeData stroke = null;
        AnimatableShapeValue strokeWidth = null;
        AnimatableShapeValue text = null;

        while (reader.hasNext()) {
            switch (reader.selectName(propertyOptions)) {
                case 0:
                    // A key that never appears leaves its part null in the returned
                    // TextProperties.
                    color = AnimatableValueParser.parseIntegerKeyframes(reader, composition);
                    break;
                case 1:
                    stroke = AnimatableValueParser.parseIntegerKeyframes(reader, composition);
                    break;
                case 2:
                    strokeWidth = AnimatableValueParser.parseKeyframes(reader, composition);
                    break;
                case 3:
                    text = AnimatableValueParser.parseKeyframes(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        return new TextProperties(color, stroke, strokeWidth, text);
    }
}
