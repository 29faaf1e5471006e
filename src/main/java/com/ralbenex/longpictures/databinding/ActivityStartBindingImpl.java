/*
 * Concrete start-layout binding. A four-slot array from mapBindings supplies the root and the
 * views for R.id.start_pager, R.id.start_name and R.id.id_content1, which the private constructor
 * casts and hands to ActivityStartBinding. It binds no data, so after construction its only job is
 * to keep dirtyFlags consistent for the framework's rebind checks.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class ActivityStartBindingImpl extends ActivityStartBinding {

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    @Nullable
    public static final SparseIntArray viewIdIndexMap;
    static {
        viewIdIndexMap = new SparseIntArray();
        viewIdIndexMap.put(R.id.start_pager, 1);
        viewIdIndexMap.put(R.id.start_name, 2);
        // R.id.id_content1 sits in slot 3 and is cast to the FrameLayout that the base stores as
        // fl.
        viewIdIndexMap.put(R.id.id_content1, 3);
    }

    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ActivityStartBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdIndexMap));
    }

    private ActivityStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base's order fl, startName, startPager, which reads slots 3, 2, 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links the root view to this binding; invalidateAll then marks it dirty and requests a
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

}
