/*
 * Marker interface that joins two parent types and adds no members.
 */
package unnamed;

public interface AnimatedStateModel extends com.airbnb.lottie.model.new_, ComposedMarker {
}
