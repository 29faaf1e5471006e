/*
 * Concrete dialog binding whose root is a CardView rather than a ConstraintLayout. mapBindings
 * fills three slots: the root plus tv_title and save_progress. The private constructor passes the
 * progress bar and the title to DialogSaveProgressBinding. Pending state lives only in dirtyFlags.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class DialogSaveProgressBindingImpl extends DialogSaveProgressBinding {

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
        viewIdIndexMap.put(R.id.tv_title, 1);
        viewIdIndexMap.put(R.id.save_progress, 2);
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

    public DialogSaveProgressBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        // 3 slots: the root CardView at 0, the title TextView at 1 and the progress bar at 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdIndexMap));
    }

    private DialogSaveProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the base lists saveProgress before tvTitle; the root in slot
        // 0 is cast to CardView, so a different root type in the layout would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.ralbenex.longpictures.fragment.save.CircleProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        ((CardView) bindings[0]).setTag(null);
        // Registers this binding on the root; invalidateAll then sets dirtyFlags to 0x1 and
        // requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

}
