/*
 * Base type for one paged album cell. It holds the cell's NumImageView and offers inflate for the
 * item_paging_album layout.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.widget.num.NumImageView;

public abstract class ItemPagingAlbumBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final NumImageView itemImage;

  static {
    LOCAL_FIELD_COUNT = 0;
  }
  public ItemPagingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumImageView itemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
  }

  @NonNull
  public static ItemPagingAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, inflateInternal adds the inflated view to root. With false, root
    // only supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, com.ralbenex.longpictures.R.layout.item_paging_album, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
