/*
 * Holds one keyframe animation per transform property: anchor point, position, scale, rotation,
 * skew, skew angle and three opacities. Any of these may be null when the source transform lacks
 * that property. The constructor builds them, and addAnimationsToLayer and setListeners hook them
 * to a layer. setProgress moves them all together. getMatrix or getMatrixForRepeater then folds
 * the current values into one shared Matrix. applyValueCallback can later replace the values of a
 * property, or create its animation, through a callback.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;

import java.util.Collections;

/**
 * Combines all of the animatable properties in a transform into a single object.
 */
public class AnimatedTransform {
  /**
   * Shared by getMatrix and getMatrixForRepeater; each call resets it and returns this same
   * instance, so a caller keeping the result must copy it before the next call.
   */
  private final Matrix matrix = new Matrix();
  private BaseKeyframeAnimation<PointF, PointF> anchorPoint;
  private BaseKeyframeAnimation<?, PointF> position;
  private BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
  private BaseKeyframeAnimation<Float, Float> rotation;
  private FloatKeyframeAnimation skew;
  /**
   * Scratch matrices for the skew step, allocated only when a skew animation exists and null
   * otherwise. applyValueCallback's skew branch runs only when skew is already non-null, so they
   * never need to be allocated later.
   */
  private final Matrix skewMatrix1;
  private final Matrix skewMatrix2;
  private final Matrix skewMatrix3;
  private final float[] matrixValues;
  private FloatKeyframeAnimation skewAngle;

  /**
   * Opacity is an Integer animation (a value callback created for it defaults to 100), while the
   * start and end opacities are Float animations.
   */
  private BaseKeyframeAnimation<?, Integer> opacity;
  private BaseKeyframeAnimation<?, Float> startOpacity;
  private BaseKeyframeAnimation<?, Float> endOpacity;

