/*
 * Abstract base binding for a layout with close and submit image views, a custom AddRecyclerView
 * and a TextView. The constructor stores all four as public final fields after ViewDataBinding
 * records the component, root and local field count, so callers reach them without id lookups.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddImageBinding extends ViewDataBinding {

  @NonNull public final android.widget.ImageView closeImage;
  @NonNull public final android.widget.ImageView submitImage;
  @NonNull public final com.ralbenex.longpictures.fragment.add.AddRecyclerView
      recyclerView;
  @NonNull public final android.widget.TextView tvImageNum;

  public FragmentAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView closeImage, android.widget.ImageView submitImage,
      com.ralbenex.longpictures.fragment.add.AddRecyclerView recyclerView,
      android.widget.TextView tvImageNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.submitImage = submitImage;
    this.recyclerView = recyclerView;
    this.tvImageNum = tvImageNum;
  }

}
