/*
 * Abstract base binding for the start layout. The constructor stores the FrameLayout fl and the
 * TextView startName as public final fields, after passing the component, root and local field
 * count to ViewDataBinding.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityStartBinding extends ViewDataBinding {

  @NonNull public final android.widget.FrameLayout fl;
  @NonNull public final android.widget.TextView startName;

  public ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout fl, android.widget.TextView startName, android.widget.ImageView
      startPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fl = fl;
    this.startName = startName;
  }

}
