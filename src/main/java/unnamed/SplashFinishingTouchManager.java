/*
 * Shrinks a splash ad view into a small floating window and parks it near a bottom corner of a
 * given container. attach must come first: it records the ad, its view and the container size, and
 * sizes the small window from the ad or from the screen. moveClickEye then checks that an ad is
 * attached and hands its view to animateClickEye, which animates it inside a temporary parent and,
 * when the animation ends, moves it into a new wrapper inside the target container. detach clears
 * the ad and view, so moveClickEye returns null again.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xmiles.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.xmiles.sceneadsdk.csjcore.TTSplashUtil;

/**
 * 功能：管理开屏点睛广告
 *
 */
public class SplashFinishingTouchManager {

    /** 单例对象，volatile+双重锁保证线程安全 */
    private static volatile SplashFinishingTouchManager instance;

    private static final String TAG = "SplashFinishingTouchManager";
    /** 填充对齐 */
    private static final int ALIGN_LEFT = 0, ALIGN_RIGHT = 1;

    private int[] splashLocation = new int[2];
    /** 开屏广告对象 */
    private TTSplashAd splashAd;
    /** 开屏视图对象 */
    private View splashView;
    /** 点睛显示宽度 */
    private int clickEyeWidth, clickEyeHeight;
    /** 可摆放点睛的容器大小 */
    private int containerWidth, containerHeight;
    /** 点睛摆放的左右对齐位置 */
    private int alignment;
    /** 点睛外边距 */
    private int marginX, marginBottom;
    /** 点睛动画时长 */
    private int animDuration;
    /** 是否使用动画 */
    private boolean animating = false;

    /** 构造器 */
    private SplashFinishingTouchManager(){
        // No ad is attached yet, so this takes the screen-based fallback size; attach recomputes
        // it.
        computeClickEyeSize();
        // Margins are stored in pixels because toX and toY in animateClickEye are pixel positions.
        marginX = PxUtils.dip2px(16);
        marginBottom = PxUtils.dip2px(100);
        // 默认右侧对齐
        alignment = ALIGN_RIGHT;
        // 默认300ms
        animDuration = 300;
    }

    /** 单例 */
    public static SplashFinishingTouchManager getInstance(){
        if(null == instance){
            synchronized (SplashFinishingTouchManager.class){
                if(null == instance){
                    instance = new SplashFinishingTouchManager();
                }
            }
        }
        return instance;
    }

