/*
 * Holds two static guide flags and one native placement-reporting method.
 */
package J;

public final class N {
    public static boolean guideShownFlag;
    public static boolean guideInstalledFlag;

    public static final native void M7xB0tc0(String placementId, long[] viewNum, int shown);
}
