/*
 * Holds final, non-null references to the views of a share/save layout: a root ConstraintLayout,
 * two ImageViews and two TextViews, which a subclass supplies at construction.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ShareSaveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare1;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewSave;

  @NonNull
  public final TextView textViewShare;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the five views are stored exactly as
   * passed, with no lookup here.
   */
  public ShareSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSave, ImageView ivShare1, ConstraintLayout rootLayout, TextView textViewSave,
      TextView textViewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSave = ivSave;
    this.ivShare1 = ivShare1;
    this.rootLayout = rootLayout;
    this.textViewSave = textViewSave;
    this.textViewShare = textViewShare;
  }
}
