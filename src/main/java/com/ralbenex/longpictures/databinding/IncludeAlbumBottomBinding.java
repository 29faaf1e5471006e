/*
 * Base type for the album bottom bar binding. It holds typed references to the close label and the
 * collage label, and its inflate entry point returns an implementation for the
 * include_album_bottom layout.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.widget.card.CardTextView;

public abstract class IncludeAlbumBottomBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final TextView closeAllText;

  @NonNull
  public final CardTextView verticalCollageText;

  static {
    // The binding has zero observable local fields, and the implementations pass the same 0 to the
    // base constructor.
    LOCAL_FIELD_COUNT = 0;
  }
  public IncludeAlbumBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeAllText, CardTextView verticalCollageText, CardTextView verticalCollage2Text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeAllText = closeAllText;
    this.verticalCollageText = verticalCollageText;
  }

  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any component set through DataBindingUtil applies to
    // bindings created here.
    return ViewDataBinding.inflateInternal(inflater, com.ralbenex.longpictures.R.layout.include_album_bottom, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
