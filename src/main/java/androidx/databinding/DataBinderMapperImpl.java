package androidx.databinding;

import android.view.View;

import com.base.databinding.DialogLoadingBindingImpl;
import com.base.databinding.UiViewTitlebarBindingImpl;
import com.base.databinding.ViewStateEmptyBindingImpl;
import com.common.game.R;
import com.common.game.databinding.ActivityAdDebugBindingImpl;
import com.common.game.databinding.ActivityCustomerServiceBindingImpl;
import com.common.game.databinding.ActivityMainGameBindingImpl;

/**
 * The mapper DataBindingUtil looks up: from a layout to its binding, found by the layout's root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Every root of these layouts carries a tag; a view without one cannot be matched to a
        // layout, so it fails here.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The layout id and the root tag must both match; an id paired with another layout's tag
        // falls through to the exception below.
        if (layoutId == R.layout.activity_main_game && "layout/activity_main_game_0".equals(tag)) {
            return new ActivityMainGameBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_ad_debug && "layout/activity_ad_debug_0".equals(tag)) {
            return new ActivityAdDebugBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_customer_service && "layout/activity_customer_service_0".equals(tag)) {
            return new ActivityCustomerServiceBindingImpl(component, view);
        }
        if (layoutId == R.layout.dialog_loading && "layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
        }
        if (layoutId == R.layout.ui_view_titlebar && "layout/ui_view_titlebar_0".equals(tag)) {
            return new UiViewTitlebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    /**
     * Only view_state_empty is bound from several root views; every other layout id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (layoutId == R.layout.view_state_empty) {
            return new ViewStateEmptyBindingImpl(component, views);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is switched on as "" so the switch never throws; any unknown tag gives 0.
        switch (tag == null ? "" : tag) {
            case "layout/activity_main_game_0": return R.layout.activity_main_game;
            case "layout/activity_ad_debug_0": return R.layout.activity_ad_debug;
            case "layout/activity_customer_service_0": return R.layout.activity_customer_service;
            case "layout/dialog_loading_0": return R.layout.dialog_loading;
            case "layout/ui_view_titlebar_0": return R.layout.ui_view_titlebar;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 has a name; every other id gives null.
        return id == 0 ? "_all" : null;
    }
}
