/*
 * Data-binding base for the customer layout. Its constructor receives six views from the layout
 * but keeps only the contact image button, ibtContact, as a field.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCustomerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ibtContact;

  public ActivityCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ibtContact, TextView textViewContact, TextView textViewEmailid,
      TextView textViewMail, TextView textViewWord, TextView tvContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibtContact = ibtContact;
  }
}
