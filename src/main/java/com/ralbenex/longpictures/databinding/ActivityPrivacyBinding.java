/*
 * Abstract binding for the privacy layout that keeps its ImageView and WebView as final fields,
 * set once by the constructor after ViewDataBinding records the component, root and local field
 * count.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {

  @NonNull public final android.widget.ImageView imageView;
  @NonNull public final android.webkit.WebView webView;

  public ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView imageView, android.webkit.WebView webView, android.widget.TextView
      tvUseragree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.webView = webView;
  }

}
