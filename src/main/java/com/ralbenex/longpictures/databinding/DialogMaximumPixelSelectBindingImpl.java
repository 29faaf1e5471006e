/*
 * Wires the views of the dialog layout into DialogMaximumPixelSelectBinding. mapBindings sorts the
 * root and four id-tagged views into five slots using viewIdIndexMap, and the private constructor
 * casts them to View, RecyclerView and TextView. No variables exist, so setVariable and
 * onFieldChange do nothing beyond returning their values.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class DialogMaximumPixelSelectBindingImpl extends DialogMaximumPixelSelectBinding {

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
        // bg_maximum_pixel, tv_title, rv_maximum_pixel and tv_cancel land in slots 1 to 4 in put
        // order.
        viewIdIndexMap.put(R.id.bg_maximum_pixel, 1);
        viewIdIndexMap.put(R.id.tv_title, 2);
        viewIdIndexMap.put(R.id.rv_maximum_pixel, 3);
        viewIdIndexMap.put(R.id.tv_cancel, 4);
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

    public DialogMaximumPixelSelectBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIdIndexMap));
    }

    private DialogMaximumPixelSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is bgMaximumPixel, rvMaximumPixel, tvCancel, tvTitle, so the slots go 1, 3, 4,
        // 2; a mismatch would give the wrong view or a ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches the binding to the root, then flags it dirty so that the first rebind clears
        // dirtyFlags.
        setRootTag(root);
        invalidateAll();
    }

}
