/*
 * Base type for the camera item binding. It keeps no view fields of its own and only provides
 * inflate for the item_paging_camera layout.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPagingCameraBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }
  public ItemPagingCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cameraIcon) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPagingCameraBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Returns the implementation that the default component resolves for this layout id. root and
    // attachToRoot follow the usual LayoutInflater rules.
    return ViewDataBinding.inflateInternal(inflater, com.ralbenex.longpictures.R.layout.item_paging_camera, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
