package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 装载 AD ViewController 的 view container
 */
public interface AdViewHost {

    Context getContext();

    void refresh();

    /**
     * Parent used for layout params when material views inflate.
     */
    ViewGroup getContainerView();
}
