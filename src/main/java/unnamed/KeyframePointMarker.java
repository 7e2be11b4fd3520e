/*
 * Declares nothing beyond KeyframeValue; it exists solely as a separate type.
 */
package unnamed;

public interface KeyframePointMarker extends KeyframeValue  {
}
