/*
 * Concrete binding for the register layout, with no variables. The public constructor has
 * mapBindings gather the root and eleven id-tagged views into a twelve-slot array. The private
 * constructor passes them to the ActivityRegisterBinding constructor, cast to TextView, EditText
 * or ImageView. dirtyFlags, guarded by this object's lock, is the only mutable state.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    @Nullable
    public static final SparseIntArray viewIdIndexMap;
    static {
        // Slots follow this put order, 1 through 11; changing a slot here requires changing the
        // matching cast index in the private constructor.
        viewIdIndexMap = new SparseIntArray();
        viewIdIndexMap.put(R.id.imageView5, 1);
        viewIdIndexMap.put(R.id.ibtn6, 2);
        viewIdIndexMap.put(R.id.textView_denglu, 3);
        viewIdIndexMap.put(R.id.textView_zhuce, 4);
        viewIdIndexMap.put(R.id.editTextTextPassword, 5);
        viewIdIndexMap.put(R.id.editTextTextPassword2, 6);
        viewIdIndexMap.put(R.id.imageView3, 7);
        viewIdIndexMap.put(R.id.imageView4, 8);
        viewIdIndexMap.put(R.id.editTextNumberSigned, 9);
        viewIdIndexMap.put(R.id.button_login, 10);
        viewIdIndexMap.put(R.id.textView11, 11);
    }

    /**
     * All bits are set at construction, so hasPendingBindings stays true until executeBindings
     * clears it.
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

    public ActivityRegisterBindingImpl( @Nullable DataBindingComponent bindingComponent,@NonNull View view) {
        // 12 slots = the root at index 0 plus 11 mapped ids; the array length must exceed the
        // largest index in viewIdIndexMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, viewIdIndexMap));
    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order, not slot order: slot 10 (R.id.button_login)
        // goes first as a TextView, and slot 9 (R.id.editTextNumberSigned) second as an EditText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
