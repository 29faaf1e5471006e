/*
 * Base type for an image item binding. It keeps typed references to the rounded image view and the
 * delete icon, which are set once in the constructor.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.widget.RadiusImageView;

public abstract class ItemLordeVoAddImageBinding extends ViewDataBinding {
  @NonNull
  public final RadiusImageView itemImage;

  @NonNull
  public final ImageView deleteIcon;

  public ItemLordeVoAddImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadiusImageView itemImage, ImageView deleteIcon, ImageView moveIcon,
      View leftMask, View rightMask) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both fields are final and @NonNull, so the implementation must pass real views from its slot
    // array.
    this.itemImage = itemImage;
    this.deleteIcon = deleteIcon;
  }
}
