/*
 * Concrete binding for the login layout, which has no variables to bind. It maps fifteen view ids
 * to slots and passes those views, cast to their classes, to the base constructor. A single dirty
 * flag tracks pending work: invalidateAll sets it and asks for a rebind, executeBindings clears
 * it, and hasPendingBindings reports it.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbenex.longpictures.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 in bindings[], with slot 0 as the root; for example, ibtn6 comes from slot
        // 1 and btn7 from slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ibtn6, 1);
        sViewsWithIds.put(R.id.textView_denglu, 2);
        sViewsWithIds.put(R.id.btn7, 3);
        sViewsWithIds.put(R.id.imageView10, 4);
        // The view with id editTextTextPassword10 is the one passed as editTextPassword10.
        sViewsWithIds.put(R.id.editTextTextPassword10, 5);
        sViewsWithIds.put(R.id.imageView4, 6);
        sViewsWithIds.put(R.id.editTextNumberSigned, 7);
        sViewsWithIds.put(R.id.imageButton_xsmm, 8);
        sViewsWithIds.put(R.id.button_yzmdl, 9);
        sViewsWithIds.put(R.id.button_wjmm, 10);
        sViewsWithIds.put(R.id.button_login, 11);
        sViewsWithIds.put(R.id.radioButton, 12);
        sViewsWithIds.put(R.id.textView_others, 13);
        sViewsWithIds.put(R.id.imageButton_weixin, 14);
        sViewsWithIds.put(R.id.imageButton_qq, 15);
    }

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root plus fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class in the layout, or construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (EditText) bindings[7]
            , (EditText) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[15]
            , (ImageView) bindings[14]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables whose changes need tracking.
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
        // No variables exist, so any id is accepted and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a field change never needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views; the method only clears the flag, so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll resets it to 1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
