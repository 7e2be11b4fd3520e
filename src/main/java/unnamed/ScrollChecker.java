/*
 * Decides whether a touch point sits where content can no longer scroll up or down by asking the
 * view, then descending through the visible children under the point. isTouchInView does the hit
 * test and yields the offset from parent to child coordinates. The point methods shift the shared
 * PointF by that offset for each recursive call and shift it back afterwards, so the caller's
 * point ends unchanged. A hit child tagged "fixed" stops the search with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Scroll and view relational computing tool class 滚动与视图关系计算工具类
 */
public class ScrollChecker {
    /**
     * Returns false if this view is visible and can scroll up. Otherwise the topmost hit child,
     * searched from last to first, decides; true is returned when no child is hit or the point is
     * null.
     */
    public static boolean canScrollUpAtPoint(View view, PointF point) {

        boolean consume = canScrollUp(view) && view.getVisibility() == View.VISIBLE;
        if (!consume) {
            if (view instanceof ViewGroup && point != null) {
                ViewGroup parent = ((ViewGroup) view);
                int size = parent.getChildCount();
                PointF pointF = new PointF();
                for (int i = size; i > 0; i--) {
                    View child = parent.getChildAt(i - 1);
                    if (ScrollChecker.isTouchInView(parent, child, point.x, point.y, pointF)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        point.offset(pointF.x, pointF.y);
                        boolean result = ScrollChecker.canScrollUpAtPoint(child, point);
                        point.offset(-pointF.x, -pointF.y);
                        return result;
                    }
                }
            }
        }
        return !consume;

    }

    public static boolean canScrollDownAtPoint(View target, PointF point, boolean spinnerScrolling) {
        boolean consume = canScrollDown(target) && target.getVisibility() == View.VISIBLE;
        if (!consume) {
            // Children are searched from first to last here, the reverse of the upward check, and
            // not at all when the target can scroll down but is hidden.
            if (target instanceof ViewGroup && point != null && !canScrollDown(target)) {
                ViewGroup parent = ((ViewGroup) target);
                int size = parent.getChildCount();
                PointF pointF = new PointF();
                for (int i = 0; i < size; i++) {
                    View child = parent.getChildAt(i);
                    if (ScrollChecker.isTouchInView(parent, child, point.x, point.y, pointF)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        point.offset(pointF.x, pointF.y);
                        boolean result = ScrollChecker.canScrollDownAtPoint(child, point, spinnerScrolling);
                        point.offset(-pointF.x, -pointF.y);
                        return result;
                    }
                }
            }
        }
        // Even with no downward scroll, a true result needs spinnerScrolling or content that can
        // scroll up, so content too short to scroll either way gives false unless spinnerScrolling
        // is set.
        return !consume && (spinnerScrolling || canScrollUp(target));

    }

    public static boolean canScrollUp(View view) {
        // Below API 14, lists are judged by their first visible child and other views by scrollY,
        // instead of by canScrollVertically.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // A negative direction asks about scrolling toward the top.
            return view.canScrollVertically(-1);
        }
    }

    public static boolean canScrollDown(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                int count = absListView.getChildCount();
                if (count > 0) {
                    int last = absListView.getLastVisiblePosition();
                    if (last < count - 1
                            || absListView.getChildAt(count - 1).getBottom() > view.getPaddingBottom()) {
                        return true;
                    }
                }
                return false;
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    /**
     * 判断触摸点是否在某个子View上面
     * @param parent  父View
     * @param view    子View
     * @param x       触摸点相对于父View的横坐标
     * @param y       触摸点相对于父View的纵坐标
     */
    public static boolean isTouchInView(View parent, View view, float x, float y, PointF pointF) {
        if (view.getVisibility() != View.VISIBLE) {//child隐藏时，触摸点肯定不在child上
            return false;
        }
        float[] location = new float[]{x, y};//触摸点相对于父View的坐标值
        location[0] += parent.getScrollX() - view.getLeft();//触摸点相对于子View的坐标值
        location[1] += parent.getScrollY() - view.getTop();//触摸点相对于子View的坐标值
        // The bounds are half-open, so a point exactly on the right or bottom edge counts as
        // outside. For x 30, parent scrollX 0, child left 20 and width 15, the local x is 10,
        // which is inside, and pointF.x becomes -20.
        boolean isIn = location[0] >= 0 && location[1] >= 0 && location[0] < view.getWidth() && location[1] < view.getHeight();
        if (isIn && pointF != null) {
            pointF.set(location[0] - x, location[1] - y);
        }
        return isIn;
    }
}
