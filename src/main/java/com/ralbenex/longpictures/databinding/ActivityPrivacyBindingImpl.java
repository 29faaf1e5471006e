/*
 * Supplies the concrete binding for the privacy layout. mapBindings fills a four-slot array from
 * viewIdIndexMap. The private constructor hands slots 1 and 3 to the base as its image view and
 * web view, and dirtyFlags tracks whether a rebind is pending. No variables or observable fields
 * feed it, so executeBindings only resets the flags.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {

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
        // R.id.pri_back becomes slot 1 and R.id.pri_webView slot 3; slot 2 goes to the base's
        // TextView parameter.
        viewIdIndexMap.put(R.id.pri_back, 1);
        viewIdIndexMap.put(R.id.tv_useragree, 2);
        viewIdIndexMap.put(R.id.pri_webView, 3);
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

    public ActivityPrivacyBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        // Four slots: the root at 0 plus the three mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdIndexMap));
    }

    private ActivityPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x1 and requests the first rebind.
        invalidateAll();
    }

}
