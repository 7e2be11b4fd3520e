/*
 * Reads one Lottie gradient-fill JSON object into a GradientFill, field by field, matching names
 * through selectName on the NAMES table. The caller must already have opened the object and must
 * close it afterwards, since parse only loops while fields remain. Each recognised key fills one
 * local, unknown keys are skipped, and absent keys keep their defaults: null for name, type,
 * colour, opacity and points, WINDING for the fill rule and false for hidden. Nested animatable
 * values are handed to AnimatableValueParser.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class GradientFillParser {

  /**
   * The index of each key here is the case number in parse's switch, so reordering entries changes
   * which branch handles which key.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
      "nm",
      "g",
      "o",
      "t",
      "s",
      "e",
      "r",
      "hd"
  );

  /**
   * Keys inside the "g" object: index 0 supplies the point count, index 1 the keyframes.
   */
  private static final JsonReader.Options ANIMATABLE_KEYS = JsonReader.Options.of("p", "k");

  private GradientFillParser() {
  }

  static GradientFill parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    Path.FillType fillType = Path.FillType.WINDING;
    GradientType t = null;
    AnimatableGradientColorValue color = null;
    IntegerKeyframes opacity = null;
    AnimatablePointValue startPoint = null;
    AnimatablePointValue endPoint = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // Stays -1 if "k" comes before "p" or "p" is absent, and that -1 is then the count
          // handed to the keyframe parser.
          int ignoredPointCount = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(ANIMATABLE_KEYS)) {
              case 0:
                ignoredPointCount = reader.nextInt();
                break;
              case 1:
                color = AnimatableValueParser.parseShapeKeyframes(reader, composition, ignoredPointCount);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = AnimatableValueParser.parsePathKeyframes(reader, composition);
          break;
        case 3:
          // 1 selects LINEAR; every other integer, such as 2, selects RADIAL.
          t = reader.nextInt() == 1
              ? GradientType.LINEAR
              : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.parseScaleKeyframes(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.parseScaleKeyframes(reader, composition);
          break;
        case 6:
          // 1 maps to WINDING and any other integer to EVEN_ODD; without an "r" key the WINDING
          // default stands.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        // selectName returns -1 for names not in NAMES; both the name and its value must be
        // consumed so the next hasNext sees the following field.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new GradientFill(
        name, t, fillType, color, opacity, startPoint, endPoint, null, null, hidden);
  }
}
