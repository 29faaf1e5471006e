/*
 * Produces FragmentAddImageBinding instances from an inflated view. mapBindings uses
 * viewIdIndexMap to put the root and four views into a five-slot array. The private constructor
 * casts them, including the app's own AddRecyclerView, into the base's fields. With no bound data,
 * executeBindings only clears dirtyFlags.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class FragmentAddImageBindingImpl extends FragmentAddImageBinding {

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
        // rv_add is slot 1, iv_close 2, tv_image_num 3 and iv_submit 4; the private constructor
        // must read the same indices.
        viewIdIndexMap.put(R.id.rv_add, 1);
        viewIdIndexMap.put(R.id.iv_close, 2);
        viewIdIndexMap.put(R.id.tv_image_num, 3);
        viewIdIndexMap.put(R.id.iv_submit, 4);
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

    public FragmentAddImageBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIdIndexMap));
    }

    private FragmentAddImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is closeImage, submitImage, recyclerView, tvImageNum, so the slots read
        // are 2, 4, 1, 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.ralbenex.longpictures.fragment.add.AddRecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // dirtyFlags is already -1 here; invalidateAll narrows it to 0x1 and schedules the rebind
        // that resets it to 0.
        invalidateAll();
    }

}
