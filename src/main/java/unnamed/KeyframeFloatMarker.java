/*
 * Adds no members to KeyframeValue and only gives implementers a distinct type.
 */
package unnamed;

public interface KeyframeFloatMarker extends KeyframeValue {
}
