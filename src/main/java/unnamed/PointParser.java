/*
 * Reads colors, points and floats from a streaming JsonReader that may use several layouts.
 * parsePoint peeks at the next token to choose the layout. A point may be a bare run of numbers
 * inside an array that is already open, an array of its own, or an object with x and y keys. Every
 * point is multiplied by scale. Numbers beyond the ones needed are skipped, so the reader stays
 * lined up for the next value.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PointParser {
  /**
   * selectName returns index 0 for "x" and 1 for "y".
   */
  private static final JsonReader.Options XY_NAMES = JsonReader.Options.of("x", "y");

  private PointParser() {
  }

  static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();
    // Components are 0–1 fractions scaled to 0–255 and truncated, so 0.5 gives 127. A fourth value
    // is skipped, and alpha is always 255.
    int r = (int) (255 * reader.nextDouble());
    int g = (int) (255 * reader.nextDouble());
    int b = (int) (255 * reader.nextDouble());
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  static List<PointF> parseMultiPoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    // Each inner array is opened here, so parsePoint sees a NUMBER and takes the bare-number path.
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    switch (reader.peek()) {
      case NUMBER:
        return parseFloatPoint(reader, scale);
      case BEGIN_ARRAY:
        return parseArrayPoint(reader, scale);
      case BEGIN_OBJECT:
        return parseObjectPoint(reader, scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  /**
   * The array must already be open; this method reads two numbers and skips the rest but leaves
   * the closing to its caller.
   */
  private static PointF parseFloatPoint(JsonReader reader, float scale) throws IOException {
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    while (reader.hasNext()) {
      reader.skipValue();
    }
    return new PointF(x * scale, y * scale);
  }

  private static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
    reader.beginArray();

    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();

    // For [1, 2, 3] with scale 2, the 3 is skipped and the point is (2, 4).
    while (reader.peek() != JsonReader.Token.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();

    return new PointF(x * scale, y * scale);
  }

  private static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
    // A missing key leaves that coordinate at 0.
    float x = 0;
    float y = 0;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(XY_NAMES)) {
        case 0:
          x = parseFloat(reader);
          break;
        case 1:
          y = parseFloat(reader);
          break;
        default:
          // selectName does not consume an unmatched name, so both skipName and skipValue are
          // needed.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new PointF(x * scale, y * scale);
  }

  static float parseFloat(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      // An array yields its first number and the rest is skipped, so [4, 9] gives 4.
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }
}
