/*
 * Base type for a maximum-pixel option row. It holds the row's pixel label, underline view and VIP
 * flag label.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMaximumPixelBinding extends ViewDataBinding {
  @NonNull
  public final TextView pixelText;

  @NonNull
  public final View underscoreView;

  @NonNull
  public final TextView vipFlagText;

  public ItemMaximumPixelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pixelText, View underscoreView, TextView vipFlagText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The constructor order is pixel, underline, flag, which differs from the slot order the
    // implementation maps them from.
    this.pixelText = pixelText;
    this.underscoreView = underscoreView;
    this.vipFlagText = vipFlagText;
  }
}
