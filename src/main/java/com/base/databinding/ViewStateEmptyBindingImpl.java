/*
 * Binds the empty-state layout, whose top level is a set of root views rather than one container.
 * The public constructor maps two slots across all roots, and the private one hands the icon and
 * text to the parent. roots[0] serves as the main root. The layout has no variables, so the dirty
 * flags are the only state: they are set on construction and cleared by executeBindings.
 */
package com.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewStateEmptyBindingImpl extends ViewStateEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because neither bound view needs an id lookup; both slots are found through their
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ViewStateEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots, one for the icon and one for the text; no slot is kept for a root container.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ViewStateEmptyBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (ImageView) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the binding tags the mapping step matched on, so the views carry no stale tag.
        this.ivIcon.setTag(null);
        this.tvDesc.setTag(null);
        // Tags every root with this binding, not just roots[0], so a lookup from any root finds
        // it.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough to mark the single pending pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, so an invalidateAll that runs during this pass
        // still schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
