/*
 * Binds the views of its layout by id so they are reached through fields instead of lookups, with
 * no data variables to bind. The public constructor has mapBindings walk the inflated tree and
 * fill an 18-slot array using viewIdIndexMap. The private constructor then casts each slot to its
 * widget type and passes them to the ActivityMoreBinding constructor. dirtyFlags is the only
 * mutable state; invalidateAll and executeBindings set and clear it under this object's lock, and
 * hasPendingBindings reads it the same way.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class ActivityMoreBindingImpl extends ActivityMoreBinding {

    /**
     * No view is written here; the pass only clears dirtyFlags so that hasPendingBindings reports
     * false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    /**
     * Maps each layout id to its slot in the array mapBindings returns; slot 0 is kept for the
     * root, so indices run from 1 to 17.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap;
    static {
        viewIdIndexMap = new SparseIntArray();
        viewIdIndexMap.put(R.id.ibtn_back, 1);
        viewIdIndexMap.put(R.id.textView_wdl, 2);
        viewIdIndexMap.put(R.id.textView_nowdl, 3);
        viewIdIndexMap.put(R.id.btn6, 4);
        viewIdIndexMap.put(R.id.ct_contact, 5);
        viewIdIndexMap.put(R.id.imageView_lxkf, 6);
        viewIdIndexMap.put(R.id.textView_lianxi, 7);
        viewIdIndexMap.put(R.id.imageView_run1, 8);
        viewIdIndexMap.put(R.id.ct_useragree, 9);
        viewIdIndexMap.put(R.id.imageView_tiaokuan, 10);
        viewIdIndexMap.put(R.id.textView_tiaokuan, 11);
        viewIdIndexMap.put(R.id.iv_runuser, 12);
        viewIdIndexMap.put(R.id.ct_privacy, 13);
        viewIdIndexMap.put(R.id.iv_privacy, 14);
        viewIdIndexMap.put(R.id.tv_privacy, 15);
        viewIdIndexMap.put(R.id.iv_privacyrun, 16);
        viewIdIndexMap.put(R.id.tableplaque1, 17);
    }

    /**
     * Starts as -1L (every bit set), so a new binding counts as pending until its first
     * executeBindings.
     */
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

    /**
     * Returns true for any variableId and value, and stores neither.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Marks the binding dirty with bit 0x1, then asks the framework to schedule a rebind, which
     * later reaches executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (local field count 0), so a change is never reported as
     * needing a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ActivityMoreBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        // 18 is the slot count: index 0 for the root plus the 17 ids in viewIdIndexMap; null means
        // no included layouts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, null, viewIdIndexMap));
    }

    private ActivityMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order rather than slot order; for example, the
        // Button from slot 4 (R.id.btn6) comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Sets dirtyFlags to 0x1 and requests the first rebind, which resets it to 0.
        invalidateAll();
    }

}
