/*
 * Abstract base binding for a dialog layout. It keeps the CircleProgressBar saveProgress as a
 * public final field, so callers reach it without an id lookup, after ViewDataBinding stores the
 * component, root and field count.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSaveProgressBinding extends ViewDataBinding {

  @NonNull public final com.ralbenex.longpictures.fragment.save.CircleProgressBar
      saveProgress;

  public DialogSaveProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.ralbenex.longpictures.fragment.save.CircleProgressBar saveProgress,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveProgress = saveProgress;
  }

}
