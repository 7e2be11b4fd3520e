/*
 * Lottie stroke content whose paint uses a linear or radial gradient shader. Three keyframe
 * animations, for gradient color, start point and end point, are registered with the layer and
 * report updates to this object, and draw turns their current values into a shader. Shaders are
 * cached per type in sparse arrays keyed by the three animations' progress rounded to cacheSteps
 * steps, so frames that round alike share one gradient. A color value callback, set through
 * addValueCallback, replaces the gradient's colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;

public class GradientStrokeContent extends AbstractStrokeContent {
  private static final int GRADIENT_SAMPLE_DIVISOR = 32;

  private final String name;
  private final boolean hidden;
  private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  private final RectF boundsRect = new RectF();
  private final GradientType gradientType;
  /**
   * Number of cache steps across an animation's progress, so progress 0 to 1 maps to steps 0 to
   * cacheSteps.
   */
  private final int cacheSteps;
  private final KeyframeAnimation<com.airbnb.lottie.model.content.for_, com.airbnb.lottie.model.content.for_> gradientColorAnimation;
  private final KeyframeAnimation<PointF, PointF> startPointAnimation;
  private final KeyframeAnimation<PointF, PointF> endPointAnimation;
  private ValueCallbackKeyframeAnimation colorAnimation;

  public GradientStrokeContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.do_ layer,
      com.airbnb.lottie.model.content.new_ stroke) {
    super(lottieDrawable, layer, stroke.case__2().toPaintCap(), stroke.char__2().toPaintJoin(),
        stroke.long__2(), stroke.int__3(), stroke.byte__3(), stroke.else__2(),
        stroke.goto__2());
    name = stroke.do__4();
    gradientType = stroke.if__3();
    hidden = stroke.this__2();
    // The drawable's value is divided by 32 and truncated, so 120 gives 3 steps. Below 32 it is 0,
    // every key is 17, and the first gradient built is always reused.
    cacheSteps = (int) (lottieDrawable.native__2().try__2() / 32f);

    gradientColorAnimation = stroke.for__3().do__3();
    gradientColorAnimation.addUpdateListener(this);
    layer.do__11(gradientColorAnimation);

    startPointAnimation = stroke.new__2().do__3();
    startPointAnimation.addUpdateListener(this);
    layer.do__11(startPointAnimation);

    endPointAnimation = stroke.try__2().do__3();
    endPointAnimation.addUpdateListener(this);
    layer.do__11(endPointAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    getBounds(boundsRect, parentMatrix, false);
    Shader shader;
    if (gradientType == GradientType.LINEAR) {
      shader = createLinearGradient();
    } else {
      shader = createRadialGradient();
    }
    // The local matrix is set on every draw because a cached shader is reused under changing
    // parent matrices.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }

  private LinearGradient createLinearGradient() {
    int gradientHash = computeCacheKey();
    LinearGradient gradient = linearGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    com.airbnb.lottie.model.content.for_ gradientColor = gradientColorAnimation.getValue();

    // Colors pass through mapColors so a color callback, when set, overrides them; positions come
    // unchanged from the gradient value.
    int[] colors = mapColors(gradientColor.if__3());
    float[] positions = gradientColor.do__3();
    gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors,
        positions, Shader.TileMode.CLAMP);
    linearGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int gradientHash = computeCacheKey();
    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    com.airbnb.lottie.model.content.for_ gradientColor = gradientColorAnimation.getValue();

    int[] colors = mapColors(gradientColor.if__3());
    float[] positions = gradientColor.do__3();
    float x = startPoint.x;
    float y = startPoint.y;
    // The radius is the distance from the start point to the end point: start (0,0) and end (3,4)
    // give 5.
    float r = (float) Math.hypot(endPoint.x - x, endPoint.y - y);
    gradient = new RadialGradient(x, y, r, colors, positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  private int computeCacheKey() {

    // Progress is quantized: with cacheSteps 3, progress 0.5 gives 1.5, which rounds to 2.
    int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
    int colorProgress = Math.round(gradientColorAnimation.getProgress() * cacheSteps);

    int hash = 17;
    // Zero steps are skipped so that one animation at its start does not zero the key. With start
    // 2, end 3 and color 0, the key is 17*31*2*31*3 = 98022.
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  /**
   * With a color callback set, its Integer values replace the colors. They are written in place in
   * the passed array when the lengths match, otherwise into a new array of the callback's length.
   */
  private int[] mapColors(int[] colors) {
    if (colorAnimation != null) {
      Integer[] animationColors = (Integer[]) colorAnimation.getValue();

      if (colors.length == animationColors.length) {
        for (int i = 0; i < colors.length; i++) {
          colors[i] = animationColors[i];
        }
      } else {
        colors = new int[animationColors.length];
        for (int i = 0; i < animationColors.length; i++) {
          colors[i] = animationColors[i];
        }
      }
    }
    return colors;
  }

  @Override
  public <T> void addValueCallback(final T property, final LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // Only a property equal by reference to long_.static__2 affects colors. A null callback passes
    // the old animation to layer.if__5 and drops it; a non-null one builds a new animation
    // registered like the others.
    if (property == com.airbnb.lottie.long_.static__2) {
      if (callback == null) {
        if (colorAnimation != null) {
          layer.if__5(colorAnimation);
        }
        colorAnimation = null;
      } else {
        colorAnimation =
            new ValueCallbackKeyframeAnimation<>(callback);
        colorAnimation.addUpdateListener(this);
        layer.do__11(colorAnimation);
      }
    }
  }
}
