/*
 * Binds the stitching screen layout, which contains the share_save layout as a child binding. The
 * static tables put the root ConstraintLayout in slot 0, the include in slot 1 and sixteen
 * identified views in slots 2 to 17 of an eighteen-slot array. Invalidation, pending checks, the
 * lifecycle owner and execution are all passed on to the child. A whole-object change reported by
 * the child sets dirty flag 0x1 here.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLordeVoStitchingBindingImpl extends FragmentLordeVoStitchingBinding  {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has the same eighteen slots as the mapBindings call. setIncludes on
        // slot 0 says the root holds one include tagged share_save, stored in slot 1 and inflated
        // from R.layout.share_save.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"share_save"},
            new int[] {1},
            new int[] {com.ralbenex.longpictures.R.layout.share_save});
        // Identified views start at slot 2 because the root and the include already take slots 0
        // and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.head_bg, 2);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.iv_back, 3);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.cb_all_clip, 4);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.cb_sing_clip, 5);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.tv_saveshare, 6);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.tv_save, 7);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.edit_view, 8);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.bottom_bg, 9);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.help, 10);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.iv_add, 11);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.tv_add, 12);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.iv_delete, 13);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.tv_delete, 14);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.iv_sort, 15);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.tv_sort, 16);
        sViewsWithIds.put(com.ralbenex.longpictures.R.id.tableplaque2, 17);
    }

    public FragmentLordeVoStitchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLordeVoStitchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: id 0 is the included ShareSaveBinding, the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[9]
            , (com.ralbenex.longpictures.widget.autofit.AutoFitTextView) bindings[4]
            , (com.ralbenex.longpictures.widget.autofit.AutoFitTextView) bindings[5]
            , (com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView) bindings[8]
            , (android.view.View) bindings[2]
            , (com.ralbenex.longpictures.widget.card.CardTextView) bindings[10]
            , (com.ralbenex.longpictures.databinding.ShareSaveBinding) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            );
        // Registers this binding as the child's container, after the parent constructor has stored
        // the child in sharesaveinclude1.
        setContainedBinding(this.sharesaveinclude1);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag, and 0x1 is kept for changes coming from the
                // include.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind here also refreshes the include's
        // views.
        sharesaveinclude1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only in the child still counts as pending for this binding.
        if (sharesaveinclude1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on after the parent call, so both bindings end up with one owner.
        sharesaveinclude1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSharesaveinclude(((com.ralbenex.longpictures.databinding.ShareSaveBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeSharesaveinclude(com.ralbenex.longpictures.databinding.ShareSaveBinding Sharesaveinclude, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the include as dirty. Any other fieldId returns false and leaves the
                    // flags unchanged.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the child runs, and this binding writes nothing to its own
        // views. Only the include's pending bindings are executed.
        executeBindingsOn(sharesaveinclude1);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Sharesaveinclude
        flag 1 (0x2L): null
    flag mapping end*/
}