    /** 计算点睛大小 */
    private void computeClickEyeSize(){
        // Fallback: width is 30% of the shorter screen side and height keeps a 9:16 portrait
        // shape, so a 1080x2340 screen gives 324 by 324*16/9 = 576 pixels.
        int screenMin = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
        // A size reported by the ad wins; it is given in dp, with index 0 read as width and index
        // 1 as height, and converted to pixels.
        if(null != splashAd && null != splashAd.getSplashClickEyeSizeToDp()){
            clickEyeWidth = PxUtils.dip2px(splashAd.getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = PxUtils.dip2px(splashAd.getSplashClickEyeSizeToDp()[1]);
        }else{
            clickEyeWidth = Math.round(screenMin * 0.3f);
            clickEyeHeight = clickEyeWidth * 16 / 9;
        }
    }

    /** 关联开屏广告和视图 */
    public void attach(TTSplashAd ad, View adView, View container){
        splashAd = ad;
        splashView = adView;
        splashView.getLocationOnScreen(splashLocation);
        // The container size recorded here is what animateClickEye falls back to when its
        // temporary parent still measures 0.
        containerWidth = container.getWidth();
        containerHeight = container.getHeight();
        // Recomputed so a size reported by the newly attached ad replaces the earlier screen-based
        // one.
        computeClickEyeSize();
    }

    /** 卸载开屏广告 */
    public void detach(){
        // The computed sizes and margins are kept; only the ad and view are dropped.
        splashAd = null;
        splashView = null;
    }

    /** 获取开屏广告 */
    public TTSplashAd getSplashAd(){
        return splashAd;
    }

    /**
     * 摆放点睛区域视图
     * @param clickEyeContainer 点睛内容容器(原生点睛的容器)
     * @param actColContainer 点睛区域容器
     * @param cb 动画监听
     * @return 返回包裹点睛的容器
     */
    public ViewGroup moveClickEye(ViewGroup clickEyeContainer, ViewGroup actColContainer,
                                  AnimationCallback cb){
        if(null == clickEyeContainer || null == actColContainer){
            return null;
        }
        if(null == splashAd || null == splashView){
            return null;
        }

        // The view that moves is the attached splash view; clickEyeContainer becomes its temporary
        // parent during the animation and actColContainer its final parent.
        return animateClickEye(splashView, clickEyeContainer, actColContainer, cb);
    }

    /** 把点睛先同层级移动到activity根容器，然后移动到点睛布局容器，方便做动画,会设置layoutparam*/
    public ViewGroup animateClickEye(final View clickEyeContainer, final ViewGroup rawContainer,
                                     final ViewGroup actColContainer, final AnimationCallback cb){
        if(null == clickEyeContainer || null == actColContainer){
            return null;
        }
        // 容器在屏幕的位置
        int[] rawLocation = new int[2];
        // The view's starting screen position is kept for the final translation computed in
        // onAnimationEnd.
        clickEyeContainer.getLocationOnScreen(rawLocation);
        // 上下文
        final Context context = actColContainer.getContext();
        // 容器高宽
        final int rawClickEyeWidth = clickEyeContainer.getWidth(),
                rawClickEyeHeight = clickEyeContainer.getHeight();
        // activity根布局的高宽
        int rcContainerWidth = rawContainer.getWidth(),
                rcContainerHeight = rawContainer.getHeight();
        // A parent not yet laid out measures 0, so the container size recorded by attach is used
        // instead.
        rcContainerWidth = 0 == rcContainerWidth ? containerWidth : rcContainerWidth;
        rcContainerHeight = 0 == rcContainerHeight ? containerHeight: rcContainerHeight;
        // 缩放比例
        final float scaleX = clickEyeWidth * 1.0f / rawClickEyeWidth,
                scaleY = clickEyeHeight * 1.0f / rawClickEyeHeight;
        // 需要移动的位置
        final float toX = alignment == ALIGN_LEFT ? marginX :
                rcContainerWidth - marginX - clickEyeWidth,
                toY = rcContainerHeight - marginBottom - clickEyeHeight;
        // 先移动到activity根布局,添加进去方便绘制
        final View clickEyeCopy = clickEyeContainer;
        // Example: a 1080x2340 parent, a 1080x1920 view, a 324x576 target and 48px/300px margins
        // give a scale of 0.3 both ways, toX = 1080-48-324 = 708 and toY = 2340-300-576 = 1464.
        // The view is then taken from its parent and re-added to the temporary parent at its
        // original size.
        TTSplashUtil.removeFromParent(clickEyeCopy);
        rawContainer.addView(clickEyeCopy, new FrameLayout.LayoutParams(rawClickEyeWidth,
                rawClickEyeHeight));

        // 包裹点睛的容器
        final FrameLayout wrapperContainer = new FrameLayout(context);

        // 播放放缩小动画
        clickEyeCopy.setPivotX(0);
        // With a top-left pivot the scaled view's visible corner sits exactly at the animated x
        // and y, so toX and toY are the small window's top-left corner.
        clickEyeCopy.setPivotY(0);
        // With tension 0 the overshoot interpolator reduces to (t-1)^3+1, a decelerating curve
        // that never passes the target.
        clickEyeCopy.animate()
                .scaleX(scaleX).scaleY(scaleY)
                .x(toX).y(toY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animator){
                        if(null != cb){
                            cb.onAnimationStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator){
                        // 移除activity根容器视图
                        TTSplashUtil.removeFromParent(clickEyeCopy);
                        // 重置缩放和位移
                        clickEyeCopy.setScaleX(1);
                        clickEyeCopy.setScaleY(1);
                        // Position is reset as well, since from here on the wrapper's translation,
                        // not the view's own x and y, places the small window.
                        clickEyeCopy.setX(0);
                        clickEyeCopy.setY(0);

                        int[] currentContainerLocation = new int[2];
                        // The target container's screen position is read at the end of the
                        // animation, not at its start.
                        actColContainer.getLocationOnScreen(currentContainerLocation);
                        // 移动点睛的坐标到新的位置
                        float tX = toX - currentContainerLocation[0] + rawLocation[0],
                                tY = toY - currentContainerLocation[1] + rawLocation[1];
                        // 添加进容器,点睛铺满包裹容器，包裹容器使用点睛宽高
                        wrapperContainer.addView(clickEyeCopy, FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        // The wrapper takes the small window's size and the view fills it, so the
                        // view shows at the small size with no scaling left.
                        actColContainer.addView(wrapperContainer, new FrameLayout.LayoutParams
                                (clickEyeWidth, clickEyeHeight));
                        // The translation offsets toX and toY by the view's starting screen
                        // position minus the target container's current screen position.
                        wrapperContainer.setTranslationX(tX);
                        wrapperContainer.setTranslationY(tY);

                        // 摆放点睛完成
                        if(null != cb){
                            cb.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator){

                    }

                    @Override public void onAnimationRepeat(Animator animator){

                    }
                });

        // Returned at once, before the animation runs; it stays empty and unattached until
        // onAnimationEnd adds it to actColContainer.
        return wrapperContainer;
    }

    /** 是否使用动画 */
    public boolean isAnimating(){
        return animating;
    }

    public void setAnimating(boolean a){
        animating = a;
    }

    /** 动画监听 */
    public interface AnimationCallback{
        void onAnimationStart(int duration);
        void onAnimationEnd();
    }
}
