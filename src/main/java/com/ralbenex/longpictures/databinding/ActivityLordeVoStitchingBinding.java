/*
 * Data-binding base for the stitching layout, exposing its one bound view, the FrameLayout with id
 * container.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLordeVoStitchingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public ActivityLordeVoStitchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
