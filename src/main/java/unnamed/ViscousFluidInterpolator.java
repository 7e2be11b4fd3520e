/*
 * Eases animations along a viscous-fluid curve that starts slowly, speeds up, then settles, scaled
 * so that input 1 maps to about 1 and input 0 stays exactly 0.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator {
    private final static  float viscousScale = 8;
    private final static float normalizeFactor = 1/viscousFluid(1);
    private static float viscousFluid (float x) {
        x *= viscousScale;

        if (x < 1) {
            x -= (1 - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;// 1/e == exp(-1)
            x = 1 - (float) Math.exp(1 - x);
            x = start + x * (1 - start);
        }
        return x;
    }
    /**
     * This must come after normalizeFactor in the source, because static fields initialize in
     * order; float rounding leaves it near 0.
     */
    private final static float viscousOffset = 1-normalizeFactor*viscousFluid(1);

    @Override
    public float getInterpolation(float x) {
        x = normalizeFactor * viscousFluid (x);
        if (x>0){
            x += viscousOffset;
        }
        return x;
    }
}
