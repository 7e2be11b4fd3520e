/*
 * Reads the animated value of a Lottie property from JSON and turns it into a linked list of
 * keyframes. parseKeyframes reads only the "k" key of the property object, hands each keyframe to
 * KeyframeParser with the given scale and ValueParser, and then calls linkKeyframes so that each
 * keyframe takes its end frame, and any missing end value, from the next one. A string where the
 * object should be is treated as an expression: it adds a warning to the composition and gives
 * back an empty list.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframesParser {
  private KeyframesParser() {
  }

  /**
   * Shared by every call; selectName matches only "k", and any other key falls to the default
   * branch and is skipped.
   */
  static JsonReader.Options KEY_OPTIONS = JsonReader.Options.of("k");

  static <T> List<Keyframe<T>> parseKeyframes(
      JsonReader reader, LottieComposition composition,
      float scale,
      ValueParser<T> valueParser)
      throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEY_OPTIONS)) {
        case 0:
          // There are three shapes of k: an array that starts with a number is one static value,
          // an array of anything else is a series of keyframes parsed with true as the final
          // argument, and any other value is one static keyframe.
          if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonReader.Token.NUMBER) {
              // For properties in which the static value is an array of numbers.
              keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser,
                  false));
            } else {
              while (reader.hasNext()) {
                keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser,
                    true));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser,
                false));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);

    return keyframes;
  }


  /**
   * Example: keyframes that start at frames 0, 10 and 20 end at 10, 20 and the last keeps its own
   * end frame. A missing end value is copied from the next start value, and an incomplete last
   * keyframe is then removed, leaving two.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      // Each keyframe ends where the next one starts; a missing end value is taken
      // from the next keyframe's start value.
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        // A path keyframe rebuilds its path here because its end value has only just been filled
        // in.
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }
    // For zero or one keyframe the loop does nothing; this guard keeps get(size - 1) from throwing
    // on an empty list.
    if (size == 0) {
      return;
    }
    // A lone keyframe is kept even when it is incomplete.
    Keyframe<T> lastKeyframe = keyframes.get(size - 1);
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) &&
        keyframes.size() > 1) {
      // Drop an incomplete last keyframe when other keyframes remain.
      keyframes.remove(lastKeyframe);
    }
  }

}
