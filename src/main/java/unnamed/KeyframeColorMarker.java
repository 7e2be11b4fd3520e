/*
 * Adds no members to KeyframeValue; it serves only as a distinct type.
 */
package unnamed;

public interface KeyframeColorMarker extends KeyframeValue {
}
