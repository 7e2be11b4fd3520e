/*
 * Empty concrete subclass of AnimatableBase that adds no members and overrides nothing.
 */
package unnamed;

public class AnimatableBaseImpl extends AnimatableBase {}
