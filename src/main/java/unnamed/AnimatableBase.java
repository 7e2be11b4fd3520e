package unnamed;

/**
 * Base of AnimatableBaseImpl and DefaultAnimatableBase; they and their callers use no member of it.
 */
public class AnimatableBase {
}
