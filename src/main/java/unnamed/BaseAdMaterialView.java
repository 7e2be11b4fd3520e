/*
 * Base for ad material views: the constructor inflates the subclass layout with the host's context
 * and container, without attaching it, then calls initView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseAdMaterialView implements AdMaterialView {

    protected AdViewHost container;

    protected View rootView;

    BaseAdMaterialView(AdViewHost container) {
        super();
        this.container = container;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        rootView = inflater.inflate(getLayoutId(), container.getContainerView(), false);
        // This runs before subclass field initializers, so getLayoutId and initView must not read
        // subclass fields.
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected <T extends View> T findView(int resId) {
        return rootView == null ? null : rootView.findViewById(resId);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
        container = null;
    }
}
