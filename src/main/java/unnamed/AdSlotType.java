/*
 * String constants naming ad slot types, plus a catch-all "other" value.
 */
package unnamed;

public interface AdSlotType {
    String SPLASH = "splash";
    String REWARDED = "rewarded";
    String FLOW = "flow";
    String INTERSTITIAL = "interstitial";
    String BANNER = "banner";
    String OTHER = "other";
}
