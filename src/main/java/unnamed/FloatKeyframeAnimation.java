/*
 * Produces float values for a keyframe animation. Both getValue and getCurrentValue route through
 * computeValue, which linearly interpolates a keyframe's start and end values by progress unless
 * the value callback returns a non-null override.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation2 {
    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getFloatValue(keyframe, keyframeProgress);
    }

    public FloatKeyframeAnimation(List keyframes){
        super(keyframes);
    }

    Float getFloatValue(Keyframe<Float> keyframe, float keyframeProgress){
        return computeValue(keyframe, keyframeProgress);
    }


    float computeValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both ends are read by the interpolation below, so a keyframe missing either one fails
        // fast instead.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // The callback receives the frame bounds, both values, and the linear and interpolated
        // progress; a null result falls through to plain interpolation.
        if (valueCallback != null) {
            Float value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    getInterpolatedCurrentKeyframeProgress());
            if (value != null) {
                return value;
            }
        }
        // Linear interpolation: start 2, end 10 and progress 0.25 give 4.
        return MathUtils.lerp(keyframe.getStartValue(), keyframe.getEndValue(), keyframeProgress);
    }
    /**
     * Uses the base class's current keyframe and current progress.
     */
    public float getCurrentValue() {
        Keyframe<Float> keyframe = getCurrentKeyframe();
        float progress = getCurrentProgress();
        return computeValue(keyframe, progress);
    }
}