  /**
   * Each property becomes an animation only when the source transform supplies it. The casts
   * assume that skew and skew angle produce FloatKeyframeAnimation instances.
   */
  public AnimatedTransform(AnimatableTransform animatableTransform) {
    anchorPoint = animatableTransform.getAnchorPoint() == null
        ? null
        : animatableTransform.getAnchorPoint().createAnimation();
    position = animatableTransform.getPosition() == null
        ? null
        : animatableTransform.getPosition().createAnimation();
    scale = animatableTransform.getScale() == null
        ? null
        : animatableTransform.getScale().createAnimation();
    rotation = animatableTransform.getRotation() == null
        ? null
        : animatableTransform.getRotation().createAnimation();
    //noinspection CastToConcreteClass
    skew = animatableTransform.getSkew() == null
        ? null
        : (FloatKeyframeAnimation) animatableTransform.getSkew().createAnimation();

    if (skew != null) {
      skewMatrix1 = new Matrix();
      skewMatrix2 = new Matrix();
      skewMatrix3 = new Matrix();
      matrixValues = new float[9];
    } else {
      skewMatrix1 = null;
      skewMatrix2 = null;
      skewMatrix3 = null;
      matrixValues = null;
    }

    //noinspection CastToConcreteClass
    skewAngle = animatableTransform.getSkewAngle() == null
        ? null
        : (FloatKeyframeAnimation) animatableTransform.getSkewAngle().createAnimation();

    if (animatableTransform.getOpacity() != null) {
      opacity = animatableTransform.getOpacity().createAnimation();
    }
    if (animatableTransform.getStartOpacity() != null) {
      startOpacity = animatableTransform.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (animatableTransform.getEndOpacity() != null) {
      endOpacity = animatableTransform.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }
  }

  /**
   * Null fields are passed to the layer as well; none of the nine is filtered out here.
   */
  public void addAnimationsToLayer(com.airbnb.lottie.model.layer.BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  /**
   * Only the animations present at this moment get the listener; ones created afterwards by
   * applyValueCallback are not wired unless this is called again.
   */
  public void setListeners(BaseKeyframeAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  /**
   * Every present animation receives the same progress, which keeps all transform properties in
   * step for one frame.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAngle != null) {
      skewAngle.setProgress(progress);
    }
  }

  public BaseKeyframeAnimation<?, Integer> getOpacity() {
    return opacity;
  }

  public BaseKeyframeAnimation<?, Float> getStartOpacity() {
    return startOpacity;
  }

  public BaseKeyframeAnimation<?, Float> getEndOpacity() {
    return endOpacity;
  }

  /**
   * Each pre-operation is applied to points before the ones added earlier, so a point goes through
   * anchor, then scale, then skew, then rotation, then position. Example: anchor (10,10), scale 2,
   * no rotation, position (100,0): point (10,10) goes to (0,0), stays (0,0) under scale, and ends
   * at (100,0), so the anchor lands on the position.
   */
  public Matrix getMatrix() {
    matrix.reset();
    if (position != null) {
      PointF position = this.position.getValue();
      // Identity values (zero offset, zero angle, scale 1) are skipped throughout, leaving those
      // matrix operations out.
      if (position.x != 0 || position.y != 0) {
        matrix.preTranslate(position.x, position.y);
      }
    }

    if (rotation != null) {
      float value;
      // A callback-driven rotation is read through getValue; keyframe rotation is read as a
      // primitive float via the cast.
      if (rotation instanceof ValueCallbackKeyframeAnimation) {
        value = rotation.getValue();
      } else {
        value = ((FloatKeyframeAnimation) rotation).getFloatValue();
      }
      if (value != 0) {
        matrix.preRotate(value);
      }
    }

    if (skew != null) {
      // Without a skew angle, angle is 0 and sx is 1; with one, the 90° shift makes angle the sine
      // and sx the cosine of the skew angle.
      float angle =
          skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
      float sx =
          skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
      float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
      // The array is zeroed before each matrix because setValues copies all nine entries; MPERSP_2
      // is set to 1 to keep each matrix affine.
      clearMatrixValues();
      // skewMatrix1 is a rotation that turns the skew axis into place.
      matrixValues[Matrix.MSCALE_X] = angle;
      matrixValues[Matrix.MSKEW_X] = sx;
      matrixValues[Matrix.MSCALE_Y] = angle;
      matrixValues[Matrix.MSKEW_Y] = -sx;
      matrixValues[Matrix.MPERSP_2] = 1.0f;
      skewMatrix1.setValues(matrixValues);
      clearMatrixValues();
      // skewMatrix2 shears by tan of the skew angle.
      matrixValues[Matrix.MSCALE_X] = 1;
      matrixValues[Matrix.MSKEW_Y] = tan;
      matrixValues[Matrix.MSCALE_Y] = 1;
      matrixValues[Matrix.MPERSP_2] = 1.0f;
      skewMatrix2.setValues(matrixValues);
      clearMatrixValues();
      // skewMatrix3 is the opposite rotation of skewMatrix1, turning the shear back to the
      // original axes.
      matrixValues[Matrix.MSCALE_X] = angle;
      matrixValues[Matrix.MSKEW_X] = -sx;
      matrixValues[Matrix.MSKEW_Y] = sx;
      matrixValues[Matrix.MSCALE_Y] = angle;
      matrixValues[Matrix.MPERSP_2] = 1.0f;
      skewMatrix3.setValues(matrixValues);
      // After both preConcats skewMatrix3 holds M3·M2·M1, so points go through M1 first. Example:
      // no skew angle and skew 45° (tan 1) gives [[1,-1],[0,1]], so (0,1) maps to (-1,1).
      skewMatrix2.preConcat(skewMatrix1);
      skewMatrix3.preConcat(skewMatrix2);
      matrix.preConcat(skewMatrix3);
    }

    if (scale != null) {
      ScaleXY scale = this.scale.getValue();
      if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
        matrix.preScale(scale.getScaleX(), scale.getScaleY());
      }
    }
    if (anchorPoint != null) {
      PointF anchor = this.anchorPoint.getValue();
      if (anchor.x != 0 || anchor.y != 0) {
        matrix.preTranslate(-anchor.x, -anchor.y);
      }
    }
    return matrix;
  }

  /**
   * Called only inside the skew branch, where matrixValues is non-null.
   */
  private void clearMatrixValues() {
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0;
    }
  }

  /**
   * Scales each component by amount for repeater copies: position is multiplied, scale is raised
   * to the power amount, and rotation is multiplied and pivots on the anchor. Example: amount 2
   * turns position (10,0) into (20,0), scale 1.5 into 2.25, and 30° into 60°. Skew and the anchor
   * offset are not applied.
   */
  public Matrix getMatrixForRepeater(float amount) {
    PointF position = this.position == null ? null : this.position.getValue();
    ScaleXY scale = this.scale == null ? null : this.scale.getValue();
    this.matrix.reset();
    if (position != null) {
      this.matrix.preTranslate(position.x * amount, position.y * amount);
    }
    if (scale != null) {
      double x = Math.pow(scale.getScaleX(), (double) amount);
      double y = Math.pow(scale.getScaleY(), (double) amount);
      this.matrix.preScale((float) x, (float) y);
    }
    if (rotation != null) {
      float rotation = this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
      this.matrix.preRotate(rotation * amount, anchorPoint == null ? 0 : anchorPoint.x,
          anchorPoint == null ? 0 : anchorPoint.y);
    }
    return this.matrix;
  }

  /**
   * Returns true when the property was handled. Anchor, position, scale, rotation and opacity get
   * a new ValueCallbackKeyframeAnimation when absent, with defaults of an origin point, a default
   * ScaleXY, 0 and 100. Start and end opacity, skew and skew angle match only when their animation
   * already exists; otherwise the call returns false. Animations created here are not added to any
   * layer or listener. The unchecked casts rely on each property key matching the callback's value
   * type.
   */
  public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new ValueCallbackKeyframeAnimation<>(callback, new PointF());
      } else {
        anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new ValueCallbackKeyframeAnimation<>(callback, new PointF());
      } else {
        position.setValueCallback((LottieValueCallback<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new ValueCallbackKeyframeAnimation<>(callback, new ScaleXY());
      } else {
        scale.setValueCallback((LottieValueCallback<ScaleXY>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new ValueCallbackKeyframeAnimation<>(callback, 0f);
      } else {
        rotation.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        opacity = new ValueCallbackKeyframeAnimation<>(callback, 100);
      } else {
        opacity.setValueCallback((LottieValueCallback<Integer>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
      if (startOpacity == null) {
        startOpacity = new ValueCallbackKeyframeAnimation<>(callback, 100);
      } else {
        startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
      if (endOpacity == null) {
        endOpacity = new ValueCallbackKeyframeAnimation<>(callback, 100);
      } else {
        endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW && skew != null) {
      if (skew == null) {
        skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
      }
      skew.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE && skewAngle != null) {
      if (skewAngle == null) {
        skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
      }
      skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
    } else {
      return false;
    }
    return true;
  }
}
