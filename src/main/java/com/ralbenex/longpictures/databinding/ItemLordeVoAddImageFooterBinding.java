/*
 * Base type for the add-image footer. It exposes the add icon and its label, and it offers an
 * inflate helper for the footer layout.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLordeVoAddImageFooterBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView addText;

  static {
    LOCAL_FIELD_COUNT = 0;
  }
  public ItemLordeVoAddImageFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addIcon, TextView addText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addIcon = addIcon;
    this.addText = addText;
  }

  @NonNull
  public static ItemLordeVoAddImageFooterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false. The footer's root therefore gets no layout
    // params from a parent, and the caller must add the view itself.
    return ViewDataBinding.inflateInternal(inflater, com.ralbenex.longpictures.R.layout.item_long_picture_add_image_footer, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
