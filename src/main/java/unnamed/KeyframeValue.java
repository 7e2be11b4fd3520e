package unnamed;

/** Parent of the keyframe marker interfaces. */
public interface KeyframeValue {
}
