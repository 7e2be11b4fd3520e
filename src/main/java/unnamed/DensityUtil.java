/*
 * Converts between dp and pixels using the system display density, which the static methods read
 * on every call and an instance reads once at construction.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtil {

    public float density;

    public DensityUtil(){
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px( float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative results to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率把像素值转换为 dp
     */
    public static float px2dp(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // No rounding is applied here, so the fraction is kept.
        return pxValue / scale;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2pxInstance( float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率把像素值转换为 dp
     */
    public float px2dpInstance(int pxValue) {
        return pxValue / density;
    }
}
