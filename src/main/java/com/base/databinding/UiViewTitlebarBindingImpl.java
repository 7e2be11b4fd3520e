/*
 * Gives the title bar layout typed access to its views: the root ConstraintLayout, a status view,
 * a background view, left and right image buttons and texts, a title text, a frame for extra
 * content, and a divider line. The public constructor fills a ten-slot array from the view tree,
 * and the private one casts each slot into the fields passed to the parent. The layout has no
 * variables or observed fields, so binding only clears the dirty flags. All reads and writes of
 * those flags happen under the instance lock.
 */
package com.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.base.R;
import com.base.widget.StatusView;

public class UiViewTitlebarBindingImpl extends UiViewTitlebarBinding  {

    /**
     * No included layouts, so no slots are taken by nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is left for the root, so
     * ids use slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_state_view, 1);
        sViewsWithIds.put(R.id.title_view_bg, 2);
        sViewsWithIds.put(R.id.title_ib_left, 3);
        sViewsWithIds.put(R.id.title_tv_left, 4);
        sViewsWithIds.put(R.id.title_tv_title, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.title_ib_right, 7);
        sViewsWithIds.put(R.id.title_tv_right, 8);
        sViewsWithIds.put(R.id.title_view_line, 9);
    }
    // views
    private final ConstraintLayout mboundView0;

    public UiViewTitlebarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 must cover the root slot plus the nine ids above; a larger id slot would
        // not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UiViewTitlebarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order and the slot table: for
        // example, slot 3 (left button) goes first and slot 9 (divider) goes last.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[7]
            , (FrameLayout) bindings[6]
            , (StatusView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then tags the root with this binding so later lookups
        // on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops the all-bits start value to one bit, which is enough to mark a pending
                // pass since there is only one thing to bind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any dirty bit is still set, from construction or invalidateAll until
        // executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it, because nothing here reads variables.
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
        synchronized(this) {
            // Takes and clears the flags under the lock, so a concurrent invalidateAll is not
            // lost; nothing else is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
