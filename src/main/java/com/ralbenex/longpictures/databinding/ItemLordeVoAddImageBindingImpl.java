/*
 * Implements the image item binding with no variables. The constructor maps the root and five
 * id-tagged views into a six-slot array and passes them to the base class. The flag methods only
 * record whether a rebind that writes nothing is pending.
 */
package com.ralbenex.longpictures.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.widget.RadiusImageView;
import com.ralbenex.longpictures.widget.card.CardConstraintLayout;

public class ItemLordeVoAddImageBindingImpl extends ItemLordeVoAddImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.left_mask, 2);
        sViewsWithIds.put(R.id.iv_delete, 3);
        sViewsWithIds.put(R.id.right_mask, 4);
        // Slot numbers follow this table, not the constructor's parameter order. The delete icon
        // is slot 3 and the move icon slot 5, while the two masks take slots 2 and 4.
        sViewsWithIds.put(R.id.iv_move, 5);
    }

    public long mDirtyFlags = -1L;

    public ItemLordeVoAddImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemLordeVoAddImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read as 1, 3, 5, 2, 4 to match the base signature order: image, delete, move,
        // left mask, right mask.
        super(bindingComponent, root, 0
            , (RadiusImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[4]
            );
        ((CardConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
