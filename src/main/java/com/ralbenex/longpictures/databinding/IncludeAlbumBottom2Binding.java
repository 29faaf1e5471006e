/*
 * Declares the binding type for the album bottom bar layout. Its constructor forwards the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.widget.card.CardTextView;

public abstract class IncludeAlbumBottom2Binding extends ViewDataBinding {
    public IncludeAlbumBottom2Binding(Object _bindingComponent, View _root, int _localFieldCount,TextView tvListPopup, CardTextView tvTitle, CardTextView tvTitle2) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
