/*
 * Creates the binding for a layout with views tagged back, tv_useragree and webView. mapBindings
 * fills four slots keyed by viewIdIndexMap, and the private constructor passes slots 1, 2 and 3,
 * in that order, to ActivityUserAgreeBinding. Binding work is limited to the dirtyFlags
 * bookkeeping shared by hasPendingBindings, invalidateAll and executeBindings.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class ActivityUserAgreeBindingImpl extends ActivityUserAgreeBinding {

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
        // Slot numbers here match the base's parameter order, so slots 1 to 3 pass through without
        // reordering.
        viewIdIndexMap.put(R.id.back, 1);
        viewIdIndexMap.put(R.id.tv_useragree, 2);
        viewIdIndexMap.put(R.id.webView, 3);
    }

    public long dirtyFlags = -1L;

    /**
     * Reads dirtyFlags under the same lock the writers take; any nonzero value, including the
     * initial -1, means a rebind is pending.
     */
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

    public ActivityUserAgreeBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        // 4 = one root slot plus three ids; a mapped index of 4 or more would not fit in the
        // array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdIndexMap));
    }

    private ActivityUserAgreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[3]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
