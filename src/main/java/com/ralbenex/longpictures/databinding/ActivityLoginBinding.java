/*
 * Data-binding base for the login layout. Its constructor receives fifteen views, including text
 * buttons, two EditTexts and several image buttons, but stores only btn7 and the image button
 * ibtn6, so those two are the only views callers can reach through it.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btn7;

  @NonNull
  public final ImageView ibtn6;

  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btn7, TextView buttonLogin, TextView buttonWjmm, TextView buttonYzmdl,
      EditText editTextNumberSigned, EditText editTextPassword10, ImageView ibtn6,
      ImageView imageButtonQq, ImageView imageButtonWeixin, ImageView imageButtonXsmm,
      ImageView imageView10, ImageView imageView4, TextView radioButton, TextView textViewDenglu,
      TextView textViewOthers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn7 = btn7;
    this.ibtn6 = ibtn6;
  }
}
