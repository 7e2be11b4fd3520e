/*
 * Builds ready-made view animations and also runs a few property animations directly. Each create
 * method returns a new, unstarted AnimationSet of tween animations for the caller to attach to a
 * view. playRotateScaleAnimation, animateHeight and shake start their animation on the given view
 * at once. makeSceneTransitionBundle only produces an options Bundle for starting an activity with
 * a shared-element transition. No per-call state is kept, and every playRotateScaleAnimation call
 * reuses the static accelerate and overshoot interpolators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 动画工具类
 *
 */
public class AnimationUtils {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();

    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Tension 4 makes the scale animators in playRotateScaleAnimation swing further past full size
     * than an OvershootInterpolator with the default tension would.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    /**
     * The constructor is public but always throws, so the class can only be used through its
     * static methods.
     */
    public AnimationUtils() {
        throw new UnsupportedOperationException("为什么要new我");
    }

    /**
     * 创建弹出缩放动画
     *
     * @param context
     * @return
     */
    public static AnimationSet createPopInAnimation(Context context) {
        // Built with a null attribute set, so the set starts from default settings. The 100 ms
        // fade-in and the 150 ms zoom are both added with no start offset, so they begin together.
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Scales from 80% to full size about the view's centre, using a pivot of 0.5 of the view's
        // own width and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    /**
     * 创建3秒弹跳缩放动画
     *
     * @param context
     * @return
     */
    public static AnimationSet createLongZoomAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Only this scale animation goes into the set, so the view grows from half size to full
        // size about its centre over 3 seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        // fillAfter keeps the full-size end state once the 3000 ms run is over. fillBefore false
        // means the start transform is not applied before the run begins.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    /**
     * 创建弹出缩放结束动画
     *
     * @param context
     * @return
     */
    public static AnimationSet createPopOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // This mirrors createPopInAnimation. The view fades from opaque to transparent in 100 ms
        // and shrinks to 80% about its centre in 150 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    /**
     * 从下往上的进入动画
     *
     * @param context
     * @return
     */
    public static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Y goes from 1.0 to 0.0 of the view's own height over 250 ms, and X does not move. For
        // example, a 300 px tall view starts 300 px below its layout position and slides up into
        // place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * 从上往下的退出动画
     *
     * @param context
     * @return
     */
    public static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // This is the reverse of createSlideUpAnimation: Y goes from 0 to one full view height
        // over 250 ms, so the view moves down by its own height.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * 旋转缩放动画
     *
     * @param view
     * @param listener
     */
    public static void playRotateScaleAnimation(TextView view,
                                                AnimatorListenerAdapter listener) {
        // The set runs the 250 ms rotation first, then scaleX and scaleY together for another 250
        // ms, so the whole effect takes about 500 ms.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotateAnimator.setDuration(250);
        rotateAnimator.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f);
        scaleXAnimator.setDuration(250);
        scaleXAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f);
        scaleYAnimator.setDuration(250);
        scaleYAnimator.setInterpolator(overshootInterpolator);
        // The listener is attached only to scaleYAnimator. That animator finishes together with
        // scaleXAnimator at the end of the sequence, so its end callback marks the whole effect as
        // done. It receives no events from the rotation.
        scaleYAnimator.addListener(listener);
        set
                .play(scaleXAnimator).with(scaleYAnimator)
                .after(rotateAnimator);
        set.start();
    }

    /**
     * 转场动画的绑定配置
     *
     * @param activity
     * @param sharedView
     * @param typeTrans
     * @return
     */
    public static Bundle makeSceneTransitionBundle(Activity activity, View sharedView, String typeTrans) {
        // With a null sharedView the pair array is empty, and the bundle still asks for a scene
        // transition but shares no element.
        List<Pair<View, String>> pairList = new ArrayList<>();
        if (sharedView != null) {
            // typeTrans is the transition name that the started activity's view must also carry to
            // be paired with sharedView.
            pairList.add(Pair.create(sharedView, typeTrans));
        }
        Pair[] pairs = new Pair[pairList.size()];
        pairs = pairList.toArray(pairs);

        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs);
        return compat.toBundle();
    }

    /**
     * 改变View的高度值
     * @param view
     * @param targetHeight
     * @param duration
     * @param listener
     */
    public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {
        // The start height is read once, at call time. A view that has not been laid out yet
        // reports 0 and grows from 0.
        final int startHeight = view.getHeight();
        // Counts from 1 to 100 rather than 0 to 100, so the first frame already applies 1% of the
        // change.
        final ValueAnimator v = ValueAnimator.ofInt(1, 100);
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentAnimValue = (Integer) animation.getAnimatedValue();
                // Example: start 200, target 400 and animated value 50 give factor 0.5, and
                // IntEvaluator returns 200 + 0.5 × 200 = 300.
                float factor = currentAnimValue / 100f;
                IntEvaluator eval = new IntEvaluator();
                int t = eval.evaluate(factor, startHeight, targetHeight);
                // Writes into the view's existing layout params, so the view must already have
                // params. requestLayout applies the new height on the next layout pass.
                view.getLayoutParams().height = t;
                view.requestLayout();
            }
        });
        // The listener is optional, and a null one is simply not attached.
        if (listener != null) {
            v.addListener(listener);
        }
        v.setDuration(duration).start();
    }
	
	/**
     * 震动效果
     *
     * @param target
     */
    public static void shake(View target) {
        // Moves X from 0 to -5 pixels and back. The distance is absolute, not relative to the
        // view's size.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -5.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        // Repeat count 3 with reverse mode gives four 100 ms passes: left, back, left, back. That
        // takes about 400 ms in all, and the view ends at its starting position.
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        target.startAnimation(translateAnimation);
    }
}
