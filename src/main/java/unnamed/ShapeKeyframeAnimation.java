/*
 * Interpolates gradient-colour keyframes by blending into one reused GradientColor sized from the
 * first keyframe's start value, so each getValue call returns the same object with new contents.
 */
package unnamed;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation2 {

    private final com.airbnb.lottie.model.content.GradientColor shapeData;

    @Override
    Object getValue(Keyframe keyframe, float f) {
        return interpolateShape(keyframe, f);
    }

    public ShapeKeyframeAnimation(List list) {
        super(list);
        int i = 0;
        // Reading index 0 requires a non-empty list; a null start value gives a zero-size buffer.
        com.airbnb.lottie.model.content.GradientColor ks = (com.airbnb.lottie.model.content.GradientColor) ((Keyframe)list.get(0)).startValue;
        if (ks != null) {
            i = ks.getSize();
        }
        this.shapeData = new com.airbnb.lottie.model.content.GradientColor(new float[i], new int[i]);
    }

    com.airbnb.lottie.model.content.GradientColor interpolateShape(Keyframe<com.airbnb.lottie.model.content.GradientColor> keyframe, float f) {
        shapeData.lerp(keyframe.startValue, keyframe.endValue, f);
        return shapeData;
    }
}
