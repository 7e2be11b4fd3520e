package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses gradient stroke shapes.
 */
class GradientStrokeParser {
  private GradientStrokeParser() {
  }

  private static JsonReader.Options NAMES  = JsonReader.Options.of(
      "nm", // 0
      "g",  //1
      "o",  //2
      "t",  //3
      "s",  //4
      "e",  //5
      "w",  //6
      "lc", //7
      "lj", //8
      "ml", //9
      "hd", //10
      "d"); //11
  private static final JsonReader.Options PATH_NAMES = JsonReader.Options.of("p", "k");
  private static final JsonReader.Options VALUE_NAMES = JsonReader.Options.of("n", "v");

  static GradientStroke parseShapeContent(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;

    GradientType gradientType = null;
    AnimatableGradientColorValue gradientColor = null;
    IntegerKeyframes opacity = null;
    AnimatablePointValue startPoint = null;
    AnimatablePointValue endPoint = null;
    AnimatableShapeValue shapePath = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float width = 0f;
    AnimatableShapeValue offset = null;
    boolean hidden = false;

    List<AnimatableShapeValue> lineDashPattern = new ArrayList<>();

    while (reader.hasNext()) {
        int nameIndex = reader.selectName(NAMES);
      switch (nameIndex) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          int type = -1;
          reader.beginObject();
          while (reader.hasNext()) {
              int pathIndex = reader.selectName(PATH_NAMES);
            switch (pathIndex) {
              case 0:
                type = reader.nextInt();
                break;
              case 1:
                gradientColor = AnimatableValueParser.parseShapeKeyframes(reader, composition, type);
                break;
              default:
                reader.skipName();
                reader.skipValue();
                break;
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = AnimatableValueParser.parsePathKeyframes(reader, composition);
          break;
        case 3:
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.parseScaleKeyframes(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.parseScaleKeyframes(reader, composition);
          break;
        case 6:
              shapePath = AnimatableValueParser.parseKeyframes(reader, composition);
          break;
        case 7:
              capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 8:
              joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 9:
          width = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            AnimatableShapeValue val = null;
            reader.beginObject();
            while (reader.hasNext()) {
                int valueIndex = reader.selectName(VALUE_NAMES);
              switch (valueIndex) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  val = AnimatableValueParser.parseKeyframes(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
              if (n.equals("o")) {
              offset = val;
            } else if (n.equals("d") || n.equals("g")) {
              composition.setHasDashPattern(true);
              lineDashPattern.add(val);
            }
          }
          reader.endArray();
          if (lineDashPattern.size() == 1) {
            // A single dash value is repeated so it is used for both dash and gap.
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new GradientStroke(name, gradientType, gradientColor, opacity, startPoint, endPoint,
        shapePath, capType, joinType, width, lineDashPattern, offset, hidden);
  }
}
