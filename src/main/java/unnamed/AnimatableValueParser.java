/*
 * Static helpers that read keyframe lists from a JSON reader and wrap each list in a typed
 * animatable value object. Each method picks a ValueParser (a shared INSTANCE, or a new
 * GradientColorParser) and a scale. It then goes through readKeyframeList or
 * readScaledKeyframeList, and both call KeyframesParser.parseKeyframes with the reader and
 * composition. Unscaled readers pass 1f. Scaled readers pass CurveHasher.dpScale(), except
 * parseKeyframesScaled when isDp is false, which passes 1f.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.try_;

import java.io.IOException;
import java.util.List;

public class AnimatableValueParser {

  /**
   * Private constructor, since the class exposes only static methods and is never instantiated.
   */
  private AnimatableValueParser() {}

  public static AnimatableShapeValue parseKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    // Defaults isDp to true, so the scale passed on is CurveHasher.dpScale().
    return parseKeyframesScaled(reader, composition, true);
  }

  public static AnimatableShapeValue parseKeyframesScaled(
      JsonReader reader, try_ composition, boolean isDp)
      throws IOException {
    // With isDp false the scale is 1f, the same value readKeyframeList uses, so only the parser
    // differs from an unscaled read.
    return new AnimatableShapeValue(
        readScaledKeyframeList(reader, isDp ? CurveHasher.dpScale() : 1f, composition, ScaleValueParser.INSTANCE));
  }

  static IntegerKeyframes parsePathKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    return new IntegerKeyframes(readKeyframeList(reader, composition, IntegerValueParser.INSTANCE));
  }

  static AnimatablePointValue parseScaleKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    return new AnimatablePointValue(readScaledKeyframeList(
        reader, CurveHasher.dpScale(), composition, ScaleValueFactory.INSTANCE));
  }

  static ColorKeyframeList parseColorKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    return new ColorKeyframeList(readKeyframeList(reader, composition, ColorValueParser.INSTANCE));
  }

  static SplitPositionKeyframeList parseSplitPositionKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    return new SplitPositionKeyframeList(readScaledKeyframeList(
        reader,
        CurveHasher.dpScale(),
        composition,
        SplitPositionValueParser.INSTANCE));
  }

  static FloatKeyframeList parseFloatKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    return new FloatKeyframeList(readKeyframeList(reader, composition, FloatValueParser.INSTANCE));
  }

  static ColorKeyframeData parseIntegerKeyframes(
      JsonReader reader, try_ composition)
      throws IOException {
    // Reads the keyframes with ColorParser and wraps the list in ColorKeyframeData.
    return new ColorKeyframeData(readKeyframeList(reader, composition, ColorParser.INSTANCE));
  }

  static AnimatableGradientColorValue parseShapeKeyframes(
      JsonReader reader, try_ composition, int points)
      throws IOException {
    // A fresh GradientColorParser is built on each call because it is constructed with the points
    // count, unlike the shared INSTANCE parsers used elsewhere.
    return new AnimatableGradientColorValue(readKeyframeList(
        reader, composition, new GradientColorParser(points)));
  }

  private static <T> List<Keyframe<T>> readKeyframeList(
      JsonReader reader, try_ composition, ValueParser<T> valueParser)
      throws IOException {
    // Fixed scale of 1f, so this equals readScaledKeyframeList(reader, 1f, composition,
    // valueParser).
    return KeyframesParser.parseKeyframes(reader, composition, 1f, valueParser);
  }

  private static <T> List<Keyframe<T>> readScaledKeyframeList(
      JsonReader reader,
      float scale,
      try_ composition,
      ValueParser<T> valueParser)
      throws IOException {
    return KeyframesParser.parseKeyframes(reader, composition, scale, valueParser);
  }
}
