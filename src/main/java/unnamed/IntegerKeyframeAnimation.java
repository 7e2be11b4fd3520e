/*
 * Computes an integer value for a keyframe at a given progress, letting a registered value
 * callback supply the result and otherwise interpolating linearly between the keyframe's start and
 * end values.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation2 {

  public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  Object getValue(Keyframe keyframe, float keyframeProgress) {
    return getBoxedValue(keyframe, keyframeProgress);
  }

  Integer getBoxedValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    return computeIntValue(keyframe, keyframeProgress);
  }

  int computeIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    // Both ends are needed by the callback and by interpolation, so a keyframe missing either
    // fails here instead of unboxing null.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Integer value = (Integer) valueCallback.getValueInternal(
          keyframe.startFrame,
          keyframe.endFrame,
          keyframe.startValue,
          keyframe.endValue,
          keyframeProgress,
          getLinearCurrentKeyframeProgress(),
          getProgress());
      if (value != null) {
        return value;
      }
    }
    // For start 10, end 20 and progress 0.5 the linear result is 15.
    return MathUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
  }

  public int getIntValue() {
    // Passes the interpolated, not the linear, progress of the current keyframe; the linear one
    // reaches only the callback.
    return computeIntValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }
}
