/*
 * Parses one keyframe from a Lottie JSON stream into a Keyframe. When isColorKeyframe is true,
 * parseBezierKeyframe reads a keyframe object field by field and then picks its interpolator. A
 * hold frame, or a frame missing either control point, gets the linear interpolator. Otherwise it
 * gets a path interpolator built from both control points and shared through a static cache of
 * weak references keyed by CurveHasher.hash. When isColorKeyframe is false, the current JSON value
 * is read directly as a single-value keyframe. Both cache lookup and cache insert lock on the
 * class.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

class KeyframeParser {

  private static final float MAX_CONTROL_VALUE =  100f;

  /**
   * selectName returns the position of the matched name in this list, so the order must stay in
   * step with cases 0 to 7 in parseBezierKeyframe. A name not in the list falls to the default
   * case and its value is skipped.
   */
  static JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of(
          "t",  //start_frame=0
          "s",  //start_value=1
          "e",  //end_value=2
          "o",  //control_point_1=3
          "i",  //control_point_2=4
          "h",  //hold=5
          "to",  //in_tangent=6
          "ti"  //out_tangent=7
  );

  /**
   * 插值缓存 - 控制点相同的插值器采用同一个
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;

  /**
   * 线性插值器
   */
  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  /**
   * Creates the cache on first use. It takes no lock of its own and is only called from inside the
   * synchronized block in getCachedInterpolator.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
    if (interpolatorCache == null) {
      interpolatorCache = new SparseArrayCompat<>();
    }
    return interpolatorCache;
  }

  /**
   * 获取缓存插值器
   * @param hash
   * @return
   */
  private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
    synchronized (KeyframeParser.class) {
      return getInterpolatorCache().get(hash);
    }
  }

  /**
   * 增加缓存插值器
   * @param hash
   * @param interpolator
   */
  private static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
    synchronized (KeyframeParser.class) {
      // Uses the field directly rather than getInterpolatorCache, so it relies on
      // getCachedInterpolator having created the cache first. parseBezierKeyframe always calls it
      // in that order.
      interpolatorCache.put(hash, interpolator);
    }
  }

  static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition,
      float scale, ValueParser<T> valueParser, boolean isColorKeyframe) throws IOException {
    if (isColorKeyframe) {
      return parseBezierKeyframe(composition, reader, scale, valueParser);
    } else {
      return parseValueKeyframe(reader, scale, valueParser);
    }
  }

  /**
   * 解析贝塞尔帧
   * @param composition
   * @param reader
   * @param scale
   * @param valueParser
   * @param <T>
   * @return
   * @throws IOException
   */
  private static <T> Keyframe<T> parseBezierKeyframe(
      LottieComposition composition, JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
    // A field missing from the object keeps its default here: null start and end values, start
    // frame 0, not held, and no tangents or control points.
    T startValue = null;
    T endValue = null;
    float startFrame = 0f;
    boolean _termJson = false;
    PointF outTangent = null;
    PointF inTangent = null;
    PointF xy1 = null;
    PointF xy2 = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEYFRAME_NAMES)) {
        case 0: //start frame
          startFrame = (float) reader.nextDouble();
          break;
        case 1: //start value
          startValue = valueParser.parse(reader, scale);
          break;
        case 2: //end value
          endValue = valueParser.parse(reader, scale);
          break;
        case 3: //control point 1
          xy1 = PointParser.parse(reader, scale);
          break;
        case 4: //control point 2
          xy2 = PointParser.parse(reader, scale);
          break;
        case 5: //hold
          // Only the integer 1 marks a hold frame.
          _termJson = reader.nextInt() == 1;
          break;
        case 6: //in_tangent
          inTangent = PointParser.parse(reader, scale);
          break;
        case 7: //out_tangent
          outTangent = PointParser.parse(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolator;
    // A hold frame keeps its start value for the whole span. endValue is therefore overwritten
    // with startValue, leaving the linear interpolator nothing to blend.
    if (_termJson) {
      interpolator = LINEAR_INTERPOLATOR;
      endValue = startValue;
    } else if (xy1 != null && xy2 != null) {
      // Control points are bounded before hashing: x to plus or minus scale, y to plus or minus
      // MAX_CONTROL_VALUE. Curves that differ only beyond those bounds therefore share one cache
      // key and one interpolator.
      xy1.x = MathUtils.clamp(xy1.x, -scale, scale);
      xy1.y = MathUtils.clamp(xy1.y, -MAX_CONTROL_VALUE, MAX_CONTROL_VALUE);
      xy2.x = MathUtils.clamp(xy2.x, -scale, scale);
      xy2.y = MathUtils.clamp(xy2.y, -MAX_CONTROL_VALUE, MAX_CONTROL_VALUE);

      int hash = CurveHasher.hash(xy1.x, xy1.y, xy2.x, xy2.y);
      WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
      if (interpolatorRef != null) {
        // A cached reference can exist after the garbage collector has cleared it. Both the
        // reference and its referent are checked before a new interpolator is built.
        interpolator = interpolatorRef.get();
      }else{
        interpolator = null;
      }
      if (interpolatorRef == null || interpolator == null) {
        // Coordinates are divided by scale before the curve is built. For example, with scale 2 a
        // control point (1, 0.5) lies within both bounds and becomes (0.5, 0.25).
        interpolator = PathInterpolatorCompat.create(
                xy1.x / scale,
                xy1.y / scale,
                xy2.x / scale,
                xy2.y / scale
        );
        try {
          cacheInterpolator(hash, new WeakReference<>(interpolator));
        } catch (ArrayIndexOutOfBoundsException e) {
          // 缓存失败时忽略，插值器仍可使用
        }
      }
    } else {
      interpolator = LINEAR_INTERPOLATOR;
    }

    // The end frame is passed as null. The tangents read above are set on the keyframe after it is
    // constructed.
    Keyframe<T> keyframe = new Keyframe<>(
        composition, startValue, endValue, interpolator, startFrame, null);
    keyframe.inTangent = inTangent;
    keyframe.outTangent = outTangent;
    return keyframe;
  }

  /**
   * 解析非贝塞尔帧
   * @param reader
   * @param scale
   * @param valueParser
   * @param <T>
   * @return
   * @throws IOException
   */
  private static <T> Keyframe<T> parseValueKeyframe(
          JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
    // Reads the current JSON value as it stands, with no keyframe object around it, and wraps it
    // in a single-value keyframe.
    T value = valueParser.parse(reader, scale);

    return new Keyframe<>(value);
  }

}
