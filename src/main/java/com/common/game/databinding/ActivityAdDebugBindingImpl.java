package com.common.game.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.game.R;

/**
 * Binding for activity_ad_debug. It declares no variables, so it only exposes the mapped views.
 */
public class ActivityAdDebugBindingImpl extends ActivityAdDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; each id maps to the slot the constructor casts.
        sViewsWithIds.put(R.id.btn_feed_debug, 1);
        // Slot numbers must match the bindings[] indexes the constructor casts; a view missing
        // from the layout leaves its slot, and its field, null.
        sViewsWithIds.put(R.id.btn_splash_debug, 2);
        sViewsWithIds.put(R.id.btn_video_debug, 3);
        sViewsWithIds.put(R.id.et_feed_id, 4);
        sViewsWithIds.put(R.id.et_splash_id, 5);
        sViewsWithIds.put(R.id.et_video_id, 6);
        sViewsWithIds.put(R.id.feed_ad_container, 7);
        sViewsWithIds.put(R.id.splash_ad_container, 8);
    }

    public ActivityAdDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root at 0 plus the eight mapped ids; adding an id means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAdDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // With the layout tag cleared, the root holds this binding so it can be found again from
        // the view.
        setRootTag(root);
        // Schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables there is never anything to bind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
