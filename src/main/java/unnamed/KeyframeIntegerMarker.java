/*
 * An empty subtype of KeyframeValue, usable only as a distinct type.
 */
package unnamed;

public interface KeyframeIntegerMarker extends KeyframeValue {
}
