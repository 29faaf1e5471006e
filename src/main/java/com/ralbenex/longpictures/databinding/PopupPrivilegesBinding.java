/*
 * Base type for the privileges popup binding, with no fields of its own beyond the base class
 * state.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PopupPrivilegesBinding extends ViewDataBinding {

  public PopupPrivilegesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView text, TextView addTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
