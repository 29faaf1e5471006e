/*
 * Builds the select layout's binding from an inflated view. mapBindings places the root and seven
 * id-tagged views into an eight-slot array, and the private constructor casts them for
 * ActivitySelectBinding. With no variables, executeBindings makes no view updates and only clears
 * dirtyFlags.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class ActivitySelectBindingImpl extends ActivitySelectBinding {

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
        // R.id.View and R.id.view2 take slots 1 and 4 and reach the base as plain Views; slot 2
        // (select_btn1) and slot 6 (select_ibtn1) become the base's two stored fields.
        viewIdIndexMap.put(R.id.View, 1);
        viewIdIndexMap.put(R.id.select_btn1, 2);
        viewIdIndexMap.put(R.id.textView4, 3);
        viewIdIndexMap.put(R.id.view2, 4);
        viewIdIndexMap.put(R.id.textView5, 5);
        viewIdIndexMap.put(R.id.select_ibtn1, 6);
        viewIdIndexMap.put(R.id.imageView2, 7);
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

    /**
     * Sets only bit 0x1 before requestRebind; any nonzero value makes hasPendingBindings return
     * true.
     */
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

    public ActivitySelectBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        // Eight slots: index 0 is the root ConstraintLayout, and 1 to 7 come from viewIdIndexMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIdIndexMap));
    }

    private ActivitySelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

}
