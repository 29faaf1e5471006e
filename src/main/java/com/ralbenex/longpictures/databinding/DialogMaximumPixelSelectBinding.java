/*
 * Abstract base binding for a dialog layout that holds a title TextView, a RecyclerView and a
 * cancel TextView as public final fields. Its constructor receives a background View first, then
 * the list and the two text views, and stores the last three after calling the ViewDataBinding
 * constructor.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMaximumPixelSelectBinding extends ViewDataBinding {

  @NonNull public final android.widget.TextView tvCancel;
  @NonNull public final androidx.recyclerview.widget.RecyclerView rvMaximumPixel;
  @NonNull public final android.widget.TextView tvTitle;

  public DialogMaximumPixelSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.view.View bgMaximumPixel,
      androidx.recyclerview.widget.RecyclerView rvMaximumPixel, android.widget.TextView tvCancel,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.rvMaximumPixel = rvMaximumPixel;
    this.tvTitle = tvTitle;
  }

}
