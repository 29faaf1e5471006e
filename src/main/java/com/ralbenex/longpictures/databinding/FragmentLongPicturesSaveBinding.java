/*
 * Holds the save screen's views as final fields, so code reaches them without lookups. The
 * constructor first hands the binding component, root view and local field count to
 * ViewDataBinding, then stores each view in the field of the same name. The fields are never
 * reassigned, and @NonNull marks that none of them is expected to be null.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.widget.autofit.AutoFitTextView;

/**
 * Binding for the save screen: back, title, the maximum-pixel row and the album/share buttons.
 */
public abstract class FragmentLongPicturesSaveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final TextView sizeTip;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvMaximumPixel;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final AutoFitTextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View underscore;

  /**
   * The views follow the three ViewDataBinding values in field order. Several share a type, such
   * as ivAlbum and ivBack, so swapping two of them still compiles but binds the wrong view.
   */
  public FragmentLongPicturesSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAlbum, ImageView ivBack, ImageView ivShare,
      ImageView ivTriangle, TextView sizeTip, TextView tvAlbum, TextView tvMaximumPixel,
      TextView tvShare, AutoFitTextView tvSize, TextView tvTitle, View underscore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivTriangle = ivTriangle;
    this.sizeTip = sizeTip;
    this.tvAlbum = tvAlbum;
    this.tvMaximumPixel = tvMaximumPixel;
    this.tvShare = tvShare;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.underscore = underscore;
  }
}
