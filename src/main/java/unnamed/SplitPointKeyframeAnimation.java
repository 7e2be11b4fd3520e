/*
 * Point animation built from two float animations. Setting its progress drives the x and y
 * animations to that same progress, copies their values into one PointF, and notifies the
 * inherited listeners. The superclass is given an empty keyframe list, so every value comes from
 * the two child animations. getValue, getStartProgress and getValueForKeyframe all return that
 * same mutable PointF.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class SplitPointKeyframeAnimation extends KeyframeAnimation {
  /**
   * One instance reused for every result, so holders see later updates and must copy it to keep a
   * value.
   */
  private final PointF point = new PointF();
  private final KeyframeAnimation<Float, Float> xAnimatable;
  private final KeyframeAnimation<Float, Float> yAnimatable;

  @Override public Object getValue() {
    return getStartProgress();
  }

  @SuppressWarnings("unused")
  PointF getPointAt(Keyframe<PointF> keyframe, float keyframeProgress) {
    return point;
  }

  @Override Object getValueForKeyframe(Keyframe keyframe, float keyframeProgress) {
    return getPointAt(keyframe, keyframeProgress);
  }

  public SplitPointKeyframeAnimation(KeyframeAnimation<Float, Float> xAnimatable,
                               KeyframeAnimation<Float, Float> yAnimatable) {
    super(Collections.<Keyframe<Float>>emptyList());
    this.xAnimatable = xAnimatable;
    this.yAnimatable = yAnimatable;
    // Brings both children to the current progress at construction, so point holds their values
    // before any later setProgress call.
    setProgress(getProgress());
  }

  @Override public void setProgress(float progress) {
    this.xAnimatable.setProgress(progress);
    this.yAnimatable.setProgress(progress);
    // Both children are set before their values are read; otherwise the point would mix old and
    // new progress.
    point.set(this.xAnimatable.getValue(), this.yAnimatable.getValue());
    // Listeners run after point is updated, so they read the new value.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Returns the point made of the current x and y animation values.
   */
  public PointF getStartProgress() {
    return getPointAt(null, 0 /* unused */);
  }
}
