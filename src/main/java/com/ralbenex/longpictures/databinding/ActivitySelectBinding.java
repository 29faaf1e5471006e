/*
 * Abstract base binding for the select layout. Of the seven views its constructor receives, it
 * keeps the TextView selectBtn1 and the ImageView selectIbtn1 as public final fields, after
 * ViewDataBinding has stored the component, root and local field count.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySelectBinding extends ViewDataBinding {

  @NonNull public final android.widget.TextView selectBtn1;
  @NonNull public final android.widget.ImageView selectIbtn1;

  public ActivitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.view.View view, android.widget.ImageView imageView2, android.widget.TextView
      selectBtn1, android.widget.ImageView selectIbtn1, android.widget.TextView textView4, android.widget.TextView
      textView5, android.view.View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBtn1 = selectBtn1;
    this.selectIbtn1 = selectIbtn1;
  }

}
