/*
 * Base type for one album-folder list item. It exposes the check icon and two text views, and it
 * holds the bindable AlbumFolder that the implementation reads each time it rebinds.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import model.AlbumFolder;

public abstract class ItemAlbumFolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  public AlbumFolder mAlbumFolder;

  public ItemAlbumFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout folder, ImageView image, ImageView checkIcon, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.checkIcon = checkIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setAlbumFolder(@Nullable AlbumFolder albumFolder);

  @Nullable
  public AlbumFolder getAlbumFolder() {
    return mAlbumFolder;
  }
}
