/*
 * Abstract base for the register layout's binding. Its constructor takes the layout's text views,
 * edit texts and image views in one fixed order, which the implementation must match, and forwards
 * the component, root and field count to ViewDataBinding.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRegisterBinding extends ViewDataBinding {

  public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView buttonLogin, android.widget.EditText editTextNumberSigned, android.widget.EditText
      editTextTextPassword, android.widget.EditText editTextTextPassword2, android.widget.ImageView
      ibtn6, android.widget.ImageView imageView3, android.widget.ImageView imageView4, android.widget.ImageView
      imageView5, android.widget.TextView textView11, android.widget.TextView textViewDenglu, android.widget.TextView
      textViewZhuce) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
