/*
 * Decides from the content view whether load-more or refresh may start.
 */
package unnamed;

import android.view.View;

public interface ScrollableChecker {
    boolean canLoadMore(View content);

    boolean canRefresh(View content);
}
